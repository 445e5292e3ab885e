/*
 * Holds one item line of a recycling order, linked to the order by orderId.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public class RecoveryItem {

    public String evaluateWeightId;
    public String evaluateWeightName;
    public String orderId;
    public String id;
    public String classId;//判断是哪一种类型
    public String className;//判断是哪一种类型

}
