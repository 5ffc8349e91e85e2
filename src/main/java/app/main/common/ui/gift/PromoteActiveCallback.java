package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.PromoteActivePopup;

public class PromoteActiveCallback extends WithdrawPopupCallback {
    public PromoteActiveCallback(H5Activity h5Activity, Activity activity, PromoteActivePopup popup) {
        super(h5Activity, activity, popup);
    }
}
