/*
 * Shows an alert with the inviter's name and two buttons that report to the PopupListener, which
 * is read on click and so may be set after show.
 */
package app.common.core.popup.redenvelope;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.popup.redenvelope.PopupListener;

/** Asks whether to accept a friend's invite: go (onConfirm) or close (onClose). */
public class InviteDialog {
    private final Activity activity;
    private final String avatar;
    private final String name;
    private PopupListener listener;

    public InviteDialog(Activity activity, String avatar, String name) {
        this.activity = activity;
        this.avatar = avatar;
        this.name = name;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void show() {
        // setCancelable(false) stops back and outside taps from closing the dialog, so it ends
        // only through a button; a null name leaves the message starting with a space.
        new AlertDialog.Builder(activity).setTitle("好友邀请")
                .setMessage((name == null ? "" : name) + " 邀请你一起赚金币")
                .setCancelable(false)
                .setPositiveButton("去看看", (d, w) -> { if (listener != null) listener.onConfirm(); })
                .setNegativeButton("关闭", (d, w) -> { if (listener != null) listener.onClose(); })
                .show();
    }
}
