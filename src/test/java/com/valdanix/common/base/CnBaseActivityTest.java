/*
 * Tests CnBaseActivity under Robolectric through a small subclass that records the action bar
 * passed to initActionBar and the id passed to onSimpleClick. One test checks the view-tree
 * nesting and click routing. The other drives MyRequestCallBack and the network error view,
 * checking visibility changes and toasts.
 */
package com.valdanix.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valdanix.common.library.R;
import com.valdanix.common.view.CnActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CnBaseActivityTest {

    public static class TestActivity extends CnBaseActivity {
        CnActionBar initBar;
        int clickedId;

        @Override
        public int getContentViewById() {
            // Borrows a library layout that contains a cn_tv_pop_array view, which serves here as
            // clickable content.
            return R.layout.cn_pop_item_select_view;
        }

        @Override
        protected void initActionBar(CnActionBar actionBar) {
            // super runs first so the base class's own action bar setup still happens.
            super.initActionBar(actionBar);
            initBar = actionBar;
        }

        @Override
        protected void onSimpleClick(View v, int id) {
            clickedId = id;
        }
    }

    @Test
    public void contentSitsUnderTheActionBarAndClicksReachOnSimpleClick() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);

        // The bar handed to initActionBar must be the very instance the activity keeps in
        // mActionBar.
        assertSame(activity.mActionBar, activity.initBar);
        View content = activity.findViewById(R.id.cn_tv_pop_array);
        // The content layout must sit inside cn_fl_content, whose parent also holds the action
        // bar.
        assertSame(activity.findViewById(R.id.cn_fl_content), content.getParent());
        assertSame(activity.mActionBar.getParent(), ((View) content.getParent()).getParent());

        // Registering the id is what routes that view's click to onSimpleClick.
        activity.setSimpleClick(R.id.cn_tv_pop_array);
        content.performClick();
        assertEquals(R.id.cn_tv_pop_array, activity.clickedId);
    }

    @Test
    public void requestCallBackShowsAndHidesTheRequestViewAndToastsFailures() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        View requestView = activity.findViewById(R.id.cn_ll_request_view);

        // With (true, false), the request view is already visible right after construction and a
        // failure shows no toast; onFinished then hides the view.
        CnBaseActivity.MyRequestCallBack quiet = activity.new MyRequestCallBack(true, false);
        assertEquals(View.VISIBLE, requestView.getVisibility());
        quiet.onFailed(1, "用户不存在");
        assertNull(ShadowToast.getTextOfLatestToast());
        quiet.onFinished();
        assertEquals(View.GONE, requestView.getVisibility());

        // showRequestView sets the message text; the no-argument callback then toasts the failure
        // message unchanged.
        activity.showRequestView("刷新数据...");
        assertEquals("刷新数据...", ((TextView) activity.findViewById(R.id.cn_tv_request_msg)).getText().toString());
        CnBaseActivity.MyRequestCallBack plain = activity.new MyRequestCallBack();
        plain.onFailed(1, "密码错误");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        plain.onFinished();
        assertEquals(View.GONE, requestView.getVisibility());

        // A one-element array lets the anonymous Runnable set a flag that the test can read.
        final boolean[] retried = {false};
        activity.showNetWorkErrorView(new Runnable() {
            @Override
            public void run() {
                retried[0] = true;
            }
        });
        View errorView = activity.findViewById(R.id.cn_tv_network_error);
        // Clicking the error view must run the retry Runnable and hide the view.
        errorView.performClick();
        assertTrue(retried[0]);
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
