/*
 * Reports a package as installed if /data/data/<package> exists.
 */
package com.valdanix.common.util;

import java.io.File;

public class AppUtils {

    /**
     * 应用的数据目录存在即视为已安装
     */
    public static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
