package app.main.core.support.callback;

import android.view.View;

import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.cy.hengyou.ui.custom.GiftWebFragment;

import app.ads.NativeAdCallback;

/** The ad of the page's reward popup: shown in the popup's slot, or the slot hidden (as SignAdPlayListener). */
public class PopupAdCallback implements NativeAdCallback {
    private final GiftWebFragment.JsBridge owner;

    public PopupAdCallback(GiftWebFragment.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View adView) {
        RewardPopupFragment popup = GiftWebFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.showAdView(adView);
    }

    @Override
    public void onError() {
        RewardPopupFragment popup = GiftWebFragment.getRewardPopup(owner.getFragment());
        if (popup != null) popup.hideAdView();
    }
}
