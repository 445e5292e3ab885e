/*
 * Enumerates five order states, each pairing a code string equal to the constant name with a
 * Chinese display label, read through getKey and getValue.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public enum BillStatus {

//未接单（WJD）
//已接单（YJD）
//已交易（YJY）
//已评价（YPJ）
//已取消（YQX）
    WJD("WJD", "未接单"), YJD("YJD", "已接单"), YJY("YJY", "已交易"), YPJ("YPJ", "已评价"),
    YQX("YQX", "已取消");
    String key;
    String value;

    BillStatus(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
