/*
 * Hooks into the XPopup lifecycle so that an ad is requested once the common popup is on screen.
 * Only onShow does work: it asks PatchAdManager to load an ad for the stored activity. The result
 * goes back into the same popup, with a delivered view passed to showAd and a failure leading to
 * hideAd. The other lifecycle hooks do nothing.
 */
package app.h5.popup;

import android.app.Activity;
import android.view.View;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.CommonPopup;

import app.ads.NativeAdCallback;
import app.ads.PatchAdManager;

/**
 * 通用弹窗回调类
 * 在H5Activity中使用，处理广告加载逻辑
 */
public class CommonPopupCallback implements com.lxj.xpopup.interfaces.XPopupCallback {

    // 外部类 H5Activity 的引用
    private final H5Activity h5Activity;
    // 弹窗显示的目标Activity，用于加载广告
    private final Activity activity;
    // 通用弹窗实例
    private final CommonPopup popup;

    /**
     * 构造函数
     *
     * @param h5Activity 所属的H5Activity实例
     * @param activity   弹窗显示的Activity，用于广告加载
     * @param popup      通用弹窗实例
     */
    public CommonPopupCallback(H5Activity h5Activity, Activity activity, CommonPopup popup) {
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

    @Override
    public void onShow() {
        // 弹窗显示后加载广告
        PatchAdManager.getInstance().loadPatchAd(activity, new NativeAdCallback() {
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

    /**
     * Returning false means this callback does not consume the back press, so the popup's own
     * handling applies.
     */
    @Override
    public boolean onBackPressed() {
        // 不处理返回事件
        return false;
    }
}
