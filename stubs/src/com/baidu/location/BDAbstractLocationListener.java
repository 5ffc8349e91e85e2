package com.baidu.location;
// Stand-in for Baidu location: the listener that LocationClient answers.

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
