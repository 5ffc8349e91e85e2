package com.app.hubert.guide.listener;
// Stand-in for NewbieGuide's OnGuideChangedListener: told when a guide is shown and when it is removed.

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
