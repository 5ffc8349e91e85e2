/*
 * Drives the wallet tab of MainActivity under Robolectric, logged in against the test server,
 * through withdrawal, welfare-task, super-double, download-task, clipboard-invite and
 * task-countdown flows. It checks the outcomes against the balance the server stores. openWallet
 * logs a user in, puts the token in both ShuaApplication and UserManager, starts the activity,
 * switches to the wallet tab and waits until the view model's sign, me and taskList are loaded.
 * popup, resume and balance rely on the main, controller and token that openWallet sets, or that a
 * test sets itself. popup waits until a popup of the wanted type is the decor's last child, and
 * balance reads welfare/taskCenter.
 */
package com.cy.hengyou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.coral.CoralDownloadNextTaskDialog;
import com.cy.hengyou.advert.popup.MissionRewardsPopup;
import com.cy.hengyou.advert.popup.OpenApp15sPopup;
import com.cy.hengyou.advert.popup.SuperDoublePopup;
import com.cy.hengyou.bean.ActiveConfig;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.LoginPhoneActivity;
import com.cy.hengyou.ui.mine.MineServerTest;
import com.cy.hengyou.ui.popup.BillSuccessPopup;
import com.cy.hengyou.ui.popup.CommonPopup;
import com.cy.hengyou.ui.popup.WithdrawTip4Popup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.math.BigDecimal;
import java.time.Duration;

import app.api.AppConfig;
import app.api.UserManager;
import app.common.core.event.InviteClipboard;
import app.promo.AppInitializer;

