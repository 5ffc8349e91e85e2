/*
 * Opens EditPersonalActivity for user 1 with a profile passed in its intent. It saves a name and a
 * signature through the activity's own methods, then checks them on screen, in the me response and
 * on FriendsDetailsActivity for the same user. An empty name must change nothing.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.Me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalActivityTest extends com.cy.hengyou.ui.mine.MineServerTest {

    private EditPersonalActivity open() throws Exception {
        ShuaApplication.s = login(1);
        Me.DataBean user = new Me.DataBean();
        user.name = "小视频达人";
        // The profile goes in as an extra under the key EditPersonalActivity, with only its name
        // set.
        Intent intent = new Intent().putExtra("EditPersonalActivity", user);
        return Robolectric.buildActivity(EditPersonalActivity.class, intent).setup().get();
    }

    @Test
    public void editedProfileIsStoredAndShownAgain() throws Exception {
        EditPersonalActivity activity = open();
        activity.saveName("新名字");
        await(() -> "新名字".equals(activity.nameView.getText().toString()));
        activity.saveSignature("今天也要开心");
        await(() -> "今天也要开心".equals(activity.signatureView.getText().toString()));
        String me = call("me", ShuaApplication.s, "");
        // Passing the body as the message shows the whole response when either field is missing.
        assertTrue(me, me.contains("\"name\":\"新名字\"") && me.contains("\"signature\":\"今天也要开心\""));
        // USER_ID is the string 1, the signed-in user, so the profile page reads back what was
        // just saved.
        FriendsDetailsActivity profile = Robolectric.buildActivity(FriendsDetailsActivity.class,
                new Intent().putExtra("USER_ID", "1")).setup().get();
        await(() -> "今天也要开心".equals(profile.signView.getText().toString()));
        assertEquals("新名字", profile.nameView.getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        EditPersonalActivity activity = open();
        activity.saveName("");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("小视频达人", activity.nameView.getText().toString());
        assertTrue(call("me", ShuaApplication.s, "").contains("\"name\":\"小视频达人\""));
    }
}
