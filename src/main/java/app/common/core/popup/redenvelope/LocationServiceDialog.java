/*
 * Shows an alert whose two buttons report to the PopupListener, read on click; with no listener
 * set, a button just closes the dialog.
 */
package app.common.core.popup.redenvelope;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.popup.redenvelope.PopupListener;

/** Asks to turn on the location service: open settings (onConfirm) or not now (onClose). */
public class LocationServiceDialog {
    private final Activity activity;
    private PopupListener listener;

    public LocationServiceDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Unlike InviteDialog this dialog stays cancelable, so back or an outside tap closes it
        // without calling either listener method.
        new AlertDialog.Builder(activity).setTitle("提醒")
                .setMessage("定位服务未开启，开启后可获得更准确的内容推荐")
                .setPositiveButton("去开启", (d, w) -> { if (listener != null) listener.onConfirm(); })
                .setNegativeButton("暂不", (d, w) -> { if (listener != null) listener.onClose(); })
                .show();
    }
}
