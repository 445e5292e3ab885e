// Stand-in for the Baidu Location SDK (not served for this machine): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress, openGps;
    String coorType = "gcj02";
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode mode) {
        // high accuracy, the only mode here, uses the network provider and (with setOpenGps) GPS
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
