package com.bytedance.msdk.api;

// Stand-in for GroMore's GMAdEcpmInfo: which network filled a shown ad.
public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) { this.ritId = ritId; }

    public String getAdNetworkRitId() { return ritId; }
    public String getPreEcpm() { return "0"; }
    public int getReqBiddingType() { return 0; }
    public String getAdNetworkPlatformName() { return "pangle"; }
    public int getAdNetworkPlatformId() { return 1; }
}
