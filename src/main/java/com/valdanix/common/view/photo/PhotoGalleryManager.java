/*
 * Opens a full-screen popup gallery over a list of photos. showGallery builds a PhotoGalleryView
 * and feeds it the list, the add mode and the starting page. It then sizes a PopupWindow to the
 * screen and shows it at the bottom. Finally it wires the view's callbacks: deletes go to the
 * caller's listener, while back only dismisses the popup.
 */
package com.valdanix.common.view.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.valdanix.common.entity.AppConfig;
import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.util.ScreenUtils;

import java.util.List;

public class PhotoGalleryManager {

    public static PopupWindow showGallery(Context context,
                                          List<PhotoModel> photoModels,
                                          OnGalleryOperationListener onImageClickListener) {
        // Read-only variant: with no add mode the delete button stays hidden, and with no starting
        // photo the pager position is left unset.
        return showGallery(context, false, photoModels, null, onImageClickListener);
    }

    public static PopupWindow showGallery(Context context, boolean isAddModel, List<PhotoModel> list, PhotoModel imageModel, final OnGalleryOperationListener listener) {
        final PhotoGalleryView layoutView = new PhotoGalleryView(context);
        layoutView.setData(list);
        layoutView.setImageModel(isAddModel);
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        if (imageModel != null) {
            // Matches by id and stops at the first hit; if no photo has that id, the position is
            // left unset.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(imageModel.id)) {
                    layoutView.setPosition(i);
                    break;
                }
            }
        }

        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // With an Activity, the height comes from the visible window frame: rect.bottom in
            // full-screen mode, otherwise bottom minus top. For example, a frame from 60 to 2340
            // gives 2340 or 2280.
            height = AppConfig.isFullScreen ? rect.bottom : rect.height();//全面屏时取到屏幕最底部
        }
        final PopupWindow mPicPopWindow = new PopupWindow(layoutView.getView(), width, height);
        mPicPopWindow.setFocusable(true);
        mPicPopWindow.setTouchable(true);
        mPicPopWindow.setOutsideTouchable(false);
        mPicPopWindow.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        mPicPopWindow.setAnimationStyle(android.R.style.Animation_Toast);
        mPicPopWindow.showAtLocation(context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView() : layoutView.getView(), Gravity.BOTTOM, 0, 0);
        layoutView.setListener(new OnGalleryOperationListener() {
            @Override
            public void onDelete(PhotoModel imageModel) {
                if (listener != null) {
                    listener.onDelete(imageModel);
                }
            }

            @Override
            public void onBack() {
                // The caller's onBack is not invoked; back only closes the popup.
                mPicPopWindow.dismiss();
            }
        });
        return mPicPopWindow;
    }
}
