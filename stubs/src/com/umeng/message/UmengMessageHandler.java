package com.umeng.message;
// Stand-in for Umeng push: receives pushed messages; nothing is shown on this host.

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
