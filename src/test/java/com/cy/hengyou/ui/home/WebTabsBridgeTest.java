package com.cy.hengyou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.RewardAdManager;
import app.api.AppConfig;
import app.promo.AppInitializer;

/** The check-in and welfare tabs: their pages call the app through the "android" bridge their WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsBridgeTest extends ServerTestBase {
    private MainActivity main;

    @Before
    public void startLoggedIn() throws Exception {
        AppInitializer.getInstance().init2(RuntimeEnvironment.getApplication());
        ShuaApplication.s = login(1);
        RewardAdManager.lastShowTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the tab as the user would; returns the bridge object the tab's page is given. */
    private Object open(View tab, WebView page) {
        tab.performClick();
        return shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void checkInPageRewardAdEndsWithTheResultBackInThePage() {
        WebView page = main.signFragment.webView;
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, page);
        assertEquals(AppConfig.cdnUrl + "clockIn", shadowOf(page).getLastLoadedUrl());
        js.rewardedAdvert("TASK");
        // the stand-in ad plays; the close reaches the page only once the server took its report
        await(() -> "javascript:rewardedAdvertResult(\"TASK\",\"true\")".equals(shadowOf(page).getLastEvaluatedJavascript()));
    }

    @Test
    public void jumpEventOfThePageSwitchesTheMainTab() {
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView);
        js.jumpEvent("{\"type\":\"welfare\"}");
        await(() -> main.voiceFragment.isVisible());
        assertEquals(1, main.lastClickTab);
        assertTrue(main.signFragment.isHidden());
    }

    @Test
    public void popViewEventShowsTheRewardPopupAndItsConfirmAnswersThePage() throws Exception {
        WebView page = main.voiceFragment.scrollToModule;
        VoiceFragment.JsBridge js = (VoiceFragment.JsBridge) open(main.btn_game, page);
        assertEquals(AppConfig.cdnUrl + "welfare", shadowOf(page).getLastLoadedUrl());
        js.PopViewEvent("{\"title\":\"签到成功\",\"value\":\"100\",\"popType\":\"SIGN_DOUBLE\"}");
        shadowOf(Looper.getMainLooper()).idle();
        View popup = main.voiceFragment.rewardPopup.getView();
        assertEquals("签到成功", ((TextView) popup.findViewById(com.cy.hengyou.R.id.tv_reward_title)).getText().toString());
        // the patch ad is asked for 400 ms after, and put in the popup's slot 400 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        await(() -> main.voiceFragment.rewardPopup.getAdContainer().getChildCount() == 1);
        popup.findViewById(com.cy.hengyou.R.id.tv_reward_confirm).performClick();
        assertNull(main.voiceFragment.rewardPopup);
        assertEquals("javascript:PopViewCallbackEvent(\"SIGN_DOUBLE\")", shadowOf(page).getLastEvaluatedJavascript());
    }
}
