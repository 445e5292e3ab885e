/*
 * Holds one fund transaction record in public fields with no logic. Its trailing comments each
 * describe the field above them, so incomeExpensesMoney is the signed amount in yuan, where
 * positive adds and negative subtracts.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public class FlbRecord {

    public String id;
    public String code;
    public String tradeType;
    public String tradeTypeStr;
    public String tradeTime;
    //资金交易时间
    public String incomeExpensesType;
    //资金收入或支出（收，支）
    public float incomeExpensesMoney;
    //资金收入或支出：正加负减，单位：元
    public String settlementType;
    //结算方式
    public String memo;
    //备注
    //租户id
    public String tenantId;
    //用户id（业主）
    public String residentId;
    //用户name（业主）
    public String residentName;
    //是否删除
    public int beenDeleted;
}
