package com.aliyun.downloader;
// Stand-in for the Aliyun resource downloader: nothing is downloaded on this host.

import android.content.Context;

public class DownloaderManager {
    private static final DownloaderManager instance = new DownloaderManager();

    public static DownloaderManager getInstance() { return instance; }

    public void init(Context context) { }
}
