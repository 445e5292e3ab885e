/*
 * Holds one weighed line of a recycling trade: its category, class, weight, price range, unit
 * price and total.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public class TradeDetail {
    public String orderId;
    //交易id
    public String id;
    //分类Id
    public String categoryId;
    //分类名
    public String categoryName;
    //品类Id
    public String classId;
    public String className;
    public float weight;
    public float minPrice;
    public float maxPrice;
    public float unitPrice;
    public float totalPrice;
}
