package app.main.common.ui.gift;

import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.ui.gift.H5Activity;

import app.popup.redenvelope.PopupListener;

/** The page's reward popup confirmed: the page is told its pop type (PopViewCallbackEvent), as SignTaskListener does. */
public class CommonPopupListener implements PopupListener {
    private final H5Activity activity;
    private final Giftjson gift;

    public CommonPopupListener(H5Activity activity, Giftjson gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        H5Activity.notifyPopView(activity, gift.getPopType());
    }
}
