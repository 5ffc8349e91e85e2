/*
 * Each try builds its request from the global config plus this request's own settings, runs on a
 * shared thread pool and answers on the main thread; GET and DOWNLOAD put parameters in the query,
 * POST sends a form, and UPLOAD sends multipart with File values as file parts.
 */
package com.vise.xsnow.http.request;
// Stand-in for the XSnow HTTP library's request builders (BaseHttpRequest and its GET/POST/upload/download kinds, one class here): sends the request over OkHttp, parses the body with Gson.

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.mode.ApiCode;
import com.vise.xsnow.http.mode.DownProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One request: addHeader, baseUrl, addParam, tag, retryCount, retryDelayMillis, setFileName (download);
 *  request(callback) sends it, request(String.class) gives an Observable. */
public class BaseHttpRequest {
    public static final int GET = 0, POST = 1, UPLOAD = 2, DOWNLOAD = 3;
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Gson GSON = new Gson();

    final int method;
    final String path;
    String baseUrl, fileName;
    Object tag;
    int retryCount = -1;
    long retryDelay;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, Object> params = new LinkedHashMap<>();

    public BaseHttpRequest(int method, String path) {
        this.method = method;
        this.path = path;
    }

    public BaseHttpRequest addHeader(String name, String value) {
        if (value != null) headers.put(name, value);
        return this;
    }

    public BaseHttpRequest baseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public BaseHttpRequest addParam(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public BaseHttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseHttpRequest retryCount(int count) {
        retryCount = count;
        return this;
    }

    public BaseHttpRequest retryDelayMillis(long millis) {
        retryDelay = millis;
        return this;
    }

    public BaseHttpRequest setFileName(String name) {
        fileName = name;
        return this;
    }

    /** Sends the request off the main thread; the callback runs on the main thread. */
    public <T> void request(ACallback<T> callback) {
        Type type = resultType(callback.getClass());
        EXECUTOR.execute(() -> {
            Object result;
            int code = 0;
            String msg = null;
            try (Response response = execute()) {
                if (!response.isSuccessful()) {
                    code = response.code();
                    msg = response.message();
                    result = null;
                } else if (method == DOWNLOAD) {
                    result = save(response);
                } else {
                    result = parse(response.body().string(), type);
                }
            } catch (IOException | RuntimeException e) {
                // Failures with no HTTP answer get these ApiCode values, while a non-success HTTP
                // answer passes its own status code, so a code of 0 always means success.
                code = e instanceof IOException ? ApiCode.Request.NETWORK_ERROR : ApiCode.Request.PARSE_ERROR;
                msg = String.valueOf(e.getMessage());
                result = null;
            }
            final Object r = result;
            final int c = code;
            final String m = msg;
            MAIN.post(() -> {
                if (c == 0) callback.onSuccess(cast(r));
                else callback.onFail(c, m);
            });
        });
    }

    /** The body read as cls, on an io thread; errors end the stream. */
    public <T> Observable<T> request(Class<T> cls) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                T t = cls.cast(parse(response.body().string(), cls));
                if (t == null) throw new IOException("empty body");
                return t;
            }
        }).subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static Object parse(String body, Type type) {
        return type == String.class ? body : GSON.fromJson(body, type);
    }

    private DownProgress save(Response response) throws IOException {
        File dir = HttpGlobalConfig.getInstance().getContext() != null ? HttpGlobalConfig.getInstance().getContext().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File file = new File(dir, fileName != null ? fileName : "download");
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new DownProgress(file, file.length());
    }

    Response execute() throws IOException {
        HttpGlobalConfig config = HttpGlobalConfig.getInstance();
        // A retryCount of -1 falls back to the global count; a global count of 2, for example,
        // gives 3 tries, and only IOExceptions are retried.
        int tries = 1 + Math.max(0, retryCount >= 0 ? retryCount : config.getRetryCount());
        for (int i = 1; ; i++) {
            try {
                return config.client().newCall(build(config)).execute();
            } catch (IOException e) {
                if (i >= tries) throw e;
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private okhttp3.Request build(HttpGlobalConfig config) {
        HttpUrl url;
        if (method == DOWNLOAD) {
            // Download URLs are taken whole, ignoring any base URL.
            url = HttpUrl.get(path);
        } else {
            String base = baseUrl != null ? baseUrl : config.getBaseUrl();
            url = HttpUrl.get(base).resolve(path);
        }
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder();
        if (method == POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params.entrySet()) form.add(p.getKey(), String.valueOf(p.getValue()));
            rb.post(form.build());
        } else if (method == UPLOAD) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : params.entrySet()) {
                if (p.getValue() instanceof File) {
                    File f = (File) p.getValue();
                    mb.addFormDataPart(p.getKey(), f.getName(), RequestBody.create(f, MediaType.get("application/octet-stream")));
                } else {
                    mb.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
                }
            }
            rb.post(mb.build());
        } else {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) ub.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            url = ub.build();
        }
        Map<String, String> all = new LinkedHashMap<>(config.getGlobalHeaders());
        all.putAll(headers);
        for (Map.Entry<String, String> h : all.entrySet()) rb.header(h.getKey(), h.getValue());
        return rb.url(url).tag(Object.class, tag).build();
    }

    /** T of ACallback<T> as the callback's class binds it. */
    static Type resultType(Class<?> cls) {
        // Walks up the callback's superclasses binding type variables; for a class extending
        // ACallback<List<Foo>>, T becomes List<Foo> so Gson parses a list, and an unbound T falls
        // back to Object.
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Type t = cls;
        while (t != null) {
            Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                for (int i = 0; i < args.length; i++) vars.put(raw.getTypeParameters()[i], bind(args[i], vars));
            }
            if (raw == ACallback.class) {
                Type r = vars.get(raw.getTypeParameters()[0]);
                return r == null || r instanceof TypeVariable ? Object.class : r;
            }
            t = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    private static Type bind(Type t, Map<TypeVariable<?>, Type> vars) {
        if (t instanceof TypeVariable) return vars.getOrDefault(t, Object.class);
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = bind(args[i], vars);
            return $Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(), p.getRawType(), args);
        }
        return t;
    }
}
