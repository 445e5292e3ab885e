/*
 * Runs the login, registration, password and SMS-check flows through AppDriver against the local
 * server, which is started once per JVM. Each test launches a screen, types into its fields, taps
 * its button and waits for a toast or for the next activity. SMS codes are read from the server's
 * printed output, which setUp captures by wrapping System.out and tearDown releases. A login is
 * faked by writing a user id and phone through MySharePreferUtils. Server state outlives each
 * test, so any flow that sets a password sets the seeded one.
 */
package com.valdanix.szhlw.resident.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.eventbus.ShowPwdUpdateEvent;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.my.BindAccountActivity;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, registering and the SMS checks, through their screens against the local server. Its
 * state is shared by every test of the run, so the seeded resident (13800138000) keeps its
 * passwords 123456.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginJobsTest {

    private static final String PHONE = "13800138000";
    private final Context context = RuntimeEnvironment.getApplication();
    /** What the local server prints, where it gives out the SMS codes. */
    private final StringBuilder printed = new StringBuilder();
    /**
     * Kept so that tearDown can put System.out back; without that, each test would wrap the
     * previous test's wrapper.
     */
    private PrintStream original;
    private AppDriver driver;
    private int pwdUpdates;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        driver = new AppDriver();
        original = System.out;
        // Every println(String) line is appended to printed and still reaches the real output.
        // Only that overload is captured, so sendCode finds a code only if it comes through
        // println(String). The append and sendCode's read both lock printed, so prints from
        // another thread cannot interleave with a read.
        System.setOut(new PrintStream(original, true) {
            @Override
            public void println(String line) {
                synchronized (printed) {
                    printed.append(line).append('\n');
                }
                super.println(line);
            }
        });
    }

    @After
    public void tearDown() {
        System.setOut(original);
    }

    private void type(int id, String text) {
        ((EditText) driver.current().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** Taps the screen's button and waits for the toast it should end with. */
    private void sure(String toast) {
        driver.click(R.id.tv_sure);
        // The expected toast doubles as the failure message, so a failure names the check that
        // never appeared; runUntil keeps stepping the app for up to 10 s.
        assertTrue(toast, driver.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private void next(Class<? extends Activity> screen) {
        driver.click(R.id.tv_sure);
        // Waits until the top activity is an instance of screen, not just any change, for up to 10
        // s.
        assertTrue(screen.getSimpleName(), driver.runUntil(() -> screen.isInstance(driver.current()), 10000));
    }

    /** Taps "获取验证码" and returns the code the server sent to this phone. */
    private String sendCode(String phone) {
        driver.click(R.id.tv_getCode);
        // Waits for the success toast before reading the output, so the server has answered by
        // then.
        assertTrue(driver.runUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = null;
        synchronized (printed) {
            // Scans all captured output and keeps the last match, so when several codes go to one
            // phone in a run the newest wins. For example, a line ending "(x): 4821" yields 4821.
            // Returns null if nothing matches.
            Matcher m = Pattern.compile("SMS to " + phone + " \\(\\w+\\): (\\d+)").matcher(printed);
            while (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    private void loggedIn() {
        // Stands for a logged-in resident without going through the login screen; "u1" is the id
        // the server gives the seeded resident, as logInFromAScreenThatNeedsIt checks.
        MySharePreferUtils.saveUserId(context, "u1");
        MySharePreferUtils.savePhone(context, PHONE);
    }

    /** A screen that needs a login opens the login page; a good login keeps the user and goes back. */
    @Test
    public void logInFromAScreenThatNeedsIt() {
        Activity main = driver.launch(MainActivity.class, new Intent());
        // With no stored user, this tap opens LoginActivity instead of its own screen.
        driver.click(R.id.iv_pre_recycle);
        assertTrue(driver.current() instanceof LoginActivity);
        // Missing or wrong input is refused by toast in order: the phone first, then the password,
        // then a wrong password rejected by the server.
        sure("请输入手机号");
        type(R.id.et_phone, PHONE);
        sure("请输入密码");
        type(R.id.et_code, "654321");
        sure("用户名或密码错误");
        // A refused login stores no user id.
        assertEquals("", MySharePreferUtils.getUserId(context));
        type(R.id.et_code, "123456");
        driver.click(R.id.tv_sure);
        // A good login finishes the login screen; AppDriver's step then pops it and resumes the
        // same main instance launched above.
        assertTrue(driver.runUntil(() -> driver.current() == main, 10000));
        assertEquals("u1", MySharePreferUtils.getUserId(context));
        assertEquals("张三", MySharePreferUtils.getName(context));
        assertEquals("123456", MySharePreferUtils.getUserPassword(context));
    }

    /** SMS code, name, district and street, password; then logged in on a fresh home screen. */
    @Test
    public void registerAndLogIn() {
        driver.startApp();
        driver.click(R.id.iv_pre_recycle);
        Activity login = driver.current();
        driver.click(R.id.tv_register);
        driver.click(R.id.tv_getCode);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13900139000");
        String code = sendCode("13900139000");
        // While the resend countdown runs, the button shows the time remaining instead of its
        // label.
        assertTrue(text(R.id.tv_getCode).startsWith("剩余"));
        // Appending a digit makes a code that cannot match, so the server's refusal is checked.
        type(R.id.et_code, code + "1");
        sure("验证码错误");
        type(R.id.et_code, code);
        next(Register2Activity.class);

        Register2Activity register = (Register2Activity) driver.current();
        sure("请输入姓名");
        // On this screen the et_phone id holds the name field, as the preceding toast asking for a
        // name shows.
        type(R.id.et_phone, "李四");
        type(R.id.et_pwd, "abc123");
        sure("请选择所在行政区划");
        driver.click(R.id.ll_area);
        // The district picker is a dialog outside the activity's view tree, so its list is looked
        // up through the dialog and its first entry is tapped.
        RecyclerView districts = register.dialog.getDialog().findViewById(R.id.recylerview);
        districts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The street fills in only after the app has stepped on, so the test waits for it instead
        // of asserting at once.
        assertTrue(driver.runUntil(() -> "湖滨街道".equals(text(R.id.tv_street)), 10000));
        assertEquals("上城区", text(R.id.tv_area));
        assertEquals(View.VISIBLE, register.llStreet.getVisibility());

        // Registration ends on a fresh MainActivity started with FLAG_ACTIVITY_CLEAR_TOP, with the
        // earlier login screen finishing.
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertNotEquals(0, driver.current().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The new user's id is whatever the server assigns, so only its presence is checked.
        assertFalse(MySharePreferUtils.getUserId(context).isEmpty());
        assertEquals("李四", MySharePreferUtils.getName(context));
        assertEquals("13900139000", MySharePreferUtils.getPhone(context));
    }

    /** From the login page, an SMS check of the phone, then two matching new passwords. */
    @Test
    public void resetForgottenPassword() {
        Activity login = driver.launch(LoginActivity.class, new Intent());
        driver.click(R.id.tv_get_pwd);
        type(R.id.et_phone, PHONE);
        type(R.id.et_code, sendCode(PHONE));
        next(Register2Activity.class);
        // In the reset flow the district row is hidden and only the passwords are asked for.
        assertEquals(View.GONE, driver.current().findViewById(R.id.ll_area).getVisibility());
        type(R.id.et_pwd, "123456");
        type(R.id.et_agian_pwd, "1234567");
        sure("两次输入密码不同");
        type(R.id.et_agian_pwd, "123456");
        sure("重置密码成功");
        // One more step lets AppDriver pop the finished screens and resume the login page.
        driver.step();
        assertEquals(login, driver.current());
    }

    /** Logged in, the old password and two matching new ones; a wrong old one is refused. */
    @Test
    public void changePassword() {
        loggedIn();
        Activity register = driver.launch(Register2Activity.class, new Intent().putExtra("type", 2));
        type(R.id.et_pwd, "123456");
        type(R.id.et_agian_pwd, "123456");
        sure("请输入旧密码");
        type(R.id.et_old_pwd, "000000");
        // A wrong old password is refused by the server; the new password is the seeded one, so
        // later tests still log in with it.
        sure("修改密码失败");
        type(R.id.et_old_pwd, "123456");
        sure("修改密码成功");
        assertTrue(register.isFinishing());
    }

    /** The mall trade password after an SMS check of the stored phone; the buy screen is told. */
    @Test
    public void setShopPassword() {
        loggedIn();
        // Subscribes this test, so onPwdUpdate counts each ShowPwdUpdateEvent posted during the
        // flow; it is unsubscribed before the count is checked.
        EventBus.getDefault().register(this);
        // In this mode the phone comes from storage and its field is disabled, as the next
        // assertions check.
        driver.launch(Register1Activity.class, new Intent().putExtra("type", 3));
        assertEquals(PHONE, text(R.id.et_phone));
        assertFalse(driver.current().findViewById(R.id.et_phone).isEnabled());
        type(R.id.et_code, sendCode(PHONE));
        next(Register2Activity.class);
        type(R.id.et_pwd, "123456");
        type(R.id.et_agian_pwd, "123456");
        sure("设置成功");
        EventBus.getDefault().unregister(this);
        // Exactly one event is posted for one successful setting.
        assertEquals(1, pwdUpdates);
    }

    @Subscribe
    public void onPwdUpdate(ShowPwdUpdateEvent event) {
        pwdUpdates++;
    }

    /** An SMS check of the stored phone opens the withdrawal-account binding. */
    @Test
    public void smsCheckBeforeBindingAccount() {
        loggedIn();
        // After the code check, this mode leads to BindAccountActivity instead of
        // Register2Activity.
        driver.launch(Register1Activity.class, new Intent().putExtra("type", 4));
        type(R.id.et_code, sendCode(PHONE));
        next(BindAccountActivity.class);
    }
}
