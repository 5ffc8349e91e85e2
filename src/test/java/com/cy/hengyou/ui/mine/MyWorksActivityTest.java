/*
 * Signs user 1 in and likes video 2 through the API. For both MyWorksActivity and MyLoveActivity
 * it taps the first row, then builds VideoPlayActivity from the intent that tap starts and reads
 * the title shown.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.video.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserManager;

/** Own works (user/video/list) and liked videos (user/video/like/list): a tap plays the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksActivityTest extends MineServerTest {
    @Test
    public void worksAndLikesOpenTheTappedVideo() throws Exception {
        ShuaApplication.s = login(1);
        UserManager.getInstance().setToken(ShuaApplication.s);
        // After this like, the liked list's first video is 海边日出, while the first own work is
        // 家常菜做法.
        call("video/toggle/like", ShuaApplication.s, "id=2");
        assertEquals("家常菜做法", tapFirst(MyWorksActivity.class));
        assertEquals("海边日出", tapFirst(MyLoveActivity.class));
    }

    /** Opens the list screen, taps its first video and returns the title the player shows. */
    private static String tapFirst(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Waiting for imgVideoBg as well makes sure the first child is a bound video row before it
        // is tapped.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.imgVideoBg) != null);
        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Building the player from the tap's intent checks which video that intent carried, not
        // just which screen it names.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        return ((TextView) player.findViewById(R.id.tv_title)).getText().toString();
    }
}
