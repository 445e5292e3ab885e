/*
 * Creates the PopupWindow that PopupWindowView shows, and offers a fluent builder that fills one
 * PopupParameter and hands it to a new PopupWindowView. The setters can run in any order before
 * build, which wires the view holder, the content view and the window in one step.
 */
package com.valdanix.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.valdanix.common.library.R;

public class CustomSecondPopupWindow {

    /**
     * Passed to onError when a show is requested while the data list is empty.
     */
    public static final int POPUP_WINDOW_ERROR_TYPE_DATA_EMPTY = 0;


    /**
     * 获取popup实例
     */
    static PopupWindow getInstance(Context mContext, View childView, int width, int height) {
        if (childView == null) {
            throw new NullPointerException("弹出层的内容页面不能为空！");
        }
        PopupWindow  mPopWindow = new PopupWindow(childView, width, height, true);
        // 设置PopuWindow外部可点击
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // 设置背景,点击外部，消失
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cn_shape_bg_cover_default));
        return mPopWindow;
    }

    public static class PopupBuild{
        private final PopupParameter mParameter = new PopupParameter();
        public PopupBuild(Context context) {
            mParameter.mContext = context;
        }
        public PopupBuild setWidth(int width) {
            mParameter.mWidth = width;
            return this;
        }
        public PopupBuild setHeight(int height) {
            mParameter.mHeight = height;
            return this;
        }
        public PopupBuild setShowStyle(int showStyle) {
            mParameter.mShowStyle = showStyle;
            return this;
        }
        /**
         * The request code goes back with every callback to this listener, so one listener can
         * serve several popups.
         */
        public PopupBuild setListener(int requestCode, OnPopupViewOperationListener listener){
            mParameter.callback = listener;
            mParameter.mRequestCode = requestCode;
            return this;
        }

        public PopupBuild setListener(OnPopupViewSimpleOperationListener listener){
            mParameter.callSimpleBack = listener;
            return this;
        }

        /**
         * Each call creates a new PopupWindowView around the same PopupParameter object, so
         * windows built from one builder share data, size and listeners.
         */
        public PopupWindowView build(){
            PopupWindowView mPopupWindow = new PopupWindowView();
            mPopupWindow.setPopupParameter(mParameter);
            return mPopupWindow;
        }
    }
}
