package app.main.core.support.callback;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.custom.H5Fragment2;

import app.popup.redenvelope.PopupListener;

/** The page's reward popup: confirm closes it and tells the page its pop type; close only closes it (as SignTaskListener). */
public class PopupButtonListener implements PopupListener {
    private final H5Fragment2.JsBridge owner;
    private final Giftjson gift;

    public PopupButtonListener(H5Fragment2.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        H5Fragment2.closeRewardPopup(owner.getFragment());
        H5Fragment2.forwardPopViewCallback(owner.getFragment(), gift.getPopType());
    }

    @Override
    public void onClose() {
        H5Fragment2.closeRewardPopup(owner.getFragment());
    }
}
