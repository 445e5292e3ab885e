package com.valdanix.szhlw.resident.ui.recharge.entity;

import java.io.Serializable;

/**
 * One recharge product (businessData/page rows); its id is the businessId of the quote and order.
 */
public class RechargeTypeChildInfo implements Serializable {
    private String id;
    private String goodsName;
    private String price;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }
}
