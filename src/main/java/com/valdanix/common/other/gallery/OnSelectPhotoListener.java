/*
 * Callbacks for a photo pick: success with one photo, success with a list, or failure with a code
 * and message.
 */
package com.valdanix.common.other.gallery;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public interface OnSelectPhotoListener {

    void onSelectSuccess(int requestCode, PhotoInfo resultList);

    void onSelectFailed(int errorCode, String errorMsg);

    void onSelectSuccess(int requestCode, List<PhotoInfo> resultList);
}
