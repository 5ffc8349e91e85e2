package com.app.hubert.guide.listener;
// Stand-in for NewbieGuide's OnPageChangedListener: the index of the page now shown.

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
