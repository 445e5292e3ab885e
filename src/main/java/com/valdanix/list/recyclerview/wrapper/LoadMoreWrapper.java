/*
 * Adapts a MultiItemTypeAdapter for a RecyclerView and, once setLoadingFooter has been called,
 * adds one footer row after its items. Positions below the inner count go to the inner adapter
 * unchanged. The position equal to that count is the footer, which gets a reserved view type and a
 * holder around the LoadingFooter view.
 */
package com.valdanix.list.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valdanix.list.recyclerview.MultiItemTypeAdapter;
import com.valdanix.list.recyclerview.footer.LoadingFooter;

/**
 * Shows the rows of the wrapped adapter followed by the loading footer, once one is set.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved type for the footer; the inner adapter must not use this value, or its rows would
     * get the footer holder.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private MultiItemTypeAdapter<T> mInnerAdapter;
    /**
     * Null until set; while it is null, no footer row is counted or created.
     */
    private LoadingFooter mLoadingFooter;

    public LoadMoreWrapper(MultiItemTypeAdapter<T> adapter) {
        mInnerAdapter = adapter;
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        mLoadingFooter = loadingFooter;
    }

    private boolean isFooter(int position) {
        // For example, with 10 inner items and a footer set, positions 0 to 9 are rows and 10 is
        // the footer.
        return mLoadingFooter != null && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // The holder wraps the view given to setLoadingFooter; the parent argument is not used
            // for it.
            return new RecyclerView.ViewHolder(mLoadingFooter) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is never bound; what it shows follows its LoadingFooter.setState calls.
        if (!isFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The inner count plus one while a footer is set.
        return mInnerAdapter.getItemCount() + (mLoadingFooter != null ? 1 : 0);
    }
}
