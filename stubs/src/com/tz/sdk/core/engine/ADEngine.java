package com.tz.sdk.core.engine;

// Stand-in for Coral's ADEngine: start-up, nothing to set up here.
import android.content.Context;

public class ADEngine {
    private static final ADEngine ENGINE = new ADEngine();

    public static ADEngine getInstance(Context c) { return ENGINE; }

    public void start(ADEngineConfig config) {}
}
