/*
 * Stateless facade that implements SdkApi by forwarding every call unchanged to
 * SdkCore.getInstance(), a separate singleton. Callers reach it through getInstance(). All
 * configuration and actions therefore act on SdkCore's shared state, so the order in which callers
 * invoke init and the setters is the order SdkCore sees them. Chained setters return whatever
 * SdkApi SdkCore returns, not necessarily this manager.
 */
package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duoyou.task.sdk.WebViewFragment;

import app.sdk.task.bridge.util.SdkCore;

import java.util.Map;

public final class SdkManager implements SdkApi {

    /**
     * Public and mutable, so code outside can replace the shared instance; getInstance only
     * creates one when this is null.
     */
    public static SdkApi instance;

    @Override
    public final WebViewFragment getFragment(String url, int theme) {
        // SdkCore is looked up on every call rather than cached, so each delegation sees the
        // current SdkCore singleton.
        return SdkCore.getInstance().getFragment(url, theme);
    }

    /**
     * Lazily creates the manager on the first call and returns that same object afterwards, unless
     * instance has been reassigned.
     */
    public static SdkApi getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    @Override
    public final SdkApi setStyle(int style) {
        return SdkCore.getInstance().setStyle(style);
    }

    @Override
    public final SdkApi setSize(int width, int height, boolean gravity) {
        return SdkCore.getInstance().setSize(width, height, gravity);
    }

    @Override
    public final SdkApi init(Context context, String region, String appId, String appKey) {
        // Both init overloads map one-to-one onto SdkCore, so whatever SdkCore does with region,
        // appId and appKey applies unchanged here.
        return SdkCore.getInstance().init(context, region, appId, appKey);
    }

    @Override
    public final SdkApi init(Context context, String region, String appId, String appKey, boolean debugMode) {
        return SdkCore.getInstance().init(context, region, appId, appKey, debugMode);
    }

    @Override
    public final SdkApi setRegion(String region) {
        return SdkCore.getInstance().setRegion(region);
    }

    @Override
    public final SdkApi setClickListener(String region, View.OnClickListener listener) {
        return SdkCore.getInstance().setClickListener(region, listener);
    }

    @Override
    public final SdkApi loadAd(String url, AdConfig callback, JsonCallback target) {
        // The AdConfig and JsonCallback go straight to SdkCore; results arrive on the callback,
        // not in the return value, which is only the chained SdkApi.
        return SdkCore.getInstance().loadAd(url, callback, target);
    }

    @Override
    public final SdkApi setDebug(boolean debug) {
        return SdkCore.getInstance().setDebug(debug);
    }

    @Override
    public final String getVersion() {
        // getVersion is the value JsBridge.getSdkVersion also returns to page script, both read
        // from SdkCore.
        return SdkCore.getInstance().getVersion();
    }

    @Override
    public final void installApk(Activity activity, String url, String mask) {
        // The activity, url and mask reach SdkCore unchanged; this facade adds no checks on them.
        SdkCore.getInstance().installApk(activity, url, mask);
    }

    @Override
    public final void showToastRes(Context context, int uid) {
        SdkCore.getInstance().showToastRes(context, uid);
    }

    @Override
    public final void showToast(Context context, String uid) {
        SdkCore.getInstance().showToast(context, uid);
    }

    @Override
    public final void openAdList(Context context, String uid, int tabId) {
        SdkCore.getInstance().openAdList(context, uid, tabId);
    }

    @Override
    public final void showAlert(Context context, String data, String extra) {
        SdkCore.getInstance().showAlert(context, data, extra);
    }

    @Override
    public final void reportEvent(Context context, String uid, String eventType, Map<String, String> extraData) {
        SdkCore.getInstance().reportEvent(context, uid, eventType, extraData);
    }

    @Override
    public final void setActivityCallback(ActivityCallback activityCallback) {
        // The callback is stored by SdkCore, not by this stateless facade.
        SdkCore.getInstance().setActivityCallback(activityCallback);
    }

    @Override
    public final WebViewFragment getFragmentById(int id) {
        // Returns SdkCore's fragment for the id; a null result is passed on unchanged.
        return SdkCore.getInstance().getFragmentById(id);
    }

    @Override
    public final SdkApi setSource(Context context, String source) {
        // The Context passed here reaches SdkCore together with the source value.
        return SdkCore.getInstance().setSource(context, source);
    }

    @Override
    public final SdkApi setAppId(String appId) {
        return SdkCore.getInstance().setAppId(appId);
    }

    @Override
    public final SdkApi setOrientation(int orientation) {
        return SdkCore.getInstance().setOrientation(orientation);
    }

    @Override
    public final SdkApi setChannel(String channel) {
        return SdkCore.getInstance().setChannel(channel);
    }

    @Override
    public final void openWebViewFor(Context context, String uid) {
        SdkCore.getInstance().openWebViewFor(context, uid);
    }

    @Override
    public final SdkApi setTheme(int theme) {
        return SdkCore.getInstance().setTheme(theme);
    }

    @Override
    public final SdkApi setUserId(String userId) {
        return SdkCore.getInstance().setUserId(userId);
    }
}
