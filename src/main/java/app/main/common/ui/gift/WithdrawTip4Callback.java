package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.WithdrawTip4Popup;

public class WithdrawTip4Callback extends WithdrawPopupCallback {
    public WithdrawTip4Callback(H5Activity h5Activity, Activity activity, WithdrawTip4Popup popup) {
        super(h5Activity, activity, popup);
    }
}
