/*
 * Wraps android.util.Log with a shared on/off switch: each method logs only while isDebug is true,
 * uses the tag "appDebug" unless one is given, and both i variants also pass the message to
 * CnDataManager.getInstance().sendData.
 */
package com.valdanix.common.util;

import android.util.Log;

import com.valdanix.common.manager.CnDataManager;

/**
 * Log打印工具类
 * 
 */
public class VorLog {
	private VorLog() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	// 默认单独调用VorLog.i()方法时输出的tag
	private final static String TAG = "appDebug";

	public static boolean isDebug = true;// 是否打印日志
	// 下面四个是默认tag的函数
	public static void i(String msg) {
		if (isDebug) {
			// Prefixing "" turns a null msg into the text "null"; the two-argument i passes msg to
			// sendData without this.
			Log.i(TAG, "" + msg);
			CnDataManager.getInstance().sendData("" + msg);
		}
	}

	public static void d(String msg) {
		if (isDebug) {
			Log.d(TAG, "" + msg);
		}

	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, "" + msg);

		}
	}

	public static void v(String msg) {
		if (isDebug) {
			Log.v(TAG, "" + msg);
		}
	}

	// 下面是传入自定义tag的函数
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, "" + msg);
			CnDataManager.getInstance().sendData(msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, "" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, "" + msg);
		}
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, "" + msg);
		}
	}
}
