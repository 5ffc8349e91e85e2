package app.web.callback;

import com.cy.hengyou.ui.game.GameWelfareFragment;

import app.ads.VideoAdListener;

/** The page's reward video: closing it reports "true" to the page, an error "false" (as SignAdListener). */
public class RewardedAdvertCallback implements VideoAdListener {
    private final GameWelfareFragment.JsBridge owner;

    public RewardedAdvertCallback(GameWelfareFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose() {
        GameWelfareFragment.forwardRewardResult(owner.getFragment(), "true");
    }

    @Override
    public void onVideoError() {
        GameWelfareFragment.forwardRewardResult(owner.getFragment(), "false");
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoComplete() {
    }
}
