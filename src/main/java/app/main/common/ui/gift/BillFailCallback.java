package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.BillFailPopup;

public class BillFailCallback extends WithdrawPopupCallback {
    public BillFailCallback(H5Activity h5Activity, Activity activity, BillFailPopup popup) {
        super(h5Activity, activity, popup);
    }
}
