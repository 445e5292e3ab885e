/*
 * Robolectric tests of SplashActivity start-up against the server brought up by
 * AppDriver.startServer. They check what the start leaves behind: the progress count, the base
 * tables in MyApplication.mDbManager, the user fields in MySharePreferUtils, the push alias and
 * the installer intent. Tests that need it seed preferences or MyApplication.mVersionCode before
 * launching. They then poll with runUntil until a condition holds or the limit of 20000 passes.
 */
package com.valdanix.szhlw.resident.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.service.bean.BannerBean;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.main.bean.RecycleTypeMain;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.db.sqlite.WhereBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver driver;

    /**
     * startServer runs before each test, ahead of the new AppDriver that the test drives the app
     * through.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        driver = new AppDriver();
    }

    /** The start syncs the base data step by step, then opens the main screen. */
    @Test
    public void visitorStartSyncsBaseDataThenOpensMain() throws Exception {
        // Pins the version code to 1 so this start takes the path without an upgrade;
        // newerVersionIsDownloadedAndInstalled sets it to 0 to take the other one.
        assertEquals(1, MyApplication.mVersionCode);
        final SplashActivity splash = driver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Permissions are granted right after launch and before any waiting, so the splash can get
        // past its permission request.
        driver.grantPermissions();
        // The count reaching 3 marks the third sync step, and the progress bar is expected to show
        // that same value.
        assertTrue(driver.runUntil(() -> splash.count == 3, 20000));
        assertEquals(3, splash.progressBar.getProgress());

        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 20000));
        assertTrue(splash.isFinishing());
        // No credentials are stored, so the user id stays the empty string and the start runs as a
        // visitor.
        assertEquals("", MySharePreferUtils.getUserId(context));
        // The sync is expected to store exactly two banners of type JMLBT, and every synced
        // TypeBean must carry a non-empty parentId.
        assertEquals(2, MyApplication.mDbManager.selector(BannerBean.class)
                .where(WhereBuilder.b("bannerType", "=", "JMLBT")).count());
        for (TypeBean type : MyApplication.mDbManager.findAll(TypeBean.class)) {
            assertFalse(type.parentId.isEmpty());
        }
        assertFalse(MyApplication.mDbManager.findAll(XzqhBean.class).isEmpty());
        assertEquals(4, MyApplication.mDbManager.findAll(RecycleTypeMain.class).size());
        // The YouLiao address is written to preferences during the sync; MainActivityTest reads
        // the same value back through the web tab.
        assertEquals("http://www.city-service.example/youliao/index.html", MySharePreferUtils.getYouLiaoUrl(context));
    }

    /** A stored user is logged in on the way (and registered for push). */
    @Test
    public void storedUserIsLoggedInOnTheWay() throws Exception {
        MySharePreferUtils.saveUserName(context, "13800138000");
        MySharePreferUtils.saveUserPassword(context, "123456");
        // JPushInterface's static alias field is cleared by reflection, so the last assertion can
        // only pass if this start sets the alias again.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        alias.set(null, null);
        // startApp runs the splash through to the main screen, and the stored name and password
        // are sent as a login on the way.
        driver.startApp();
        assertEquals("u1", MySharePreferUtils.getUserId(context));
        assertEquals("张三", MySharePreferUtils.getName(context));
        assertEquals("13800138000", MySharePreferUtils.getPhone(context));
        assertEquals("u1", alias.get(null));
    }

    /**
     * A stored login that the server refuses clears the saved user id u1 back to empty, and the
     * server's message is shown as a toast.
     */
    @Test
    public void refusedStoredLoginOpensMainAsVisitorWithTheReason() throws Exception {
        MySharePreferUtils.saveUserId(context, "u1");
        MySharePreferUtils.saveUserName(context, "13800138000");
        MySharePreferUtils.saveUserPassword(context, "wrong");
        driver.startApp();
        assertEquals("", MySharePreferUtils.getUserId(context));
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
    }

    /** A newer published version downloads the APK and hands it to the installer; the splash goes no further. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // A version code of 0 is below the published one, so the splash takes the upgrade branch.
        MyApplication.mVersionCode = 0;
        final SplashActivity splash = driver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.grantPermissions();
        // outsideIntents collects intents that leave the app; the first one is expected to be the
        // install request for the downloaded APK.
        assertTrue(driver.runUntil(() -> !driver.outsideIntents.isEmpty(), 20000));
        Intent install = driver.outsideIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After a further run the status text shows the upgrade message and the splash has not
        // handed over to main.
        driver.run(1000);
        assertEquals("升级版本...", splash.tvStatus.getText().toString());
        assertTrue(driver.current() instanceof SplashActivity);
    }
}
