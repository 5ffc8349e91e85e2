/*
 * Passes an ad load result to the sign fragment's reward popup 400 ms later by posting onto the
 * fragment's WebView. A loaded view goes to showAdView, and an error goes to hideAdView.
 */
package app.home.callback;

import android.view.View;

import com.cy.hengyou.ui.home.SignFragment;

import app.ads.NativeAdCallback;

/**
 * 广告加载回调类，延迟将结果交给奖励弹窗
 */
public class SignAdPlayListener implements NativeAdCallback {

    private final SignFragment.JsBridge owner;

    /**
     * 构造函数
     * @param owner JsBridge实例，提供对外部类成员的访问
     */
    public SignAdPlayListener(SignFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View adView) {
        SignFragment.getWebView(owner.getSignFragment()).postDelayed(() -> {
            // The popup is looked up again when the delayed task runs, so if it was cleared within
            // the 400 ms, the result is dropped.
            if (SignFragment.getRewardPopup(owner.getSignFragment()) != null) {
                SignFragment.getRewardPopup(owner.getSignFragment()).showAdView(adView);
            }
        }, 400L);
    }
    
    @Override
    public void onError() {
        SignFragment.getWebView(owner.getSignFragment()).postDelayed(() -> {
            if (SignFragment.getRewardPopup(owner.getSignFragment()) != null) {
                SignFragment.getRewardPopup(owner.getSignFragment()).hideAdView();
            }
        }, 400L);
    }
}
