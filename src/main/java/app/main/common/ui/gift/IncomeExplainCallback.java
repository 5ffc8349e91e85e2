package app.main.common.ui.gift;

import android.app.Activity;

import app.h5.popup.WithdrawPopupCallback;

import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.popup.IncomeExplainPopup;

public class IncomeExplainCallback extends WithdrawPopupCallback {
    public IncomeExplainCallback(H5Activity h5Activity, Activity activity, IncomeExplainPopup popup) {
        super(h5Activity, activity, popup);
    }
}
