/*
 * Static helpers over GalleryFinal for cropping a photo, or for picking one photo and then
 * cropping it. Overloads that take an OnSelectPhotoListener wrap it with getDefaultCallback, which
 * reports a non-empty result as success and an empty or null one as failure.
 * selectAndCropPhotoPhth chains two library calls: the picker's single-photo result is passed to
 * openCrop with a forced square crop config, and only the crop result reaches the caller's
 * listener.
 */
package com.valdanix.common.other.gallery;

import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdanix.common.util.DensityUtils;

import java.util.List;

public class GalleryManager {


    public static void openCrop(int requestCode, FunctionConfig functionConfig, String photoPath,
                                GalleryFinal.OnHandlerResultCallback callback) {
        GalleryFinal.openCrop(requestCode, functionConfig, photoPath, callback);
    }

    public static void openCrop(int requestCode, String photoPath,
                                GalleryFinal.OnHandlerResultCallback callback) {
        GalleryFinal.openCrop(requestCode, photoPath, callback);
    }

    /**
     * The listener goes through getDefaultCallback; a null listener is accepted and results are
     * then dropped.
     */
    public static void openCrop(int requestCode, FunctionConfig functionConfig, String photoPath,
                                OnSelectPhotoListener listener) {
        GalleryFinal.openCrop(requestCode, functionConfig, photoPath, getDefaultCallback(listener));
    }

    public static void openCrop(int requestCode, String photoPath,
                                OnSelectPhotoListener listener) {
        GalleryFinal.openCrop(requestCode, photoPath, getDefaultCallback( listener));
    }

    public static void selectAndCropPhotoPhth(final Context context, int requestCode, final int width, final int height, final OnSelectPhotoListener listener) {
        // This inner listener acts only on the single-photo success; its list callback is empty,
        // so the list call that getDefaultCallback also makes does nothing here.
        GalleryFinal.openGallerySingle(requestCode, getDefaultCallback(new OnSelectPhotoListener() {
            @Override
            public void onSelectSuccess(int requestCode, PhotoInfo resultList) {
                // Width and height are in dp and are converted to pixels in getCropFunctionConfig;
                // the caller's listener then gets both success calls for the cropped result.
                openCrop(requestCode, getCropFunctionConfig(context,width,height),
                        resultList.getPhotoPath(),getDefaultCallback(listener) );
            }

            @Override
            public void onSelectFailed(int errorCode, String errorMsg) {
                // Picker failures go straight to the caller, so the crop step never starts.
                if (listener != null)
                    listener.onSelectFailed(errorCode, errorMsg);

            }

            @Override
            public void onSelectSuccess(int requestCode, List<PhotoInfo> resultList) {

            }
        }));
    }


    /**
     * Sizes are in dp and converted with DensityUtils.dp2px, so the same arguments give the same
     * on-screen size on different screen densities.
     */
    public static FunctionConfig getCropFunctionConfig(Context context,int width,int height){
        return new FunctionConfig.Builder()
                .setEnableRotate(false)//旋转
                .setEnableCamera(false)//相机
                .setCropHeight(DensityUtils.dp2px(context, height))//裁剪高度
                .setCropWidth(DensityUtils.dp2px(context,width))//裁剪宽度
                .setCropSquare(true)//正方形裁剪
                .setForceCrop(true)//强制剪切
                .setForceCropEdit(false)
                .setEnablePreview(false)//启用预览
                .build();
    }

    public static GalleryFinal.OnHandlerResultCallback getDefaultCallback(final OnSelectPhotoListener listener) {

        return new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (listener != null) {
                    // A non-empty result sends the first photo through the single-photo callback
                    // and then the whole list, so a listener gets two success calls for one
                    // result.
                    if (resultList != null && resultList.size() > 0) {
                        listener.onSelectSuccess(requestCode, resultList.get(0));
                        listener.onSelectSuccess(requestCode, resultList);

                    } else {
                        // A null or empty list counts as failure, and the request code is passed
                        // in the errorCode slot.
                        listener.onSelectFailed(requestCode, "选择图片失败");
                    }
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
                if (listener != null) {
                    // The library's failure is forwarded with its request code in the errorCode
                    // slot.
                    listener.onSelectFailed(requestCode, errorMsg);
                }
            }
        };
    }




}
