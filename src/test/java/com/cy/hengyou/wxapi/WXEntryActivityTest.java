/*
 * Runs the whole WeChat round trip inside Robolectric. It registers a package named
 * com.tencent.mm, drives LoginActivity and decodes the SDK auth request from the intent sent to
 * that package. It then builds a matching SendAuth.Resp with the SDK's own classes and lets
 * MMessageActV2 deliver it. Finally it builds WXEntryActivity with the delivered intent and waits
 * for the user to be logged in and for MainActivity to start.
 */
package com.cy.hengyou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.MineServerTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** WeChat login: refused until the terms are agreed; then the button sends the SDK's auth request to WeChat; the code WeChat hands back to WXEntryActivity is taken to login/wechat. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends MineServerTest {
    @Test
    public void wechatButtonAuthCodeLogsInAndOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.loginWechat.performClick();
        assertEquals("需先同意亨优用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // While the terms box is unchecked, no activity may start; the toast is the only answer to
        // the click.
        assertNull(shadowOf(app).getNextStartedActivity());
        login.binding.loginAgree.setChecked(true);
        login.binding.loginWechat.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // SendAuth.Req reads its fields back from the extras, which gives the state and
        // transaction that the response echoes below.
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-7";
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts the target activity through the application, so the intent
        // that WXEntryActivity receives is taken from the shadow's queue, and the token is set on
        // it under wx_token_key.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Login completes only after the activity has handled the response, so it is awaited
        // instead of asserted at once.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
