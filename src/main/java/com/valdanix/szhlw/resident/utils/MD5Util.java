/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or an empty
 * string if hashing fails, including for a null input.
 */
package com.valdanix.szhlw.resident.utils;

import java.security.MessageDigest;

/**
 * 实现md5加密算法具体逻辑的工具类
 *
 */
public class MD5Util {

    public static String encrypt(String pwd) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pwd.getBytes("UTF8"));
            byte[] byteArr = md.digest();
            String md5Str = "";
            int temp;
            for (int i = 0; i < byteArr.length; i++) {
                temp = byteArr[i] & 0xff;
                // Or-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps two with
                // any leading zero, e.g. 0x0a gives "ffffff0a" then "0a".
                md5Str += Integer.toHexString(0xFFFFFF00 | temp).substring(6);
            }
            return md5Str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
