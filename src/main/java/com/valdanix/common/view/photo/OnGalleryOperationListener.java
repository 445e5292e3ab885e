package com.valdanix.common.view.photo;

import com.valdanix.common.entity.PhotoModel;

/**
 * Callbacks of the photo gallery: a photo was deleted, or the gallery asks to close.
 */
public interface OnGalleryOperationListener {

    void onDelete(PhotoModel model);

    void onBack();
}
