/*
 * Wraps a single code value as a plain public field.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

public class QmBean {
    public  String code;
}
