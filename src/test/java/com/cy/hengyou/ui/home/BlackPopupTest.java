/*
 * Shows BlackPopup for user id 2 while logged in as stub user 23, taps its confirm and waits for
 * the popup to close. It then requires the success toast, and that the stub server's
 * user/black/list for user 23 contains user 2.
 */
package com.cy.hengyou.ui.home;

import static com.cy.hengyou.AppLauncher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.promo.AppInitializer;

/** Blocking a user: BlackPopup's confirm stores the block through user/black/add. */
@RunWith(RobolectricTestRunner.class)
public class BlackPopupTest extends ServerTestBase {
    @Test
    public void confirmingBlocksTheUser() throws Exception {
        // A bare Activity is enough as host for the XPopup. initHttp sets up the app's HTTP client
        // before the popup makes its request.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppInitializer.getInstance().initHttp(activity);
        ShuaApplication.s = login(23);
        BlackPopup popup = new BlackPopup(activity, "2");
        new XPopup.Builder(activity).asCustom(popup).show();
        find(popup, "tvConfirm").performClick();
        await(() -> !popup.isShow());
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // The trailing comma in the match keeps an id such as 20 or 21 from passing as 2.
        assertTrue(call("user/black/list", ShuaApplication.s, "").contains("\"black_user_id\":2,"));
    }
}
