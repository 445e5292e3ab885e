/*
 * A Serializable payment method record that xUtils maps to table PayType, keyed by id. The code,
 * name and both descriptions start as empty strings rather than null, but discount starts as null.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "PayType")
public class PayType implements Serializable {
    @Column(name = "id", isId = true)
    public String id;

    @Column(name = "receivableTypeCode")    // 支付代码
    public String receivableTypeCode = "";
    @Column(name = "receivableTypeName")    // 支付方式名
    public String receivableTypeName = "";
    @Column(name = "discount")
    public String discount;
    @Column(name = "shortDescription")
    public String shortDescription = "";
    @Column(name = "detailDescription")
    public String detailDescription = "";
}
