package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import app.popup.redenvelope.PopupListener;

/** Withdrawal done: the page reloads its balance. */
public class BillSuccessListener implements PopupListener {
    private final H5Activity activity;

    public BillSuccessListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        H5Activity.callJsFunction(activity, "routineWithdrawCallEvent", null, new String[0]);
    }
}
