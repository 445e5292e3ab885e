/*
 * Holds the shared debug flag and a file logger. writeLogFile appends one timestamped line per
 * call to a per-day file under external storage, creating the folder when needed.
 */
package com.valdanix.common.log;

import android.os.Environment;

import com.valdanix.common.util.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志基类：isDebug 为 false 时子类把日志写入文件
 */
public class MyLog {

    public static boolean isDebug = true;

    /**
     * 追加到外部存储 VortexLog/yyyy-MM-dd.log
     */
    protected static void writeLogFile(String msg) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/VortexLog");
        // The result is not checked. If the folder cannot be made, FileWriter throws and the line
        // is dropped after its stack trace is printed.
        dir.mkdirs();
        File file = new File(dir, DateUtils.getCurrentDateByFormat("yyyy-MM-dd") + ".log");
        FileWriter writer = null;
        try {
            // Append mode keeps the day's earlier lines. The file name comes from the date at the
            // time of the call, so lines written after midnight go into a new file.
            writer = new FileWriter(file, true);
            writer.write(DateUtils.getCurrentDateByFormat(DateUtils.dateFormatYMDHMS) + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
