package app.web.callback;

import android.view.View;

import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.cy.hengyou.ui.game.GameWelfareFragment;

import app.ads.NativeAdCallback;

/** The ad of the page's reward popup: shown in the popup's slot, or the slot hidden (as SignAdPlayListener). */
public class NativeEncourageCallback implements NativeAdCallback {
    private final GameWelfareFragment.JsBridge owner;

    public NativeEncourageCallback(GameWelfareFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View adView) {
        RewardPopupFragment popup = GameWelfareFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.showAdView(adView);
    }

    @Override
    public void onError() {
        RewardPopupFragment popup = GameWelfareFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.hideAdView();
    }
}
