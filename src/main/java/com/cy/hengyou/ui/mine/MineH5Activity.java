/*
 * Hosts a web page in a WebView and exposes this activity to the page's JavaScript under the name
 * "android". initView reads the page address from the "money" intent extra, configures the WebView
 * in initWebView, and then loads the page. Each later navigation goes through
 * shouldOverrideUrlLoading. There, links that pass H5Activity.isTrustedUrl against the starting
 * address stay in the WebView, and all others go to LinkOpener. The bridge methods return session
 * and device values held on ShuaApplication or computed by DeviceHelper, and a few trigger login,
 * logout or external navigation.
 */
package com.cy.hengyou.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.ui.gift.H5Activity;

import app.api.UserManager;
import app.core.link.LinkOpener;
import app.event.DeviceHelper;

public class MineH5Activity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;
    public WebView webView;
    /**
     * Start address of the page, read from the "money" extra; it is also the reference address
     * handed to isTrustedUrl on every later navigation.
     */
    public String url;


    /**
     * Must run before loadUrl so the settings, the bridge and the client are in place before the
     * first request; the suppressed lint warnings cover enabling JavaScript and adding the
     * interface.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);  //保存表单数据
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setBuiltInZoomControls(true); //启用内置缩放
        webSettings.setDisplayZoomControls(false); //不显示缩放按钮
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存机制
        webSettings.setUseWideViewPort(true);//支持viewport
        webView.setInitialScale(100); //设置默认缩放为100%
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists only from API 21, so older devices skip this call and keep
            // the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setTextZoom(100);//文字缩放固定为100%
        // Every @JavascriptInterface method below becomes callable from page script as
        // android.methodName(); the WebView invokes them on a background thread, not the UI
        // thread.
        webView.addJavascriptInterface(this, "android");  // 将本地对象与js交互的类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never navigates on its own:
                // trusted addresses are loaded here explicitly and the rest leave through
                // LinkOpener.
                if (H5Activity.isTrustedUrl(url, MineH5Activity.this.url)) {
                    view.loadUrl(url);
                } else {
                    LinkOpener.open(MineH5Activity.this, url);
                }
                return true;
            }
        });
    }

    /**
     * Does nothing when the view is absent or url is null or empty, so an intent without the
     * "money" extra leaves a blank page.
     */
    public void loadUrl(){
        if (webView != null) {
            if(!TextUtils.isEmpty(url)){
                webView.loadUrl(url);
            }
        }
    }

    @JavascriptInterface
    public String getToken() {
        return ShuaApplication.s;
    }

    @JavascriptInterface
    public String getAccessToken() {
        return ShuaApplication.accessToken;
    }

    @JavascriptInterface
    public String getChannel() {
        return ShuaApplication.channel;
    }

    @JavascriptInterface
    public String getBalance() {
        return ShuaApplication.balance;
    }

    @JavascriptInterface
    public String getAppVersion() {
        return getVersionName();
    }

    @JavascriptInterface
    public String getApiVersion() {
        // Fixed bridge version string reported to the page, independent of the app version
        // returned by getAppVersion.
        return "1";
    }

    @JavascriptInterface
    public String getSystemModel(){
        return Build.MODEL;
    }


    /**
     * Computes the id from this context on each call, while the getters below pass stored
     * ShuaApplication values through DeviceHelper.safeValue.
     */
    @JavascriptInterface
    public String getDeviceId_2(){
        return DeviceHelper.getDeviceId(this);
    }

    @JavascriptInterface
    public String getImei(){
        return DeviceHelper.safeValue(ShuaApplication.imei);
    }

    @JavascriptInterface
    public String getOaId(){
        return DeviceHelper.safeValue(ShuaApplication.oaid);
    }

    @JavascriptInterface
    public String getAndroidId(){
        return DeviceHelper.safeValue(ShuaApplication.androidId);
    }

    @JavascriptInterface
    public String getUniqueId(){
        return DeviceHelper.safeValue(ShuaApplication.uniqueId);
    }

    @JavascriptInterface
    public String getCity() {
        return DeviceHelper.getCity();
    }

    @JavascriptInterface
    public String getSf() {
        return ShuaApplication.getSf();
    }

    @JavascriptInterface
    public String getBlackBox(){
        return ShuaApplication.blackBox;
    }

    @JavascriptInterface
    public String getMonitorType(){
        // Appending an empty string turns whatever getMonitorType returns into text, because the
        // bridge hands strings to the page.
        return DeviceHelper.getMonitorType()+"";
    }

    @JavascriptInterface
    public void logout(){
        // Runs on a bridge thread; UserManager is asked to return to login with this activity, and
        // then this page is finished.
        UserManager.getInstance().exitToLogin(MineH5Activity.this);
        finish();
    }

    @JavascriptInterface
    public void login(){
        // LoginActivity is started on top without finishing this page, so the page stays in the
        // back stack.
        startActivity(new Intent(this,LoginActivity.class));
    }

    @JavascriptInterface
    public void openExternalLink(final String url) {
        // 在UI线程上打开链接
        runOnUiThread(() -> LinkOpener.open(this, url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_h5;
    }

    @Override
    public void initView() {

        webView=findViewById(R.id.web);
        toolbar=findViewById(R.id.toolbar);
        titleView=findViewById(R.id.tv_title);

        setupToolbar(toolbar,true,"");
        // A missing "title" extra passes null to setText, which shows an empty title.
        titleView.setText(getIntent().getStringExtra("title"));


        url = getIntent().getStringExtra("money");

        // The url must be assigned before loadUrl, and the WebView configured before the first
        // load.
        initWebView();
        loadUrl();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView once the activity itself is destroyed.
            webView.destroy();
        }
    }

}
