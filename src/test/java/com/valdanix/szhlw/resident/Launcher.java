package com.valdanix.szhlw.resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.ui.login.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (not a test): the local server, then MyApplication and SplashActivity under
 * Robolectric, with the permissions granted as a user would, until the main screen shows. It
 * prints each screen it reaches (activity class and the texts shown) and each toast.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Launcher {

    private String shown = "";
    private int toasts;

    @Test
    public void start() throws Exception {
        System.out.println("[launcher] server at " + AppDriver.startServer());
        AppDriver driver = new AppDriver();
        driver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        print(driver);
        driver.grantPermissions();
        long end = System.currentTimeMillis() + 60000;
        int settled = 0;
        while (settled < 100 && System.currentTimeMillis() < end) {
            driver.run(20);
            print(driver);
            boolean main = driver.current() != null && driver.current().getClass().getSimpleName().equals("MainActivity");
            settled = main ? settled + 1 : 0;
        }
        for (Intent intent : driver.outsideIntents) {
            System.out.println("[launcher] intent to another app: " + intent);
        }
        System.out.println("[launcher] stopped at " + AppDriver.describe(driver.current()));
    }

    private void print(AppDriver driver) {
        Activity activity = driver.current();
        String now = AppDriver.describe(activity);
        if (!now.equals(shown)) {
            System.out.println("[screen] " + now);
            shown = now;
        }
        List<Toast> list = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts < list.size()) {
            toasts = list.size();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
