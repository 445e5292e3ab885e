/*
 * Robolectric checks of three demo screens. The clock must show local time corrected by the offset
 * taken from a server's Date header. The popup demo must show a popup 200 wide, tied to its
 * activity's window. A WebView wrapped by CnWebViewManager must report the start and finish of a
 * load, with no error.
 */
package com.valdanix.common.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdanix.common.library.R;
import com.valdanix.common.manager.CnWebViewManager;
import com.valdanix.common.util.SharePreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void clockShowsLocalTimePlusTheServerOffset() throws Exception {
        // A server whose clock says 2019-03-17 00:40:03 GMT
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // A one-shot HTTP server on a loopback port answers a single request with only a Date
        // header; status 204 needs no body.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(("HTTP/1.1 204 No Content\r\nDate: Sun, 17 Mar 2019 00:40:03 GMT\r\n"
                            + "Connection: close\r\n\r\n").getBytes("US-ASCII"));
                } catch (IOException ignored) {
                }
            }
        }).start();
        TimeZone zone = TimeZone.getDefault();
        // GMT+8 fixes the expected text: the server's 00:40:03 GMT shows as 08:40:03 local.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // The time check is expected to take its URL from the nettime.url property, which here
        // points at the local server.
        System.setProperty("nettime.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        try {
            // Zeroing the stored offset lets the loop below notice when a new one has been saved.
            SharePreferUtil.setNetWorkDifferenceValue(RuntimeEnvironment.getApplication(), 0);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Waits up to 250 × 20 ms = 5 s for the background request to store a nonzero offset.
            for (int i = 0; i < 250 && SharePreferUtil.getNetWorkDifferenceValue(activity) == 0; i++) {
                Thread.sleep(20);
            }
            // Advancing the main looper by a second lets the clock text refresh with the offset.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String shown = ((TextView) activity.findViewById(R.id.tv_time_format)).getText().toString();
            // Seconds 03 to 05 leave room for the time between the server's reply and the refresh.
            assertTrue(shown, shown.matches("2019-03-17 08:40:0[3-5]"));
        } finally {
            // Restores the property, the default zone and the socket so later tests see the usual
            // environment.
            System.clearProperty("nettime.url");
            TimeZone.setDefault(zone);
            server.close();
        }
    }

    @Test
    public void popupDemoShowsItsPopup() {
        PopWindowTestActivity activity = Robolectric.setupActivity(PopWindowTestActivity.class);
        // Runs pending main-thread work first, so a popup shown from a posted task is already up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(200, popup.getWidth());
        // A device refuses a popup without its activity's window token
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(activity.getWindow().getDecorView().getWindowToken(), params.token);
    }

    @Test
    public void webViewDemoRunsAndTheManagerPassesPageEventsOn() {
        WebViewUseTest activity = Robolectric.setupActivity(WebViewUseTest.class);
        // Runs the demo's own WebView code; the checks below use a separate WebView.
        activity.useWebVIew();
        final StringBuilder events = new StringBuilder();
        WebView webView = new WebView(activity);
        CnWebViewManager manager = new CnWebViewManager(webView, new CnWebViewManager.LoadWebCallBack() {
            @Override
            public void loadStarted(WebView view, String url, Bitmap bitmap) {
                events.append("started ").append(url);
            }

            @Override
            public void loadFinished(WebView view, String url) {
                events.append(" finished");
            }

            @Override
            public void loadError(String error) {
                events.append(" error ").append(error);
            }
        });
        // Makes the shadow WebView fire page-started and page-finished callbacks on its next load,
        // with no real network.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        manager.loadWeb("http://127.0.0.1/notice.html");
        shadowOf(Looper.getMainLooper()).idle();
        // Started then finished, in that order, and no error event.
        assertEquals("started http://127.0.0.1/notice.html finished", events.toString());
    }
}
