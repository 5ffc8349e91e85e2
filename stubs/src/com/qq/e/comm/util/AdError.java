package com.qq.e.comm.util;

// Stand-in for GDT's AdError: the code and message of a failed request.
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) { this.code = code; this.msg = msg; }

    public int getErrorCode() { return code; }
    public String getErrorMsg() { return msg; }
}
