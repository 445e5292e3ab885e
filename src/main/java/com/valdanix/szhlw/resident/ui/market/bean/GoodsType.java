/*
 * Maps the goods type strings SALE and PUBLIC to constants.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

public enum GoodsType {
    FLB("SALE"),
    GYF("PUBLIC");
    GoodsType(String value) {
        this.value = value;
    }
    String value;

    /**
     * Unknown strings return null, and a null argument throws NullPointerException from the string
     * switch.
     */
    public static GoodsType init(String goodsType) {
        switch (goodsType) {
            case "SALE":
                return FLB;
            case "PUBLIC":
                return GYF;
        }
        return null;
    }
}
