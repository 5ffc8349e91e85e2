package app.sdk.api;

import android.content.Context;

/** The game task wall under its obfuscated name (GameAdHelper's calls), handed on to SdkManager. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    /** Starts the SDK for the app on a channel. */
    public void a(Context context, String appId, String appSecret, String channel) {
        SdkManager.getInstance().setChannel(channel).init(context, "game", appId, appSecret);
    }

    /** The placement that the next pages are opened for. */
    public void b(Context context, String placement) {
        SdkManager.getInstance().setSource(context, placement);
    }

    /** The user's game list on the given tab. */
    public void a(Context context, String userId, int tab) {
        SdkManager.getInstance().setUserId(userId).openAdList(context, userId, tab);
    }

    /** The user's page for one placement. */
    public void a(Context context, String userId, String placement) {
        SdkManager.getInstance().setUserId(userId).setSource(context, placement).openWebViewFor(context, userId);
    }
}
