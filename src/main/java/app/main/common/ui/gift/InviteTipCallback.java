package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.InviteTipPopup;

public class InviteTipCallback extends WithdrawPopupCallback {
    public InviteTipCallback(H5Activity h5Activity, Activity activity, InviteTipPopup popup) {
        super(h5Activity, activity, popup);
    }
}
