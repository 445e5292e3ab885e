package com.valdanix.szhlw.resident.ui.recharge.entity;

/**
 * Quote of a recharge order (needPay): the parts taken from 分类币 and 零钱包, the total, and the cash
 * still due.
 */
public class RechargePreOrderInfo {
    private double balanceClassify;
    private double coinPurse;
    private double totalPay;
    private double needPay;

    public double getBalanceClassify() {
        return balanceClassify;
    }

    public double getCoinPurse() {
        return coinPurse;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public double getNeedPay() {
        return needPay;
    }
}
