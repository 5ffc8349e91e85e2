/*
 * Drives the JavaScript interface H5Activity registers under the name "android", calling its
 * methods directly as a page would. It then reads what the activity evaluates back in the web
 * view. Before each test the app is initialised, a token of stub user 1 goes into
 * ShuaApplication.s, and H5Activity opens on the wallet page with a title. The interface object is
 * the activity itself.
 */
package com.cy.hengyou.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.AppConfig;
import app.promo.AppInitializer;

/** The web screen's "android" bridge: the page reads the user's values and opens the task through the app. */
@RunWith(RobolectricTestRunner.class)
public class H5PageBridgeTest extends ServerTestBase {
    private H5Activity screen;

    @Before
    public void openLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.getInstance().init(app);
        // The token is stored before the activity is built, so getToken reads this login.
        ShuaApplication.s = login(1);
        Intent start = new Intent(app, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "wallet?tabs=1").putExtra("title", "我的金币");
        screen = Robolectric.buildActivity(H5Activity.class, start).setup().get();
    }

    @Test
    public void pageReadsTheLoginAndItsOpenTaskIsAnsweredOnceTheServerTakesIt() throws Exception {
        H5Activity js = (H5Activity) shadowOf(screen.webView).getJavascriptInterface("android");
        assertEquals(ShuaApplication.s, js.getToken());

        js.openTask();
        // openTask first shows a confirm popup. Only tapping it sends switch/create, after which
        // the page is called with taskResult OPEN_TASK true.
        AppLauncher.find(screen.getWindow().getDecorView(), "tv_popup_confirm").performClick();
        await(() -> "javascript:taskResult(\"OPEN_TASK\",\"true\")".equals(shadowOf(screen.webView).getLastEvaluatedJavascript()));
        // reports subtracts its own probe record, so 1 means the tap made exactly one
        // switch/create record.
        assertEquals(1, reports("switch/create"));
    }

    @Test
    public void popViewEventShowsItsPopupAndTheConfirmAnswersThePage() {
        H5Activity js = (H5Activity) shadowOf(screen.webView).getJavascriptInterface("android");
        // popType is passed back to the page on confirm, and value is shown with a leading plus,
        // as the next assertions check.
        js.PopViewEvent("{\"type\":\"SIGN\",\"popType\":\"SIGN_DOUBLE\",\"title\":\"签到成功\",\"subTitle\":\"知道了\",\"value\":\"100\"}");
        View root = screen.getWindow().getDecorView();
        assertEquals("+100", ((TextView) AppLauncher.find(root, "tv_popup_content")).getText().toString());
        AppLauncher.find(root, "tv_popup_confirm").performClick();
        assertEquals("javascript:PopViewCallbackEvent(\"SIGN_DOUBLE\")", shadowOf(screen.webView).getLastEvaluatedJavascript());
    }
}
