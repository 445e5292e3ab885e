package com.valdanix.common.view.pop;

/**
 * A row of a CustomPopupWindow list was picked: its position and its text.
 */
public interface IPopupOnItemClickCallback {

    void onClick(int position, String tag);
}
