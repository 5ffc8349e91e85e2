/*
 * One shared instance keeps a single pending sign-in, and the host activity must pass its
 * onActivityResult here so the listener gets onComplete or onCancel.
 */
package com.umeng.socialize;
// Stand-in for Umeng share: sign-in through the platform's app, answered in onActivityResult;
// with no such app installed the listener gets onError.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int REQUEST_AUTH = 10103;
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();
    private SHARE_MEDIA pendingPlatform;
    private UMAuthListener pendingListener;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is stored but nothing here reads it, so asking for a fresh sign-in on each
        // profile request has no effect in this stub.
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        if (platform.getAppPackage() == null) return false;
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the platform's app for sign-in; its answer comes back through onActivityResult. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Intent intent = isInstalled(activity, platform)
                ? activity.getPackageManager().getLaunchIntentForPackage(platform.getAppPackage()) : null;
        if (intent == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("2008: " + platform + " is not installed"));
            return;
        }
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK); // a result never comes back across tasks
        pendingPlatform = platform;
        pendingListener = listener;
        activity.startActivityForResult(intent, REQUEST_AUTH);
    }

    /** The platform's app answers with the profile's fields as string extras; no answer is a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || pendingListener == null) return;
        UMAuthListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        pendingListener = null;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        Map<String, String> profile = new HashMap<>();
        for (String key : extras.keySet()) profile.put(key, String.valueOf(extras.get(key)));
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    public void release() {
        pendingListener = null;
    }
}
