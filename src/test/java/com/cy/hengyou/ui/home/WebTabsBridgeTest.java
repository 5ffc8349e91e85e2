/*
 * Checks the JavaScript bridges that the check-in tab (SignFragment) and the welfare tab
 * (VoiceFragment) add under the name "android" to their WebViews. Each test calls bridge methods
 * directly and reads back what resulted: the URL loaded, the last JavaScript evaluated, activities
 * started, popups, toasts and content-resolver inserts. Before each test the app is initialized,
 * user 1 is logged in and MainActivity is built. open taps a tab button and takes the bridge from
 * the page's shadow. started drains the application's started-activity queue until it finds a
 * match, so every intent it skips is consumed.
 */
package com.cy.hengyou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.gift.ArticleH5Activity;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.LoginActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.api.AppConfig;
import app.api.UserManager;
import app.promo.AppInitializer;

/** The check-in and welfare tabs: their pages call the app through the "android" bridge their WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsBridgeTest extends ServerTestBase {
    private MainActivity main;

    @Before
    public void startLoggedIn() throws Exception {
        // Initialization and login come before the activity is built, so the tabs load their pages
        // as user 1.
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        ShuaApplication.s = login(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the tab as the user would; returns the bridge object the tab's page is given. */
    private Object open(View tab, WebView page) {
        // The bridge is read after the tab is tapped, the same way the user reaches the page.
        tab.performClick();
        return shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void checkInPageRewardAdEndsWithTheResultBackInThePage() {
        WebView page = main.signFragment.webView;
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, page);
        // The check-in page is the clockIn path under cdnUrl.
        assertEquals(AppConfig.cdnUrl + "clockIn", shadowOf(page).getLastLoadedUrl());
        // The argument TASK comes back as the first argument of rewardedAdvertResult.
        js.rewardedAdvert("TASK");
        // the stand-in ad plays; the close reaches the page only once the server took its report
        await(() -> "javascript:rewardedAdvertResult(\"TASK\",\"true\")".equals(shadowOf(page).getLastEvaluatedJavascript()));
    }

    @Test
    public void jumpEventOfThePageSwitchesTheMainTab() {
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView);
        js.jumpEvent("{\"type\":\"welfare\"}");
        // The welfare type switches to the welfare tab, index 1 in lastClickTab, and hides the
        // check-in fragment.
        await(() -> main.voiceFragment.isVisible());
        assertEquals(1, main.lastClickTab);
        assertTrue(main.signFragment.isHidden());
    }

    @Test
    public void popViewEventShowsTheRewardPopupAndItsConfirmAnswersThePage() throws Exception {
        WebView page = main.voiceFragment.scrollToModule;
        VoiceFragment.JsBridge js = (VoiceFragment.JsBridge) open(main.btn_game, page);
        assertEquals(AppConfig.cdnUrl + "welfare", shadowOf(page).getLastLoadedUrl());
        // The popType given here is returned through PopViewCallbackEvent when the popup's confirm
        // is tapped.
        js.PopViewEvent("{\"title\":\"签到成功\",\"value\":\"100\",\"popType\":\"SIGN_DOUBLE\"}");
        // idle runs the posted work, so the popup exists before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = main.voiceFragment.rewardPopup.getView();
        assertEquals("签到成功", ((TextView) popup.findViewById(com.cy.hengyou.R.id.tv_reward_title)).getText().toString());
        // the patch ad is asked for 400 ms after, and put in the popup's slot 400 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // await also covers the ad load, which may finish only after the clock has been moved on.
        await(() -> main.voiceFragment.rewardPopup.getAdContainer().getChildCount() == 1);
        popup.findViewById(com.cy.hengyou.R.id.tv_reward_confirm).performClick();
        // The confirm dismisses the popup and clears the fragment's reference to it.
        assertNull(main.voiceFragment.rewardPopup);
        assertEquals("javascript:PopViewCallbackEvent(\"SIGN_DOUBLE\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void articlesOpenFromTheCheckInPageAndTheirPageSharesToWeChat() {
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView);
        js.openArticle();
        Intent[] next = {null};
        // A one-element array holds the intent because the lambda can only assign into an
        // effectively final variable's element.
        await(() -> (next[0] = started(ArticleH5Activity.class.getName())) != null);
        ArticleH5Activity articles = Robolectric.buildActivity(ArticleH5Activity.class, next[0]).setup().get();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering a WeChat activity with an ACTION_SEND filter makes it resolvable, so the
        // share goes to that package.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(wechat, new IntentFilter(Intent.ACTION_SEND));
        ArticleH5Activity mobile = (ArticleH5Activity) shadowOf(articles.webView).getJavascriptInterface("mobile");
        // Only the title and the link reach EXTRA_TEXT, joined by a newline, as the assertion
        // below checks.
        mobile.shareArticle("http://127.0.0.1/c.png", "timeline", "好文", "http://127.0.0.1/a/1", "读一读");
        await(() -> (next[0] = started(Intent.ACTION_SEND)) != null);
        assertEquals("com.tencent.mm", next[0].getPackage());
        assertEquals("好文\nhttp://127.0.0.1/a/1", next[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void welfareVoiceAdIsRewardedByTheServerAndReloadsThePage() {
        WebView page = main.voiceFragment.scrollToModule;
        VoiceFragment.JsBridge js = (VoiceFragment.JsBridge) open(main.btn_game, page);
        assertTrue(js.isSpeechEnable());
        // Evaluating before() first marks the last evaluated script, so the final assertion sees
        // reloadData only if the bridge evaluated it after this point.
        page.evaluateJavascript("javascript:before()", null);
        js.openSpeechVoice();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must name a positive whole coin amount with no leading zero.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("获得[1-9]\\d*金币"));
        assertEquals("javascript:reloadData()", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pageOpensTheNotificationSettingsAndHearsWhetherTheyAreOn() {
        WebView page = main.signFragment.webView;
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, page);
        js.toNotify();
        assertNotNull(started(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        // Notifications are turned off after the settings screen was asked for, and the bridge
        // must then report false through taskResult with OPEN_NOTIFICATION.
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        js.isNotifyEnabled();
        // The answer is posted, so the looper is advanced 100 ms before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("javascript:taskResult(\"OPEN_NOTIFICATION\",\"false\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void checkInPageCalendarReminderIsWrittenOnlyOnceThePermissionIsGranted() {
        SignFragment.JsBridge js = (SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView);
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        // The calendars query returns one calendar with _ID 7, and the inserted event must carry
        // that id.
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        js.startCalendarRemind();
        // When the permission is denied, nothing is inserted and the reminded flag stays false.
        answerPermissionRequest(false);
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertFalse(js.isCalendarReminded());

        js.startCalendarRemind();
        answerPermissionRequest(true);
        // Insert 0 is the event and insert 1 is its reminder, written in that order.
        ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("签到提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, event.getAsLong(CalendarContract.Events.CALENDAR_ID).longValue());
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, resolver.getInsertStatements().get(1).getUri());
        assertTrue(js.isCalendarReminded());
    }

    /** The user answers the screen's last permission request. */
    private void answerPermissionRequest(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Every requested permission gets the same answer. When granting, the shadow application
        // is granted them as well, so later permission checks agree with the callback.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // idle lets the work posted by the callback run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutFromThePageEndsTheSessionAndOpensLogin() {
        ((SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView)).logout();
        // The session is over by the time this assertion runs, with no waiting after the logout
        // call.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNotNull(started(LoginActivity.class.getName()));
    }

    @Test
    public void aPageOpenedFromCheckInThatEndsWellTakesTheUserHome() {
        ((SignFragment.JsBridge) open(main.btnSign, main.signFragment.webView)).toWing();
        ShadowActivity.IntentForResult wallet;
        // Skips other activities started for a result until the H5Activity. If none comes, wallet
        // is null and the loop condition throws.
        do wallet = shadowOf(main).getNextStartedActivityForResult();
        while (!H5Activity.class.getName().equals(wallet.intent.getComponent().getClassName()));
        // The page's URL travels in the money extra.
        assertEquals(AppConfig.cdnUrl + "wallet?tabs=1", wallet.intent.getStringExtra("money"));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, wallet.intent).setup().get();
        page.toFinish();
        // The page's own result code, set by toFinish, is fed back to main, which then switches to
        // the home tab.
        shadowOf(main).receiveResult(wallet.intent, shadowOf(page).getResultCode(), null);
        await(() -> main.homeFragment.isVisible() && main.lastClickTab == 0);
    }

    /** The next screen started (by class name or action) of those the app asked for so far. */
    private static Intent started(String what) {
        // Reads the application's queue, which holds starts from any activity. Intents skipped on
        // the way are consumed, so they cannot be matched by a later call.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Matches either the action or the component's class name, so one helper serves both
            // kinds of lookup. && binds before ||, so a null component is never dereferenced.
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
