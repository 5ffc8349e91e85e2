package lib.sdk.core.config;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevel.sdk.http.OnResult;

import lib.sdk.core.scheduler.DelayedTask;
import lib.sdk.core.tasklist.ResultHolder;
import lib.sdk.core.tasklist.ResultPost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** The SDK's entry points for reporting, scheduling and messages; the configuration sits in {@link #instance}. */
public class SdkHolder extends internal.base.core.app.SdkHolder {

    public static void logError(String message) {
        Log.e("ObrevelSdk", message);
    }

    public static void showMessage(String message) {
        if (instance != null) {
            Toast.makeText(config().context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A package got installed: told to the server. */
    public static void reportInstall(String packageName) {
        postAsync("app/install", params("package_name", packageName));
    }

    /** Remembers when a package was installed, with the tracking id of the task that led to it. */
    public static void recordInstall(String packageName, String trackingId) {
        PreferenceManager.getDefaultSharedPreferences(config().context).edit()
                .putString("obrevel_install_" + packageName, System.currentTimeMillis() + "," + trackingId).apply();
    }

    /** The app of a task (trackingId) got installed: the task moves on. */
    public static void reportInstallResult(String packageName, String trackingId, String extra) {
        postAsync("task/installed", params("package_name", packageName, "tracking_id", trackingId, "extra", extra));
    }

    public static void reportUninstall(String path, String packageName) {
        postAsync(path, params("package_name", packageName));
    }

    public static void schedule(DelayedTask task) {
        config().getHandler().postDelayed(task, task.delay);
    }

    static SdkConfig2 config() {
        return (SdkConfig2) instance;
    }

    public static Map<String, String> params(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void postAsync(String path, Map<String, String> params) {
        if (instance == null) {
            return;
        }
        config().getExecutor().execute(() -> {
            try {
                request(path, params, true);
            } catch (Exception e) {
                logError(path + ": " + e);
            }
        });
    }

    /** Calls the server on a worker thread; the envelope's data (as type), or its error, reaches onResult on the main thread. */
    public static <T> void call(String path, Map<String, String> params, boolean post, Type type, OnResult<T> onResult) {
        ResultHolder<T> holder = new ResultHolder<>();
        config().getExecutor().execute(() -> {
            try {
                holder.result = data(request(path, params, post), type);
            } catch (Exception e) {
                holder.error = String.valueOf(e.getMessage());
            }
            config().getHandler().post(new ResultPost(holder, onResult));
        });
    }

    /** The data of an envelope {"code":200,"data":...}; any other code throws with the envelope's message. */
    public static <T> T data(String body, Type type) throws Exception {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        if (!o.has("code") || o.get("code").getAsInt() != 200) {
            throw new Exception(o.has("message") ? o.get("message").getAsString() : "error");
        }
        return new Gson().fromJson(o.get("data"), type);
    }

    /** Calls the SDK server (on a worker thread) with the app id, user key and extra parameter added; returns the body. */
    public static String request(String path, Map<String, String> params, boolean post) throws Exception {
        SdkConfig2 config = config();
        Uri.Builder query = new Uri.Builder();
        query.appendQueryParameter("app_id", config.appId);
        if (config.userKey != null) query.appendQueryParameter("user_key", config.userKey);
        if (config.userPassword != null) query.appendQueryParameter("user_password", config.userPassword);
        if (config.extraParam != null) query.appendQueryParameter("extra", config.extraParam);
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        String form = query.build().getEncodedQuery();
        HttpURLConnection conn = (HttpURLConnection) new URL(config.apiUrl() + path + (post ? "" : "?" + form)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        int code = conn.getResponseCode();
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            if (code >= 400) throw new Exception("HTTP " + code);
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
