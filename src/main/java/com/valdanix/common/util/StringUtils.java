package com.valdanix.common.util;

/**
 * 字符串判空
 */
public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、"" 或 "null"（JSONObject.optString 取到 JSON null 时的结果）为空
     */
    public static boolean isEmptyWithNull(String str) {
        return isEmpty(str) || "null".equals(str);
    }

    public static boolean isNotEmptyWithNull(String str) {
        return !isEmptyWithNull(str);
    }
}
