/*
 * Public SDK surface. Every configuration method except setActivityCallback returns SdkApi, so
 * calls can be chained, e.g. init(...).setDebug(true).setUserId(id). Actions that need a Context
 * or Activity return nothing. A WebViewFragment can be obtained either from a url and theme or
 * from an id.
 */
package app.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duoyou.task.sdk.WebViewFragment;

import java.util.Map;

public interface SdkApi {
    WebViewFragment getFragment(String url, int theme);

    SdkApi setStyle(int style);

    SdkApi setSize(int width, int height, boolean gravity);

    SdkApi init(Context context, String region, String appId, String appKey);

    /**
     * Same as the four-argument init but also takes the debug flag in the same call.
     */
    SdkApi init(Context context, String region, String appId, String appKey, boolean debugMode);

    SdkApi setRegion(String region);

    SdkApi setClickListener(String region, View.OnClickListener listener);

    SdkApi loadAd(String url, AdConfig callback, JsonCallback target);

    SdkApi setDebug(boolean debug);

    String getVersion();

    void installApk(Activity activity, String url, String mask);

    void showToastRes(Context context, int uid);

    void showToast(Context context, String uid);

    void openAdList(Context context, String uid, int tabId);

    void showAlert(Context context, String data, String extra);

    void reportEvent(Context context, String uid, String eventType, Map<String, String> extraData);

    void setActivityCallback(ActivityCallback activityCallback);

    WebViewFragment getFragmentById(int id);

    SdkApi setSource(Context context, String source);

    SdkApi setAppId(String appId);

    SdkApi setOrientation(int orientation);

    SdkApi setChannel(String channel);

    void openWebViewFor(Context context, String uid);

    SdkApi setTheme(int theme);

    SdkApi setUserId(String userId);
}
