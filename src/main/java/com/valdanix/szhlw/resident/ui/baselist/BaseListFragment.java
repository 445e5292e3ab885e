/*
 * Fragment counterpart of the list base, with ButterKnife binding and an empty-view check after
 * each load. The lifecycle fixes the order of calls: onCreateView inflates getContentLayout and
 * binds, and onViewCreated looks up the refresh layout, list and empty view. onActivityCreated
 * then builds the adapters and calls initListData. Here the scroll controller sets mPage itself:
 * refresh resets it to 1 and load more increments it before doLoaderMore. doWhenLoadSucc or
 * doWhenLoadFailed steps it back when a later page brings nothing or fails.
 */
package com.valdanix.szhlw.resident.ui.baselist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdanix.list.recyclerview.MultiItemTypeAdapter;
import com.valdanix.list.recyclerview.divider.DividerItemDecoration;
import com.valdanix.list.recyclerview.footer.LoadDataScrollController;
import com.valdanix.list.recyclerview.footer.LoadingFooter;
import com.valdanix.list.recyclerview.wrapper.LoadMoreWrapper;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected MultiItemTypeAdapter<T> mAdapter;
    protected ArrayList<T> mDataList = new ArrayList<>();

    private LoadMoreWrapper<T> mLoaderMoreAdapter;
    private LoadingFooter mLoadingFooter;

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * Bindings made in onCreateView and released in onDestroyView before the view is torn down.
     */
    private Unbinder mUnbinder;
    protected TextView mEmptyView;

    protected static final int ORIGINAL_PAGE_SIZE = 1;
    protected int mPage = ORIGINAL_PAGE_SIZE;
    /**
     * Static and shared across instances, and set only when load more is enabled. Otherwise it may
     * hold another instance's value or 0; with 0, no page counts as short, so doWhenLoadSucc keeps
     * the footer normal.
     */
    protected static int ROWS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentLayout();
        // A layout id of 0 fails here instead of inflating nothing.
        if (layoutId == 0) {
            throw new IllegalArgumentException("必须设置布局");
        }

        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
        // getView is non-null here because onViewCreated runs after onCreateView has returned the
        // view.
        mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayoutId);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerViewId);
        mEmptyView = (TextView) getView().findViewById(R.id.empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initData() {
        setUpData();
        initListData();
    }

    private LoadDataScrollController mLoadDataScroll = new LoadDataScrollController(new LoadDataScrollController.OnRecycleRefreshListener() {
        @Override
        public void refresh() {
            // Refresh always restarts from page 1, so doWhenLoadSucc replaces the list instead of
            // appending to it.
            mPage = ORIGINAL_PAGE_SIZE;
            doRefresh();
        }

        @Override
        public void loadMore() {
            if (mLoadingFooter != null) {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
            // The page is advanced before the request, for example from 1 to 2, and the load
            // handlers roll it back if that page is empty or fails.
            mPage++;
            doLoaderMore();
        }
    });

    private void setUpData() {
        setUpAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (showItemDecoration()) {
            mRecyclerView.addItemDecoration(getDecoration());
        }
        if (enableSwipeRefresh()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setOnRefreshListener(mLoadDataScroll);
            }
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnabled(false);
            }
        }
        if (enableLoaderMore()) {
            ROWS = getROWS();
            mLoadingFooter = new LoadingFooter(mContext);
            // The footer starts in None so nothing shows before the first page arrives; the
            // controller status stays true until setLoader2Normal passes false.
            mLoadingFooter.setState(LoadingFooter.State.None, false);
            mLoaderMoreAdapter = new LoadMoreWrapper<>(mAdapter);
            mLoaderMoreAdapter.setLoadingFooter(mLoadingFooter);
            mRecyclerView.setAdapter(mLoaderMoreAdapter);
            mLoadDataScroll.setLoadDataStatus(true);
            mRecyclerView.addOnScrollListener(mLoadDataScroll);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected RecyclerView.ItemDecoration getDecoration() {
        return new DividerItemDecoration(mContext, R.drawable.divider_list, 1);
    }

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

    protected void doLoaderMore() {
    }

    protected void doRefresh() {
    }


    /**
     * 刷新完成禁用刷新动画
     */
    protected void onRefreshComplete() {
        if (mRefreshLayout != null) {
            // Posted to the refresh layout's message queue, so the spinner stops on a later pass
            // of the main thread rather than inside the current call.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 加载成功，但没有数据
     */
    protected void setLoader2End() {
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        mLoadDataScroll.setLoadDataStatus(true);
    }

    /**
     * 禁用加载更多
     */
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
            // Example with ROWS 10: a page of 4 items ends the list, while 10 items leave room for
            // another page.
            if (items.size() < ROWS) {
                setLoader2End();
            } else {
                setLoader2Normal(true);
            }
            if (mPage == ORIGINAL_PAGE_SIZE) {
                mDataList.clear();
            }
            mDataList.addAll(items);
        } else {
            // An empty first page clears the list and sets the footer to normal without animation.
            // disableLoaderMore then sets the controller status to true, and checkEmpty shows the
            // empty view.
            if (mPage == ORIGINAL_PAGE_SIZE) {
                mDataList.clear();
                setLoader2Normal(false);
            } else {
                mPage--;
                setLoader2End();
            }
            disableLoaderMore();
        }
        NotifyData();
        // Runs after NotifyData so the empty view matches the list just shown.
        checkEmpty();
    }

    protected void doWhenLoadFailed() {
        // An mPage of 1 or less means the first page failed, so the list is cleared instead of
        // stepping the page back.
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
        checkEmpty();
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

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Default layout; a subclass that overrides it must still provide the ids that initViews looks
     * up.
     */
    protected int getContentLayout() {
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
