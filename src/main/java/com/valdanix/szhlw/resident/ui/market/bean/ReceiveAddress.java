/*
 * Stores one delivery address with its recipient, district and default flag, and orders addresses
 * so that the default one sorts first.
 */
package com.valdanix.szhlw.resident.ui.market.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ReceiveAddress implements Serializable,Comparable<ReceiveAddress>{
   public String id;
   public String receiver;//收货人
   public String phone;
   public String address;//地址
   public String residentName;
   public boolean setDefault;//是否设置为默认地址
   public String districtId;//所属镇街
   public String districtName;
   public int beenDeleted;
   public String residentId;//居民ID

    // 默认地址排在前面
    @Override
    public int compareTo(@NonNull ReceiveAddress o) {
        // Two addresses with the same flag compare equal, so a stable sort keeps their original
        // relative order. Only default-versus-not decides the order.
        if (setDefault == o.setDefault) {
            return 0;
        }
        return setDefault ? -1 : 1;
    }
}
