/*
 * Tests photo picking in three flows: through a photo layout hosted in a base activity, through
 * the camera, and through pick-then-crop to a listener. pickerIntent() takes the app's next
 * for-result launch, builds the picker screen (GalleryActivity) from it, and returns the request
 * that screen starts. answer() then sends a RESULT_OK back to that same screen, so each answer
 * must follow the pickerIntent call that set picker. setUp resets FileProvider's cache and
 * initializes xUtils and the gallery configuration before each test.
 */
package com.valdanix.common.other.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.finalteam.galleryfinal.GalleryActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdanix.common.base.CnPhotoBaseActivity;
import com.valdanix.common.library.R;
import com.valdanix.common.util.DensityUtils;
import com.valdanix.common.view.photo.PhotoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {

    /**
     * Puts a PhotoLayout into the content frame and reports its id from initPhotoView. takePicture
     * gives the test access to the protected startTakePicture.
     */
    public static class PickActivity extends CnPhotoBaseActivity {
        @Override
        protected int initPhotoView() {
            PhotoLayout photos = new PhotoLayout(this, null);
            // The layout needs an id before its id can be returned, so a generated one is
            // assigned.
            photos.setId(View.generateViewId());
            ((ViewGroup) findViewById(R.id.cn_fl_content)).addView(photos);
            return photos.getId();
        }

        public void takePicture() {
            startTakePicture();
        }
    }

    /**
     * Listener callbacks recorded as strings, in call order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots (the storage folders of the first test) in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        x.Ext.init(RuntimeEnvironment.getApplication());
        // The gallery configuration is set against the test application before any picking starts.
        GalleryUtil.initConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void screenAddsAPickedPhotoAndACameraShot() throws IOException {
        PickActivity activity = Robolectric.setupActivity(PickActivity.class);
        ((GridView) activity.mPhotoLayout.getChildAt(0)).performItemClick(null, 0, 0);
        Intent chooser = pickerIntent();
        // The gallery offers the camera, which writes into <external storage>/VortexPhoto
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertTrue(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath().contains("/VortexPhoto/IMG_"));
        // The gallery answers with a file URI to the three-byte file from photoFile.
        answer(chooser, new Intent().setData(Uri.fromFile(photoFile(activity, "picked.jpg"))));
        assertEquals(1, activity.mPhotoLayout.mPhotoModels.size());
        assertTrue(activity.mPhotoLayout.mPhotoModels.get(0).imagePath.contains("/VortexPhoto/"));
        // "AQID" is the Base64 of the bytes 1, 2, 3 written by photoFile, so the picked file's
        // content reaches the model.
        assertEquals("AQID", activity.mPhotoLayout.mPhotoModels.get(0).imageBase64);

        activity.takePicture();
        // With external storage not mounted, the first attempt only shows this toast.
        assertEquals("请插入sd卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.takePicture();
        // Once storage is mounted, the next started activity is the camera capture request.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Two bytes are written to the requested output path, so a file exists there when the
        // result is delivered.
        try (FileOutputStream out = new FileOutputStream(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
            out.write(new byte[]{4, 5});
        }
        // The camera result carries no data. The layout still adds the second photo from the
        // output path.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(2, activity.mPhotoLayout.mPhotoModels.size());
    }

    @Test
    public void pickThenSquareCropReachesTheListener() throws IOException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OnSelectPhotoListener listener = new OnSelectPhotoListener() {
            @Override
            public void onSelectSuccess(int requestCode, PhotoInfo photo) {
                events.add(requestCode + " " + new File(photo.getPhotoPath()).getName().startsWith("CROP_"));
            }

            @Override
            public void onSelectFailed(int errorCode, String errorMsg) {
                events.add(errorCode + " " + errorMsg);
            }

            @Override
            public void onSelectSuccess(int requestCode, List<PhotoInfo> resultList) {
                events.add("list " + resultList.size());
            }
        };
        // 9 is the request code that later shows up in the events. 100 is the crop size in dp that
        // appears as outputX.
        GalleryManager.selectAndCropPhotoPhth(activity, 9, 100, 80, listener);
        answer(pickerIntent(), new Intent().setData(Uri.fromFile(photoFile(activity, "picked.jpg"))));
        // After the pick is answered, the picker screen starts a crop request.
        Intent crop = pickerIntent();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        // outputX is the 100 dp given above, converted to pixels.
        assertEquals(DensityUtils.dp2px(activity, 100), crop.getIntExtra("outputX", 0));
        // The crop is answered with no data, and the listener then sees a path whose file name
        // starts with "CROP_".
        answer(crop, null);
        GalleryManager.getDefaultCallback(listener).onHandlerSuccess(9, new ArrayList<PhotoInfo>());
        // The expected record holds three entries in call order: the cropped photo for request 9,
        // a one-item list callback, and a failure with code 9 and the message shown.
        assertEquals("[9 true, list 1, 9 选择图片失败]", events.toString());
    }

    /**
     * The most recent picker screen built by pickerIntent(). answer() sends results to it.
     */
    private GalleryActivity picker;

    /** The intent the stand-in picker screen starts for the gallery, camera or crop. */
    private Intent pickerIntent() {
        // The application's next for-result launch opens the picker screen. Building it with that
        // intent and taking it through setup makes it issue its own request.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        return shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent request, Intent result) {
        // Every answer is RESULT_OK. Only the result intent varies, and it may be null.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * Writes the bytes 1, 2, 3 into the activity's cache folder and returns the file.
     */
    private static File photoFile(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
