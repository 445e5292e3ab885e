package com.valdanix.common.view.photo;

import com.valdanix.common.entity.PhotoModel;

import java.util.List;

/**
 * What a gallery page offers: its photos, its listener, add (deletable) or view mode, and the
 * shown photo.
 */
public interface OnPageOperationCallback {

    void setData(List<PhotoModel> list);

    void setListener(OnGalleryOperationListener listener);

    void setImageModel(boolean isAddModel);

    void setPosition(int position);
}
