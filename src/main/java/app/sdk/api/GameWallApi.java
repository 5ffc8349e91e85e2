package app.sdk.api;

import android.content.Context;

/** The game task wall that GameAdHelper calls, handed on to SdkManager. */
public class GameWallApi {
    private static final GameWallApi INSTANCE = new GameWallApi();

    public static GameWallApi getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for the app on a channel. */
    public void init(Context context, String appId, String appSecret, String channel) {
        SdkManager.getInstance().setChannel(channel).init(context, "game", appId, appSecret);
    }

    /** The placement that the next pages are opened for. */
    public void setPlacement(Context context, String placement) {
        SdkManager.getInstance().setSource(context, placement);
    }

    /** The user's game list on the given tab. */
    public void openGameList(Context context, String userId, int tab) {
        SdkManager.getInstance().setUserId(userId).openAdList(context, userId, tab);
    }

    /** The user's page for one placement. */
    public void openPlacementPage(Context context, String userId, String placement) {
        SdkManager.getInstance().setUserId(userId).setSource(context, placement).openWebViewFor(context, userId);
    }
}
