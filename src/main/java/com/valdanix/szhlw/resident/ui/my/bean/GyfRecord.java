/*
 * Holds one fund transaction record in public fields with no logic. Here each comment sits above
 * its field, and incomeExpensesMoney is the signed amount in yuan, where positive adds and
 * negative subtracts.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public class GyfRecord {
    //流水号id
    public String id;
    //代表交易编码
    public String code;
    //业主用户Id
    public String residentId;
    //业主姓名
    public String residentName;
    //交易方式
    public String tradeType;
    //交易具体类型String
    public String tradeTypeStr;
    //交易时间
    public String tradeTime;
    //资金收入或支出（收，支）
    public String incomeExpensesType;
    //资金收入或支出：正加负减，单位：元
    public float incomeExpensesMoney;
    //结算方式
    public String settlementType;
    public String memo;
    public String tenantId;
    public int beenDeleted;
}
