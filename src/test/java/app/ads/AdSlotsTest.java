/*
 * Drives ad flows under Robolectric against the test server base. A withdraw on the gift page
 * opens a confirm popup whose ad slot is filled from the patch config. A patch ad that never
 * appears must produce a track report, and interstitials follow rewards up to a daily limit. setUp
 * points the HTTP client at the API url, initializes the mediation SDK, sets wechatBound and
 * installs a config with one reward slot and two patch slots. Tests compare reports(path) before
 * and after an action.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.gift.H5Activity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.AppConfig;
import app.api.UserManager;
import app.promo.AppConfigManager;
import lib.net.http.HttpClient;

/** Patch ads in a popup's slot (GDT or GroMore by the patch config), the interstitial after a reward, the load-timeout report. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest extends ServerTestBase {
    private H5Activity page;

    @Before
    public void setUp() {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpClient.config().baseUrl(AppConfig.getApiUrl());
        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), null);
        // The static flag is reset in tearDown so it does not carry over into other tests.
        ShuaApplication.wechatBound = true;
        // The two patch entries are in this order, and the first test expects them to appear in
        // this same order.
        ShuaApplication.advertConfigList = new Gson().fromJson("{\"reword\":{\"comment\":[{\"source\":17,\"origin_id\":\"9134000077\"}]},"
                + "\"patch\":{\"common\":[{\"source\":2,\"origin_id\":\"8002529011519169\"},{\"source\":1,\"origin_id\":\"948134199\"}]}}",
                AdvertConfigList.class);
    }

    @After
    public void tearDown() {
        ShuaApplication.wechatBound = false;
    }

    /** The gift page, where the user's withdraw button makes the page call android.WithdrawEvent. */
    private H5Activity page() {
        // The page is built once per test instance and reused, so repeated withdrawals within one
        // test act on the same page.
        if (page == null) {
            page = Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                    .putExtra("money", AppConfig.cdnUrl + "gift").putExtra("title", "福利")).setup().get();
        }
        return page;
    }

    /** Withdraws on the gift page; returns the text of the ad in the confirm popup, then closes it. */
    private String withdrawPopupAd() {
        page().WithdrawEvent("{}");
        // A one-element array lets the lambda keep the slot view it finds.
        View[] slot = {null};
        // Waits until the slot exists and has at least one child, that is, until an ad view has
        // been added to it.
        await(() -> (slot[0] = AppLauncher.find(page.getWindow().getDecorView(), "fl_popup_ad")) != null && ((ViewGroup) slot[0]).getChildCount() > 0);
        String text = text(slot[0]);
        // The popup is closed before returning, so a second call starts from a page without it.
        AppLauncher.find(page.getWindow().getDecorView(), "tv_popup_close").performClick();
        return text;
    }

    /**
     * Returns the first TextView text in depth-first order, or null when the tree holds none. For
     * a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void withdrawPopupShowsThePatchAdOfEachConfiguredSdkInTurn() {
        // Two withdrawals in a row show the first configured patch slot and then the second.
        assertEquals("AD 8002529011519169", withdrawPopupAd());
        assertEquals("AD 948134199", withdrawPopupAd());
    }

    @Test
    public void patchAdThatDoesNotShowInTimeIsReported() throws Exception {
        // The page is set up and settled before the baseline count, so reports from page start-up
        // are not mistaken for the timeout report.
        page();
        AppLauncher.settle();
        int before = reports("track");
        page.WithdrawEvent("{}"); // the ad's answer waits on the main looper, which does not run now
        // Sleeping past PatchAdManager.TIMEOUT_MS, plus a 500 ms margin, lets the timeout expire
        // while the ad's answer is still held back.
        Thread.sleep(PatchAdManager.TIMEOUT_MS + 500);
        // Passes as soon as any track report beyond the baseline arrives.
        await(() -> reports("track") > before);
    }

    @Test
    public void interstitialFollowsARewardWithinItsDailyLimit() throws Exception {
        // Interstitials are switched on, with the start and end rate both set to 1 and a limit of
        // one per day. The first reward can then bring one interstitial, and the second must be
        // refused.
        AppConfigManager.getInstance().tableScreenOpen = 1;
        AppConfigManager.getInstance().tableScreenStartRate = AppConfigManager.getInstance().tableScreenEndRate = 1;
        UserManager.getInstance().setInterLimit(1);
        Activity activity = Robolectric.setupActivity(Activity.class);
        int before = reports("advert/action_more");
        for (int i = 0; i < 2; i++) {
            // A fresh flag for each pass, read by the lambda and by the await below.
            boolean[] closed = {false};
            // Resetting lastShowTime keeps the reward cooldown from refusing the second request.
            RewardAdManager.lastShowTime = 0;
            RewardAdManager.getInstance().requestReward(activity, "TASK", "", new VideoAdListener() {
                @Override public void onVideoComplete() {}
                @Override public void onVideoError() {}
                @Override public void onAdClick() {}
                @Override public void onAdClose() { closed[0] = true; }
            });
            await(() -> closed[0]);
            AppLauncher.settle();
        }
        // request, loaded and show of one interstitial; the second reward finds the day's limit reached
        await(() -> reports("advert/action_more") >= before + 3);
        // Settling again and asserting equality checks that no fourth report arrives, not merely
        // that three did.
        AppLauncher.settle();
        assertEquals(before + 3, reports("advert/action_more"));
    }
}
