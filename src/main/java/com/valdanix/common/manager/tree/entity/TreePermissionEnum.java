/*
 * Two permission modes, each pairing a key string, "0" or "1", with a display label.
 */
package com.valdanix.common.manager.tree.entity;

public enum TreePermissionEnum {

    NoPermission("0", "不控制权限"),
    HasPermission("1", "控制权限");


    public String key;
    public String name;

    TreePermissionEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

}
