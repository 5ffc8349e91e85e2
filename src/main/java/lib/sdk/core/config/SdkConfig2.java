/*
 * Built from the application and app id. It saves the id to the default shared preferences and
 * restores the disabled section, extra parameter and installed count saved there earlier. It also
 * holds the credentials buildIntent sets and the cached thread pool that SdkHolder runs requests
 * on.
 */
package lib.sdk.core.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.api.AppConfig;
import internal.base.core.app.SdkConfig;
import lib.sdk.core.stats.InstallStats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK configuration ObrevelSdkManager makes; it keeps the app id so that init(Application) finds it again. */
public class SdkConfig2 extends SdkConfig {
    public int disabledSection;
    public String extraParam;
    public String userKey;
    public String userPassword;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SdkConfig2(Application application, String appId) {
        super(application, appId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // apply writes to disk in the background, but the in-memory preferences see the value at
        // once.
        prefs.edit().putString("obrevel_sdk_appId", appId).apply();
        disabledSection = prefs.getInt("obrevel_sdk_disable_section", 0);
        extraParam = prefs.getString("obrevel_sdk_extraParam", null);
        InstallStats.installedNumber = prefs.getInt("installedNumber", 0);
    }

    public Handler getHandler() {
        return getMainHandler();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** The SDK server: system property obrevel.api, else the app's server under obrevel/. */
    public String apiUrl() {
        // A set property wins even when empty. Otherwise the app URL is joined as it stands, so it
        // must end with a slash for obrevel/ to start a new path segment.
        return System.getProperty("obrevel.api", AppConfig.getApiUrl() + "obrevel/");
    }
}
