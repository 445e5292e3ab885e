/*
 * Base for activities that show one RecyclerView list with optional swipe refresh and
 * footer-driven load more. onCreate runs initViews, setUpData and initListData in that order, and
 * setUpData calls setUpAdapter first so mAdapter exists before it is wrapped or attached.
 * Subclasses fetch data in initListData, doRefresh and doLoaderMore, then report back through
 * doWhenLoadSucc or doWhenLoadFailed. Those methods merge pages into mDataList, move the footer
 * state and refresh the adapter. The scroll controller's callbacks here never change mPage, so
 * subclasses advance it themselves.
 */
package com.valdanix.szhlw.resident.ui.baselist;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdanix.list.recyclerview.MultiItemTypeAdapter;
import com.valdanix.list.recyclerview.divider.DividerItemDecoration;
import com.valdanix.list.recyclerview.footer.LoadDataScrollController;
import com.valdanix.list.recyclerview.footer.LoadingFooter;
import com.valdanix.list.recyclerview.wrapper.LoadMoreWrapper;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    protected MultiItemTypeAdapter<T> mAdapter;
    /**
     * Backing list shared with the adapter; page 1 replaces its contents, later pages append.
     */
    protected ArrayList<T> mDataList = new ArrayList<>();

    private LoadMoreWrapper<T> mLoaderMoreAdapter;
    private LoadingFooter mLoadingFooter;

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected TextView mEmptyView;

    protected static final int ORIGINAL_PAGE_SIZE = 1;
    protected int mPage = ORIGINAL_PAGE_SIZE;
    /**
     * Page size that doWhenLoadSucc compares against. Because it is static, it holds the value
     * from the most recent setUpData of any instance.
     */
    protected static int ROWS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
        initViews();
        setUpData();
        initListData();
    }

    /**
     * Receives both pull-to-refresh and scroll-triggered load-more events; load more first shows
     * the footer's loading state, then hands over to doLoaderMore.
     */
    private LoadDataScrollController mLoadDataScroll = new LoadDataScrollController(new LoadDataScrollController.OnRecycleRefreshListener() {
        @Override
        public void refresh() {
            doRefresh();
        }

        @Override
        public void loadMore() {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            doLoaderMore();
        }
    });

    private void initViews() {

        // The refresh layout and empty view may be absent from a subclass layout and are
        // null-checked later; the RecyclerView is used without a check.
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutId);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewId);
        mEmptyView = (TextView) findViewById(R.id.empty);
    }

    private void setUpData() {
        setUpAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (showItemDecoration()) {
            mRecyclerView.addItemDecoration(getDecoration());
        }
        if (enableSwipeRefresh()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mRefreshLayout.setOnRefreshListener(mLoadDataScroll);
            }
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnabled(false);
            }
        }
        if (enableLoaderMore()) {
            // Load more wraps mAdapter with a footer row. The controller starts with status true,
            // the same value setLoader2End and disableLoaderMore set; only setLoader2Normal passes
            // false, after a full page arrives.
            mLoadingFooter = new LoadingFooter(this);
            mLoaderMoreAdapter = new LoadMoreWrapper<>(mAdapter);
            mLoaderMoreAdapter.setLoadingFooter(mLoadingFooter);
            mRecyclerView.setAdapter(mLoaderMoreAdapter);
            mLoadDataScroll.setLoadDataStatus(true);
            mRecyclerView.addOnScrollListener(mLoadDataScroll);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
        ROWS = getROWS();
    }

    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration getDecoration() {
        return new DividerItemDecoration(this, R.drawable.divider_list, 1);
    }

    /**
     * Notifies whichever adapter was attached in setUpData, so the footer wrapper is the one
     * refreshed when load more is on.
     */
    protected void NotifyData() {
        if (enableLoaderMore()) {
            if (mLoaderMoreAdapter != null) {
                mLoaderMoreAdapter.notifyDataSetChanged();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void ScrollToBottom(boolean smooth) {
        if (smooth) {
            // The target position is mDataList.size(), one past the last data item.
            mRecyclerView.smoothScrollToPosition(mDataList.size());
        } else {
            mRecyclerView.scrollToPosition(mDataList.size());
        }
    }

    protected void doRefresh() {
    }


    /**
     * 刷新完成禁用刷新动画
     */
    protected void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    protected void setLoader2End() {
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        mLoadDataScroll.setLoadDataStatus(true);
    }

    protected void disableLoaderMore() {
        mLoadDataScroll.setLoadDataStatus(true);
    }

    protected void setLoader2Normal(boolean needAnimation) {
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.Normal, needAnimation);
        }
        mLoadDataScroll.setLoadDataStatus(false);
    }

    protected void doWhenLoadSucc(List<T> items) {
        onRefreshComplete();
        if (items != null && items.size() > 0) {
            // Example with ROWS 10: a page of 10 items keeps the footer normal for another page,
            // while 7 items mark the end.
            if (items.size() < ROWS) {
                setLoader2End();
            } else {
                setLoader2Normal(true);
            }
            // Page 1 comes from the initial load or a refresh, so the old rows are dropped before
            // adding.
            if (mPage == ORIGINAL_PAGE_SIZE) {
                mDataList.clear();
            }
            mDataList.addAll(items);
        } else {
            if (mPage == ORIGINAL_PAGE_SIZE) {
                mDataList.clear();
                setLoader2Normal(false);
            } else {
                // An empty later page steps mPage back, for example from 3 to 2, so the next
                // request asks for page 3 again.
                mPage--;
                setLoader2End();
            }
            disableLoaderMore();
        }
        NotifyData();
    }

    protected void doWhenLoadFailed() {
        // A failed later page rolls mPage back so a retry requests it again; a failed first page
        // empties the list. Unlike the fragment version, this method does not call checkEmpty.
        if (mPage > ORIGINAL_PAGE_SIZE) {
            mPage--;
        } else {
            mDataList.clear();
            NotifyData();
        }
        onRefreshComplete();
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.NetWorkError);
        }
    }

    protected void checkEmpty() {
        if (mEmptyView != null) {
            if (mDataList == null || mDataList.size() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    protected void doLoaderMore() {
    }

    @Override
    public int getContentViewById() {
        return R.layout.layout_list_empty;
    }

    protected boolean showItemDecoration() {
        return true;
    }

    protected abstract void initListData();

    protected abstract void setUpAdapter();

    protected int getROWS() {
        return 10;
    }

    protected boolean enableSwipeRefresh() {
        return false;
    }

    protected boolean enableLoaderMore() {
        return false;
    }

}
