/*
 * Robolectric tests of the common managers: notices, network time, ping, connectivity broadcasts,
 * the map navigation chooser and the edit dialog. Each test records what its callbacks receive as
 * strings in the events list, then compares the whole list, so both order and count are checked.
 * Tests that wait on background work use a CountDownLatch with a timeout.
 */
package com.valdanix.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.library.R;
import com.valdanix.common.manager.nav.NavigationManager;
import com.valdanix.common.manager.net.NetworkPingManager;
import com.valdanix.common.manager.net.OnNetworkPingListener;
import com.valdanix.common.reveiver.network.NetworkChangedCallback;
import com.valdanix.common.reveiver.network.NetworkConnectChangedReceiver;
import com.valdanix.common.util.SharePreferUtil;
import com.valdanix.common.view.dialog.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the ping and time callbacks may run off the test thread; JUnit builds a
     * new instance for each test, so the list always starts empty.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void noticeFollowsTheShakeAndRingSettingsOfTheTaggedFile() {
        // setTag chooses the preferences file the settings are written to; the finally block
        // restores default_code so later tests use the usual file.
        SharePreferUtil.setTag("notice_test");
        try {
            SharePreferUtil.saveShakeStatus(app, false);
            SharePreferUtil.saveRingingStatus(app, true);
            // Reads the notice config while the tag still points at notice_test, before the reset.
            NoticeManager.getInstance().initNoticeConfig(app);
        } finally {
            SharePreferUtil.setTag("default_code");
        }
        // Confirms the shake setting landed in the notice_test file and not in the default one.
        assertFalse(app.getSharedPreferences("notice_test", Context.MODE_PRIVATE).getBoolean("shake", true));
        NoticeManager.getInstance().sendNotice(app, "回收提醒", "明天上门回收");
        NoticeManager.getInstance().sendNotice(app, "回收提醒", "已完成");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two sends must leave two notifications, not one replacing the other.
        assertEquals(2, shown.size());
        Notification first = shown.get(0);
        assertEquals("明天上门回收", first.extras.getString(Notification.EXTRA_TEXT));
        // Only auto-cancel is set, and the defaults hold sound without vibration, matching ringing
        // on and shake off.
        assertEquals(Notification.FLAG_AUTO_CANCEL, first.flags);
        assertEquals(Notification.DEFAULT_SOUND, first.defaults);
    }

    @Test
    public void netTimeListenerGetsZeroWhenTheServerIsUnreachable() throws Exception {
        // Opening and then closing a server socket gives a local port with nothing listening, so
        // the time request fails quickly.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("nettime.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // A nonzero stored offset shows afterwards that a failed check leaves it untouched.
        SharePreferUtil.setNetWorkDifferenceValue(app, 1234);
        final CountDownLatch done = new CountDownLatch(1);
        NetTimeCheckManager manager = new NetTimeCheckManager(app);
        manager.setNetTimeListener(new NetTimeCheckManager.NetWorkTimeChanged() {
            @Override
            public void isChanged(long netMinutes) {
                events.add("time " + netMinutes);
                done.countDown();
            }
        });
        try {
            manager.startCheckTime();
            // Runs work queued on the main looper before the test starts waiting.
            shadowOf(Looper.getMainLooper()).idle();
            // The listener may be called from another thread, so the latch waits up to 10 s.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            manager.stopCheckTime();
        } finally {
            System.clearProperty("nettime.url");
        }
        // An unreachable server must call the listener exactly once, with 0.
        assertEquals("[time 0]", events.toString());
        assertEquals(1234, SharePreferUtil.getNetWorkDifferenceValue(app));
    }

    @Test
    public void pingReportsLossAverageAndSuccess() throws Exception {
        final CountDownLatch end = new CountDownLatch(1);
        // Pinging loopback keeps the result independent of outside networks.
        NetworkPingManager ping = new NetworkPingManager("127.0.0.1", 1, 1, 56);
        ping.setListener(new OnNetworkPingListener() {
            public void onStart() {
                events.add("start");
            }

            public void onSuccess() {
                events.add("success");
            }

            public void onInfo(String message) {
                // Only the loss and average-delay lines are kept, so the expected list stays fixed
                // however the other info lines read.
                if (message.startsWith("====丢包率") || message.startsWith("====平均时延")) {
                    events.add(message);
                }
            }

            public void onError(String error) {
                events.add(error);
            }

            public void onFinish(boolean success) {
                events.add("finish " + success);
            }

            public void onEnd() {
                events.add("end");
                end.countDown();
            }
        });
        ping.start();
        // Waits up to 30 s, since the ping runs in the background and signals its end through
        // onEnd.
        assertTrue(end.await(30, TimeUnit.SECONDS));
        // Expected order: start, the two summary lines with 0% loss, success, finish true, then
        // end.
        assertEquals("[start, ====丢包率====:0%, ====平均时延:====0, success, finish true, end]", events.toString());
    }

    @Test
    public void connectivityChangesReachTheCallbacksAsWifiMobileOrNone() {
        // The callback is registered under a name, and that name removes it at the end.
        NetworkConnectChangedReceiver.registerReceiver(app);
        NetworkConnectChangedReceiver.setNetworkCallback("test", new NetworkChangedCallback() {
            @Override
            public void networkChanged(int type, boolean hasNetwork) {
                events.add(type + " " + hasNetwork);
            }
        });
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        for (int type : types) {
            // Each pass sets a connected network of one type, broadcasts the change and idles so
            // the receiver runs.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No active network must reach the callback as type 0 with hasNetwork false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing by name keeps the callback from seeing broadcasts sent by later tests.
        NetworkConnectChangedReceiver.removeNetworkCallback("test");
        // The callback uses its own codes, not ConnectivityManager's: wifi 1, mobile 2
        // (TYPE_MOBILE itself is 0) and no network 0.
        assertEquals("[1 true, 2 true, 0 false]", events.toString());
    }

    @Test
    public void navigationChooserStartsGaodeAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The second coordinate pair is the one the Gaode intent must carry, as
        // lat=30.27&lon=120.14.
        new NavigationManager(activity).showNavDialog(30.28, 120.15, 30.27, 120.14);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Neither map app is installed here: only the prompt shows.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_prompt).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_navigation_gd).getVisibility());

        // performClick still runs the listener of a GONE view, so the Gaode option can be tried
        // without the app installed.
        dialog.findViewById(R.id.tv_navigation_gd).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", started.getPackage());
        assertTrue(started.getDataString().contains("lat=30.27&lon=120.14"));
        // Choosing an option must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editDialogHandsTheTypedTextToConfirm() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The 6 acts as a length cap, as the check below shows: eight typed digits reach the
        // listener as six.
        AlertDialog dialog = CnDialogFactory.createEditDialog(activity, "商城密码", "提交订单", "取消", "请输入支付密码", 6,
                new OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(String inputValue) {
                        events.add(inputValue);
                    }
                });
        assertTrue(dialog.isShowing());
        // The shadow returns the custom view set on the dialog, which here is the EditText.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("12345678");
        // The positive button is confirm; idling afterwards lets any posted callback run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input is cut to the 6-character limit before it reaches onConfirmClick.
        assertEquals("[123456]", events.toString());
    }
}
