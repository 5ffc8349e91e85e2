package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;
import app.rx.bus.RxBus;

/** Third-party login through Umeng: refused without WeChat; with it, the profile WeChat returns logs in (login/thirdLogin). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {
    @Test
    public void weixinLoginEventSignsInThroughThirdLogin() {
        UserManager.instance = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RxBus.getDefault().post("weixin_login");
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        AppLauncher.installApp("com.tencent.mm");
        RxBus.getDefault().post("weixin_login");
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mm", auth.intent.getComponent().getPackageName());
        assertFalse(UserManager.getInstance().isLoggedIn());

        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().putExtra("openid", "wx-open-31").putExtra("name", "微信用户").putExtra("city", "武汉"));
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
