/*
 * Reports the outcome of a rewarded video to the voice fragment: closing the ad sends "true" and a
 * playback error sends "false". Clicks and completion send nothing, so the success result is tied
 * to the close event.
 */
package app.home.callback;

import com.cy.hengyou.ui.home.VoiceFragment;

import app.ads.VideoAdListener;

/**
 * 广告回调类
 */
public class VoiceAdListener implements VideoAdListener {
    
    private final VoiceFragment.JsBridge owner;
    
    public VoiceAdListener(VoiceFragment.JsBridge owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAdClose() {
        VoiceFragment.sendRewardResult(owner.getVoiceFragment(),"true");
    }
    
    @Override
    public void onAdClick() {
        // 广告点击时的处理
    }
    
    @Override
    public void onVideoComplete() {
        // 视频播放完成时的处理
    }
    
    @Override
    public void onVideoError() {
        // 视频播放错误时的处理
        VoiceFragment.sendRewardResult(owner.getVoiceFragment(),"false");
    }
}
