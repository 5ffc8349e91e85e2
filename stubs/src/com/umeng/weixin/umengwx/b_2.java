package com.umeng.weixin.umengwx;
// Stand-in for Umeng share's WeChat module (obfuscated name): a WeChat response.

public class b_2 {
    public int errCode;
    public String errStr;
}
