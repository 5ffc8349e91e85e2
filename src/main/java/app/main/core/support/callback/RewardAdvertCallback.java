package app.main.core.support.callback;

import com.cy.hengyou.ui.custom.H5Fragment2;

import app.ads.VideoAdListener;

/** The page's reward video: closing it reports "true" to the page, an error "false" (as SignAdListener). */
public class RewardAdvertCallback implements VideoAdListener {
    private final H5Fragment2.JsBridge owner;

    public RewardAdvertCallback(H5Fragment2.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose() {
        H5Fragment2.sendRewardResult(owner.getFragment(), "true");
    }

    @Override
    public void onVideoError() {
        H5Fragment2.sendRewardResult(owner.getFragment(), "false");
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoComplete() {
    }
}
