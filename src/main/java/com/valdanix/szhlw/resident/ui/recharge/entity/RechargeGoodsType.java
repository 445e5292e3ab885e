package com.valdanix.szhlw.resident.ui.recharge.entity;

import java.io.Serializable;

/**
 * A card or account kind of the oil and entertainment tabs (getGoodType); memo is the oil prompt.
 */
public class RechargeGoodsType implements Serializable {
    private String id;
    private String name;
    private String memo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }
}
