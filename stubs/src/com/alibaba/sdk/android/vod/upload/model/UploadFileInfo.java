package com.alibaba.sdk.android.vod.upload.model;
// Stand-in for Aliyun VOD upload: one file in the queue.

public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    public String uploadAuth;
    public String uploadAddress;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() { return filePath; }
    public VodInfo getVodInfo() { return vodInfo; }
}
