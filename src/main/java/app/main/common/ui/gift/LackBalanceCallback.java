package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.LackBalancePopup;

public class LackBalanceCallback extends WithdrawPopupCallback {
    public LackBalanceCallback(H5Activity h5Activity, Activity activity, LackBalancePopup popup) {
        super(h5Activity, activity, popup);
    }
}
