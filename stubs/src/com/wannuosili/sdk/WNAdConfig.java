package com.wannuosili.sdk;

// Stand-in for Wannuo's WNAdConfig: the app's SDK settings.
import android.content.Context;

public class WNAdConfig {
    public static class Builder {
        public Builder setContext(Context c) { return this; }
        public Builder setAppId(String s) { return this; }
        public Builder setDebug(boolean b) { return this; }
        public WNAdConfig build() { return new WNAdConfig(); }
    }
}
