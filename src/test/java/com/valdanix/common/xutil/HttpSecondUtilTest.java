/*
 * Real HTTP requests go to a JDK HttpServer on a loopback port chosen by the system, while
 * Robolectric delivers the callbacks on the main looper. Each context answers with fixed JSON, and
 * the shared handler records the last request's Content-Type and body for the assertions.
 * Callbacks append to calls, and waitFinished idles the looper until one more "finished" shows up;
 * the tests then compare the whole log, so both the callback order and the code and message passed
 * to onFailed are checked.
 */
package com.valdanix.common.xutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.demo.WebViewUseTest;
import com.valdanix.common.xutil.callback.RequestCallBack;
import com.valdanix.szhlw.resident.utils.MyHttpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HttpSecondUtil (recharge screens) and the app's MyHttpUtil against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpSecondUtilTest {

    private HttpServer server;
    private String base;
    /**
     * Set by the reply handler on the server's thread and read after waitFinished returns.
     */
    private String lastBody;
    private String lastType;
    private final StringBuilder calls = new StringBuilder();
    /**
     * Outer instance needed to create the inner MyRequestCallBack class in callBack.
     */
    private WebViewUseTest activity;

    @Before
    public void setUp() throws IOException {
        x.Ext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(WebViewUseTest.class).setup().get();
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /ok answers result 0 with data.id "7"; /fail and /fail1 answer non-zero results with a
        // msg that callers pass on as code and message.
        server.createContext("/ok", reply("{\"result\":0,\"data\":{\"id\":\"7\"}}"));
        server.createContext("/fail", reply("{\"result\":2,\"msg\":\"余额不足\"}"));
        server.createContext("/fail1", reply("{\"result\":1,\"msg\":\"密码错误\"}"));
        server.start();
        // Built from the port the server is actually bound to.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops with no delay so each test frees its port before the next one binds.
        server.stop(0);
    }

    @Test
    public void formPostResultZeroGoesToOnSuccess() {
        HttpSecondUtil.post(base + "/ok", params(), callBack());
        waitFinished();
        assertEquals("success:7 finished", calls.toString());
        // Form post: the type may carry a charset after the media type, hence startsWith, and the
        // body must hold both params.
        assertTrue(lastType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(lastBody.contains("userId=u1") && lastBody.contains("page=1"));
    }

    @Test
    public void jsonPostResultNotZeroGoesToOnFailedWithMsg() {
        HttpSecondUtil.postJsonContent(base + "/fail", params(), callBack());
        waitFinished();
        // A non-zero result goes to onFailed with that result as code and the server's msg as
        // message, followed by onFinished.
        assertEquals("failed:2:余额不足 finished", calls.toString());
        assertTrue(lastType.startsWith("application/json"));
        // The key order follows the LinkedHashMap from params, and the Integer 1 stays a JSON
        // number.
        assertEquals("{\"userId\":\"u1\",\"page\":1}", lastBody);
    }

    @Test
    public void closedPortIsNetworkError() throws IOException {
        // Nothing listens on that port, so the request fails before any reply and HttpSecondUtil
        // reports code -98 with its network-error text.
        HttpSecondUtil.post("http://127.0.0.1:" + closedPort() + "/ok", params(), callBack());
        waitFinished();
        assertEquals("failed:-98:网络错误！ finished", calls.toString());
    }

    @Test
    public void appHttpUtilFollowsItsReplyRules() throws IOException {
        MyHttpUtil.post(base + "/fail1", params(), appCallBack());
        waitFinished();
        MyHttpUtil.get(base + "/ok", params(), appCallBack());
        waitFinished();
        MyHttpUtil.post("http://127.0.0.1:" + closedPort() + "/ok", params(), appCallBack());
        waitFinished();
        // MyHttpUtil calls onStart first; the regex accepts -97 or -98 and any message for the
        // refused connection, while the two server replies must match exactly. The log is also the
        // failure message, so a mismatch shows it in full.
        assertTrue(calls.toString(), calls.toString().matches(
                "start failed:1:密码错误 finished start success:7 finished start failed:-9[78]:.* finished"));
    }

    /**
     * LinkedHashMap keeps userId before page, which the exact JSON body check relies on.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", "u1");
        params.put("page", 1);
        return params;
    }

    private CnBaseActivity.MyRequestCallBack callBack() {
        return activity.new MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                calls.append("success:").append(json.optJSONObject("data").optString("id")).append(' ');
            }

            @Override
            public void onFailed(int code, String msg) {
                calls.append("failed:").append(code).append(':').append(msg).append(' ');
            }

            @Override
            public void onFinished() {
                calls.append("finished");
            }
        };
    }

    private RequestCallBack appCallBack() {
        return new RequestCallBack() {
            public void onStart() {
                // A leading space is added except at the very start, so calls from successive
                // requests stay separated.
                calls.append(calls.length() == 0 ? "start " : " start ");
            }

            public void onSuccess(JSONObject json) {
                calls.append("success:").append(json.optJSONObject("data").optString("id")).append(' ');
            }

            public void onFailed(int code, String msg) {
                calls.append("failed:").append(code).append(':').append(msg).append(' ');
            }

            public void onCancel() {
            }

            public void onFinished() {
                calls.append("finished");
            }
        };
    }

    /**
     * Counts the pieces around "finished"; limit -1 keeps trailing empties, so "" gives 1 and
     * "success:7 finished" gives 2. It then idles the main looper and yields until that count
     * changes or ten seconds pass. On timeout it returns quietly and the next assertion fails.
     */
    private void waitFinished() {
        int count = calls.toString().split("finished", -1).length;
        long end = System.currentTimeMillis() + 10000;
        while (calls.toString().split("finished", -1).length == count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Binds an ephemeral port and closes it at once, leaving a port with no listener for the
     * network-error cases.
     */
    private static int closedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /**
     * Reads the request body to its end before answering, then sends 200 with the exact byte
     * length and closes the response stream, which completes the exchange.
     */
    private HttpHandler reply(final String json) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastType = exchange.getRequestHeaders().getFirst("Content-Type");
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                lastBody = body.toString("UTF-8");
                byte[] bytes = json.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }
}
