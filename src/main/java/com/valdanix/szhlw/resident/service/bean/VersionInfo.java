package com.valdanix.szhlw.resident.service.bean;

/**
 * The latest published version, from the "data" of the version check reply.
 */
public class VersionInfo {
    private int versionCode;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
