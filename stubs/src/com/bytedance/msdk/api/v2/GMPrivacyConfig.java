package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMPrivacyConfig: what the SDK may read from the device.
public abstract class GMPrivacyConfig {
    public String getMacAddress() { return ""; }
    public boolean isCanUsePhoneState() { return false; }
}
