package com.umeng.message.inapp;
// Stand-in for Umeng push in-app messages: no card messages reach this host, so none is shown.

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static InAppMessageManager instance;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) instance = new InAppMessageManager();
        return instance;
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
