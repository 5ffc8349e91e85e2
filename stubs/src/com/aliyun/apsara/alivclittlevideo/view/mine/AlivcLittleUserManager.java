package com.aliyun.apsara.alivclittlevideo.view.mine;
// Stand-in for the Aliyun little-video module's user holder: the app's own UserManager does the work.

import android.content.Context;

public class AlivcLittleUserManager {
    private static final AlivcLittleUserManager instance = new AlivcLittleUserManager();

    public static AlivcLittleUserManager getInstance() { return instance; }

    public void init(Context context) { }
}
