/*
 * Defines the recharge categories, each with a key, a display label, a menu icon and a goods
 * image, and builds the info objects for the main recharge menu. Lookups by key or by label fall
 * back to the phone-bill type instead of returning null.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;

import java.util.ArrayList;
import java.util.List;

public enum RechargeTypeEnum {

    RechargePhone("phoneBill", "充话费", R.mipmap.ic_menu_phone, R.mipmap.ic_recharge_img_chf),
    RechargeTraffic("flow", "充流量", R.mipmap.ic_menu_traffic, R.mipmap.ic_recharge_img_cll),
    RechargeOil("oilCard", "充油卡", R.mipmap.ic_menu_oil, R.mipmap.ic_recharge_img_cyk),
    /**
     * Built with the three-argument constructor, so its menuImg stays 0. It is also left out of
     * the main menu list.
     */
    RechargeEntertainment("entertainment", "充文娱", R.mipmap.ic_recharge_img_cwy),
    ;

    private String key;
    private String value;
    private int menuImg;
    private int goodsImg;

    RechargeTypeEnum(String key, String value, int goodsImg) {
        this.key = key;
        this.value = value;
        this.goodsImg = goodsImg;
    }

    RechargeTypeEnum(String key, String value, int menuImg,int goodsImg) {
        this.key = key;
        this.value = value;
        this.menuImg = menuImg;
        this.goodsImg = goodsImg;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getMenuImg() {
        return menuImg;
    }

    public int getGoodsImg() {
        return goodsImg;
    }

    /**
     * Matches the key exactly. Null, empty or unknown keys return RechargePhone, so a caller
     * cannot tell a miss from a real phone-bill match.
     */
    public static RechargeTypeEnum getMenuByKey(String menuKey) {
        if (StringUtils.isNotEmptyWithNull(menuKey)) {
            for (RechargeTypeEnum menu : RechargeTypeEnum.values()) {
                if (menu.key.equals(menuKey)) {
                    return menu;
                }
            }
        }
        return RechargePhone;
    }

    /**
     * Uses the same fallback as getMenuByKey but matches on the display label.
     */
    public static RechargeTypeEnum getMenuByValue(String menuValue) {
        if (StringUtils.isNotEmptyWithNull(menuValue)) {
            for (RechargeTypeEnum menu : RechargeTypeEnum.values()) {
                if (menu.value.equals(menuValue)) {
                    return menu;
                }
            }
        }
        return RechargePhone;
    }

    public static List<RechargeTypeInfo> getMainMenuList() {
        List<RechargeTypeInfo> list = new ArrayList<>();
        list.add(getTypeInfoByEnum(RechargePhone));
        list.add(getTypeInfoByEnum(RechargeTraffic));
        list.add(getTypeInfoByEnum(RechargeOil));
        // This trailing entry is not a constant. Its key "more" matches none, so
        // getMenuByKey("more") would return RechargePhone.
        list.add(new RechargeTypeInfo("more","更多",R.mipmap.ic_menu_more));
        return list;
    }

    private static RechargeTypeInfo getTypeInfoByEnum(RechargeTypeEnum menu) {
        RechargeTypeInfo info = new RechargeTypeInfo(menu.getKey(), menu.getValue(),menu.getMenuImg());
        return info;
    }


}
