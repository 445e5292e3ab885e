/*
 * Makes a PhotoLayout handle its own photo picking and viewing. The constructor registers the view
 * as its own click listener, so taps on the add cell and on a photo come back to this class. Add
 * opens a single-pick gallery. The first picked path is resolved from its URI and copied by
 * FileUtils.saveImage, then added as a new PhotoModel; if no path comes back, a toast is shown
 * instead. Tapping a photo opens PhotoGalleryManager over the shared mPhotoModels list, and a
 * delete there takes that model out of the layout.
 */
package com.valdanix.common.view.photo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdanix.common.base.CnPhotoBaseActivity;
import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.util.FileUtils;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.xutil.BitmapUtils;

import java.util.List;

/**
 * A PhotoLayout that serves itself: "add" picks a photo from the gallery, and tapping a photo opens
 * the full-screen gallery, where it can be deleted.
 */
public class PhotoLayoutView extends PhotoLayout implements PhotoLayout.PhotoClickListener {

    /**
     * Request code passed to GalleryFinal with the single-pick request; the callbacks get it back
     * but do not branch on it.
     */
    private static final int REQUEST_CODE_GALLERY = 2;

    public PhotoLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the layout's taps would never reach onClickImage and
        // onClickAdd below.
        setListener(this);
    }

    @Override
    public void onClickImage(PhotoModel model) {
        // The gallery opens over the layout's own mPhotoModels with the tapped model; a delete
        // there goes through PhotoLayout's removeView(model).
        PhotoGalleryManager.showGallery(getContext(), true, mPhotoModels, model, new OnGalleryOperationListener() {
            @Override
            public void onDelete(PhotoModel model) {
                removeView(model);
            }

            @Override
            public void onBack() {
            }
        });
    }

    @Override
    public void onClickAdd() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                // A null or empty result adds nothing and shows no message; only the first entry
                // is read, since the request picks a single photo.
                if (resultList != null && resultList.size() > 0) {
                    // As in CnPhotoBaseActivity: the picked path may be a media URI, which is
                    // resolved to its file before the copy.
                    String path = FileUtils.saveImage(getContext(), CnPhotoBaseActivity.getPicPathFromUri(
                            Uri.parse(resultList.get(0).getPhotoPath()), (Activity) getContext()));
                    // An empty path means the copy gave nothing back, so a short toast is shown
                    // and no model is added.
                    if (StringUtils.isEmpty(path)) {
                        Toast.makeText(getContext(), "图片拍照失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        addView(new PhotoModel(true, path));
                    }
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
                // GalleryFinal's own error text is shown as it is.
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadImage(PhotoModel model, ImageView imageView) {
        BitmapUtils.display(imageView, model.imagePath);
    }
}
