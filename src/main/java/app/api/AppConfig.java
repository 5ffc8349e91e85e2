package app.api;

import android.net.Uri;

/**
 * Server addresses. The API base comes from the system property "hengyou.api" (tests and the
 * start command point it at the stand-in server), else this machine; the web pages are served
 * beside the API.
 */
public final class AppConfig {
    public static final String displayName = "亨优";
    public static String cdnUrl = getApiUrl() + "h5/";
    public static String h5BaseUrl = cdnUrl;
    public static String protocolUrl = cdnUrl + "protocol";
    public static String policyUrl = cdnUrl + "policy";
    public static String appStoreUrl = getApiUrl() + "download";
    public static String domain = "http://" + Uri.parse(getApiUrl()).getAuthority() + "/";

    public static String getApiUrl() {
        return System.getProperty("hengyou.api", "http://localhost:8080/");
    }
}
