package com.bytedance.sdk.dp;

// Stand-in for Pangle content's DPSdk: start-up and the widget factory; the draw widget plays the newest of the backend's videos
// (its "home" list) while it is shown, with a comment control that reports the video's id and comment count (read again on the tap).
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.ads.AdStub;

public class DPSdk {
    private static final DPSdk FACTORY = new DPSdk();
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static void init(Context c) {}

    public static DPSdk factory() { return FACTORY; }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        Draw f = new Draw();
        f.listener = params.listener != null ? params.listener : new IDPDrawListener() {};
        return () -> f;
    }

    /** GETs a path of the app's backend (the hengyou.api setting) and hands its "data" to the main thread, or null on a failure. */
    static void get(String path, Consumer<JsonElement> then) {
        HTTP.newCall(new Request.Builder().url(HttpUrl.get(app.api.AppConfig.getApiUrl()).resolve(path)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { AdStub.post(() -> then.accept(null)); }

            @Override
            public void onResponse(Call call, Response r) throws IOException {
                JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
                AdStub.post(() -> then.accept(o.get("code").getAsInt() == 200 ? o.get("data") : null));
            }
        });
    }

    /**
     * Each video map has only group_id, title and comment_count, fewer keys than the real feed
     * gives.
     */
    static Map<String, Object> video(JsonObject v) {
        Map<String, Object> m = new HashMap<>();
        m.put("group_id", v.get("id").getAsLong());
        m.put("title", v.get("description").getAsString());
        m.put("comment_count", v.get("comment_count").getAsInt());
        return m;
    }

    public static class Draw extends Fragment {
        IDPDrawListener listener;
        private Map<String, Object> video; // the one playing, once the list came
        private TextView title, comment;

        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            LinearLayout v = new LinearLayout(i.getContext());
            v.setOrientation(LinearLayout.VERTICAL);
            v.addView(title = new TextView(i.getContext()));
            v.addView(comment = new TextView(i.getContext()));
            comment.setVisibility(View.GONE);
            // A comment tap fetches the video again, refreshes the shown count and reports
            // onDPClickComment even if the fetch failed, and no comment panel opens, unlike the
            // real widget.
            comment.setOnClickListener(x -> get("video/info?id=" + video.get("group_id"), d -> {
                if (d != null) show(video(d.getAsJsonObject()));
                listener.onDPClickComment(video);
            }));
            listener.onDPRequestStart(null);
            get("home?page=1&limit=10", d -> {
                List<Map<String, Object>> list = new ArrayList<>();
                if (d != null) for (JsonElement e : d.getAsJsonArray()) list.add(video(e.getAsJsonObject()));
                if (list.isEmpty()) {
                    listener.onDPRequestFail(-1, "no videos", null);
                    return;
                }
                // Only the first video is shown, with no paging, so onDPPageChange never fires,
                // unlike the real feed, which swipes through the list.
                show(list.get(0));
                listener.onDPRequestSuccess(list);
                if (isResumed()) listener.onDPVideoPlay(video);
            });
            return v;
        }

        private void show(Map<String, Object> v) {
            video = v;
            title.setText(String.valueOf(v.get("title")));
            comment.setText("评论 " + v.get("comment_count"));
            comment.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (video != null) listener.onDPVideoPlay(video);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (video != null) listener.onDPVideoPause(video);
        }
    }
}
