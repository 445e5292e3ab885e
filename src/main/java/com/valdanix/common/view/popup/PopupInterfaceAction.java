/*
 * Declares what a drop-down list popup offers: a main list and a child list, showing under an
 * anchor with optional offsets and gravity, setting positions, and reading the current selections.
 */
package com.valdanix.common.view.popup;

import android.view.View;

import java.util.List;

/**
 * Operations of a drop-down list popup.
 */
public interface PopupInterfaceAction {

    void addData(List<? extends PopupBaseInfo> mDataList);

    void addChildData(List<PopupBaseInfo> mStr);

    void showAsDropDown(View view);

    void showAsDropDown(View view, int xOff, int yOff);

    void showAsDropDown(View view, int xOff, int yOff, int gravity);

    boolean isShowing();

    void setPosition(int index);

    void setInitPosition(int index);

    PopupBaseInfo getCurrentChildSelectData();

    PopupBaseInfo getCurrentSelectData();
}
