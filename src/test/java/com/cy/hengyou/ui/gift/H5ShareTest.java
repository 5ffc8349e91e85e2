/*
 * Checks that ArticleH5Activity shares an article as a text intent aimed at the com.tencent.mm
 * package. It also checks how the article page and MineH5Activity, reached through AboutActivity,
 * treat links. Both keep links on their own host in the web view and hand links to other hosts to
 * an outside activity. The share test registers an activity for that package with Robolectric's
 * package manager, so the share intent has a target.
 */
package com.cy.hengyou.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.cy.hengyou.R;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.mine.AboutActivity;
import com.cy.hengyou.ui.mine.MineH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.AppConfig;

/** Share: an article page shares its own link (the gift page's link: RestrictedChannelTest); links to other sites leave its web view. */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest extends ServerTestBase {
    @Test
    public void articlePageSharesItsLinkToTheWechatTimeline() {
        Application app = wechatInstalled();
        ArticleH5Activity activity = Robolectric.buildActivity(ArticleH5Activity.class).setup().get();
        // The shared text checked below is the title and link joined by a newline. The cover image
        // and the "timeline" argument are not part of that text.
        activity.shareArticle("cover.png", "timeline", "文章", AppConfig.cdnUrl + "article/7", "正文");
        // Runs the share work queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("文章\n" + AppConfig.cdnUrl + "article/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void articleAndSitePagesOpenLinksToOtherSitesOutsideTheirBridge() {
        Application app = RuntimeEnvironment.getApplication();
        ArticleH5Activity article = Robolectric.buildActivity(ArticleH5Activity.class).setup().get();
        assertTrue(shadowOf(article.webView).getLastLoadedUrl().startsWith("https://"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.llToCD).performClick();
        MineH5Activity site = Robolectric.buildActivity(MineH5Activity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        for (WebView page : new WebView[]{article.webView, site.webView}) {
            String ownHost = Uri.parse(shadowOf(page).getLastLoadedUrl()).buildUpon().path("next").build().toString();
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ownHost);
            assertEquals(ownHost, shadowOf(page).getLastLoadedUrl());
            // A foreign link leaves the last loaded URL at the own-host link. It starts an
            // activity whose data is the foreign link, which the next lines check.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/page");
            assertEquals(ownHost, shadowOf(page).getLastLoadedUrl());
            assertEquals("https://elsewhere.example/page", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Adds an activity for the package with an ACTION_SEND filter, so a send intent limited to
     * that package resolves.
     */
    private static Application wechatInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, new IntentFilter(Intent.ACTION_SEND));
        return app;
    }
}
