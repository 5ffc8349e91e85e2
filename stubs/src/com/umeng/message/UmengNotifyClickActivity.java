package com.umeng.message;
// Stand-in for Umeng push: the activity that vendor-push taps open; hands each intent to onMessage.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /** The message's JSON arrives in the "body" extra. */
    public void onMessage(Intent intent) {
    }
}
