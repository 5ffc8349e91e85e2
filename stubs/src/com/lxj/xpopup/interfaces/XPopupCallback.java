package com.lxj.xpopup.interfaces;
// Stand-in for XPopup 1.x: the popup life-cycle callback (created, before show, shown, dismissed, back).

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** true when the back press was handled here. */
    boolean onBackPressed();
}
