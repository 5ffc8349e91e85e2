/*
 * Handles the buttons of the voice fragment's reward popup. Both confirm and close shut the popup.
 * Confirm then forwards the gift's pop type to the fragment's pop view callback, and the popup is
 * closed before that forwarding starts.
 */
package app.home.callback;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.home.VoiceFragment;

import app.popup.redenvelope.PopupListener;

/**
 * 回调接口类
 */
public class VoiceTaskListener implements PopupListener {
    
    private final VoiceFragment.JsBridge owner;
    private final Giftjson gift;
    
    public VoiceTaskListener(VoiceFragment.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }
    
    @Override
    public void onConfirm() {
        // 1. 关闭奖励弹框
        VoiceFragment.closeRewardPopup(owner.getVoiceFragment());
        
        // 2. 触发弹窗回调处理
        VoiceFragment.forwardPopViewCallback(owner.getVoiceFragment(),
            gift.getPopType());
    }
    
    @Override
    public void onClose() {
        // 关闭奖励弹框
        VoiceFragment.closeRewardPopup(owner.getVoiceFragment());
    }
}
