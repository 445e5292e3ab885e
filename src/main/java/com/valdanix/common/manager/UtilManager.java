/*
 * Lazily created singleton for setting up the library. init returns the one instance, and each
 * setter returns it again so calls can be chained. Settings go into static fields of other classes
 * (the log flags and the SharedPreferences tag) or into this instance (the class that exitApp
 * leaves open).
 */
package com.valdanix.common.manager;

import android.content.Context;

import com.valdanix.common.log.MyLog;
import com.valdanix.common.other.gallery.GalleryUtil;
import com.valdanix.common.util.SharePreferUtil;
import com.valdanix.common.util.VorLog;

/**
 * 公共库初始化，在 Application.onCreate 中链式调用
 */
public class UtilManager {

    private static UtilManager mInstance;
    private Class<?> mFiltrationClass;

    public static UtilManager init() {
        // Created on first use and kept for the life of the process.
        if (mInstance == null) {
            mInstance = new UtilManager();
        }
        return mInstance;
    }

    public UtilManager setLogDebug(boolean isDebug) {
        VorLog.isDebug = isDebug;
        // Both log flags are set together, so they always match after this call.
        MyLog.isDebug = isDebug;
        return this;
    }

    /**
     * 应用编码作为 SharedPreferences 文件名（默认 "default_code"）
     */
    public UtilManager setAppCode(String appCode) {
        SharePreferUtil.setTag(appCode);
        return this;
    }

    /**
     * 退出应用时保留的页面
     */
    public UtilManager setFiltrationClass(Class<?> filtrationClass) {
        // Null, the default, means exitApp finishes every page.
        mFiltrationClass = filtrationClass;
        return this;
    }

    public Class<?> getFiltrationClass() {
        return mFiltrationClass;
    }

    /**
     * 配置 GalleryFinal 选图
     */
    public void initPhotoSelect(Context context, int style, boolean hasWaterMarker) {
        // Returns void, so this call can only end a chain.
        GalleryUtil.initConfig(context, style, hasWaterMarker);
    }
}
