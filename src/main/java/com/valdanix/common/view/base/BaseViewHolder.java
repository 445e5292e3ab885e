package com.valdanix.common.view.base;

/**
 * Holds the views of a layout that a BaseView inflates; it names that layout.
 */
public abstract class BaseViewHolder {

    public abstract int getContentViewId();
}
