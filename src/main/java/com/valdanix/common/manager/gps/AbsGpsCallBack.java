/*
 * Location callback with empty defaults for a fix and for an error message.
 */
package com.valdanix.common.manager.gps;

import android.location.Location;

public abstract class AbsGpsCallBack {

    public void locInfo(Location location){}

    public void locError(String error){}

}
