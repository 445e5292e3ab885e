/*
 * Mutable settings shared by the builder, the view holder and the window view. The defaults give
 * full width, content height and the simple style, and in the second style mDataList is replaced
 * by the nested top-level list.
 */
package com.valdanix.common.view.popup;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PopupParameter {

    public static final int SHOW_MODEL_STYLE_SIMPLE = 0;
    public static final int SHOW_MODEL_STYLE_SECOND = 1;

    public Context mContext;
    public int mRequestCode;
    public int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int mShowStyle = SHOW_MODEL_STYLE_SIMPLE;
    public List<PopupBaseInfo> mDataList = new ArrayList<>();
    public OnPopupViewOperationListener callback;
    public OnPopupViewSimpleOperationListener callSimpleBack;
}
