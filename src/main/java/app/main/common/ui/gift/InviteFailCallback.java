package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.InviteFailPopup;

public class InviteFailCallback extends WithdrawPopupCallback {
    public InviteFailCallback(H5Activity h5Activity, Activity activity, InviteFailPopup popup) {
        super(h5Activity, activity, popup);
    }
}
