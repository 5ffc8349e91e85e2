package h.y.c.f;
// Stand-in for the XSnow HTTP library's request builders: sends the request over OkHttp, parses the body with Gson.

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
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

/** One request: a(name, value) header, a(url) base URL, b(key, value) parameter, b(tag), d(n) retries,
 *  e(ms) retry delay, f(name) download file name; b(callback) sends it, e(String.class) gives an Observable. */
public class Request {
    static final int GET = 0, POST = 1, UPLOAD = 2, DOWNLOAD = 3;
    /** Failure codes handed to a(int, String) when no HTTP answer was read. */
    public static final int NETWORK_ERROR = 1002, PARSE_ERROR = 1001;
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

    Request(int method, String path) {
        this.method = method;
        this.path = path;
    }

    public Request a(String name, String value) {
        if (value != null) headers.put(name, value);
        return this;
    }

    public Request a(String url) {
        baseUrl = url;
        return this;
    }

    public Request b(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public Request b(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request d(int count) {
        retryCount = count;
        return this;
    }

    public Request e(long millis) {
        retryDelay = millis;
        return this;
    }

    public Request f(String name) {
        fileName = name;
        return this;
    }

    /** Sends the request off the main thread; the callback runs on the main thread. */
    public <T> void b(h.y.c.f.c.a<T> callback) {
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
                code = e instanceof IOException ? NETWORK_ERROR : PARSE_ERROR;
                msg = String.valueOf(e.getMessage());
                result = null;
            }
            final Object r = result;
            final int c = code;
            final String m = msg;
            MAIN.post(() -> {
                if (c == 0) callback.a(cast(r));
                else callback.a(c, m);
            });
        });
    }

    /** The body read as cls, on an io thread; errors end the stream. */
    public <T> Observable<T> e(Class<T> cls) {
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
        File dir = HttpConfig.INSTANCE.context != null ? HttpConfig.INSTANCE.context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File file = new File(dir, fileName != null ? fileName : "download");
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new DownProgress(file, file.length());
    }

    Response execute() throws IOException {
        HttpConfig config = HttpConfig.INSTANCE;
        int tries = 1 + Math.max(0, retryCount >= 0 ? retryCount : config.retryCount);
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

    private okhttp3.Request build(HttpConfig config) {
        HttpUrl url;
        if (method == DOWNLOAD) {
            url = HttpUrl.get(path);
        } else {
            String base = baseUrl != null ? baseUrl : config.baseUrl;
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
        Map<String, String> all = new LinkedHashMap<>(config.headers);
        all.putAll(headers);
        for (Map.Entry<String, String> h : all.entrySet()) rb.header(h.getKey(), h.getValue());
        return rb.url(url).tag(Object.class, tag).build();
    }

    /** T of h.y.c.f.c.a<T> as the callback's class binds it. */
    static Type resultType(Class<?> cls) {
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Type t = cls;
        while (t != null) {
            Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                for (int i = 0; i < args.length; i++) vars.put(raw.getTypeParameters()[i], bind(args[i], vars));
            }
            if (raw == h.y.c.f.c.a.class) {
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
