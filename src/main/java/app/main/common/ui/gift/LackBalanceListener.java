package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import app.popup.redenvelope.PopupListener;

/** Balance too low: on to the task list to earn more. */
public class LackBalanceListener implements PopupListener {
    private final H5Activity activity;

    public LackBalanceListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.jumpToTask();
    }
}
