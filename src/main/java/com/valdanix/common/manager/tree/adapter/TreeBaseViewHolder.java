/*
 * Base type for row view holders; the given view is not stored.
 */
package com.valdanix.common.manager.tree.adapter;

import android.view.View;

/**
 * 树的数据持有对象基类
 */
public abstract class TreeBaseViewHolder {
    public TreeBaseViewHolder(View view) {
    }
}
