package com.qq.e.comm.managers;

// Stand-in for GDT's GDTADManager: SDK start-up, nothing to set up here.
import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() { return INSTANCE; }

    public boolean initWith(Context c, String appId) { return true; }
}
