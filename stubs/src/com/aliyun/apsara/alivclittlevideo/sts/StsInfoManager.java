package com.aliyun.apsara.alivclittlevideo.sts;
// Stand-in for the Aliyun little-video module: fetches STS credentials through the app's fetcher
// and keeps the latest.

import com.aliyun.svideo.base.sts.StsTokenInfo;

public class StsInfoManager {
    public interface Fetcher {
        void fetch(OnStsResultListener listener);
    }

    private static final StsInfoManager instance = new StsInfoManager();
    private Fetcher fetcher;
    private StsTokenInfo stsTokenInfo;

    public static StsInfoManager getInstance() { return instance; }

    public void init(Fetcher fetcher) { this.fetcher = fetcher; }

    public void getStsToken() {
        if (fetcher != null) fetcher.fetch(null);
    }

    public StsTokenInfo getStsTokenInfo() { return stsTokenInfo; }

    public void setStsTokenInfo(StsTokenInfo info) { stsTokenInfo = info; }
}
