/*
 * Holds one recharge order as read from the server. Every field is private and has a getter but no
 * setter, so values only arrive through something that writes private fields, such as
 * reflection-based parsing.
 */
package com.valdanix.szhlw.resident.ui.recharge.entity;

/**
 * One recharge order (rechargePay list rows and view). orderStatus is a RechargeOrderStatusEnum name,
 * labelTypeName a RechargeTypeEnum label, payMethod 20 WeChat / 30 Alipay.
 */
public class RechargeOrderInfo {
    private String id;
    private String orderStatus;
    /**
     * Ready display text kept beside the orderStatus key; branch on the key, because
     * RechargeOrderStatusEnum matches on names, not on this text.
     */
    private String orderStatusStr;
    private String goodsName;
    /**
     * Amounts stay as the server's text, so they display without rounding; parse them before doing
     * arithmetic.
     */
    private String price;
    /**
     * A primitive int, so a missing value reads as 0 rather than null.
     */
    private int prizeNum;
    private String payClassify;
    private String payCoinPurse;
    private String payOther;
    private String labelTypeName;
    /**
     * A primitive int too: a missing payMethod reads as 0, which is neither 20 nor 30, so code
     * that switches on it needs a default case.
     */
    private int payMethod;
    private String accountNum;
    private String personName;
    private String personPhone;
    /**
     * Times are kept as preformatted text, so they cannot be compared or sorted as instants
     * without parsing.
     */
    private String tradeTimeStr;
    private String payTimeStr;

    public String getId() {
        return id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public String getPayClassify() {
        return payClassify;
    }

    public String getPayCoinPurse() {
        return payCoinPurse;
    }

    public String getPayOther() {
        return payOther;
    }

    public String getLabelTypeName() {
        return labelTypeName;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public String getTradeTimeStr() {
        return tradeTimeStr;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }
}
