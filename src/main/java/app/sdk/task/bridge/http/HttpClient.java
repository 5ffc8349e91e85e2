/*
 * Sends one form-encoded POST per call on a new thread, with 10-second connect and read timeouts.
 * It reads the whole response as UTF-8 and posts the result to the main looper: onSuccess for a
 * status below 400, else onError with the status as the code and the body as the message. Any
 * exception, a timeout included, becomes onError with code "-1".
 */
package app.sdk.task.bridge.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Posts a form to the SDK server on a worker thread; the body or the error comes back on the main thread. */
public class HttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty strings, and Uri.Builder percent-encodes keys
                    // and values: a=1 and b=x y give a=1&b=x%20y.
                    form.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    String body = form.build().getEncodedQuery();
                    // An empty map gives a null encoded query, which goes out as an empty body.
                    out.write((body == null ? "" : body).getBytes("UTF-8"));
                }
                int code = conn.getResponseCode();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // For error statuses the body comes from getErrorStream, which can be null; the
                // null check in the loop then leaves the body empty.
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                String body = buf.toString("UTF-8");
                MAIN.post(() -> {
                    if (code < 400) callback.onSuccess(body);
                    else callback.onError(String.valueOf(code), body);
                });
            } catch (Exception e) {
                MAIN.post(() -> callback.onError("-1", String.valueOf(e.getMessage())));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }
}
