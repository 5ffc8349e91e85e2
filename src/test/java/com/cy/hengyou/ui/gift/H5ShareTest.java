package com.cy.hengyou.ui.gift;

import static org.junit.Assert.assertEquals;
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

/** Share: an article page shares its own link (the gift page's link: RestrictedChannelTest). */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest extends ServerTestBase {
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
