package com.duoyou.task.sdk;

// Stand-in for Duoyou's game page: opens the game's address (field "url" of its JSON) in the task-wall web page.
import android.app.Activity;
import com.duoyou.task.sdk.entity.GameInfo;
import org.json.JSONObject;

public class PlayGameActivity {
    public static void a(Activity from, GameInfo game) {
        String url;
        try {
            url = new JSONObject(game.json).optString("url");
        } catch (org.json.JSONException e) {
            url = game.json;
        }
        WebViewActivity.a(from, url);
    }
}
