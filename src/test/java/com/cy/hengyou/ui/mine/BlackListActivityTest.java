/*
 * Has user 1 blacklist user 2 through the API, opens BlackListActivity, taps the row's tvIsFocus
 * button and checks both the emptied list and the server's black list.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest extends com.cy.hengyou.ui.mine.MineServerTest {

    /** Waits for the rows, then lays the list out: the test's looper runs no frames of its own. */
    private static void shown(RecyclerView list, int rows) {
        await(() -> list.getAdapter().getItemCount() == rows);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list measures to what its content
        // asks.
        list.measure(0, 0);
        // A 1080 by 4000 box gives the rows room to be bound as children, which getChildAt needs.
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void blacklistedUserIsListedAndRemoved() throws Exception {
        ShuaApplication.s = login(1);
        call("user/black/add", ShuaApplication.s, "user_id=2");
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        shown(list, 1);
        list.getChildAt(0).findViewById(R.id.tvIsFocus).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(call("user/black/list", ShuaApplication.s, "").contains("\"black_user_id\":2"));
        // The first check names the removed user; this one checks that no entry at all remains.
        assertTrue(call("user/black/list", ShuaApplication.s, "").contains("\"data\":[]"));
    }
}
