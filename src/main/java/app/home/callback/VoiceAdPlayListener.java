/*
 * Passes an ad load result to the voice fragment's reward popup 400 ms later by posting onto the
 * fragment's WebView. A loaded view goes to showAdView, and an error goes to hideAdView.
 */
package app.home.callback;

import android.view.View;

import com.cy.hengyou.ui.home.VoiceFragment;

import app.ads.NativeAdCallback;

/**
 * 广告加载回调类，延迟将结果交给奖励弹窗
 */
public class VoiceAdPlayListener implements NativeAdCallback {

    private final VoiceFragment.JsBridge owner;

    /**
     * 构造函数
     * @param owner JsBridge实例，提供对外部类成员的访问
     */
    public VoiceAdPlayListener(VoiceFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View adView) {
        VoiceFragment.getWebView(owner.getVoiceFragment()).postDelayed(() -> {
            // The popup is looked up again when the delayed task runs, so if it was cleared within
            // the 400 ms, the result is dropped.
            if (VoiceFragment.getRewardPopup(owner.getVoiceFragment()) != null) {
                VoiceFragment.getRewardPopup(owner.getVoiceFragment()).showAdView(adView);
            }
        }, 400L);
    }
    
    @Override
    public void onError() {
        VoiceFragment.getWebView(owner.getVoiceFragment()).postDelayed(() -> {
            if (VoiceFragment.getRewardPopup(owner.getVoiceFragment()) != null) {
                VoiceFragment.getRewardPopup(owner.getVoiceFragment()).hideAdView();
            }
        }, 400L);
    }
}
