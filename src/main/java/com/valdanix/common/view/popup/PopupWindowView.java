/*
 * Wraps a PopupWindow around a PopupViewHolder and exposes loading, showing and selection.
 * setPopupParameter, called by the builder, creates the holder with a dismiss runnable and then
 * the window from the holder's view, so the other methods can assume both exist. addData loads
 * items and selects the first. Each show method goes through showOperation, which refuses an empty
 * list and reports an error instead. An optional IActivityOperationCallback receives showCoverView
 * before a show and hideCoverView on dismiss.
 */
package com.valdanix.common.view.popup;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.valdanix.common.listener.IActivityOperationCallback;

import java.util.List;

public class PopupWindowView implements PopupInterfaceAction {

    private PopupViewHolder mPopupViewHolder;
    private PopupWindow mPopupWindow;
    private PopupParameter mPopupParameter;
    private IActivityOperationCallback mWindowListener;
    /**
     * The dismiss listener uses mPopupWindow, so this must follow setPopupParameter; an instance
     * made by the builder always has it set.
     */
    public void setWindowListener(IActivityOperationCallback listener) {
        this.mWindowListener = listener;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mWindowListener != null) {
                    mWindowListener.hideCoverView();
                }
            }
        });
    }

    /**
     * Package-private, so code outside this package gets instances only through
     * CustomSecondPopupWindow.PopupBuild.
     */
    PopupWindowView() {
    }

    void setPopupParameter(PopupParameter mPopupParameter) {
        this.mPopupParameter = mPopupParameter;
        // The runnable fires after a row click and closes the window once the selection has been
        // reported.
        mPopupViewHolder = new PopupViewHolder(mPopupParameter, new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow = getBuildPopView();
    }

    @Override
    public void addData(List<? extends PopupBaseInfo> mDataList) {
        // Items are copied by reference, so their popupCheck flags are set on the caller's
        // objects; a null or empty list clears the data and leaves no selection.
        mPopupParameter.mDataList.clear();
        if (null != mDataList && mDataList.size() > 0) {
            mPopupParameter.mDataList.addAll(mDataList);
        }
        mPopupViewHolder.initData();
        mPopupViewHolder.notifyDataSetChanged();
    }

    @Override
    public void addChildData(List<PopupBaseInfo> mStr) {

    }

    @Override
    public void showAsDropDown(final View view) {
        showOperation(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAsDropDown(view);
            }
        });
    }

    @Override
    public void showAsDropDown(final View view, final int xOff, final int yOff) {
        showOperation(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAsDropDown(view, xOff, yOff);
            }
        });
    }

    @Override
    public void showAsDropDown(final View view, final int xOff, final int yOff, final int gravity) {
        showOperation(new Runnable() {
            @Override
            public void run() {
                // The gravity overload of showAsDropDown exists from API 19; older devices drop
                // the gravity and use the offsets alone.
                if (Build.VERSION.SDK_INT >= 19) {
                    mPopupWindow.showAsDropDown(view, xOff, yOff, gravity);
                }else {
                    mPopupWindow.showAsDropDown(view, xOff, yOff);
                }
            }
        });
    }

    @Override
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    @Override
    public void setPosition(int index) {
        mPopupViewHolder.setPosition(index);
    }

    @Override
    public void setInitPosition(int index) {
        mPopupViewHolder.setInitPosition(index);
    }

    @Override
    public PopupBaseInfo getCurrentChildSelectData() {
        return null;
    }

    @Override
    public PopupBaseInfo getCurrentSelectData() {
        return mPopupViewHolder.getCurrentData();
    }


    private PopupWindow getBuildPopView(){
        return CustomSecondPopupWindow.getInstance(mPopupParameter.mContext, mPopupViewHolder.getPopupView(), mPopupParameter.mWidth, mPopupParameter.mHeight);
    }

    private void showOperation(Runnable mRunnable){
        // Showing needs the window and at least one item. For example, after addData(null) a show
        // call opens nothing and sends POPUP_WINDOW_ERROR_TYPE_DATA_EMPTY to onError of each
        // listener that is set, and the full listener also gets the request code.
        if (mPopupWindow != null && null != mPopupParameter.mDataList && mPopupParameter.mDataList.size() > 0){
            if (mWindowListener != null) {
                mWindowListener.showCoverView();
            }
            if (mRunnable != null){
                mRunnable.run();
            }
        }else {
            if (mPopupParameter.callback != null){
                mPopupParameter.callback.onError(mPopupParameter.mRequestCode, CustomSecondPopupWindow.POPUP_WINDOW_ERROR_TYPE_DATA_EMPTY);
            }
            if (mPopupParameter.callSimpleBack != null){
                mPopupParameter.callSimpleBack.onError(CustomSecondPopupWindow.POPUP_WINDOW_ERROR_TYPE_DATA_EMPTY);
            }
        }

    }

}
