/*
 * Handles the buttons of the sign fragment's reward popup. Both confirm and close shut the popup.
 * Confirm then forwards the gift's pop type to the fragment's pop view callback, and the popup is
 * closed before that forwarding starts.
 */
package app.home.callback;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.home.SignFragment;

import app.popup.redenvelope.PopupListener;

/**
 * 回调接口类
 */
public class SignTaskListener implements PopupListener {
    
    private final SignFragment.JsBridge owner;
    private final Giftjson gift;
    
    public SignTaskListener(SignFragment.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }
    
    @Override
    public void onConfirm() {
        // 1. 关闭奖励弹框
        SignFragment.closeRewardPopup(owner.getSignFragment());
        
        // 2. 触发弹窗回调处理
        SignFragment.forwardPopViewCallback(owner.getSignFragment(),
            gift.getPopType());
    }
    
    @Override
    public void onClose() {
        // 关闭奖励弹框
        SignFragment.closeRewardPopup(owner.getSignFragment());
    }
}
