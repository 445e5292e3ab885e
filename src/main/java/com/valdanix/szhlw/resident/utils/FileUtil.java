package com.valdanix.szhlw.resident.utils;

import android.os.Environment;

import java.io.File;

/**
 * Paths of the files the app saves.
 */
public class FileUtil {
    /**
     * Where the downloaded update APK is saved.
     */
    public static String FILE_APK = Environment.getExternalStorageDirectory().getPath()
            + "/szhlw_resident/apk/szhlw_resident.apk";

    /**
     * Creates the parent folder of the given file path if it is missing.
     */
    public static void checkpath(String path) {
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
