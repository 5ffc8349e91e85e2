package com.duoyou.task.sdk;

// Stand-in for Duoyou's task-wall web page: a plain activity with a web view on the given address, the page's bridge "dysdk" (app.sdk.bridge.JsBridge) attached.
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.sdk.bridge.JsBridge;

public class WebViewActivity extends Activity {
    public WebView webView;

    public static void a(Activity from, String url) {
        from.startActivity(new Intent(from, WebViewActivity.class).putExtra("url", url));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Download state from the bridge (arg1: 1 progress, 2 done, 3 failed; arg2: percent) goes back to the page.
        Handler handler = new Handler(Looper.getMainLooper(), m -> {
            webView.evaluateJavascript("javascript:onDownloadState('" + m.obj + "'," + m.arg1 + "," + m.arg2 + ")", null);
            return true;
        });
        webView.addJavascriptInterface(new JsBridge(this, handler), "dysdk");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
