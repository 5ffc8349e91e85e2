/*
 * Launches a WeChat mini program through the WeChat open SDK. openCouponPage builds a launch
 * request for the release build of COUPON_PROGRAM and sends it. openCouponPageFromDialog first
 * shows a confirmation dialog and calls openCouponPage only when the positive button is tapped.
 */
package app.promo;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens the coupon mini program in WeChat, directly or after the user agrees in a dialog. */
public class MiniProgramLauncher {
    private static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String COUPON_PROGRAM = "YOUR_COUPON_MINI_PROGRAM_ID";

    public static MiniProgramLauncher getInstance() {
        return INSTANCE;
    }

    /** False when WeChat is missing or refuses the request. */
    public boolean openCouponPage(Activity activity) {
        // A new API object is made on each call with WX_APP_ID; the install check runs before the
        // request, so a missing WeChat returns false and nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        if (!api.isWXAppInstalled()) return false;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = COUPON_PROGRAM;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }

    public void openCouponPageFromDialog(Activity activity) {
        // The boolean from openCouponPage is dropped here, and the negative button only dismisses
        // the dialog.
        new AlertDialog.Builder(activity).setTitle("提醒").setMessage("即将打开微信小程序领取优惠券")
                .setPositiveButton("打开", (d, w) -> openCouponPage(activity))
                .setNegativeButton("取消", null)
                .show();
    }
}
