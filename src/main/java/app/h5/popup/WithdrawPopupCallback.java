/*
 * Loads an ad into the withdraw popup once it is shown. onShow calls PatchAdManager's timed loader
 * with the stored activity, the native_withdraw placement string and the width the popup reports
 * for its ad area. The callback then puts a delivered view into the popup with showAd, or hides
 * the ad area with hideAd on error. All other XPopup hooks are no-ops, and back presses are not
 * consumed.
 */
package app.h5.popup;

import android.app.Activity;
import android.view.View;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.AdCenterPopup;

import app.ads.NativeAdCallback;
import app.ads.PatchAdManager;

/**
 * 提现弹窗回调类
 * 在H5Activity中使用，处理广告加载逻辑
 */
public class WithdrawPopupCallback implements com.lxj.xpopup.interfaces.XPopupCallback {

    // 外部类 H5Activity 的引用
    private final H5Activity h5Activity;
    // 弹窗显示的目标Activity，用于加载广告
    private final Activity activity;
    // 提现弹窗实例
    private final AdCenterPopup popup;

    /**
     * 构造函数
     *
     * @param h5Activity 所属的H5Activity实例
     * @param activity   弹窗显示的Activity，用于广告加载
     * @param popup      提现弹窗实例
     */
    public WithdrawPopupCallback(H5Activity h5Activity, Activity activity, AdCenterPopup popup) {
        this.h5Activity = h5Activity;
        this.activity = activity;
        this.popup = popup;
    }

    // --------------------------
    // 实现XPopupCallback接口
    // --------------------------
    @Override
    public void beforeShow() {
        // 空实现
    }

    @Override
    public void onCreated() {
        // 空实现
    }

    /**
     * getAdvertWidth is read each time onShow runs, not stored when the callback is constructed.
     */
    @Override
    public void onShow() {
        // 弹窗显示后加载广告
        PatchAdManager.getInstance().loadPatchAdWithTimeout(activity, "native_withdraw", popup.getAdvertWidth(), new NativeAdCallback() {
            @Override
            public void onViewShown(View adView) {
                popup.showAd(adView);
            }

            @Override
            public void onError() {
                popup.hideAd();
            }
        });
    }

    @Override
    public void onDismiss() {
        // 空实现
    }

    @Override
    public boolean onBackPressed() {
        // 不处理返回事件
        return false;
    }
}
