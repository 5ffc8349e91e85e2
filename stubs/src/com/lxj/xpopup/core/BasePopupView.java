package com.lxj.xpopup.core;
// Stand-in for XPopup 1.x: a popup that lays its content over the activity's decor view and dismisses.

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, hasShadowBg = true;
    public XPopupCallback xPopupCallback;
    /** The window a popup shows in when it has its own; here popups sit on the decor view, so none. */
    public android.app.Dialog dialog;
    private boolean created, showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        // A tap on the shade (outside the content, which consumes its own taps) may dismiss.
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (xPopupCallback == null || !xPopupCallback.onBackPressed()) && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Puts the popup's own layout in place; runs once, before onCreate. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (xPopupCallback != null) xPopupCallback.onCreated();
        }
        if (xPopupCallback != null) xPopupCallback.beforeShow();
        setBackgroundColor(hasShadowBg ? Color.argb(127, 0, 0, 0) : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        if (xPopupCallback != null) xPopupCallback.onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (xPopupCallback != null) xPopupCallback.onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Content views consume their own taps, so only the shade reaches the outside-tap handler. */
    protected static void consumeTaps(View content) {
        content.setClickable(true);
    }
}
