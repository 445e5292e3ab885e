/*
 * Lets a popup ask its host to show or hide a cover view while the popup is open.
 */
package com.valdanix.common.listener;

/**
 * 弹出窗口显示/隐藏时，通知宿主显示/隐藏遮罩
 */
public interface IActivityOperationCallback {
    void showCoverView();

    void hideCoverView();
}
