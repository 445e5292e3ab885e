/*
 * Robolectric tests of the main screen and the pages it opens. Most tests start from the splash
 * through AppDriver.startApp and read views with the helpers tab, text and shown. Tests that need
 * a user call logIn first so the splash logs in on the way; the rest run as a visitor. The checks
 * cover the top bar that each bottom tab sets, the message list, home menus and goods, the web
 * tab's address, the balances on the my tab, and the upload of photos queued in the SubmitPhoto
 * table.
 */
package com.valdanix.szhlw.resident.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.ui.market.bean.SubmitPhoto;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        driver = new AppDriver();
    }

    /**
     * Only saves the name and password; the login itself happens when startApp runs the splash.
     */
    private void logIn() {
        MySharePreferUtils.saveUserName(context, "13800138000");
        MySharePreferUtils.saveUserPassword(context, "123456");
    }

    /**
     * Selects a bottom-navigation item on whatever activity is current, then runs the driver for
     * 500 so the fragment switch settles before views are read.
     */
    private void tab(int id) {
        ((BottomNavigationView) driver.current().findViewById(R.id.navigation)).setSelectedItemId(id);
        driver.run(500);
    }

    /**
     * Looks the id up on the current activity, so it follows the driver to whichever screen is on
     * top.
     */
    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw View visibility constant, which the tests compare with View.GONE or
     * View.VISIBLE.
     */
    private int shown(int id) {
        return driver.current().findViewById(id).getVisibility();
    }

    /** The tabs switch the top bar, the bell opens the messages, booking keeps home, back asks once before it exits. */
    @Test
    public void tabsTopBarMessagesAndDoubleBackExit() throws Exception {
        logIn();
        Activity main = driver.startApp();
        // On home the custom action is hidden. The my tab shows it and hides layout_left, and the
        // web tab brings layout_left back.
        assertEquals(View.GONE, shown(R.id.customAction));
        tab(R.id.navigation_notifications);
        assertEquals(View.VISIBLE, shown(R.id.customAction));
        assertEquals(View.GONE, shown(R.id.layout_left));
        tab(R.id.navigation_dashboard1);
        assertEquals(View.VISIBLE, shown(R.id.layout_left));
        tab(R.id.navigation_home);

        driver.click(R.id.iv_msg);
        assertTrue(driver.current() instanceof MessageActivity);
        // The message list fills after the activity opens, so its item count is polled until both
        // messages are in.
        assertTrue(driver.runUntil(() -> ((RecyclerView) driver.current().findViewById(R.id.recylerview))
                .getAdapter().getItemCount() == 2, 10000));
        assertTrue(AppDriver.describe(driver.current()).contains("您的回收订单已被李师傅接单。"));
        driver.back();

        // Going back from the messages returns to the same MainActivity instance.
        assertTrue(driver.current() == main);
        // The click happens on main directly. The started activity is read from the shadow's queue
        // by its class-name suffix, and main must not be finishing.
        main.findViewById(R.id.iv_pre_recycle).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("PreRecoveryMainActivity"));
        assertFalse(main.isFinishing());
        // The first back only toasts the exit prompt and leaves main open; the second back
        // finishes it.
        driver.back();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
        driver.back();
        assertTrue(main.isFinishing());
    }

    /** A main screen rebuilt from its saved state keeps the restored tabs instead of adding new ones. */
    @Test
    public void recreatedMainKeepsOneFragmentPerTab() {
        // setup drives the activity to resumed, and recreate saves and restores it. Afterwards
        // exactly one NewMainFragment must be in the fragment manager, rather than a restored one
        // plus a new one.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NewMainFragment).count());
    }

    /** Home shows the synced banner and menus and at most four recommended goods; a visitor's tap asks for login. */
    @Test
    public void homeShowsMenusAndRecommendedGoods() {
        driver.startApp();
        Activity main = driver.current();
        RecyclerView goods = main.findViewById(R.id.recylerview);
        // The goods list is polled until it holds three rows; the czzx and menu lists are then
        // read straight away, with four rows each.
        assertTrue(driver.runUntil(() -> goods.getAdapter().getItemCount() == 3, 10000));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycle_czzx)).getAdapter().getItemCount());
        RecyclerView menu = main.findViewById(R.id.recycle_menu);
        assertEquals(4, menu.getAdapter().getItemCount());
        assertTrue(AppDriver.describe(main).contains("家电回收"));
        // Without logIn the user is a visitor, so tapping the first menu entry opens LoginActivity
        // after one step.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.step();
        assertTrue(driver.current() instanceof LoginActivity);
    }

    /** The YouLiao tab shows the address assembled during the sync. */
    @Test
    public void webTabLoadsYouLiaoAddress() {
        driver.startApp();
        tab(R.id.navigation_dashboard1);
        // The web tab's view is the WebView class of the smtt SDK, not android.webkit.WebView, so
        // it is cast to that type.
        com.tencent.smtt.sdk.WebView web = driver.current().findViewById(R.id.baseWebView);
        assertTrue(web.isShown());
        assertEquals("http://www.city-service.example/youliao/index.html", web.getUrl());
    }

    /** The "my" tab shows the resident's balances and name and caches the withdrawal account. */
    @Test
    public void myTabShowsBalancesAndCachesAccount() {
        logIn();
        driver.startApp();
        tab(R.id.navigation_notifications);
        // The balances arrive from the server after the tab opens, so the first value is polled;
        // the others are read once it has landed.
        assertTrue(driver.runUntil(() -> text(R.id.tv_qb).equals("25.5"), 10000));
        assertEquals("120.0", text(R.id.tv_flb));
        assertEquals("300.0", text(R.id.tv_gyf));
        assertEquals("张三", text(R.id.tv_name));
        // The pay type in preferences is polled on its own rather than assumed to be written
        // together with the balance texts.
        assertTrue(driver.runUntil(() -> MySharePreferUtils.getPayType(context) == 30, 10000));
        assertEquals("zhangsan@example.com", MySharePreferUtils.getPayAccount(context));
    }

    /** A help link opens the in-app web page with its title. */
    @Test
    public void helpLinkOpensTitledWebPage() {
        driver.startApp();
        // Clicks the help link on home; both the WebActivity's title and the URL it loads are
        // checked.
        driver.click(R.id.tv_sygl);
        assertTrue(driver.current() instanceof WebActivity);
        assertTrue(AppDriver.describe(driver.current()).contains("使用攻略"));
        com.tencent.smtt.sdk.WebView web = driver.current().findViewById(R.id.baseWebView);
        assertEquals("http://www.city-service.example/aliCityService/resources/js/useCase.html", web.getUrl());
    }

    /** A queued photo is uploaded when home shows, its row removed, and the result broadcast. */
    @Test
    public void queuedPhotoIsUploadedOnResume() throws Exception {
        // The photo is a small file in the cache dir whose path is saved as a SubmitPhoto row
        // before the app starts, so home finds it queued.
        File photo = new File(context.getCacheDir(), "after_sale.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        SubmitPhoto row = new SubmitPhoto();
        row.setFilePath(photo.getPath());
        MyApplication.mDbManager.save(row);
        driver.startApp();
        // Each poll reads the table again; an exception from a read counts as not done yet rather
        // than failing the test.
        assertTrue(driver.runUntil(() -> {
            try {
                return MyApplication.mDbManager.findAll(SubmitPhoto.class).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // The upload is checked on the server side: fetching GET_IMAGE_URL plus the row's id must
        // answer 200.
        HttpURLConnection get = (HttpURLConnection) new URL(ApiConfig.GET_IMAGE_URL + row.getId()).openConnection();
        assertEquals(200, get.getResponseCode());
        boolean broadcast = false;
        // Any broadcast whose int extra action equals 8 counts; intents without that extra read as
        // 0 and are skipped.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= intent.getIntExtra("action", 0) == 8;
        }
        assertTrue(broadcast);
    }
}
