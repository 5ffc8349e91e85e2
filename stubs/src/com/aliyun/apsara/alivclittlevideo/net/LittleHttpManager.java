package com.aliyun.apsara.alivclittlevideo.net;
// Stand-in for the Aliyun little-video module's HTTP setup: the app's own HTTP layer does the work.

import android.content.Context;

public class LittleHttpManager {
    private static final LittleHttpManager instance = new LittleHttpManager();

    public static LittleHttpManager getInstance() { return instance; }

    public void init(Context context) { }
}
