package com.valdanix.common.view.popup;

/**
 * isInit is true from initData and setInitPosition, and false from item clicks and setPosition.
 */
public interface OnPopupViewSimpleOperationListener {
    /**
     * 选项选中回调
     * @param isInit 是否为初始化选中
     * @param PositionId 所选位置
     * @param object 当前选中数据
     * @param popupNameStr 按钮名称
     */
    void onClick(boolean isInit, int PositionId, PopupBaseInfo object, String popupNameStr);

    /**
     * 错误信息
     * @param whichError 判断是哪方面的错误：0，数据为空
     */
    void onError(int whichError);
}
