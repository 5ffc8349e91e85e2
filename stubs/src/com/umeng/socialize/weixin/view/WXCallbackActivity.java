package com.umeng.socialize.weixin.view;
// Stand-in for Umeng share's WeChat callback activity: hands each intent to a(Intent); the
// subclass reads WeChat's answer itself.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.weixin.umengwx.b_2;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        a(intent);
    }

    /** Umeng's own WeChat handling of an intent; none on this host. */
    public void a(Intent intent) {
    }

    /** Umeng's own handling of a WeChat response. */
    public void a(b_2 response) {
    }
}
