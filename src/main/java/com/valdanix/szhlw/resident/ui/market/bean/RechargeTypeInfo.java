/*
 * Carries one recharge menu entry's code, label and icon resource id. It is built from
 * RechargeTypeEnum, or directly for the extra "more" entry.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import java.io.Serializable;

public class RechargeTypeInfo implements Serializable {
    public String typeCode;
    public String typeName;
    public int typeImg;
    public RechargeTypeInfo(String typeCode, String typeName,int img) {
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.typeImg = img;
    }
}
