/*
 * Base activity that collects photos into a PhotoLayout, either from a single-pick gallery or from
 * the camera. onCreate asks the subclass for the layout id, finds the view and wires its
 * callbacks, so the layout's add button opens the gallery and each thumbnail is drawn from its
 * imagePath. Gallery picks return through a GalleryFinal callback; camera shots, and album results
 * with request code 2, return through onActivityResult. Both routes resolve a file path, copy it
 * with FileUtils.saveImage, and then either add a new local PhotoModel or show a failure toast
 * when the saved path is empty.
 */
package com.valdanix.common.base;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.util.FileUtils;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.photo.PhotoLayout;
import com.valdanix.common.xutil.BitmapUtils;

import java.io.File;
import java.util.List;

/**
 * 统一的拍照功能摘要
 */

public abstract class CnPhotoBaseActivity  extends CnBaseActivity {

    /**
     * Request code for the camera intent; onActivityResult treats it as "read the temp file".
     */
    private static final int IMAGE_CAPTURE_REQUEST = 1;
    /**
     * Passed to GalleryFinal and also accepted by onActivityResult, where the image comes from the
     * result intent's data Uri.
     */
    private static final int IMAGE_ALBUM_REQUEST = 2;
    /**
     * Set only in onCreate; it is null before then.
     */
    public PhotoLayout mPhotoLayout;//统一图片管理类
    /**
     * 临时的文件存放地址
     */
    protected File mSdcardTempFile = new File(FileUtils.getImgDir() + "/" + "upload.jpg");
    /**
     * The layout lookup runs after super.onCreate, so the content view must already hold the
     * PhotoLayout id by then, or setListener below throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _initPhotoView();
    }

    /**
     * 初始化PhotoView控件 提供photoView 对象
     * @return PhotoLayout 控件的id
     */
    protected abstract int initPhotoView();

    /**
     * 注册照片管理方法
     */
    private void _initPhotoView() {
        // A missing id gives null and a different view type gives ClassCastException; both fail
        // inside onCreate.
        mPhotoLayout = (PhotoLayout) findViewById(initPhotoView());
        mPhotoLayout.setListener(new PhotoLayout.PhotoClickListener() {
            // Tapping an existing image does nothing here.
            @Override
            public void onClickImage(PhotoModel model) {
            }

            @Override
            public void onClickAdd() {
                // The add button always opens the gallery; the camera path runs only if a subclass
                // calls startTakePicture.
                selectPictureAction();
            }

            @Override
            public void loadImage(PhotoModel model, ImageView imageView) {
                BitmapUtils.display(imageView, model.imagePath);
            }
        });

    }

    /**
     * 从相册中选取图片返回给应用
     */
    protected void selectPictureAction() {
        GalleryFinal.openGallerySingle(IMAGE_ALBUM_REQUEST,new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first pick is used; a null or empty list ends silently with no toast.
                if(resultList!=null&&resultList.size()>0){
                    // A plain path such as "/sdcard/a.jpg" parses to a Uri whose getPath is the
                    // same string, so getPicPathFromUri returns it unchanged.
                    String path = FileUtils.saveImage(mContext,getPicPathFromUri(Uri.parse(resultList.get(0).getPhotoPath()),
                            CnPhotoBaseActivity.this));
                    if(StringUtils.isEmpty(path)){
                        showToast("图片拍照失败！");
                    }else{
                        mPhotoLayout.addView(new PhotoModel(true,path));
                    }
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
    /**
     * 开启相机拍照返回给应用
     */
    protected void startTakePicture() {
        boolean success = FileUtils.isSDCARDMounted();// 判断sd卡是否存在
        if (success) {
            Uri imageUri = Uri.fromFile(mSdcardTempFile);
            Intent imageCaptureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to the shared temp file, so each capture overwrites
            // the previous one.
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            imageCaptureIntent.putExtra(
                    MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(imageCaptureIntent, IMAGE_CAPTURE_REQUEST);
        } else {
            showToast("请插入sd卡");
        }
    }

    /**
     * 在onActivityResult()方法中，回调照相和相册后获得的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Cancelled results and foreign request codes return before any toast; the literals 1 and
        // 2 match the two constants.
        if(resultCode != RESULT_OK|| (requestCode!= 1&&requestCode!= 2)){
            return;
        }
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST:// 拍照返回
                // Reads the file the camera wrote through EXTRA_OUTPUT in startTakePicture.
                path = FileUtils.saveImage(mContext,mSdcardTempFile.getAbsolutePath());
                break;
            case IMAGE_ALBUM_REQUEST:// 从相册选择图片返回
                Uri originalUri = data.getData();
                path = FileUtils.saveImage(mContext,getPicPathFromUri(originalUri,
                        CnPhotoBaseActivity.this));
                break;
        }
        // Both cases end here, so a failed album copy also shows the photo-taking failure text.
        if(StringUtils.isEmpty(path)){
            showToast("图片拍照失败！");
        }else{
            mPhotoLayout.addView(new PhotoModel(true,path));
        }
    }
    /**
     * 通过Uri获取文件绝对路径
     *
     * @param uri
     * @param activity
     * @return
     */
    public static String getPicPathFromUri(Uri uri, Activity activity) {
        String value = uri.getPath();
        if (value.startsWith("/external")) {
            // managedQuery hands the cursor's lifecycle to the activity, so it is not closed here.
            Cursor cursor = activity.managedQuery(uri,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    null);
            int colum_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(colum_index);
        } else {
            return value;
        }
    }


}
