package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import lib.app.core.popup.listener.BindPopupListener;

/** A withdrawal confirmed: the page goes on with it (WithdrawCallbackEvent with its data). */
public class WithdrawTip4Listener implements BindPopupListener {
    private final H5Activity activity;
    private final String json;

    public WithdrawTip4Listener(H5Activity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void onConfirm() {
        H5Activity.callJsFunction(activity, "WithdrawCallbackEvent", null, new String[]{json});
    }

    @Override
    public void onConfirm(String str) {
        onConfirm();
    }

    @Override
    public void onClose() {
    }
}
