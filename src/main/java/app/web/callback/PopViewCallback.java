package app.web.callback;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.game.GameWelfareFragment;

import app.popup.redenvelope.PopupListener;

/** The page's reward popup: confirm closes it and tells the page its pop type; close only closes it (as SignTaskListener). */
public class PopViewCallback implements PopupListener {
    private final GameWelfareFragment.JsBridge owner;
    private final Giftjson gift;

    public PopViewCallback(GameWelfareFragment.JsBridge owner, Giftjson gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        GameWelfareFragment.closeRewardPopup(owner.getFragment());
        GameWelfareFragment.forwardPopViewCallback(owner.getFragment(), gift.getPopType());
    }

    @Override
    public void onClose() {
        GameWelfareFragment.closeRewardPopup(owner.getFragment());
    }
}
