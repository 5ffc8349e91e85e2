package app.main.common.ui.gift;

import com.cy.hengyou.ui.gift.H5Activity;

import app.ads.VideoAdListener;

/** The page's reward video: closing it reports "true" to the page, an error "false" (rewardedAdvertResult). */
public class RewardAdCallback implements VideoAdListener {
    private final H5Activity activity;

    public RewardAdCallback(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
        H5Activity.notifyRewardedResult(activity, "true");
    }

    @Override
    public void onVideoError() {
        H5Activity.notifyRewardedResult(activity, "false");
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoComplete() {
    }
}
