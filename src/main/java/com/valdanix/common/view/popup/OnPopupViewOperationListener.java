package com.valdanix.common.view.popup;

/**
 * Like OnPopupViewSimpleOperationListener, with the request code given to the builder passed back
 * first, so one listener can serve several popups.
 */
public interface OnPopupViewOperationListener {

    void onClick(int requestCode, boolean isInit, int position, PopupBaseInfo object, String popupNameStr);

    void onError(int requestCode, int whichError);
}
