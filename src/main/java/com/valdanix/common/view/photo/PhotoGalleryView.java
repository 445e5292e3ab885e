/*
 * Thin view wrapper around PhotoGalleryViewHolder. It creates the holder when the layout id is
 * requested and binds it to the inflated view. It then forwards the data, listener, add mode and
 * position to it.
 */
package com.valdanix.common.view.photo;

import android.content.Context;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.view.base.BaseView;

import java.util.List;

public class PhotoGalleryView extends BaseView implements OnPageOperationCallback {

    private PhotoGalleryViewHolder mPhotoGalleryViewHolder;
    private OnGalleryOperationListener mOnGalleryOperationListener;

    public PhotoGalleryView(Context context) {
        super(context);
        // The holder is assigned only in getViewById, so this line relies on the BaseView
        // constructor having called it. The field has no initializer, which keeps that assignment
        // from being reset to null after super returns.
        mPhotoGalleryViewHolder.setView(context, getView());
    }

    @Override
    public int getViewById() {
        mPhotoGalleryViewHolder = new PhotoGalleryViewHolder();
        return mPhotoGalleryViewHolder.getContentViewId();
    }


    @Override
    public void setData(List<PhotoModel> list) {
        if (mPhotoGalleryViewHolder != null) {
            mPhotoGalleryViewHolder.setData(list);
        }
    }

    @Override
    public void setListener(OnGalleryOperationListener listener) {
        if (mPhotoGalleryViewHolder != null) {
            mPhotoGalleryViewHolder.setListener(listener);
        }
    }

    @Override
    public void setImageModel(boolean isAddModel) {
        if (mPhotoGalleryViewHolder != null) {
            mPhotoGalleryViewHolder.setImageModel(isAddModel);
        }
    }

    @Override
    public void setPosition(int position) {
        if (mPhotoGalleryViewHolder != null) {
            mPhotoGalleryViewHolder.setPosition(position);
        }
    }
}
