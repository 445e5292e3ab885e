/*
 * Defines the entries of the personal menu, each with a key, a display label and an image resource
 * id, and turns them into PersonalMenuTypeInfo objects. getMenuList keeps declaration order, so
 * reordering the constants reorders the menu. getMenuByKey maps a stored key back to its constant.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;

import java.util.ArrayList;
import java.util.List;

public enum PersonalMenuTypeEnum {

    SCDD("SCDD", "商城订单", R.mipmap.ic_my_menu_scdd),
    BDZH("BDZH", "绑定账号", R.mipmap.ic_my_menu_bdzh),
    TX("TX", "提现", R.mipmap.ic_my_menu_tx),
    FKJY("FKJY","反馈建议", R.mipmap.ic_my_menu_fkjy),
    CZDD("CZDD", "充值订单", R.mipmap.ic_czdd),
    SZ("SZ", "设置", R.mipmap.ic_my_menu_sz),
    GY("GY","关于", R.mipmap.ic_my_menu_gy),
    ;

    private String key;
    private String value;
    private int img;
    PersonalMenuTypeEnum(String key, String value,int img) {
        this.key = key;
        this.value = value;
        this.img = img;

    }

    /**
     * A constant declared with this constructor would keep img at 0, so getImg would return 0 for
     * it.
     */
    PersonalMenuTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }
    

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getImg() {
        return img;
    }

    /**
     * Keys are compared exactly and case-sensitively. Keys rejected by
     * StringUtils.isNotEmptyWithNull, or keys that match no constant, return null, so callers must
     * check the result.
     */
    public static PersonalMenuTypeEnum getMenuByKey(String menuKey) {
        if (StringUtils.isNotEmptyWithNull(menuKey)) {
            for (PersonalMenuTypeEnum menu : PersonalMenuTypeEnum.values()) {
                if (menu.key.equals(menuKey)) {
                    return menu;
                }
            }
        }
        return null;
    }

    /**
     * Creates fresh info objects on each call, seven entries for the seven constants, so changing
     * the returned list does not affect the enum.
     */
    public static List<PersonalMenuTypeInfo> getMenuList() {
        List<PersonalMenuTypeInfo> list = new ArrayList<>();
        PersonalMenuTypeEnum[] values = PersonalMenuTypeEnum.values();
        for (PersonalMenuTypeEnum menu : values) {
            list.add(getTypeInfoByEnum(menu));
        }
        return list;
    }

    private static PersonalMenuTypeInfo getTypeInfoByEnum(PersonalMenuTypeEnum menu) {
        PersonalMenuTypeInfo info = new PersonalMenuTypeInfo(menu.getKey(), menu.getValue(),menu.getImg());
        return info;
    }


}
