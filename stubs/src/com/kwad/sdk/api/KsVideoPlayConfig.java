package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsVideoPlayConfig: play options, none used here.
public class KsVideoPlayConfig {
}