/** The wallet tab as MainActivity hosts it, logged in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest extends ServerTestBase {
    /**
     * Kept so that resume can pause and resume the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WalletFragment wallet;
    /**
     * The logged-in user's token, which balance sends with every server read.
     */
    private String token;

    /**
     * The token is set before initHttp and before the activity is built, so requests made during
     * setup already go out as this user.
     */
    private void openWallet(int userId) throws Exception {
        token = login(userId);
        ShuaApplication.s = token;
        UserManager.getInstance().setToken(token);
        AppInitializer.getInstance().initHttp(RuntimeEnvironment.getApplication());
        AppLauncher.asPhone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        GMMediationAdSdk.initialize(main, null);
        // Tapping tab_mine shows the wallet fragment, which main then holds as walletFragment.
        main.findViewById(R.id.tab_mine).performClick();
        wallet = main.walletFragment;
        // Waits for all three view-model values, because the balances and popups asserted right
        // after depend on the loaded data.
        await(() -> wallet.getViewModel().sign.getValue() != null && wallet.getViewModel().me.getValue() != null
                && wallet.getViewModel().taskList.getValue() != null);
    }

    /** The user comes back to the app. */
    private void resume() {
        // A pause followed by a resume runs the resume path that the tests use to reload the task
        // list or to recheck the promoted app.
        controller.pause().resume();
    }

    /** The popup on top, once one of this type shows there. */
    private <T extends BasePopupView> T popup(Class<T> type) {
        // The newest popup is added as the decor's last child. await polls until that child has
        // the wanted type, and then the child is read again for the cast.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        await(() -> type.isInstance(decor.getChildAt(decor.getChildCount() - 1)));
        return type.cast(decor.getChildAt(decor.getChildCount() - 1));
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (ToastUtils may show it in its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. A toast without a custom view is read through
        // ShadowToast's text; otherwise the text comes from the message view inside it.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView(), android.R.id.message);
    }

    private String balance() {
        try {
            // The regex takes the quoted balance string, such as "0.50". If the field is missing,
            // replaceAll returns the whole response, so the string comparisons fail instead of
            // throwing.
            return call("welfare/taskCenter", token, "").replaceAll(".*\"balance\":\"([^\"]+)\".*", "$1");
        } catch (Exception e) {
            // Wrapped as an AssertionError so that callers, including await lambdas, need not
            // handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void weChatIsBoundThenTheDaysCheckInIsWithdrawnFromTheBalance() throws Exception {
        openWallet(31);
        // User 31 starts at 0.50 on the server. Withdrawing 0.30 for the check-in leaves 0.20,
        // which is asserted at the end.
        assertEquals("0.50", balance());
        wallet.requireView().findViewById(R.id.tv_sign).performClick();
        BasePopupView tip = popup(WithdrawTip4Popup.class);
        assertEquals("请选择收款微信", text(tip, R.id.tv_popup_content));

        // The WeChat package is installed before the confirm, so the confirm starts the
        // authorization activity for a result, which the next lines read and answer.
        MineServerTest.installApp("com.tencent.mm");
        tip.findViewById(R.id.tv_popup_confirm).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(main).getNextStartedActivityForResult();
        // The openid and name extras are what gets bound, and the name shows up again in the
        // second tip popup's content.
        shadowOf(main).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().putExtra("openid", "wx-31").putExtra("name", "小王"));
        await(() -> ShuaApplication.wechatBound);

        wallet.requireView().findViewById(R.id.tv_sign).performClick();
        tip = popup(WithdrawTip4Popup.class);
        assertEquals("是否提现到\n小王", text(tip, R.id.tv_popup_content));
        tip.findViewById(R.id.tv_popup_confirm).performClick();
        BasePopupView result = popup(BillSuccessPopup.class);
        assertEquals("新人提现成功", text(result, R.id.tv_popup_title));
        assertEquals("成功提现0.30元", text(result, R.id.tv_popup_content));
        assertEquals("0.20", balance());
    }

    @Test
    public void aWithdrawalPastTheBalanceIsRefused() throws Exception {
        // User 1 is bound to WeChat on the server before the app opens, so the tap goes straight
        // to the withdraw tip while the balance is 0.00.
        call("bind/bindThird", login(1), "type=wechat&open_id=wx-1&nick_name=达人");
        openWallet(1);
        assertEquals("0.00", balance());
        wallet.requireView().findViewById(R.id.tv_sign).performClick();
        popup(WithdrawTip4Popup.class).findViewById(R.id.tv_popup_confirm).performClick();
        // The refusal comes only as a toast that names the current balance.
        await(() -> "余额不足，当前余额0.00元".equals(toast()));
    }

    @Test
    public void aWelfareTaskIsClaimedAfterItsVideo() throws Exception {
        openWallet(32);
        RecyclerView tasks = wallet.requireView().findViewById(R.id.task_rv);
        // Position 1 of the task list is the video task. Tapping it plays the video, and the
        // reward popup plus the raised server balance confirm the claim.
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        BasePopupView reward = popup(CommonPopup.class);
        assertEquals("任务奖励", text(reward, R.id.tv_popup_title));
        assertEquals("0.53", balance());
    }

    @Test
    public void superDoublePaysOnceThePromotedAppIsInstalledAndUsed15Seconds() throws Exception {
        openWallet(33);
        Application app = RuntimeEnvironment.getApplication();
        // Grants usage-stats access so that later in the test the app can read the promoted app's
        // foreground time.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        RecyclerView top = wallet.requireView().findViewById(R.id.rv_task);
        // The second card of the top list opens the super-double popup when its root_view2 area is
        // tapped.
        top.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_view2).performClick();
        popup(SuperDoublePopup.class).findViewById(R.id.layout_double).performClick();
        await(() -> balance().equals("0.56"));  // the ad's close claims day_watch_video tripled

        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "app.promoted";
        shadowOf(app.getPackageManager()).installPackage(promoted);
        // This package-added broadcast is what the test waits on to move ActiveConfig.state to 1.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app.promoted")));
        await(() -> ActiveConfig.state == 1);
        resume();
        // On return the promoted app is installed but not yet used for 15 s, so the app asks for
        // it to be opened.
        popup(OpenApp15sPopup.class);

        // Adds 15,000 ms of foreground time over a span from 0 to far in the future, so whatever
        // query window the app uses includes it.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("app.promoted")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(15_000).build());
        resume();
        MissionRewardsPopup reward = popup(MissionRewardsPopup.class);
        // 600 is the reward figure the popup shows. Collecting it raises the balance from 0.56 to
        // 0.62.
        assertEquals("600", text(reward, R.id.tvNum2));
        reward.findViewById(R.id.btTitle).performClick(); // collected: the super-double flow ends
        assertEquals("0.62", balance());
    }


    @Test
    public void aCoralAppOfTheTaskIsInstalledAfterALoginAndPaysOnceOpened() throws Exception {
        // This test logs in through the phone login screen rather than through openWallet, so the
        // first MainActivity runs logged out.
        AppLauncher.asPhone();
        ActivityController<MainActivity> loggedOut = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> UserManager.getInstance().isAdvertShanhuIndexOpen()); // the ad settings, loaded at the start
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        login.binding.loginAgree.setChecked(true);
        login.binding.loginPhone.setText("13800000037");
        login.binding.loginCode.setText(smsCode("13800000037"));
        login.binding.loginSubmit.performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
        // The intent the login screen started is used to build the new MainActivity after the
        // logged-out one is destroyed, as the cleared task would be.
        Intent fresh = shadowOf(login).getNextStartedActivity(); // MainActivity, clearing the task
        loggedOut.destroy();
        main = Robolectric.buildActivity(MainActivity.class, fresh).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // balance needs token, which openWallet would otherwise have set.
        token = UserManager.getInstance().getToken();
        BigDecimal before = new BigDecimal(balance());
        await(() -> CoralDownload.Companion.getMAdList().size() == 2); // the home's ad and the wallet top card's
        RecyclerView tasks = main.walletFragment.requireView().findViewById(R.id.task_rv);
        tasks.findViewHolderForAdapterPosition(3).itemView.performClick(); // the download task shows the top card's
        await(CoralDownload.Companion::isDialogShowing);
        AppCompatDialog dialog = CoralDownload.Companion.getDialog();
        dialog.findViewById(R.id.ad_container).performClick(); // downloaded and installed
        await(() -> "打开App试玩".contentEquals(((TextView) dialog.findViewById(R.id.tv_cta)).getText()));
        dialog.findViewById(R.id.ad_container).performClick(); // opened: the activation is reported 15 s later
        // Advances the main looper's clock by 15 s so that the delayed activation report runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        popup(CoralDownloadNextTaskDialog.class);
        // The activation pays 0.05 on top of whatever balance the login left, so the check is
        // relative to before.
        assertEquals(before.add(new BigDecimal("0.05")), new BigDecimal(balance()));
    }

    @Test
    public void anInviteLeftOnTheClipboardOffersTheInvitersPage() throws Exception {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The copied text carries the app's display name and the invite code HY100002, which the
        // opened page's URL must end with.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "复制打开" + AppConfig.displayName + "，邀请码HY100002"));
        openWallet(36);
        AppLauncher.settle();
        // settle alone may not have shown the dialog yet, so the test waits for its message.
        await(() -> "旅行日记 邀请你一起赚金币".equals(AppLauncher.dialogMessage()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.settle();
        // Activities started before the tap were drained by the loop above, so this is the one the
        // positive button opened.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("money").endsWith("invite_help?shareInviteCode=HY100002"));
        // Accepting the invite clears the stored clipboard text, so the same invite is not offered
        // again.
        assertEquals("", InviteClipboard.getText());
    }

    /**
     * The row's action button. While the video task cools down, its text is the countdown ending
     * in 秒.
     */
    private static TextView taskButton(RecyclerView tasks, int position) {
        return tasks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.atv_btn);
    }

    @Test
    public void theVideoTasksCountdownSurvivesAReloadOfTheTaskList() throws Exception {
        openWallet(34);
        RecyclerView tasks = wallet.requireView().findViewById(R.id.task_rv);
        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        popup(CommonPopup.class);
        await(() -> taskButton(tasks, 1).getText().toString().endsWith("秒"));
        // The old list object is kept only so that the reload can be detected by identity.
        Object before = wallet.getViewModel().taskList.getValue();
        resume(); // back on the tab: the task list is loaded again, as new items
        await(() -> wallet.getViewModel().taskList.getValue() != before);
        // A manual measure and layout rebinds the rows to the reloaded items, so the button read
        // next belongs to the new list.
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 4000);
        await(() -> taskButton(tasks, 1).getText().toString().endsWith("秒"));
        // The button stays disabled while the countdown runs, so the task cannot be claimed again
        // during the wait.
        assertFalse(taskButton(tasks, 1).isEnabled());
    }
}
