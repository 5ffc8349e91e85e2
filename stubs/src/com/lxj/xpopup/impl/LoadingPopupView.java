package com.lxj.xpopup.impl;
// Stand-in for XPopup 1.x: a centred spinner popup.

import android.content.Context;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // Only a bare spinner is shown here; XPopup's loading popup also carries title text.
        centerPopupContainer.addView(new ProgressBar(getContext()));
    }
}
