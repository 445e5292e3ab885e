/*
 * Carries one menu entry's code, display name and image resource id as public fields, built from
 * PersonalMenuTypeEnum constants.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import java.io.Serializable;

public class PersonalMenuTypeInfo implements Serializable {
    public String typeCode;
    public String typeName;
    public int typeImg;
    public PersonalMenuTypeInfo(String typeCode, String typeName,int img) {
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.typeImg = img;
    }
}
