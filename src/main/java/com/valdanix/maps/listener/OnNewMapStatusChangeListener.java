package com.valdanix.maps.listener;

/**
 * Only the finish callback must be implemented. The start and in-progress callbacks default to
 * doing nothing.
 */
public abstract class OnNewMapStatusChangeListener {


    /**
     * 当地图状态改变完成（移动/缩放完成后），将回调此方法
     *
     * @param status 当前地图状态
     */
    public abstract void onMapStatusChangeFinish(float status);


    /**
     * 当地图状态改变开始时，将回调此方法
     *
     * @param status 改变开始时地图状态
     */
    public void onMapStatusChangeStart(float status) {}


    /**
     * 当地图状态发生改变时，将回调此方法
     *
     * @param status 改变时地图状态
     */
    public void onMapStatusChange(float status) {}
}
