package com.valdanix.szhlw.resident.ui.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.utils.MD5Util;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal centre's screens against the local server (stubs/server), as the seeded resident
 * u1 (张三, 13800138000) unless a test registers its own. The server lives for the JVM, so tests
 * change only what they made, or check relatively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class MyCentreTestBase {

    private static final StringBuffer printed = new StringBuffer();
    private static boolean listening;

    protected final Context context = RuntimeEnvironment.getApplication();
    protected AppDriver driver;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        driver = new AppDriver();
        logIn("u1", "13800138000", "张三");
    }

    protected void logIn(String userId, String phone, String name) {
        MySharePreferUtils.saveUserId(context, userId);
        MySharePreferUtils.savePhone(context, phone);
        MySharePreferUtils.saveName(context, name);
    }

    protected View view(int id) {
        return driver.current().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void waitFor(String what, java.util.function.BooleanSupplier condition) {
        assertTrue(what, driver.runUntil(condition, 10000));
    }

    protected void waitToast(String text) {
        waitFor(text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps the view without letting the driver start what it opens; returns what it asked to start. */
    protected Intent started(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    protected Intent started(int id) {
        return started(driver.current(), view(id));
    }

    protected void dialogButton(int which) {
        driver.step();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        driver.step();
    }

    /** A form POST from a second client; the reply with its result, msg and data. */
    protected static JSONObject call(String url, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder("tenantId=" + Constants.TENANT_ID);
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append('&').append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    protected static JSONObject resident(String userId) throws Exception {
        return call(ApiConfig.GET_RESIDENTSYNC_URL, "userId", userId).getJSONObject("data");
    }

    /** From now on keeps what is printed, where the server gives out its SMS codes. */
    protected static synchronized void listen() {
        if (!listening) {
            listening = true;
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    printed.append(line).append('\n');
                    super.println(line);
                }
            });
        }
    }

    /** The last code of this type the server sent to the phone. */
    protected static String lastCode(String type, String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + " \\(" + type + "\\): (\\d+)").matcher(printed);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Passes the server's SMS check of this type for the phone, as the app's code screens do. */
    protected static void verify(String type, String phone) throws Exception {
        listen();
        long ts = System.currentTimeMillis();
        call(ApiConfig.SEND_VARIFICATION_CODE_URL, "type", type, "phone", phone,
                "ts", String.valueOf(ts), "key", MD5Util.encrypt("Header-Agent" + ts));
        call(ApiConfig.VERIFICATION_CODE_CHECK_URL, "type", type, "phone", phone,
                "verificationCode", lastCode(type, phone));
    }

    /** Registers a new resident (password 123456, district d1) on a fresh phone; returns {id, phone}. */
    protected static String[] newResident(String name) throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        verify("DLYZ", phone);
        call(ApiConfig.REGISTER_USER_URL, "phone", phone, "name", name, "password", "123456",
                "gender", "M", "districtId", "d1", "streetId", "s1");
        String id = call(ApiConfig.LOGIN_USER_URL, "userName", phone, "password", "123456")
                .getJSONObject("data").getString("id");
        return new String[]{id, phone};
    }
}
