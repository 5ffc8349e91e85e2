/*
 * Gives user 1 one fan by having user 2 follow it, then taps that fan's tvIsFocus button twice on
 * FansActivity. After the follow back and after stopping, it checks the label and the server's
 * follow list.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest extends com.cy.hengyou.ui.mine.MineServerTest {

    @Test
    public void followingAFanBackAndStopping() throws Exception {
        call("user/toggle/follow", login(2), "user_id=1");
        ShuaApplication.s = login(1);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 1);
        // The same button view is kept for both taps, so the second tap acts on the row the first
        // one changed.
        TextView button = list.getChildAt(0).findViewById(R.id.tvIsFocus);
        button.performClick();
        await(() -> "已关注".contentEquals(button.getText()));
        assertTrue(call("user/follow/list", ShuaApplication.s, "").contains("\"follow_id\":2"));
        button.performClick();
        await(() -> "关注".contentEquals(button.getText()));
        assertFalse(call("user/follow/list", ShuaApplication.s, "").contains("\"follow_id\":2"));
    }
}
