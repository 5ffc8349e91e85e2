package app.main.core.support.callback;

import com.cy.hengyou.ui.custom.GiftWebFragment;

import app.ads.VideoAdListener;

/** The page's reward video: closing it reports "true" to the page, an error "false" (as SignAdListener). */
public class RewardAdvertCallback implements VideoAdListener {
    private final GiftWebFragment.JsBridge owner;

    public RewardAdvertCallback(GiftWebFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose() {
        GiftWebFragment.sendRewardResult(owner.getFragment(), "true");
    }

    @Override
    public void onVideoError() {
        GiftWebFragment.sendRewardResult(owner.getFragment(), "false");
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoComplete() {
    }
}
