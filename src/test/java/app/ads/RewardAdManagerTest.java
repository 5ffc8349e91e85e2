/*
 * Requests reward videos through RewardAdManager under Robolectric and checks the listener
 * callbacks recorded in seen. configure swaps the static ad config for each test. setUp builds a
 * plain activity, points the HTTP client at the API url, initializes the mediation SDK and
 * configures one KS reward slot. Tests that need no ad set the system property stub.ads.nofill to
 * a slot id or to "*". tearDown clears that property and resets the daily limit so later tests
 * start clean.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.AppConfig;
import app.promo.DailyLimitCounter;
import app.stats.AdRequestCounter;
import lib.net.http.HttpClient;

/** Reward videos through RewardAdManager, routed by the server's ad config. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest extends ServerTestBase {
    private static final String KS_SLOT = "9134000077";
    /**
     * Records callback names in arrival order. Tests compare the whole list, so an extra or
     * reordered callback fails them.
     */
    private final List<String> seen = new ArrayList<>();
    private Activity activity;

    private final VideoAdListener listener = new VideoAdListener() {
        @Override public void onVideoComplete() { seen.add("complete"); }
        @Override public void onVideoError() { seen.add("error"); }
        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onAdClose() { seen.add("close"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        HttpClient.init(activity);
        HttpClient.config().baseUrl(AppConfig.getApiUrl());
        GMMediationAdSdk.initialize(activity, null);
        // Each test starts with the single slot KS_SLOT unless it calls configure again.
        configure(AdvertConfigBean.KS, KS_SLOT);
    }

    @After
    public void tearDown() {
        // Cleared after every test because system properties outlive the test instance.
        System.clearProperty("stub.ads.nofill");
        // Puts the daily limit back to 0 after cooldownAndDailyLimitRefuse raises it.
        DailyLimitCounter.getInstance().setDailyLimit(0);
    }

    @Test
    public void rewardReachesTheCallerAfterTheServerTakesTheVideoEndReport() {
        // Baseline for the video start and end reports counted below.
        int before = reports("advert/action_third");
        RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
        await(() -> seen.contains("close"));
        // Comparing the whole list proves complete came before close and no error or click was
        // reported.
        assertEquals(Arrays.asList("complete", "close"), seen);
        // VideoStart is sent without waiting for its answer, so it may reach the server after the close
        await(() -> reports("advert/action_third") >= before + 2);
        // Equality after the wait rules out a third report of the same path.
        assertEquals("VideoStart and VideoEnd reported", before + 2, reports("advert/action_third"));
    }

    @Test
    public void slotWithoutAnAdFallsBackToGroMore() {
        // Only the KS slot is marked as having no ad. The same complete-then-close sequence shows
        // the request still played a video by another route.
        System.setProperty("stub.ads.nofill", KS_SLOT);
        RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
        await(() -> seen.contains("close"));
        assertEquals(Arrays.asList("complete", "close"), seen);
    }

    @Test
    public void aGroMoreLoadThatFindsNoAdIsCountedAsOneRequest() {
        // With "*" every slot is marked as having no ad, so the listener must get error. The
        // request counter must rise by exactly one for the whole failed load.
        System.setProperty("stub.ads.nofill", "*");
        int before = AdRequestCounter.getInstance().getCount();
        RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
        await(() -> seen.contains("error"));
        assertEquals(before + 1, AdRequestCounter.getInstance().getCount());
    }

    /**
     * Replaces the static ad config with one reward entry of the given source and slot id. The
     * JSON is built by concatenation, so the slot id must not contain quotes.
     */
    private void configure(int source, String slot) {
        ShuaApplication.advertConfigList = new Gson().fromJson(
                "{\"reword\":{\"comment\":[{\"source\":" + source + ",\"origin_id\":\"" + slot + "\"}]}}", AdvertConfigList.class);
    }

    @Test
    public void wannuoAndSigmobSlotsPlayToTheReward() {
        // Both sources run in one test. seen and lastShowTime are reset on each pass, so the
        // second request is neither refused by the cooldown nor judged by the first pass's
        // callbacks.
        for (int source : new int[]{AdvertConfigBean.WANNUO, AdvertConfigBean.SIGMOB}) {
            configure(source, "7001");
            seen.clear();
            RewardAdManager.lastShowTime = 0;
            RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
            await(() -> seen.contains("close"));
            assertEquals("source " + source, Arrays.asList("complete", "close"), seen);
        }
    }

    @Test
    public void ownPlanPlaysTheServersVideoAndClosesOnTheEndReport() {
        // The SELF source needs a real page: the video and its close button are looked up in the
        // view tree of the gift H5Activity.
        configure(AdvertConfigBean.SELF, "5");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent(activity, H5Activity.class)
                .putExtra("money", AppConfig.cdnUrl + "gift").putExtra("title", "福利")).setup().get();
        RewardAdManager.getInstance().requestReward(page, "TASK", "", listener);
        await(() -> seen.contains("complete"));
        // Advances the main looper by three seconds, after which the close button is expected to
        // be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View close = AppLauncher.find(page.getWindow().getDecorView(), "button_close");
        assertTrue(close.isShown());
        // Clicking the button produces the close callback that the next line waits for.
        close.performClick();
        await(() -> seen.contains("close"));
        assertEquals(Arrays.asList("complete", "close"), seen);
    }

    @Test
    public void cooldownAndDailyLimitRefuse() {
        // A show 1 s ago falls inside the cooldown. Idling the looper runs anything posted, and
        // seen must stay empty, so the request is dropped without even an error.
        RewardAdManager.lastShowTime = System.currentTimeMillis() - 1000;
        RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("inside the 4 s cooldown nothing happens", seen.isEmpty());

        RewardAdManager.lastShowTime = 0;
        // The limit is set to the current count plus one, and then one more request is counted, so
        // the count reaches the limit. For example, a count of 3 gives a limit of 4 and a count of
        // 4.
        DailyLimitCounter.getInstance().setDailyLimit(AdRequestCounter.getInstance().getCount() + 1);
        AdRequestCounter.getInstance().addCount(1);
        RewardAdManager.getInstance().requestReward(activity, "TASK", "", listener);
        // The refusal is checked with no await or looper idle, so error must be delivered before
        // requestReward returns.
        assertEquals(Arrays.asList("error"), seen);
    }
}
