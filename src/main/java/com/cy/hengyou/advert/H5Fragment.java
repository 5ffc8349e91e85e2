package com.cy.hengyou.advert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import o.b.a.e_2;

/**
 * The web page of an ad link (advert.H5Activity).
 */
public class H5Fragment extends Fragment implements e_2 {

    public static final String URL = "url";

    public static H5Fragment newInstance(String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(requireArguments().getString(URL, ""));
        return web;
    }
}
