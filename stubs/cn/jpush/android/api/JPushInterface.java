// Stand-in for the JPush SDK (not served by any registry): a push service that keeps its debug mode,
// whether it was started or stopped, the alias and the tags, and delivers nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean running;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        running = true;
        log("init");
    }

    public static void resumePush(Context context) {
        running = true;
        log("resumePush");
    }

    public static void stopPush(Context context) {
        running = false;
        log("stopPush");
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        log("setAlias " + alias);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags;
        log("setTags " + tags);
    }

    /** Usage statistics: nothing to count without the service. */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d("JPush", message + " (running " + running + ", no messages are delivered)");
        }
    }
}
