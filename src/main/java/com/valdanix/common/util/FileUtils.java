/*
 * File helpers for images on external storage. They check the mount state, return the photo folder
 * (creating it), copy an image there under a fresh UUID name, and read a file into a Base64
 * string. Copy and read failures are printed and reported as null rather than thrown.
 */
package com.valdanix.common.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件工具
 */
public class FileUtils {

    public static boolean isSDCARDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图片目录，与相机拍照目录相同，不存在时创建
     */
    public static String getImgDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/VortexPhoto");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 把图片复制到图片目录
     *
     * @return 新文件路径，失败返回 null
     */
    public static String saveImage(Context context, String srcPath) {
        // Rejects empty paths and anything that is not a regular file, such as a directory.
        if (StringUtils.isEmpty(srcPath) || !new File(srcPath).isFile()) {
            return null;
        }
        // The copy gets a .jpg name whatever the source format.
        File dest = new File(getImgDir(), UUIDGenerator.getUUID() + ".jpg");
        try {
            InputStream in = new FileInputStream(srcPath);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the output and then the input even if the
                    // copy fails midway; a partly written dest file can remain after an error.
                    out.close();
                }
            } finally {
                in.close();
            }
            return dest.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 文件内容的 Base64 字符串，读取失败返回 null
     */
    public static String getImageBase64Str(String path) {
        try {
            InputStream in = new FileInputStream(path);
            byte[] data;
            try {
                // Sized from File.length(). The loop keeps reading until the buffer is full or the
                // stream ends, because a single read may return fewer bytes.
                data = new byte[(int) new File(path).length()];
                int offset = 0;
                int len;
                while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                    offset += len;
                }
            } finally {
                in.close();
            }
            // NO_WRAP gives a single line without newlines; 3 bytes become 4 characters.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
