/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default locale and time zone.
 * A new formatter per call means no SimpleDateFormat instance is shared across threads.
 */
package com.valdanix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatTimeByMillisecond(long millisecond, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millisecond));
    }

    public static String getCurrentDateByFormat(String format) {
        return formatTimeByMillisecond(getCurrTimeMillis(), format);
    }
}
