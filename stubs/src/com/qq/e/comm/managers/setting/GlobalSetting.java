package com.qq.e.comm.managers.setting;

// Stand-in for GDT's GlobalSetting: process-wide options that change nothing here.
public class GlobalSetting {
    public static void setChannel(String channel) {}
    public static void setEnableMediationTool(boolean b) {}
}
