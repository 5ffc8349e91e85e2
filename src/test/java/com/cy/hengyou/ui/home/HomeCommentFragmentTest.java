package com.cy.hengyou.ui.home;

import static com.cy.hengyou.AppLauncher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import app.promo.AppInitializer;

/** The comment sheet of a video: comment/list shown, a comment written through BottomCommentDialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeCommentFragmentTest extends ServerTestBase {
    @Before
    public void initHttp() {
        AppInitializer.getInstance().initHttp(RuntimeEnvironment.getApplication());
    }

    private static String contentAt(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aCommentWrittenIsStoredAndListedAndAnEmptyOneIsRefused() throws Exception {
        call("comment/store", login(1), "video_id=2&content=first");
        ShuaApplication.s = login(22);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openCommentSheet("2", "", 1, 0);
        AppLauncher.settle(); // the sheet opens 200 ms later
        assertTrue(main.commentFragment.isShowing());
        RecyclerView list = main.commentFragment.commentListFragment.recyclerView;
        await(() -> list.getChildCount() == 1);
        assertEquals("first", contentAt(list, 0));

        main.commentFragment.getView().findViewById(R.id.comment_layout).performClick();
        await(() -> main.commentFragment.commentDialog.getDialog() != null);
        View sheet = main.commentFragment.commentDialog.getDialog().getWindow().getDecorView();
        find(sheet, "tv_send").performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) find(sheet, "et_comment")).setText("nice view");
        find(sheet, "tv_send").performClick();
        await(() -> list.getChildCount() == 2);
        assertEquals("nice view", contentAt(list, 0));
        String stored = call("comment/list", null, "video_id=2");
        assertTrue(stored.contains("\"content\":\"nice view\""));
        assertFalse(stored.contains("\"content\":\"\""));
    }
}
