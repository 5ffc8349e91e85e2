package com.cy.hengyou.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.AppConfig;
import app.api.UserManager;

/** Share: the gift page builds its link on the domain the server names, with the user's invite code; an article page shares its own link. */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest extends ServerTestBase {
    @Test
    public void wechatShareCarriesTheServersDomainAndInviteCode() {
        UserManager.getInstance().setAgentCode("HY100001");
        Application app = wechatInstalled();
        Intent start = new Intent(app, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "gift").putExtra("title", "福利");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, start).setup().get();

        activity.new ShareBridge().shareToWx("{\"title\":\"邀请好友\",\"des\":\"一起来\"}");
        Intent[] share = {null};
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_SEND.equals(i.getAction())) share[0] = i;
            }
            return share[0] != null;
        });
        assertEquals("com.tencent.mm", share[0].getPackage());
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT), share[0].getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(server.baseUrl() + "h5/#/shareqq?code=HY100001&nickname=" + UserManager.getInstance().getUserName()));
    }

    @Test
    public void articlePageSharesItsLinkToTheWechatTimeline() {
        Application app = wechatInstalled();
        ArticleH5Activity activity = Robolectric.buildActivity(ArticleH5Activity.class).setup().get();
        activity.shareArticle("cover.png", "timeline", "文章", AppConfig.cdnUrl + "article/7", "正文");
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("文章\n" + AppConfig.cdnUrl + "article/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Application wechatInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, new IntentFilter(Intent.ACTION_SEND));
        return app;
    }
}
