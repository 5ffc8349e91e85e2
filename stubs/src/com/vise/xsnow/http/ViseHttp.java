/*
 * Every factory returns one request class, told apart by its method constant; init keeps the
 * application context.
 */
package com.vise.xsnow.http;
// Stand-in for the XSnow HTTP facade (ViseHttp): request factories over OkHttp.

import android.content.Context;

import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.request.BaseHttpRequest;

/** GET(path), POST(path), UPLOAD(path) multipart upload, DOWNLOAD(url) file download. */
public final class ViseHttp {
    public static void init(Context context) {
        HttpGlobalConfig.getInstance().init(context);
    }

    public static HttpGlobalConfig CONFIG() {
        return HttpGlobalConfig.getInstance();
    }

    public static BaseHttpRequest GET(String path) {
        return new BaseHttpRequest(BaseHttpRequest.GET, path);
    }

    public static BaseHttpRequest POST(String path) {
        return new BaseHttpRequest(BaseHttpRequest.POST, path);
    }

    public static BaseHttpRequest UPLOAD(String path) {
        return new BaseHttpRequest(BaseHttpRequest.UPLOAD, path);
    }

    public static BaseHttpRequest DOWNLOAD(String url) {
        return new BaseHttpRequest(BaseHttpRequest.DOWNLOAD, url);
    }
}
