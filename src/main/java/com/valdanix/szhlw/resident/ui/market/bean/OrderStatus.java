/*
 * Lists the order status codes with their Chinese display labels. Each key equals its constant's
 * name and matches the codes carried by an order's orderStatus field.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

public enum OrderStatus {
    DZF("DZF", "待支付"),   //  DZF:待支付;
    YZF("YZF", "已支付"),  //  YZF:已支付;
    YFH("YFH", "已发货"),  //  YFH:已发货;
    QRDD("QRDD", "确认订单"), //  QRDD:确认订单;
    QXDD("QXDD", "取消订单"), //  QXDD:取消订单;
    YGB("YGB", "已关闭"),   //  YGB:已关闭;
    SQSH("SQSH", "申请售后"); //  SQSH:申请售后;

    OrderStatus(String key, String value) {
        this.key = key;
        this.value = value;
    }

    String key;
    String value;
}
