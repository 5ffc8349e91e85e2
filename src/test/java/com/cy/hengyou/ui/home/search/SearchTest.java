/*
 * Runs the two search result fragments against the server. Each test hosts a fragment in a bare
 * FragmentActivity, sets a keyword, waits for one row, checks its tvName, then taps it. The video
 * test reads the intent meant for VideoPlayActivity; the user test signs in, taps follow and reads
 * the follow list back.
 */
package com.cy.hengyou.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.VideoList;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.video.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.promo.AppInitializer;

/** Search: video/search and user/search find what the server stores; a found video opens in the player. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestBase {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Each test gets a fresh host activity, and initHttp gets it before any fragment is
        // hosted.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        AppInitializer.getInstance().initHttp(activity);
    }

    private void host(Fragment f) {
        // commitNow attaches the fragment at once, so its recyclerView can take setKeyword as soon
        // as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    private static String text(RecyclerView list, int item, int id) {
        return ((TextView) list.getChildAt(item).findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchedVideoIsFoundAndOpensInThePlayer() {
        SearchVideoListFragment f = new SearchVideoListFragment();
        host(f);
        f.setKeyword("海边");
        await(() -> f.recyclerView.getChildCount() == 1);
        assertEquals("旅行日记", text(f.recyclerView, 0, R.id.tvName));
        f.recyclerView.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The row shows 旅行日记 under tvName, but the list handed to the player has 海边日出 as its first
        // description, so these two checks read different fields of one result.
        assertEquals("海边日出", ((VideoList) play.getSerializableExtra("searchList")).getDataList().get(0).description);
    }

    @Test
    public void aSearchedUserIsFoundAndFollowed() throws Exception {
        ShuaApplication.s = login(24);
        SearchUserListFragment f = new SearchUserListFragment();
        host(f);
        f.setKeyword("旅行");
        await(() -> f.recyclerView.getChildCount() == 1);
        assertEquals("旅行日记", text(f.recyclerView, 0, R.id.tvName));
        f.recyclerView.getChildAt(0).findViewById(R.id.tvIsFocus).performClick();
        await(() -> "已关注".equals(text(f.recyclerView, 0, R.id.tvIsFocus)));
        // The trailing comma pins follow_id to exactly 2, so an id such as 24 (the signed-in user)
        // cannot match.
        assertTrue(call("user/follow/list", ShuaApplication.s, "").contains("\"follow_id\":2,"));
    }
}
