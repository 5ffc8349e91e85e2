package com.tz.sdk.core.ad;

// Stand-in for Coral's ADEvent: the steps of an app-download ad.
public enum ADEvent {
    Show, Click, Download_Start, Download_Success, Install_Success, Activated
}
