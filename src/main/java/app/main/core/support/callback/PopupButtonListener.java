package app.main.core.support.callback;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.custom.GiftWebFragment;

import app.popup.redenvelope.PopupListener;

/** The page's reward popup: confirm closes it and tells the page its pop type; close only closes it (as SignTaskListener). */
public class PopupButtonListener implements PopupListener {
    private final GiftWebFragment.JsBridge owner;
    private final Giftjson gift;

    public PopupButtonListener(GiftWebFragment.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        GiftWebFragment.closeRewardPopup(owner.getFragment());
        GiftWebFragment.forwardPopViewCallback(owner.getFragment(), gift.getPopType());
    }

    @Override
    public void onClose() {
        GiftWebFragment.closeRewardPopup(owner.getFragment());
    }
}
