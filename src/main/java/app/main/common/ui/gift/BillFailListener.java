package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import app.popup.redenvelope.PopupListener;

/** Withdrawal refused: on to the task list to earn more. */
public class BillFailListener implements PopupListener {
    private final H5Activity activity;

    public BillFailListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.jumpToTask();
    }
}
