/*
 * Embeds the Kuaishou content-alliance feed as a tab page. bindViews pads the root below the
 * status bar and then calls loadContentPage. That method asks KsAdSDK for a content page and
 * registers the page, video and share listeners on it. Finally it places the SDK's own fragment
 * into the fl_container slot. contentPage is shared between the two private methods, so it must be
 * loaded before any listener is set.
 */
package com.cy.hengyou.ui.home;

import android.os.Bundle;
import android.view.View;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.base.BaseFragment;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

import lib.statusbar.StatusBarHelper;

public class HomeNewFragment extends BaseFragment {
    public KsContentPage contentPage;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initData() {

    }

    @Override
    public void prepare() {

    }

    /**
     * The bundle is empty; the instance takes no arguments.
     */
    public static HomeNewFragment newInstance(){
        Bundle args = new Bundle();
        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews(View v) {
        // The top padding equals the status bar height, so the embedded feed starts below the
        // status bar.
        v.setPadding(0, StatusBarHelper.getStatusBarHeight(ShuaApplication.getContext()),0,0);
        loadContentPage();
    }

    public boolean shouldInterceptBack() {
        // Always returns false, so back presses are never held by this page.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadContentPage() {
        // content page position id
        KsScene scene = new KsScene.Builder(0L).build();
        // contentPage must be assigned before initPageListener, which dereferences it.
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        initPageListener();
        // The child fragment comes from the SDK page object, so it can only be attached after
        // contentPage has been loaded.
        replaceChildFragment(R.id.fl_container, contentPage.getFragment());
    }

    private void initPageListener() {
        // The page callbacks report enter, leave, pause and resume. Each one only builds a local
        // string from the item.
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                //成功进入内容联盟页
                String msg = "页面Enter:" + contentItem;
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                //成功退出内容联盟页面
                String msg = "页面Leave: " + contentItem;
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                //页面暂停，处于后台时，回调
                String msg = "页面Pause" + contentItem;
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                //页面恢复，重新返回前台，回调
                String msg = "页面Resume:" + contentItem;
            }
        });

        // The video callbacks follow the same pattern for play start, pause, resume, completion
        // and error. The two int arguments of onVideoPlayError are not read.
        contentPage.setVideoListener(new KsContentPage.VideoListener() {

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                //视频播放完毕回调
                String msg = "视频PlayCompleted: " + contentItem;
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                //视频播放出错
                String msg = "视频PlayError: " + contentItem;
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                //视频播放暂停时回调
                String msg = "视频PlayPaused: " + contentItem;
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                //视频播放恢复回调
                String msg = "视频PlayResume: " + contentItem;
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                String msg = "视频PlayStart: " + contentItem;
            }

        });

        // Share taps hand back the SDK's share data string, and this code only folds it into a
        // local string.
        contentPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String shareData) {
                String logInfo = "TestContentAllianceActivity onClickShareButton shareData: " + shareData;

            }
        });
    }

}
