/*
 * Checks two popup list builders. CustomSecondPopupWindow.PopupBuild reports picks with a request
 * code through OnPopupViewOperationListener, and the older CustomPopupWindow.PopupBuild reports a
 * position and text. Each test shows the popup under Robolectric, reaches its list by walking down
 * from the newest window view, performs an item click and reads the picks log, the adapter or the
 * current selection. The items helper builds flat PopupBaseInfo lists whose ids are their indexes;
 * the second-style test gives one item a parent id to form a tree.
 */
package com.valdanix.common.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.valdanix.common.view.pop.CustomPopupWindow;
import com.valdanix.common.view.pop.IPopupOnItemClickCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowViewTest {

    /**
     * Log of callback strings; each test gets a fresh instance under JUnit, so it starts empty.
     */
    private final List<String> picks = new ArrayList<>();

    @Test
    public void pickIsReportedWithRequestCodeAndClosesThePopup() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PopupWindowView popup = new CustomSecondPopupWindow.PopupBuild(activity)
                .setListener(7, new OnPopupViewOperationListener() {
                    @Override
                    public void onClick(int requestCode, boolean isInit, int position, PopupBaseInfo object, String text) {
                        picks.add(requestCode + " " + isInit + " " + position + " " + text);
                    }

                    @Override
                    public void onError(int requestCode, int whichError) {
                        picks.add("error " + whichError);
                    }
                }).build();
        // Shown before any data: the expected log begins with "error 0", so an empty popup reports
        // onError with code 0.
        popup.showAsDropDown(activity.getWindow().getDecorView());
        popup.addData(items("纸类", "塑料", "金属"));
        // Shown again with data, it reports the initial selection: request code 7, isInit true,
        // position 0 and the first item's text.
        popup.showAsDropDown(activity.getWindow().getDecorView());

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The popup just shown is the last window view; findList descends its first children to
        // the list.
        AdapterView<?> list = findList(windows.get(windows.size() - 1));
        // Picking index 2 adds an entry with isInit false, becomes the current selection and must
        // dismiss the popup.
        list.performItemClick(null, 2, 2);
        assertEquals("[error 0, 7 true 0 纸类, 7 false 2 金属]", picks.toString());
        assertEquals("金属", popup.getCurrentSelectData().popupContent);
        assertFalse(popup.isShowing());
    }

    @Test
    public void secondStyleListsEveryRootWithItsChildren() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PopupWindowView popup = new CustomSecondPopupWindow.PopupBuild(activity)
                .setShowStyle(PopupParameter.SHOW_MODEL_STYLE_SECOND).build();
        List<PopupBaseInfo> data = items("纸类", "塑料", "废纸");
        // Item 2 gets parent id "0", the id items gave item 0, so it becomes a child of the first
        // item and only the two roots are listed.
        data.get(2).popupParentId = "0";
        popup.addData(data);
        popup.showAsDropDown(activity.getWindow().getDecorView());

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        AdapterView<?> list = findList(windows.get(windows.size() - 1));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("塑料", ((PopupBaseInfo) list.getAdapter().getItem(1)).popupContent);
        // addData is expected to attach the child to its root's mChildList on the caller's own
        // objects.
        assertEquals("废纸", data.get(0).mChildList.get(0).popupContent);
    }

    @Test
    public void olderPopupReportsPositionAndText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Here the content view itself is the AdapterView, so no window search is needed.
        PopupWindow popup = new CustomPopupWindow.PopupBuild(activity).setArrayStyle(1)
                .setData(new String[]{"a", "b"})
                .setListener(new IPopupOnItemClickCallback() {
                    @Override
                    public void onClick(int position, String tag) {
                        picks.add(position + tag);
                    }
                }).createPopup();
        popup.showAsDropDown(activity.getWindow().getDecorView());
        ((AdapterView<?>) popup.getContentView()).performItemClick(null, 1, 1);
        // The callback gets position 1 and tag b, concatenated as "1b".
        assertEquals("[1b]", picks.toString());
        assertFalse(popup.isShowing());
    }

    private static List<PopupBaseInfo> items(String... names) {
        List<PopupBaseInfo> list = new ArrayList<>();
        // popupId is the index as text, so a parent id of "0" points at the first item.
        for (int i = 0; i < names.length; i++) {
            PopupBaseInfo info = new PopupBaseInfo();
            info.popupId = String.valueOf(i);
            info.popupContent = names[i];
            list.add(info);
        }
        return list;
    }

    /**
     * Follows first children until an AdapterView; the list must lie on that chain, otherwise the
     * cast to ViewGroup throws ClassCastException.
     */
    private static AdapterView<?> findList(View view) {
        while (!(view instanceof AdapterView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (AdapterView<?>) view;
    }
}
