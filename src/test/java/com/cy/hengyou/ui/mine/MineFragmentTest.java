/*
 * Hosts MineFragment for user 1 after user 2 has followed it. It waits for the profile name and
 * the unread dot and checks the fan count. Then it taps the banner and each entry in turn,
 * checking the screen each one starts.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.notice.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserManager;

/** Mine tab: the profile (me), the banner (personal/banner), the unread dot (notification/info), and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineServerTest {
    @Test
    public void showsProfileBannerAndUnreadDotAndOpensItsEntries() throws Exception {
        call("user/toggle/follow", login(2), "user_id=1");
        ShuaApplication.s = login(1);
        UserManager.getInstance().setToken(ShuaApplication.s);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so its views can be read right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await(() -> "小视频达人".contentEquals(mine.nameText.getText()) && mine.unreadImage.getVisibility() == View.VISIBLE);
        assertEquals("1", mine.fansCountText.getText().toString());

        // The banner image is found by its resource name once loaded; the click goes to its parent
        // view.
        await(() -> AppLauncher.find(mine.bannerView, "iv_banner") != null);
        ((View) AppLauncher.find(mine.bannerView, "iv_banner").getParent()).performClick();
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals("邀请好友", banner.getStringExtra("title"));

        // entries and screens are read in pairs: the i-th view must start the i-th screen, so
        // imgAvatar must start EditPersonalActivity.
        int[] entries = {R.id.imgNotice, R.id.flMyWorks, R.id.flMyLove, R.id.llFocus, R.id.llFans, R.id.imgSetting, R.id.imgAvatar};
        Class<?>[] screens = {MessageActivity.class, MyWorksActivity.class, MyLoveActivity.class, FocusActivity.class,
                FansActivity.class, SettingActivity.class, EditPersonalActivity.class};
        // Each pass consumes one started intent, so an entry that starts nothing fails on a null
        // intent.
        for (int i = 0; i < entries.length; i++) {
            mine.getView().findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
