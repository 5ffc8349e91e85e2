package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.WithdrawTip1Popup;

public class WithdrawTip1Callback extends WithdrawPopupCallback {
    public WithdrawTip1Callback(H5Activity h5Activity, Activity activity, WithdrawTip1Popup popup) {
        super(h5Activity, activity, popup);
    }
}
