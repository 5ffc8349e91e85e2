/*
 * Opens the SDK home screen for u3 and checks its lottery view. At first the view is visible with
 * the no-balance text. After a draw, the toast must name the prize of the cell left at full alpha,
 * and the balance text must show that same amount. While waiting for the toast, each unsuccessful
 * poll lets 200 ms of main-looper time pass, so the draw's main-thread steps can run to their end.
 */
package com.obrevel.sdk.everyday_188;

import static com.cy.hengyou.testing.ServerTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.SdkServerTestBase;
import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SudokuLotteryViewTest extends SdkServerTestBase {

    @Test
    public void drawStopsOnTheDrawnCellThenShowsThePrizeAndTheNewBalance() {
        ObrevelSdkManager.init(RuntimeEnvironment.getApplication(), "app1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class, SDKHomeActivity.buildIntent(host, "u3", "pw")).setup().get();
        SudokuLotteryView lottery = home.lotteryView;
        await(() -> lottery.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lottery.noBalanceText.getVisibility());

        home.findViewById(R.id.btn_draw).performClick();
        // The wait ends only when a toast appears, because idle() never returns true.
        await(() -> ShadowToast.getLatestToast() != null || idle());
        String won = ShadowToast.getTextOfLatestToast();
        View[] items = {lottery.item1, lottery.item2, lottery.item3, lottery.item4, lottery.item5, lottery.item6, lottery.item7, lottery.item8};
        int lit = -1;
        // The loop keeps the last index of the eight cells whose alpha is exactly 1, and that is
        // the cell taken as the drawn one.
        for (int i = 0; i < 8; i++) if (items[i].getAlpha() == 1f) lit = i;
        assertEquals(home.getString(R.string.obrevel_won, lottery.beans.get(lit).amount), won);
        await(() -> lottery.balanceText.getVisibility() == View.VISIBLE);
        // u3 had no balance before this draw, so the balance must equal the prize amount, with the
        // same text.
        assertEquals(lottery.beans.get(lit).amount, lottery.balanceText.getText().toString());
    }

    /**
     * Never ends a wait by itself; each call only advances the main looper by 200 ms and returns
     * false.
     */
    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return false;
    }
}
