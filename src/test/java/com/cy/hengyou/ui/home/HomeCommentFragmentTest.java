/*
 * Opens the comment sheet of the video the home feed plays on MainActivity and works it through
 * the stub server. It covers listing, writing, refusing an empty comment, deleting one's own,
 * reporting another's, liking and replying. Each test stores a new video of user 1 so the feed
 * plays it, and seeds comments with other logins through call. It then logs in as a user id of its
 * own before building MainActivity. RecyclerView row 0 is a native ad, so the helpers add 1 to
 * every comment index.
 */
package com.cy.hengyou.ui.home;

import static com.cy.hengyou.AppLauncher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import app.api.UserManager;

import app.promo.AppInitializer;

/** The comment sheet of the home feed's video, opened by its comment control: comment/list shown under the native ad, a comment written through BottomCommentDialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeCommentFragmentTest extends ServerTestBase {
    @Before
    public void initHttp() {
        // Sets up the app's HTTP client before each test builds MainActivity.
        AppInitializer.getInstance().initHttp(RuntimeEnvironment.getApplication());
    }

    /** The comment of the i-th row (row 0 is the list's native ad). */
    private static String contentAt(RecyclerView list, int i) {
        // For i 0 this reads child 1, the first comment. It only works for rows the RecyclerView
        // has laid out as children.
        return ((TextView) list.getChildAt(i + 1).findViewById(R.id.tv_content)).getText().toString();
    }

    private MainActivity main;

    /** A new video of user 1: the newest, so the one the home feed plays. */
    private static String newVideo() throws Exception {
        return JsonParser.parseString(call("video/store", login(1), "description=clip")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Taps the comment control of the home feed's video and waits for its comments under the native ad. */
    private RecyclerView openSheet(int comments) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> control = new ArrayList<>();
        await(() -> {
            // The control's label carries the comment count, so this wait also ensures the feed
            // shows the new video with its seeded comments, e.g. "评论 1" for one.
            main.getWindow().getDecorView().findViewsWithText(control, "评论 " + comments, View.FIND_VIEWS_WITH_TEXT);
            return !control.isEmpty();
        });
        control.get(0).performClick();
        // commentFragment is only created by the tap, so the wait comes before settle.
        await(() -> main.commentFragment != null);
        AppLauncher.settle(); // the sheet opens 200 ms later
        assertTrue(main.commentFragment.isShowing());
        RecyclerView list = main.commentFragment.commentListFragment.recyclerView;
        // One child per comment plus the ad row, so two comments mean three children.
        await(() -> list.getChildCount() == comments + 1);
        return list;
    }

    /** Long-presses the item and taps the action in the sheet that opens. */
    private static void operate(RecyclerView list, int item, String action) throws Exception {
        list.getChildAt(item + 1).performLongClick();
        AppLauncher.settle();
        // The action is found by resource name in the newest dialog, the one the long press
        // opened.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
    }

    @Test
    public void aCommentWrittenIsStoredAndListedAndAnEmptyOneIsRefused() throws Exception {
        String video = newVideo();
        call("comment/store", login(1), "video_id=" + video + "&content=first");
        // Logged in as 22, so the comment seeded by user 1 is someone else's and the new comment
        // is written by this user.
        ShuaApplication.s = login(22);
        RecyclerView list = openSheet(1);
        assertEquals("first", contentAt(list, 0));

        main.commentFragment.getView().findViewById(R.id.comment_layout).performClick();
        await(() -> main.commentFragment.commentDialog.getDialog() != null);
        View sheet = main.commentFragment.commentDialog.getDialog().getWindow().getDecorView();
        // Sending with the field empty is refused with a toast, and nothing reaches the server, as
        // the final assertFalse on empty content confirms.
        find(sheet, "tv_send").performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) find(sheet, "et_comment")).setText("nice view");
        find(sheet, "tv_send").performClick();
        // Three children: the ad and two comments. The new comment is listed first, and the total
        // reads 2.
        await(() -> list.getChildCount() == 3);
        assertEquals("nice view", contentAt(list, 0));
        assertEquals("2条评论", main.commentFragment.totalCountView.getText().toString());
        String stored = call("comment/list", null, "video_id=" + video);
        assertTrue(stored.contains("\"content\":\"nice view\""));
        assertFalse(stored.contains("\"content\":\"\""));
    }

    @Test
    public void theUsersOwnCommentIsDeletedAndAnothersReported() throws Exception {
        String video = newVideo();
        call("comment/store", login(1), "video_id=" + video + "&content=theirs");
        ShuaApplication.s = login(27);
        // The stored user id is what lets the sheet offer delete on user 27's own comment and
        // report on user 1's.
        UserManager.getInstance().setUserId(JsonParser.parseString(call("me", ShuaApplication.s, "")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString()); // as the login keeps it
        call("comment/store", ShuaApplication.s, "video_id=" + video + "&content=mine");
        RecyclerView list = openSheet(2);
        // The newer comment, "mine", is row 0, so operating on row 1 reports "theirs" and
        // operating on row 0 deletes "mine".
        assertEquals("mine", contentAt(list, 0));
        operate(list, 1, "tv_report");
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        operate(list, 0, "tv_delete");
        await(() -> list.getChildCount() == 2);
        assertEquals("theirs", contentAt(list, 0));
        assertFalse(call("comment/list", null, "video_id=" + video).contains("\"content\":\"mine\""));
    }

    @Test
    public void aCommentIsLikedAndRepliedTo() throws Exception {
        String video = newVideo();
        call("comment/store", login(2), "video_id=" + video + "&content=look");
        ShuaApplication.s = login(28);
        RecyclerView list = openSheet(1);
        // Likes the first comment (child 1). Its praise label changes to the count, 1, once the
        // server answers.
        list.getChildAt(1).findViewById(R.id.tv_praise).performClick();
        await(() -> "1".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_praise)).getText()));
        // Tapping the row opens a reply sheet as the newest dialog, not the comment dialog used
        // for new comments.
        list.getChildAt(1).performClick();
        AppLauncher.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(sheet, "et_comment")).setText("thanks");
        find(sheet, "tv_send").performClick();
        await(() -> list.getChildCount() == 3);
        // The reply appears as a third child, whose comment view holds the reply text.
        assertEquals("thanks", ((TextView) list.getChildAt(2).findViewById(R.id.comment)).getText().toString());
        // The server must record one like and one reply on the comment. The regex expects
        // praise_count before reply_count in the JSON.
        assertTrue(call("comment/list", null, "video_id=" + video).matches(".*\"praise_count\":1,.*\"reply_count\":1,.*"));
    }
}
