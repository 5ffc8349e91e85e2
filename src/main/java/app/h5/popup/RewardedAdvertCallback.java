package app.h5.popup;

import com.cy.hengyou.ui.gift.TurntableFragment;

import app.ads.VideoAdListener;

/** The page's reward video: closing it reports "true" to the page, an error "false" (as SignAdListener). */
public class RewardedAdvertCallback implements VideoAdListener {
    private final TurntableFragment.JsBridge owner;

    public RewardedAdvertCallback(TurntableFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose() {
        TurntableFragment.sendRewardResult(owner.getFragment(), "true");
    }

    @Override
    public void onVideoError() {
        TurntableFragment.sendRewardResult(owner.getFragment(), "false");
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoComplete() {
    }
}
