package com.wannuosili.sdk;

// Stand-in for Wannuo's WNAdDownloadListener: progress of an app-download ad.
public interface WNAdDownloadListener {
    void onDownloadStarted(long contentLength, String fileName, String url);
    void onDownloadFinished(long contentLength, String fileName, String url);
    void onDownloadFailed(String fileName, String url);
}
