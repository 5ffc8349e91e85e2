package app.h5.popup;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.gift.TurntableFragment;

import app.popup.redenvelope.PopupListener;

/** The page's reward popup: confirm closes it and tells the page its pop type; close only closes it (as SignTaskListener). */
public class PopupRewardCallback implements PopupListener {
    private final TurntableFragment.JsBridge owner;
    private final Giftjson gift;

    public PopupRewardCallback(TurntableFragment.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        TurntableFragment.closeRewardPopup(owner.getFragment());
        TurntableFragment.forwardPopViewCallback(owner.getFragment(), gift.getPopType());
    }

    @Override
    public void onClose() {
        TurntableFragment.closeRewardPopup(owner.getFragment());
    }
}
