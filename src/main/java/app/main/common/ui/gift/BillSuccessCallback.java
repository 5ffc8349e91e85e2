package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.BillSuccessPopup;

public class BillSuccessCallback extends WithdrawPopupCallback {
    public BillSuccessCallback(H5Activity h5Activity, Activity activity, BillSuccessPopup popup) {
        super(h5Activity, activity, popup);
    }
}
