package com.tz.sdk.core.ad;

// Stand-in for Coral's ADType: the kinds of Coral ads.
public enum ADType {
    APP_DOWNLOAD
}
