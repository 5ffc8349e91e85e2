/*
 * A centred login prompt whose two buttons report to an optional PopupListener. The listener is
 * read at click time, so setPopupListener works before or after the popup is shown. Confirm only
 * notifies the listener. Close calls onClose and then dismisses.
 */
package com.cy.hengyou.ui.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.popup.redenvelope.PopupListener;

/** Asks a logged-out user to log in: confirm goes to the listener, close dismisses. */
public class LoginPopup extends CenterPopupView {
    public PopupListener popupListener;

    public LoginPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_login;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Confirm does not dismiss, so the popup stays on screen unless the listener closes it.
        findViewById(R.id.login_popup_confirm).setOnClickListener(v -> {
            if (popupListener != null) popupListener.onConfirm();
        });
        findViewById(R.id.login_popup_close).setOnClickListener(v -> {
            if (popupListener != null) popupListener.onClose();
            dismiss();
        });
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }
}
