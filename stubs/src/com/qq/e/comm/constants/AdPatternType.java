package com.qq.e.comm.constants;

// Stand-in for GDT's AdPatternType: the kinds of native ad content.
public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1, NATIVE_VIDEO = 2;
}
