/*
 * Holds one name string behind a getter and setter, and nothing else.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

public class GuigeBean {
   private String guigeName;

    public String getGuigeName() {
        return guigeName;
    }

    public void setGuigeName(String guigeName) {
        this.guigeName = guigeName;
    }
}
