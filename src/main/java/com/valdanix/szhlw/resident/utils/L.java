/*
 * Logging facade that prefixes each message with the calling class's short name, method and line.
 * While isDebug is true, messages go to logcat; otherwise they are written through writeLogFile
 * unless the tag is "wstag_data".
 */
package com.valdanix.szhlw.resident.utils;

import android.util.Log;

import com.valdanix.common.log.MyLog;

public class L extends MyLog{
	static {
		// Set when the class loads, so every level logs to logcat and skips the file branch until
		// isDebug is changed.
		isDebug = true;
	}
	/**
	 * 为了方便查找调试代码，使用该方法，而不是Log.e(String,String)
	 * @param msg
	 */
	public static void t(String msg) {
		// Writes at error level under a fixed tag whatever isDebug holds.
		Log.e("wstag", buildMessage(msg));
	}

	/**
	 * 为了方便查找调试代码，使用该方法，而不是Log.e(String,String,Throwable)
	 * @param msg
	 * @param t
	 */
	public static void t(String msg, Throwable t) {
		Log.e("wstag", buildMessage(msg), t);
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, buildMessage(msg));
		}if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}

	public static void v(String tag, String msg, Throwable t) {
		if (isDebug) {
			Log.v(tag, buildMessage(msg), t);
		}
		// In the Throwable variants the file receives the message text only, not the stack trace.
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, buildMessage(msg));
		}		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}

	public static void d(String tag, String msg, Throwable t) {
		if (isDebug) {
			Log.d(tag, buildMessage(msg), t);
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, buildMessage(msg));
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	public static void i(String tag, String msg, Throwable t) {
		if (isDebug) {
			Log.i(tag, buildMessage(msg), t);
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, buildMessage(msg));
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	public static void w(String tag, String msg, Throwable t) {
		if (isDebug) {
			Log.w(tag, buildMessage(msg), t);
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	/**
	 * Logs only to logcat in debug mode; nothing reaches the file.
	 */
	public static void w(String tag, Throwable t) {
		if (isDebug) {
			Log.w(tag, buildMessage(""), t);
		}
	}
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, buildMessage(msg));
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}
	
	public static void e(String tag, String msg, Throwable t) {
		if (isDebug) {
			Log.e(tag, buildMessage(msg), t);
		}
		if (!isDebug && !"wstag_data".equals(tag)) {
			writeLogFile(buildMessage(msg));
		}
	}

	/**
	 * 执行输出操作之前，将要输出的日志内容先进行包装。
	 * 该方法一方面包装输出内容，使得输出内容包含了日志所属类名 、方法名，以及被调用代码所在行，使用者无需再手动拼接输出内容。
	 * 该方法另一重要作用就是利于单独路由输出操作（所有的输出操作都会执行到此处，便于修改输出流路向）
	 * @param msg 
	 * 		要输出的日志内容
	 * @return String
	 * 		包装后的日志内容
	 */
	private static String buildMessage(String msg) {
        // Frame 0 is buildMessage and frame 1 the L method, so index 2 is the code that called L;
        // this holds because every L method calls buildMessage directly.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        String callingClass = caller.getClassName();
        callingClass = callingClass.substring(callingClass.lastIndexOf(".") + 1);
        return callingClass + "." + caller.getMethodName() + "(" + caller.getLineNumber() + "):" + msg;
	}

}
