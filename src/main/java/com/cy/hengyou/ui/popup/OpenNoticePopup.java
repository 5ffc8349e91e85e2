package com.cy.hengyou.ui.popup;

import android.content.Context;
import android.widget.TextView;

import com.cy.hengyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.popup.redenvelope.PopupListener;

/** Tells the user the reward just credited (for example for turning on push); confirm or close. */
public class OpenNoticePopup extends CenterPopupView {
    private final String value, title;
    private PopupListener popupListener;

    public OpenNoticePopup(Context context, String value, String title) {
        super(context);
        this.value = value;
        this.title = title;
    }

    public void setPopupListener(PopupListener listener) {
        popupListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.open_notice_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_money)).setText(value);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (popupListener != null) popupListener.onConfirm();
            else dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (popupListener != null) popupListener.onClose();
            dismiss();
        });
    }
}
