/*
 * Shows a web page inside a WebView and lets that page start a Umeng share through a JavaScript
 * bridge. initView finds the views, builds the page URL from the current user id, sets up the
 * toolbar, then runs initWebView before loadUrl so the settings and client apply to the first
 * request. Inside the page, a link stays in the WebView only when H5Activity.isTrustedUrl accepts
 * it against the start URL; any other link is handed to LinkOpener. The page calls shareArticle on
 * the object named "mobile", which builds a UMWeb and shares it on the UI thread. onActivityResult
 * and onDestroy pass results to UMShareAPI and release it.
 */
package com.cy.hengyou.ui.gift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.api.UserManager;
import app.core.link.LinkOpener;

public class ArticleH5Activity extends BaseActivity {

    public WebView webView;
    public String url;
    public Intent intent;
    public Toolbar toolbar;
    public TextView titleView;
    /**
     * Every callback is empty, so the share outcome, whether success, error or cancel, has no
     * effect on this screen.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initWebView() {
        // The settings below allow zooming with gestures but hide the on-screen zoom buttons, and
        // keep form data and the app cache between visits.
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setLoadWithOverviewMode(false);
        webViewSetting.setSaveFormData(true);
        webViewSetting.setSupportZoom(true);
        webViewSetting.setBuiltInZoomControls(true);
        webViewSetting.setDisplayZoomControls(false);
        webViewSetting.setAppCacheEnabled(true);
        webViewSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSetting.setUseWideViewPort(true);
        // With the wide viewport on, an initial scale of 100 shows the page at 100 percent rather
        // than fitted to the screen width.
        webView.setInitialScale(100);

        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setBlockNetworkImage(false);
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21, so older devices keep their default
            // handling of http resources on https pages.
            webViewSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A fixed text zoom of 100 stops the system font size from scaling the page text.
        webViewSetting.setTextZoom(100);
        // Page scripts reach this activity as window.mobile, and only methods marked
        // @JavascriptInterface, here shareArticle, can be called from the page.
        webView.addJavascriptInterface(this, "mobile");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The second argument is the activity's start URL, reached through
                // ArticleH5Activity.this because the url parameter hides that field.
                if (H5Activity.isTrustedUrl(url, ArticleH5Activity.this.url)) {
                    view.loadUrl(url);
                } else {
                    LinkOpener.open(ArticleH5Activity.this, url);
                }
                // Returning true stops the WebView from loading the link by itself, so the
                // accepted branch has to call loadUrl explicitly.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);
        intent = getIntent();
        url = intent.getStringExtra("money");
        // This replaces the value read from the intent on the line above, and the query carries
        // the id from UserManager.getInstance().getUserId().
        url = "https://api.wenlv-kd.com/h5/init.html?appkey=YOUR_APP_KEY&appid=YOUR_APP_ID&userid=" + UserManager.getInstance().getUserId() + "&reward=3000&unit=金豆";
        titleView.setText("分享文章");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initWebView must run first, so that JavaScript, the bridge and the WebViewClient are
        // already in place when the first page loads.
        initWebView();
        loadUrl();
    }

    public void loadUrl() {
        // Nothing loads if the view was not found or the URL is empty.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives the result of a share screen that was opened for a result, so that
        // shareListener can be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, and the share API is released after
            // it.
            webView.destroy();
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and only closes the screen when there is no
        // page to go back to. Any other key returns false and is never passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    /**
     * Bridge calls arrive on a WebView background thread, which is why the ShareAction is built
     * and started inside runOnUiThread.
     */
    @JavascriptInterface
    public void shareArticle(final String coverUrl, final String type, final String title, final String shareUrl, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any type other than "timeline", including null, shares to WEIXIN, and "timeline"
                // shares to WEIXIN_CIRCLE.
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                if ("timeline".equals(type)) {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(ArticleH5Activity.this, coverUrl));  //缩略图（cover url）
                web.setDescription(content);//描述
                new ShareAction(ArticleH5Activity.this)
                        .setPlatform(share_media)//传入平台
                        .withMedia(web)//分享内容
                        .setCallback(shareListener)//回调监听器
                        .share();
            }
        });
    }

}
