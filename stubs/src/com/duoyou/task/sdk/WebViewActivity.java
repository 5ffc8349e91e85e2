package com.duoyou.task.sdk;

// Stand-in for Duoyou's task-wall web page: a plain activity with a web view on the given address.
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    public static void a(Activity from, String url) {
        from.startActivity(new Intent(from, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        WebView w = new WebView(this);
        setContentView(w);
        w.loadUrl(getIntent().getStringExtra("url"));
    }
}
