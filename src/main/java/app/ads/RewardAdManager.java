/*
 * Entry point for reward videos: it throttles requests, checks a daily limit, then picks an ad
 * network from the reward section of ShuaApplication.advertConfigList and starts it with a wrapped
 * listener. routeAdByConfig chooses between RewardVideoManager, WannuoRewardAd, SigmobRewardAd, an
 * in-app RewardAdvertFragment or RewardAdvertGmManager according to the config bean's flags, and
 * falls back to RewardAdvertGmManager.init when any config level is missing. The wrappers for
 * three of the networks forward close, click and complete unchanged and turn an error into one
 * more attempt. The cooldown timestamp is static and shared by all callers.
 */
package app.ads;

import android.app.Activity;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.RewardAdvertFragment;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.RewardConfigBean;
import com.cy.hengyou.ui.gift.H5Activity;

import app.ad.reward.gm.RewardAdvertGmManager;
import app.promo.AppConfigManager;
import app.promo.DailyLimitCounter;
import app.event.AppToast;

public class RewardAdManager {

    public static RewardAdManager instance;

    /**
     * Incremented for each request that passes the cooldown, including ones then refused by the
     * daily limit.
     */
    public int showCount = 0;

    /**
     * Static, so the cooldown spans both request methods; written only by isInCooldown when a
     * request is accepted.
     */
    public static long lastShowTime = 0;

    /**
     * Minimum gap in milliseconds between accepted requests: a call 3999 ms after the last
     * accepted one is refused, one 4000 ms after goes through.
     */
    public static final long MIN_INTERVAL_MS = 4000;

    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Routes with onlySuperConfig set, so the super config bean is used and the listener is passed
     * on without the popup wrapper. A request in cooldown returns without calling the listener at
     * all; one over the daily limit gets a toast and onVideoError.
     */
    public void showRewardAd(Activity activity, String type, VideoAdListener listener) {
        if (isInCooldown()) {
            return;
        }
        showCount++;
        if (DailyLimitCounter.getInstance().isLimitReached()) {
            AppToast.show(activity, "\u5956\u52b1\u9886\u53d6\u5df2\u8fbe\u4e0a\u9650");
            if (listener != null) {
                listener.onVideoError();
            }
            return;
        }
        routeAdByConfig(activity, type, "", true, listener);
    }

    /**
     * Like showRewardAd but selects the config bean by type and wraps the listener so that, on
     * close, showWithdrawTip runs before the caller's onAdClose; the other three events pass
     * straight through.
     */
    public void requestReward(Activity activity, String type, String extra, VideoAdListener listener) {
        if (isInCooldown()) {
            return;
        }
        showCount++;
        if (DailyLimitCounter.getInstance().isLimitReached()) {
            AppToast.show(activity, "\u5956\u52b1\u9886\u53d6\u5df2\u8fbe\u4e0a\u9650");
            if (listener != null) {
                listener.onVideoError();
            }
            return;
        }
        routeAdByConfig(activity, type, extra, false, new VideoAdListener() {
            @Override
            public void onAdClose() {
                showPopupFor(RewardAdManager.this, activity, type);
                listener.onAdClose();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }
        });
    }

    public void requestRewardByType(Activity activity, String type, VideoAdListener listener) {
        requestReward(activity, type, "", listener);
    }

