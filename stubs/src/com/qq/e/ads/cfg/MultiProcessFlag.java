package com.qq.e.ads.cfg;

// Stand-in for GDT's MultiProcessFlag.
public class MultiProcessFlag {
    public static void setMultiProcess(boolean b) {}
}
