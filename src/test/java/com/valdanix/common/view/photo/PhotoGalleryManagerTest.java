/*
 * Drives PhotoGalleryManager.showGallery under Robolectric and checks the popup it returns. A
 * view-only gallery must open on the photo it was given, hide the right-hand action and close on
 * back. An editable gallery must pass each confirmed delete to the listener and close once no
 * photo is left. Both tests share one listener that records deleted ids in call order; JUnit
 * builds a new test instance per test, so that record starts empty each time.
 */
package com.valdanix.common.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryManagerTest {

    /**
     * Ids passed to onDelete, in call order; the delete test compares its string form with "[a,
     * b]".
     */
    private final List<String> deleted = new ArrayList<>();
    private final OnGalleryOperationListener listener = new OnGalleryOperationListener() {
        @Override
        public void onDelete(PhotoModel model) {
            deleted.add(model.id);
        }

        @Override
        public void onBack() {
        }
    };

    @Test
    public void viewOnlyGalleryStartsOnTheGivenPhotoAndBackCloses() {
        // Each test initialises xUtils on the Robolectric application itself rather than relying
        // on another test having done it.
        x.Ext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhotoModel second = new PhotoModel("b", "/sdcard/b.jpg");
        // false selects the view-only mode, and passing second as the start photo is expected to
        // put the pager on index 1.
        PopupWindow popup = PhotoGalleryManager.showGallery(activity, false,
                Arrays.asList(new PhotoModel("a", "/sdcard/a.jpg"), second), second, listener);
        View content = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals("图片集", ((TextView) content.findViewById(R.id.cn_tv_actionbar_title)).getText().toString());
        // The right-hand action is the delete trigger in the other test, so in view-only mode it
        // must be GONE.
        assertEquals(View.GONE, content.findViewById(R.id.cn_tv_actionbar_right).getVisibility());
        assertEquals(1, ((ViewPager) content.findViewById(R.id.cn_vp_image)).getCurrentItem());

        // The left action-bar view works as back and must dismiss the popup.
        content.findViewById(R.id.cn_tv_actionbar_left).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void deletingTheLastPhotoClosesTheGallery() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // true enables editing; the start photo is null, so the pager is left on its first page.
        PopupWindow popup = PhotoGalleryManager.showGallery(activity, true,
                Arrays.asList(new PhotoModel("a", "/sdcard/a.jpg"), new PhotoModel("b", "/sdcard/b.jpg")), null, listener);
        ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.cn_vp_image);
        // Two rounds, each tapping delete, confirming the newest alert dialog and idling the main
        // looper so posted work runs before the adapter is read; the count goes 2 → 1 → 0.
        for (int i = 0; i < 2; i++) {
            popup.getContentView().findViewById(R.id.cn_tv_actionbar_right).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1 - i, pager.getAdapter().getCount());
        }
        // With the pager on a first, a is deleted before b; the popup closes after the last photo
        // is gone.
        assertEquals("[a, b]", deleted.toString());
        assertFalse(popup.isShowing());
    }
}
