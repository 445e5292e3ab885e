/*
 * Exercises PhotoLayoutView end to end under Robolectric. Tapping the lone add cell starts the
 * picker activity, a forged activity result adds one photo model to the grid, and tapping that
 * photo opens the full-screen gallery, whose confirmed delete empties the grid again. Each step
 * goes through shadows: the next started intent, a result delivered to the picker, popup windows
 * found through WindowManagerGlobal. The main looper is idled wherever work is posted.
 */
package com.valdanix.common.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryActivity;

import com.valdanix.common.other.gallery.GalleryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoLayoutViewTest {

    @Test
    public void addPicksAPhotoAndTheGalleryDeletesIt() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        // The picker library is configured before its activity is built from the started intent
        // below.
        GalleryUtil.initConfig(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhotoLayoutView photos = new PhotoLayoutView(activity, null);
        activity.setContentView(photos);
        // The grid is taken as the view's first child, which the rest of the test relies on.
        GridView grid = (GridView) photos.getChildAt(0);

        // The only cell is "add": the gallery opens, and the photo picked there joins the grid.
        grid.performItemClick(null, 0, 0);
        // The intent the add cell started is turned into a real GalleryActivity so its own result
        // handling runs.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        // A three-byte file is enough: the checks below only need imagePath to point at a file
        // that exists.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Replies RESULT_OK with the file's Uri to the request the picker itself started, so the
        // picker handles it as a chosen photo.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, photos.mPhotoModels.size());
        assertTrue(new File(photos.mPhotoModels.get(0).imagePath).isFile());
        // Two cells now, the photo at position 0 and the add cell after it, which is why the next
        // tap at 0 opens the photo.
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the photo opens the full-screen gallery; its delete, once confirmed, removes it.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery lives in a popup window, outside the activity's view tree, so every window
        // view is searched for the delete label and clicked where it is found.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View delete = findText(window, "删除");
            if (delete != null) {
                delete.performClick();
            }
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photos.mPhotoModels.isEmpty());
        assertEquals(1, grid.getAdapter().getCount());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, checking
     * a view before its children; leaves that don't match and empty groups give null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
