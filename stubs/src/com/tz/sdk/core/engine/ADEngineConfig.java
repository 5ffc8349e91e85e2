package com.tz.sdk.core.engine;

// Stand-in for Coral's ADEngineConfig: engine settings.
import android.content.Context;
import com.tz.sdk.core.ad.ADSource;

public class ADEngineConfig {
    public static class Builder {
        public Builder(Context c) {}

        /**
         * Every option is dropped here; the SDK's builder carries them into the config.
         */
        public Builder allowAutoNetworkSwitch(boolean b) { return this; }
        public Builder log(boolean b) { return this; }
        public Builder verbose(boolean b) { return this; }
        public Builder forTest(boolean b) { return this; }
        public Builder source(ADSource s) { return this; }
        public ADEngineConfig build() { return new ADEngineConfig(); }
    }
}
