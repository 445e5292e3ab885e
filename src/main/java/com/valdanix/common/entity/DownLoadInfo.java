/*
 * Serializable description of a downloadable app version, which builds its apk file name.
 */
package com.valdanix.common.entity;

import java.io.Serializable;

public class DownLoadInfo implements Serializable {
    public int versionCode;
    public String versionName;
    public String url;
    public String versionDescription;

    /**
     * 获取apk包名
     * @return
     */
    public String getApkName() {
        StringBuilder apkName = new StringBuilder();
        // For versionCode 3 and versionName "1.2" this gives "V3_1.2release.apk", with no
        // separator before "release".
        apkName.append("V" + versionCode + "_" + versionName + "release.apk");
        return apkName.toString();
    }


}
