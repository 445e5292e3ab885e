/*
 * Wraps the JPush SDK with static helpers that start, resume and stop push delivery and register
 * this device's alias or tag, logging each alias or tag through L first.
 */
package com.valdanix.szhlw.resident.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送交互
 *
 */
public class JpushApplication {

    public static void initJpush(Context context) {
        JPushInterface.init(context);
    }

    public static void resumeJpush(Context context) {
        // Resume and stop hand the SDK the application context rather than the given one.
        JPushInterface.resumePush(context.getApplicationContext());
    }

    public static void stopJpush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    /**
     * 设置极光推送别名
     * @param context
     * @param alias 别名
     */
    public static void setAlias(Context context,String alias) {
        L.e("vortexLog","alias:"+ alias);
        JPushInterface.setAlias(context, 0, alias);
    }

    public static void setTag(Context context,String tag) {
        L.e("vortexLog","tag:"+ tag);
        Set<String> set = new HashSet<>();
        set.add(tag);
        // The set holds only this one tag, and 0 is the same sequence number that setAlias passes.
        JPushInterface.setTags(context, 0, set);
    }
}
