package com.qq.e.ads.nativ;

// Stand-in for GDT's ADSize: the size asked for a native express ad.
public class ADSize {
    public static final int FULL_WIDTH = -1, AUTO_HEIGHT = -2;
    public final int width, height;

    public ADSize(int width, int height) { this.width = width; this.height = height; }
}
