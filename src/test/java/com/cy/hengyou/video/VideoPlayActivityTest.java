/*
 * Builds a two-video VideoList and starts VideoPlayActivity at position 1. It checks that the
 * title shows the second video's description and that the VideoView was given the API base address
 * followed by the video's relative url. No server is involved, because all the data arrives in the
 * intent.
 */
package com.cy.hengyou.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.bean.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.api.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * The url is relative, video/<id>.mp4, so the test can see the activity prefix it with
     * AppConfig.getApiUrl().
     */
    private static VideoInfo video(int id, String description) {
        VideoInfo v = new VideoInfo();
        v.id = id;
        v.description = description;
        v.url = "video/" + id + ".mp4";
        return v;
    }

    /** A found video opens at its position, with its text, from the server's address. */
    @Test
    public void playsTheChosenVideoOfTheList() {
        VideoList list = new VideoList();
        // Position 1 is zero-based, so video 2, "two", is the one expected.
        list.setDataList(Arrays.asList(video(1, "one"), video(2, "two")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("position", 1).putExtra("searchList", list);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("two", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        VideoView view = activity.findViewById(R.id.video_view);
        // For example, id 2 gives video/2.mp4, which is expected right after the API url.
        assertEquals(AppConfig.getApiUrl() + "video/2.mp4", shadowOf(view).getVideoURIString());
    }
}
