/*
 * List adapter whose rows come straight from a tree data manager: the count and the items are the
 * manager's displayed, flattened list. Every refresh first asks the manager to rebuild that list
 * and only then redraws. Without a manager the list is empty.
 */
package com.valdanix.common.manager.tree.adapter;

import android.content.Context;

import com.valdanix.common.base.CnBaseAdapter;
import com.valdanix.common.manager.tree.data.ITreeDataManager;
import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;

/**
 * 树的基类adapter
 */
public abstract class TreeBaseAdapter<T extends TreeBaseViewHolder> extends
        CnBaseAdapter<TreeBaseInfoImpl, T> {
    private ITreeDataManager mTreeDataManager;

    /**
     * @return 树的data manager
     */
    protected ITreeDataManager getTreeDataManager() {
        return mTreeDataManager;
    }

    /**
     * @param context           上下文信息
     * @param mTreeDataManager  树的data manager
     */
    public TreeBaseAdapter(Context context, ITreeDataManager mTreeDataManager) {
        super(context);
        this.mTreeDataManager = mTreeDataManager;
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-sorting before the base refresh makes the count and items the list view reads
        // afterwards match the current tree.
        if (mTreeDataManager != null) {
            mTreeDataManager.sortBaseData();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTreeDataManager != null ? mTreeDataManager.getDataCount() : 0;
    }

    @Override
    public TreeBaseInfoImpl getItem(int position) {
        return mTreeDataManager != null ? mTreeDataManager.getSortTreeData().get(position) : null;
    }
}
