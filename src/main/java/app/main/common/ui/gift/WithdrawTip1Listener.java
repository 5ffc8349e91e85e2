package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import app.popup.redenvelope.PopupListener;

/** A withdrawal that needs a task: the tip is kept, then the task of its type starts. */
public class WithdrawTip1Listener implements PopupListener {
    private final H5Activity activity;
    private final String json;
    private final String taskType;

    public WithdrawTip1Listener(H5Activity activity, String json, String taskType) {
        this.activity = activity;
        this.json = json;
        this.taskType = taskType;
    }

    @Override
    public void onConfirm() {
        H5Activity.setBindMessage(activity, json);
        H5Activity.dispatchTaskType(activity, taskType);
    }
}
