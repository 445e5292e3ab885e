/*
 * Holds one points entry: its amount, type, time and whether it was added.
 */
package com.valdanix.szhlw.resident.ui.my.bean;

public class RecordBean {
    public float point;
    public String type;
    public boolean isAdd;
    public String time;
}
