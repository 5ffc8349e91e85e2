/*
 * Creates data through the backend as user 2, with a comment on video 1 and a like on video 3,
 * then views it as user 1 in MessageActivity, where both unread counts must read 1. Each category
 * row opens a list screen whose single row opens the player with the matching video. Pausing and
 * resuming the screen makes it show the counts again, so the comment count must be gone once its
 * list was opened, while the like count, not yet opened, stays visible.
 */
package com.cy.hengyou.ui.mine.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Messages: the unread counts (notification/info), the comment and like lists, whose rows open the video, and the count gone once read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends com.cy.hengyou.ui.mine.MineServerTest {
    @Test
    public void commentsAndLikesOnMyVideosAreCountedListedAndOpen() throws Exception {
        String other = login(2);
        call("comment/store", other, "video_id=1&content=拍得真好");
        call("video/toggle/like", other, "id=3");
        ShuaApplication.s = login(1);
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = screen.get();
        // Both counts come from user 2's actions: one comment and one like.
        await(() -> "1".contentEquals(messages.commentCountView.getText()) && "1".contentEquals(messages.loveCountView.getText()));

        messages.findViewById(R.id.ll_comment).performClick();
        assertEquals(1, openFirst(messages, "拍得真好").id);
        // The comment list was opened by openFirst just above, so after resume only the comment
        // count may disappear.
        screen.pause().resume();
        await(() -> messages.commentCountView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, messages.loveCountView.getVisibility());
        messages.findViewById(R.id.ll_love).performClick();
        assertEquals(3, openFirst(messages, "赞了你的作品").id);
    }

    /** Opens the list screen just started, checks its first row's text, taps it and returns the video handed to the player. */
    private static VideoInfo openFirst(Activity from, String text) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent's component names the list activity to build, so one helper serves both the
        // comment and the like list.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 1);
        TextView row = list.getChildAt(0).findViewById(R.id.tvReplyContent);
        assertEquals(text, row.getText().toString());
        list.getChildAt(0).performClick();
        // A one-element array lets the lambda given to await store the intent, since a lambda can
        // only capture effectively final locals.
        Intent[] play = new Intent[1];
        // This is polled rather than read once, so a start that happens after performClick returns
        // is still caught.
        await(() -> (play[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The player gets the video as a serializable extra under hotdataList, and the caller
        // compares its id.
        return (VideoInfo) play[0].getSerializableExtra("hotdataList");
    }
}
