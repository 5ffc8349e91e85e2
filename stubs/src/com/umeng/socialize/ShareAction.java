/*
 * Chained setters fill one share; share() reports onStart, checks the app is present, and calls
 * onResult as soon as the send intent starts, before any share is done.
 */
package com.umeng.socialize;
// Stand-in for Umeng share: hands the link to the platform's app as a text share;
// with no such app installed the listener gets onError.

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        if (!UMShareAPI.isInstalled(activity, platform)) {
            if (listener != null) listener.onError(platform, new Throwable("2008: " + platform + " is not installed"));
            return;
        }
        String text = web.getTitle() == null ? web.toUrl() : web.getTitle() + "\n" + web.toUrl();
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(platform.getAppPackage()).putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, web.getDescription()));
        if (listener != null) listener.onResult(platform);
    }
}
