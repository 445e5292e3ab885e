package com.valdanix.szhlw.resident.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * The file's bytes as one line of Base64, or "" when it cannot be read.
     */
    public static String getImageBase64Str(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            L.e("wstag_error", "图片读取失败 " + path, e);
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
