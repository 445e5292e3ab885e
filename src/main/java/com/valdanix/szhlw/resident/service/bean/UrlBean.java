/*
 * Plain holder of id, order and code; compareTo orders by orderIndex, so sorting puts lower values
 * first.
 */
package com.valdanix.szhlw.resident.service.bean;

import android.support.annotation.NonNull;

public class UrlBean implements Comparable<UrlBean> {
    // 主键
    public String id;
    // 顺序
    public int orderIndex;
    // 编码
    public String parmCode;

    @Override
    public int compareTo(@NonNull UrlBean o) {
        return orderIndex - o.orderIndex;
    }
}
