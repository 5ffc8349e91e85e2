package app.ads;

import android.app.Activity;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.advert.AdvertConfigBean;

import app.ad.reward.gm.InterstitialAdManager;
import app.api.UserManager;

/**
 * Interstitial ads: showInterstitial keeps to the server's daily limit, showAd shows one at once.
 * Both load the configured slot (the SDK's default when none is set).
 */
public class InterstitialManager {

    private static InterstitialManager instance;

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public void showInterstitial(Activity activity, AdErrorCallback callback) {
        UserManager user = UserManager.getInstance();
        int shown = user.getInterCount();
        if (shown >= user.getInterLimit()) {
            callback.onError();
            return;
        }
        user.saveInterCount(shown + 1);
        showAd(activity, callback);
    }

    public void showAd(Activity activity, AdErrorCallback callback) {
        AdvertConfigBean config = ShuaApplication.interstitialConfig;
        InterstitialAdManager.getInstance().load(activity, config == null ? "" : config.getOrigin_id(), callback);
    }
}
