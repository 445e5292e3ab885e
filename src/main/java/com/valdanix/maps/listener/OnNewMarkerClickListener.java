package com.valdanix.maps.listener;

import com.valdanix.maps.controler.MarkerControler;

public interface OnNewMarkerClickListener {
    /**
     * 点击覆盖物时回调
     *
     * @param marker 被点击的覆盖物
     * @return 是否消耗此事件
     */
    boolean onMarkerClick(MarkerControler marker);
}
