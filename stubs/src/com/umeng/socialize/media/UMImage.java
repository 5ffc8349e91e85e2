package com.umeng.socialize.media;
// Stand-in for Umeng share: an image to share, by URL or resource id.

import android.content.Context;

public class UMImage {
    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
