/*
 * Logs in as user 1, opens NoticeActivity and waits until its list fragment holds exactly one
 * notice. It then selects that notice and hands the fragment the result the activity would
 * receive, request 10 with RESULT_OK. It checks three things: a reward popup is added on top of
 * the window, the balance is positive, and a second direct claim of the same notice is refused.
 */
package com.cy.hengyou.ui.mine.notice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.ui.popup.OpenNoticePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest extends com.cy.hengyou.ui.mine.MineServerTest {

    @Test
    public void noticeRewardIsAddedToTheBalanceOnce() throws Exception {
        ShuaApplication.s = login(1);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        NoticeListFragment list = activity.findFragmentByClass(NoticeListFragment.class);
        // The null check keeps the poll from throwing before noticeAdapter is set.
        await(() -> list.noticeAdapter != null && list.noticeAdapter.getData().size() == 1);
        list.selectedNoticeId = list.noticeAdapter.getData().get(0).getId();
        list.onActivityResult(10, Activity.RESULT_OK, null);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof OpenNoticePopup);
        // The regex needs a JSON balance whose first digit is 1 to 9, so a balance of 0 fails and
        // any positive integer passes.
        assertTrue(call("me", ShuaApplication.s, "").matches(".*\"balance\":[1-9].*"));
        // The claim is repeated straight against the server, and the reply must carry the
        // already-claimed message, which shows the reward is paid once.
        String again = call("notification/notice/reward_point", ShuaApplication.s, "noticeId=" + list.selectedNoticeId);
        assertTrue(again, again.contains("奖励已领取"));
    }
}
