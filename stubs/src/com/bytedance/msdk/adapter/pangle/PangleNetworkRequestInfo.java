package com.bytedance.msdk.adapter.pangle;

// Stand-in for GroMore's Pangle adapter: the fallback network of a splash request.
public class PangleNetworkRequestInfo extends com.bytedance.msdk.api.v2.GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {}
}
