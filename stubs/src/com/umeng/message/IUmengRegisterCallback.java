package com.umeng.message;
// Stand-in for Umeng push: the answer to PushAgent.register.

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
