package app.h5.popup;

import android.view.View;

import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.cy.hengyou.ui.gift.TurntableFragment;

import app.ads.NativeAdCallback;

/** The ad of the page's reward popup: shown in the popup's slot, or the slot hidden (as SignAdPlayListener). */
public class EncourageCallback implements NativeAdCallback {
    private final TurntableFragment.JsBridge owner;

    public EncourageCallback(TurntableFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View adView) {
        RewardPopupFragment popup = TurntableFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.showAdView(adView);
    }

    @Override
    public void onError() {
        RewardPopupFragment popup = TurntableFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.hideAdView();
    }
}