    // Rejects requests that come within MIN_INTERVAL_MS of the last accepted one
    public static boolean isInCooldown() {
        // Checking also claims the slot: a false result records the current time, so two calls
        // 1000 ms apart return false and then true.
        if (System.currentTimeMillis() - lastShowTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastShowTime = System.currentTimeMillis();
        return false;
    }

    private boolean shouldShowAd() {
        return showCount % 3 == 1;
    }

    /**
     * Shows an interstitial after a reward closes, except for the NEW_WITHDRAW and BUBBLE types or
     * when the table-screen switch in AppConfigManager is off; interstitial errors are ignored.
     */
    private void showWithdrawTip(Activity activity, String type) {
        if (isWithdrawType(type)) {
            return;
        }
        if ("BUBBLE".equals(type)) {
            return;
        }
        if (!AppConfigManager.getInstance().isTableScreenEnabled()) {
            return;
        }
        InterstitialManager.getInstance().showInterstitial(activity, new AdErrorCallback() {
            @Override
            public void onError() {
            }
        });
    }

    // Picks the ad network from the reward config; without a usable config the default manager is used
    private void routeAdByConfig(Activity activity, String type, String extra, boolean onlySuperConfig, VideoAdListener listener) {
        // Each missing level (the list, its reward section, or the chosen bean) sends the request
        // to loadFallbackAd with the same arguments.
        AdvertConfigList config = ShuaApplication.advertConfigList;
        if (config == null) {
            loadFallbackAd(activity, type, extra, onlySuperConfig, listener);
            return;
        }
        RewardConfigBean reward = config.getReword();
        if (reward == null) {
            loadFallbackAd(activity, type, extra, onlySuperConfig, listener);
            return;
        }
        AdvertConfigBean bean;
        // onlySuperConfig picks the single super config; otherwise the bean registered for this
        // type is used.
        if (onlySuperConfig) {
            bean = reward.getSuperConfigBean();
        } else {
            bean = reward.getConfigByType(type);
        }

        if (bean == null) {
            loadFallbackAd(activity, type, extra, onlySuperConfig, listener);
            return;
        }

        String originId = bean.getOrigin_id();

        // The flags are checked in this order, so a bean with more than one flag set goes to the
        // first matching network.
        if (bean.isKs()) {
            loadKsAd(activity, type, extra, originId, onlySuperConfig, listener);
        } else if (bean.isWannuo()) {
            loadYlAd(activity, type, extra, originId, onlySuperConfig, listener);
        } else if (bean.isSigmob()) {
            loadSigmobAd(activity, type, extra, originId, onlySuperConfig, listener);
        } else if (bean.isSelf()) {
            // Self-served ads open as a fragment over android.R.id.content; it is added only when
            // the activity is a MainActivity or H5Activity, otherwise nothing is shown and the
            // listener is not called.
            RewardAdvertFragment fragment = RewardAdvertFragment.newInstance(type, extra, originId);
            fragment.setCallback(listener);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).addFragment(android.R.id.content, fragment, true);
            } else if (activity instanceof H5Activity) {
                ((H5Activity) activity).addFragment(android.R.id.content, fragment, true);
            }
        } else {
            // For the remaining network, type-based requests use the origin id of a randomly
            // chosen pangle bean when one exists, else the bean's own id; super-config requests
            // always keep the bean's own id.
            if (onlySuperConfig) {
                loadDefaultAd(activity, type, extra, originId, onlySuperConfig, listener);
            } else {
                AdvertConfigBean pangle = reward.getRandomPangle();
                if (pangle == null) {
                    loadDefaultAd(activity, type, extra, originId, onlySuperConfig, listener);
                } else {
                    loadDefaultAd(activity, type, extra, pangle.getOrigin_id(), onlySuperConfig, listener);
                }
            }
        }
    }

    private boolean isWithdrawType(String type) {
        return "NEW_WITHDRAW".equals(type);
    }

    /**
     * Forwards close, click and complete. An error retries once: super-config requests go through
     * routeRewardAd with the super config again, others call tryLoadAd and, when it reports false,
     * RewardAdvertGmManager.init.
     */
    private void loadKsAd(Activity activity, String type, String extra, String originId, boolean onlySuperConfig, VideoAdListener listener) {
        RewardVideoManager.getInstance().requestRewardVideo(activity, type, extra, originId, new VideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                // The retries get the caller's listener unwrapped, so a failure there reaches the
                // caller as onVideoError instead of starting another retry.
                if (onlySuperConfig) {
                    showRewardFor(RewardAdManager.this, activity, type, extra, listener);
                } else {
                    boolean loaded = tryLoadAd(RewardAdManager.this, activity, type, extra, onlySuperConfig, listener);
                    if (!loaded) {
                        RewardAdvertGmManager.getInstance().init(activity, type, extra, listener);
                    }
                }
            }
        });
    }

    /**
     * Same forwarding and retry rules as loadKsAd, applied to WannuoRewardAd.
     */
    private void loadYlAd(Activity activity, String type, String extra, String originId, boolean onlySuperConfig, VideoAdListener listener) {
        WannuoRewardAd.getInstance().initAd(activity, type, extra, originId, new VideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (onlySuperConfig) {
                    showRewardFor(RewardAdManager.this, activity, type, extra, listener);
                } else {
                    boolean loaded = tryLoadAd(RewardAdManager.this, activity, type, extra, onlySuperConfig, listener);
                    if (!loaded) {
                        RewardAdvertGmManager.getInstance().init(activity, type, extra, listener);
                    }
                }
            }
        });
    }

    /**
     * Same forwarding and retry rules as loadKsAd, applied to SigmobRewardAd.
     */
    private void loadSigmobAd(Activity activity, String type, String extra, String originId, boolean onlySuperConfig, VideoAdListener listener) {
        SigmobRewardAd.getInstance().loadAd(activity, type, extra, originId, new VideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (onlySuperConfig) {
                    showRewardFor(RewardAdManager.this, activity, type, extra, listener);
                } else {
                    boolean loaded = tryLoadAd(RewardAdManager.this, activity, type, extra, onlySuperConfig, listener);
                    if (!loaded) {
                        RewardAdvertGmManager.getInstance().init(activity, type, extra, listener);
                    }
                }
            }
        });
    }

    /**
     * End of the chain for the configured default network: errors go straight to the caller
     * without a retry.
     */
    private void loadDefaultAd(Activity activity, String type, String extra, String originId, boolean onlySuperConfig, VideoAdListener listener) {
        RewardAdvertGmManager.getInstance().initWithCodeId(activity, type, extra, originId, new VideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
    }

    /**
     * Used when no config bean is available; starts RewardAdvertGmManager without an origin id and
     * forwards every event, errors included.
     */
    private void loadFallbackAd(Activity activity, String type, String extra, boolean onlySuperConfig, VideoAdListener listener) {
        RewardAdvertGmManager.getInstance().init(activity, type, extra, new VideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
    }

    public static boolean tryLoadAd(RewardAdManager self, Activity activity, String type, String extra, boolean onlySuperConfig, VideoAdListener listener) {
        return false;
    }

    public static void showRewardFor(RewardAdManager self, Activity activity, String type, String extra, VideoAdListener listener) {
        self.routeRewardAd(activity, type, extra, listener);
    }

    /**
     * Retry path that always uses the super config bean, whatever the type; a missing list, reward
     * section or bean ends in onVideoError on the given listener. Each network gets that listener
     * directly, so a failure here is not retried again.
     */
    private void routeRewardAd(Activity activity, String type, String extra, VideoAdListener listener) {
        AdvertConfigList config = ShuaApplication.advertConfigList;
        if (config == null) {
            listener.onVideoError();
            return;
        }
        RewardConfigBean reward = config.getReword();
        if (reward == null) {
            listener.onVideoError();
            return;
        }
        AdvertConfigBean bean = reward.getSuperConfigBean();
        if (bean == null) {
            listener.onVideoError();
            return;
        }
        String originId = bean.getOrigin_id();
        if (bean.isKs()) {
            RewardVideoManager.getInstance().requestRewardVideo(activity, type, extra, originId, listener);
        } else if (bean.isWannuo()) {
            WannuoRewardAd.getInstance().initAd(activity, type, extra, originId, listener);
        } else if (bean.isSigmob()) {
            SigmobRewardAd.getInstance().loadAd(activity, type, extra, originId, listener);
        } else if (bean.isSelf()) {
            RewardAdvertFragment fragment = RewardAdvertFragment.newInstance(type, extra, originId);
            fragment.setCallback(listener);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).addFragment(android.R.id.content, fragment, true);
            } else if (activity instanceof H5Activity) {
                ((H5Activity) activity).addFragment(android.R.id.content, fragment, true);
            }
        } else {
            RewardAdvertGmManager.getInstance().initWithCodeId(activity, type, extra, originId, listener);
        }
    }

    /**
     * Static bridge used by the requestReward wrapper to run showWithdrawTip after an ad closes.
     */
    public static void showPopupFor(RewardAdManager self, Activity activity, String type) {
        self.showWithdrawTip(activity, type);
    }
}
