/*
 * Keeps the task-wall SDK's configuration in one lazily created singleton. Chained setters and
 * init fill its fields, and UrlBuilder reads them whenever a page, ad or event url is built. init
 * stores the application context and asks InitLoader for an advert id. getFragment, openAdList and
 * openWebViewFor show web pages, loadAd and reportEvent post forms through HttpClient, and
 * installApk hands off to AppInstaller. Urls read appId, userId and channel when they are built,
 * so set these before opening pages.
 */
package app.sdk.task.bridge.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duoyou.task.sdk.WebViewActivity;
import com.duoyou.task.sdk.WebViewFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.AppConfig;
import app.sdk.api.ActivityCallback;
import app.sdk.api.AdConfig;
import app.sdk.api.JsonCallback;
import app.sdk.api.SdkApi;
import app.sdk.api.SdkFlags;
import app.sdk.bridge.InitLoader;
import app.sdk.task.bridge.download.AppInstaller;
import app.sdk.task.bridge.download.DownloadRequest;
import app.sdk.task.bridge.download.ProgressDownloadCallback;
import app.sdk.task.bridge.http.HttpCallback;
import app.sdk.task.bridge.http.HttpClient;

/** The task-wall SDK's state and actions behind SdkManager. */
public class SdkCore implements SdkApi {
    /**
     * Created under the class lock in getInstance; the public fields themselves are read and
     * written without synchronization.
     */
    private static SdkCore instance;
    public Context context;
    public String region, appId, appKey, userId, channel, source, advertId;
    public int style, theme, orientation, width, height;
    public boolean gravity, debug;
    public ActivityCallback activityCallback;
    public final Map<String, View.OnClickListener> clickListeners = new HashMap<>();
    private final List<WebViewFragment> fragments = new ArrayList<>();

    public static synchronized SdkCore getInstance() {
        if (instance == null) instance = new SdkCore();
        return instance;
    }

    /** The SDK server: system property task.sdk.api, else the app's server. */
    public String apiUrl() {
        // A system property set for the process overrides AppConfig.getApiUrl(); UrlBuilder
        // appends paths directly to this value.
        return System.getProperty("task.sdk.api", AppConfig.getApiUrl());
    }

    @Override
    public WebViewFragment getFragment(String url, int theme) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // The ids are put into the url when the fragment is made, so a later setUserId does not
        // change it.
        args.putString("url", UrlBuilder.build(context, url));
        args.putInt("theme", theme);
        fragment.setArguments(args);
        // Each fragment made here stays in the list and is never removed, so getFragmentById can
        // search all of them.
        fragments.add(fragment);
        return fragment;
    }

    /** The fragment that sits in the container view with this id. */
    @Override
    public WebViewFragment getFragmentById(int id) {
        // Searches newest first, so when several fragments share a container id the latest wins;
        // null when none matches.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            WebViewFragment f = fragments.get(i);
            if (f.getId() == id) return f;
        }
        return null;
    }

    @Override
    public SdkApi init(Context context, String region, String appId, String appKey) {
        // Reuses the current debug value, so setDebug must come before this init to have an
        // effect.
        return init(context, region, appId, appKey, debug);
    }

    @Override
    public SdkApi init(Context context, String region, String appId, String appKey, boolean debugMode) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        this.context = context.getApplicationContext();
        this.region = region;
        this.appId = appId;
        this.appKey = appKey;
        this.debug = debugMode;
        // The flag is set before the InitLoader reply arrives, not after it.
        SdkFlags.sdkInitialized = true;
        InitLoader.load(this.context, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // data.advert_id replaces advertId only when present; otherwise the old value
                    // stays, and a malformed reply is ignored.
                    advertId = new JSONObject(body).getJSONObject("data").optString("advert_id", advertId);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        return this;
    }

    @Override
    public SdkApi loadAd(String url, AdConfig config, JsonCallback target) {
        // A null name or pos goes out as an empty string, since HttpClient sends null values
        // empty.
        Map<String, String> params = new HashMap<>();
        params.put("name", config.name);
        params.put("pos", config.pos);
        HttpClient.request(UrlBuilder.build(context, url), params, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject o = new JSONObject(body);
                    // Only a JSON code of 200 counts as success and passes on the data array. Any
                    // other code, a missing one read as 0 included, goes to onFailure with the
                    // server message, and a parse error or missing array reports "-1".
                    if (o.optInt("code") == 200) target.onSuccess(o.getJSONArray("data"));
                    else target.onFailure(String.valueOf(o.optInt("code")), o.optString("message"));
                } catch (Exception e) {
                    target.onFailure("-1", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String code, String message) {
                target.onFailure(code, message);
            }
        });
        return this;
    }

    @Override
    public void installApk(Activity activity, String url, String mask) {
        // An empty mask lets DownloadRequest name the file from the url. Only errors are shown, as
        // a toast; progress and completion use the callback's empty defaults.
        AppInstaller.getInstance().download(activity, DownloadRequest.create(url, mask), new ProgressDownloadCallback() {
            @Override
            public void onError(String code, String message) {
                ToastUtil.show(activity, message);
            }
        });
    }

    @Override
    public void showToastRes(Context context, int resId) {
        ToastUtil.show(context, context.getString(resId));
    }

    @Override
    public void showToast(Context context, String text) {
        ToastUtil.show(context, text);
    }

    /** The task list page of the user, on the given tab. */
    @Override
    public void openAdList(Context context, String uid, int tabId) {
        // uid and tabId are joined into the query without encoding.
        open(context, "index.php/ad/list?uid=" + uid + "&tab=" + tabId);
    }

    @Override
    public void openWebViewFor(Context context, String uid) {
        open(context, "index.php/index/index?uid=" + uid);
    }

    private void open(Context context, String path) {
        String url = UrlBuilder.build(context, path);
        if (context instanceof Activity) {
            // An Activity opens the page through WebViewActivity's own entry; any other context
            // needs NEW_TASK, with the url as an extra.
            WebViewActivity.a((Activity) context, url);
        } else {
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void showAlert(Context context, String data, String extra) {
        new AlertDialog.Builder(context).setTitle(data).setMessage(extra).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void reportEvent(Context context, String uid, String eventType, Map<String, String> extraData) {
        // Copies extraData so the caller's map stays unchanged; uid and event_type overwrite any
        // same keys in it, and the reply is dropped.
        Map<String, String> params = extraData == null ? new HashMap<>() : new HashMap<>(extraData);
        params.put("uid", uid);
        params.put("event_type", eventType);
        HttpClient.request(UrlBuilder.build(context, "index.php/event/report"), params, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    @Override
    public String getVersion() {
        // Sent in every url as sdk_version.
        return "1.0.0";
    }

    public String getAdvertId() {
        return advertId;
    }

    @Override
    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public SdkApi setClickListener(String region, View.OnClickListener listener) {
        // One listener per region; a second call for the same region replaces the first.
        clickListeners.put(region, listener);
        return this;
    }

    @Override
    public SdkApi setSource(Context context, String source) {
        // The context is not used; only source is stored.
        this.source = source;
        return this;
    }

    @Override
    public SdkApi setStyle(int style) {
        this.style = style;
        return this;
    }

    @Override
    public SdkApi setSize(int width, int height, boolean gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        return this;
    }

    @Override
    public SdkApi setRegion(String region) {
        this.region = region;
        return this;
    }

    @Override
    public SdkApi setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public SdkApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    @Override
    public SdkApi setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public SdkApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public SdkApi setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    @Override
    public SdkApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
