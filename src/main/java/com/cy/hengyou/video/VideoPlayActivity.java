/*
 * Builds one playlist from whichever of four intent extras are present, appended in a fixed order:
 * the single video, the search list, own works, then liked videos. The start position is clamped
 * into that list, and playback begins. Each completion starts the next entry, and nothing more
 * starts after the last one. isPublish is read from the intent and kept in a public field.
 */
package com.cy.hengyou.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.LikeVideo;
import com.cy.hengyou.bean.MeLikeVideoList;
import com.cy.hengyou.bean.MoreMeVideoList;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.bean.VideoList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.api.AppConfig;

/**
 * Plays one video of a list handed over by its caller: "hotdataList" (one video), "searchList",
 * "moreMeList" (own works, "is_publish") or "moreLikeList" (liked), from "position". Swipe-free:
 * the next video starts when one ends.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public final List<VideoInfo> videos = new ArrayList<>();
    public int position;
    public boolean isPublish;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Serializable one = getIntent().getSerializableExtra("hotdataList");
        // Extras are appended rather than replaced, so when a caller passes several kinds,
        // position counts across the combined list in this order.
        if (one instanceof VideoInfo) videos.add((VideoInfo) one);
        Serializable search = getIntent().getSerializableExtra("searchList");
        if (search instanceof VideoList && ((VideoList) search).getDataList() != null) videos.addAll(((VideoList) search).getDataList());
        Serializable mine = getIntent().getSerializableExtra("moreMeList");
        if (mine instanceof MoreMeVideoList && ((MoreMeVideoList) mine).getDataList() != null) videos.addAll(((MoreMeVideoList) mine).getDataList());
        Serializable liked = getIntent().getSerializableExtra("moreLikeList");
        if (liked instanceof MeLikeVideoList && ((MeLikeVideoList) liked).getDataList() != null) {
            // Liked entries without a likable video are dropped, so position indexes the filtered
            // list.
            for (LikeVideo.DataBean b : ((MeLikeVideoList) liked).getDataList()) if (b.getLikable() != null) videos.add(b.getLikable());
        }
        isPublish = getIntent().getBooleanExtra("is_publish", false);
        // The position is clamped into range: with 5 videos, 7 becomes 4 and -2 becomes 0. An
        // empty list gives min -1, which max lifts to 0, so play is guarded by the isEmpty check
        // below.
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), videos.size() - 1));
        videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(mp -> {
            if (position + 1 < videos.size()) play(position + 1);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (!videos.isEmpty()) play(position);
    }

    public void play(int index) {
        position = index;
        VideoInfo video = videos.get(index);
        ((TextView) findViewById(R.id.tv_title)).setText(video.description);
        ((TextView) findViewById(R.id.tv_name)).setText(video.getUser() == null ? "" : "@" + video.getUser().getName());
        String url = video.url == null ? "" : video.url;
        // Any URL starting with "http", including https, is used as it is. Other URLs are appended
        // to the API base from AppConfig, so "/v/1.mp4" becomes base + "/v/1.mp4", and a null URL
        // yields the bare base.
        videoView.setVideoURI(Uri.parse(url.startsWith("http") ? url : AppConfig.getApiUrl() + url));
        videoView.start();
    }
}
