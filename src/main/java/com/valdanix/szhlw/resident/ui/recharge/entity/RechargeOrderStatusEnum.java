package com.valdanix.szhlw.resident.ui.recharge.entity;

/**
 * Recharge order states; each key equals its constant name, as the server sends it in orderStatus.
 */
public enum RechargeOrderStatusEnum {
    DZF("DZF", "待支付"),
    YZF("YZF", "已支付"),
    DCZ("DCZ", "待充值"),
    YWC("YWC", "已完成"),
    QXDD("QXDD", "取消订单"),
    YGB("YGB", "已关闭");

    private String key;
    private String value;

    RechargeOrderStatusEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
