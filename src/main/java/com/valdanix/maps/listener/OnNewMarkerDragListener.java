package com.valdanix.maps.listener;

import com.valdanix.maps.controler.MarkerControler;

/**
 * Subclasses must handle the end of a drag. Drag start and drag progress default to doing nothing.
 */
public abstract class OnNewMarkerDragListener {
    /**
     * 当拖拽结束时，回调此方法
     *
     * @param controler 拖拽结束的覆盖物对象
     */
    public abstract void onMarkerDragEnd(MarkerControler controler);
    /**
     * 当拖拽开始时，回调此方法
     *
     * @param marker 开始拖拽的覆盖物对象
     */
    public void onMarkerDragStart(MarkerControler marker) {}
    /**
     * 当拖拽中，回调此方法
     *
     * @param marker 正在拖拽的覆盖物对象
     */
    public void onMarkerDrag(MarkerControler marker) {}
}
