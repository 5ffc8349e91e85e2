package com.umeng.socialize.bean;
// Stand-in for Umeng share: the platforms, each with the package of the app that serves it.

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo"), MORE(null), SMS(null), EMAIL(null),
    FLICKR(null), FOURSQUARE(null), TUMBLR(null), POCKET(null), PINTEREST(null), INSTAGRAM(null),
    GOOGLEPLUS(null), YNOTE(null), EVERNOTE(null);

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the app that shares or signs in for this platform, or null. */
    public String getAppPackage() {
        return appPackage;
    }
}
