package h.y.c.f;
// Stand-in for the XSnow HTTP facade (ViseHttp) under its obfuscated name: request factories over OkHttp.

/** c(path) GET, g(path) POST, i(path) multipart upload, b(url) file download. */
public final class a {
    public static Request c(String path) {
        return new Request(Request.GET, path);
    }

    public static Request g(String path) {
        return new Request(Request.POST, path);
    }

    public static Request i(String path) {
        return new Request(Request.UPLOAD, path);
    }

    public static Request b(String url) {
        return new Request(Request.DOWNLOAD, url);
    }
}
