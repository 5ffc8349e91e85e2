package com.cy.hengyou.ui.popup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/** The main screen's exit popup (the screen keeps a field of it). */
public class ExitPopup extends CenterPopupView {
    public ExitPopup(Context context) {
        super(context);
    }
}
