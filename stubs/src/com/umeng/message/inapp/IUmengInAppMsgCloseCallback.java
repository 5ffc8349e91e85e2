package com.umeng.message.inapp;
// Stand-in for Umeng push in-app messages: called when a card message closes.

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
