package com.qq.e.ads.cfg;

// Stand-in for GDT's VideoOption: how a native video ad plays.
public class VideoOption {
    public static class AutoPlayPolicy { public static final int WIFI = 0, ALWAYS = 1, NEVER = 2; }
    public static class VideoPlayPolicy { public static final int UNKNOWN = 0, AUTO = 1, MANUAL = 2; }

    public static class Builder {
        /**
         * Every setting is ignored here, while GDT's builder keeps them in the option it builds.
         */
        public Builder setAutoPlayPolicy(int p) { return this; }
        public Builder setAutoPlayMuted(boolean b) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
