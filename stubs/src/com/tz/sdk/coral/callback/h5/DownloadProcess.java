package com.tz.sdk.coral.callback.h5;

// Stand-in for Coral's DownloadProcess: a download the SDK is about to start.
public class DownloadProcess {
}
