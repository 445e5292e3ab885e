package com.valdanix.common.view.menu;

/**
 * One menu item: its image, code, label and position.
 */
public class MenuInfo {

    public int imgId;
    public String code;
    public String labelName;
    public int order;

    public MenuInfo(int imgId, String code, String labelName, int order) {
        this.imgId = imgId;
        this.code = code;
        this.labelName = labelName;
        this.order = order;
    }
}
