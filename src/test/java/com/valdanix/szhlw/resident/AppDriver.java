package com.valdanix.szhlw.resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.szhlw.resident.ui.login.SplashActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * Test side only: plays Android's part under Robolectric, which records started activities and
 * services without running them. It starts each recorded activity and service, closes finished
 * activities, runs the main looper (with its clock) and hands out permissions as a user grants
 * them. The local server (stubs/server) is started once per JVM and named by "szhlw.server".
 */
public class AppDriver {

    private static String serverUrl;

    public final List<Intent> outsideIntents = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final ShadowApplication app;
    private int serviceId;

    public AppDriver() {
        Application application = RuntimeEnvironment.getApplication();
        app = shadowOf(application);
    }

    public static synchronized String startServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = server.LocalServer.start(0);
            System.setProperty("szhlw.server", serverUrl);
        }
        return serverUrl;
    }

    /** Launches the app as the launcher does, grants what the splash asks for, runs until the main screen. */
    public Activity startApp() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        grantPermissions();
        if (!runUntil(() -> current() != null && current().getClass().getSimpleName().equals("MainActivity"), 30000)) {
            throw new AssertionError("main screen not reached; at " + describe(current()));
        }
        run(1000);
        return current();
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        pauseTop();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        step();
        return controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Answers the last permission request of the current screen as a user tapping "allow" on each. */
    public void grantPermissions() {
        step();
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        app.grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        step();
    }

    public void back() {
        current().onBackPressed();
        step();
    }

    public void click(int id) {
        current().findViewById(id).performClick();
        step();
    }

    public void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Steps the app until the condition holds; false when the time (real and looper clock) ran out first. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.nanoTime() + millis * 1000000L;
        while (System.nanoTime() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) load(intent);
            if (cls != null) {
                Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceId);
            }
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) load(intent);
            if (cls == null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    outsideIntents.add(intent);
                }
            } else {
                pauseTop();
                stack.push(Robolectric.buildActivity(cls, intent).setup());
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pauseTop() {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.peek();
            if (top.get().isFinishing()) {
                stack.pop().pause().stop().destroy();
            } else {
                top.pause().stop();
            }
        }
    }

    /** The app's own class the intent names, or null for an intent to another app. */
    private static Class<?> load(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The screen's class and the texts a user sees on it. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no screen)";
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
