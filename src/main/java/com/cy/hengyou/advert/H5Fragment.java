/*
 * newInstance stores the url under the "url" argument that initView reads back through
 * requireArguments. A fragment built without newInstance has no arguments, and requireArguments
 * throws there. initView finds the web view, turns on JavaScript and DOM storage, sets a plain
 * client and loads the url.
 */
package com.cy.hengyou.advert;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cy.hengyou.R;
import com.dorbero.base.mei.base.BaseFragment;

/** An ad's landing page: the url in a web view that keeps its links inside; back goes back in its history. */
public class H5Fragment extends BaseFragment {
    public WebView webView;

    public static H5Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advert_h5;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));
    }

    @Override
    public boolean onBackPressed() {
        // webView stays null until initView runs, so a back press before that returns false and
        // leaves the press to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
