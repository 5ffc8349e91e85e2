package com.baidu.location;
// Stand-in for Baidu location: request settings (kept; the stand-in has no receiver to tune).

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode mode = LocationMode.Hight_Accuracy;
    public String coorType;
    public int scanSpan;
    public boolean onceLocation;
    public boolean openGps;
    public boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }
}
