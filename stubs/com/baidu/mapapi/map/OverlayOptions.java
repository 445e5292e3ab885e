// Stand-in for the Baidu Map SDK (not served for this machine): what BaiduMap.addOverlay builds an overlay from.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    Bundle extraInfo;
    int zIndex;

    abstract Overlay create();

    Overlay build() {
        Overlay overlay = create();
        overlay.extraInfo = extraInfo;
        overlay.zIndex = zIndex;
        return overlay;
    }
}
