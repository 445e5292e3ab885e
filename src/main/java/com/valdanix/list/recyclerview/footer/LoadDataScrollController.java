package com.valdanix.list.recyclerview.footer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Turns a pull on the SwipeRefreshLayout into refresh(), and a scroll that comes to rest with the
 * last row shown into loadMore(), unless load-more is held off.
 */
public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    private OnRecycleRefreshListener mListener;
    /**
     * true while a page is loading or paging is over: no loadMore() is asked for.
     */
    private boolean isLoadData = false;

    public LoadDataScrollController(OnRecycleRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadDataStatus(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadData && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            // Held off until the page's result sets the status again.
            isLoadData = true;
            mListener.loadMore();
        }
    }

    @Override
    public void onRefresh() {
        mListener.refresh();
    }

    public interface OnRecycleRefreshListener {

        void refresh();

        void loadMore();
    }
}
