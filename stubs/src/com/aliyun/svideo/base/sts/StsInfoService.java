package com.aliyun.svideo.base.sts;
// Stand-in for the Aliyun short-video module: holds the STS credentials for its uploads.

public class StsInfoService {
    private static final StsInfoService instance = new StsInfoService();
    private StsTokenInfo stsTokenInfo;

    public static StsInfoService getInstance() { return instance; }

    public StsTokenInfo getStsTokenInfo() { return stsTokenInfo; }

    public void setStsTokenInfo(StsTokenInfo info) { stsTokenInfo = info; }
}
