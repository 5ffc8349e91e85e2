/*
 * Drives LoginActivity through an RxBus event and H5Activity through its JavaScript bridge. The
 * weixin_login event first meets the missing-client check. Once com.tencent.mm is installed, the
 * same event starts that app for a result, and the test answers with a profile and waits for the
 * sign-in. The second test calls the bridge's logout as the page would.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.ui.gift.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api.AppConfig;
import app.api.UserManager;
import app.rx.bus.RxBus;

/** Third-party login through Umeng: refused without WeChat; with it, the profile WeChat returns logs in (login/thirdLogin). Logout from a web page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MineServerTest {
    @Test
    public void weixinLoginEventSignsInThroughThirdLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RxBus.getDefault().post("weixin_login");
        // Nothing answers for com.tencent.mm yet, so the event ends in this toast.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        installApp("com.tencent.mm");
        RxBus.getDefault().post("weixin_login");
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mm", auth.intent.getComponent().getPackageName());
        // Starting the client signs nobody in; only its result does.
        assertFalse(UserManager.getInstance().isLoggedIn());

        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().putExtra("openid", "wx-open-31").putExtra("name", "微信用户").putExtra("city", "武汉"));
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageLogoutSignsOutToTheLoginScreen() throws Exception {
        ShuaApplication.s = login(1);
        UserManager.getInstance().setToken(ShuaApplication.s);
        // The page URL goes in under the extra key money and points at the gift page under
        // AppConfig.cdnUrl.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("money", AppConfig.cdnUrl + "gift");
        // The object registered as the android interface is cast to H5Activity, so logout runs on
        // the page's own bridge.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, start).setup().get();
        ((H5Activity) shadowOf(page.webView).getJavascriptInterface("android")).logout();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen built from that intent must stay open rather than finish at once.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, next).setup().get().isFinishing());
    }
}
