package com.aliyun.svideo.base.sts;
// Stand-in for the Aliyun short-video module: STS credentials as the server sends them.

public class StsInfo {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String Region;
}
