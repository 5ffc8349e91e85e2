package com.tz.sdk.core.ad;

// Stand-in for Coral's ADSource: where ads come from.
public enum ADSource {
    CORAL
}
