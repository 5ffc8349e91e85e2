package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMNetworkRequestInfo: a network named for a request.
public class GMNetworkRequestInfo {
}
