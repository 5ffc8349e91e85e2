package com.dhcw.sdk;

// Stand-in for the dhcw SDK's native render item: only released by the app.
public class BDAdvanceNativeRenderItem {
    public void destroy() {}
}
