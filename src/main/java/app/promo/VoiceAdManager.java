package app.promo;

import android.app.Activity;
import android.content.Context;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.VoiceReward;

import app.api.ApiRequests;
import app.api.BaseDataObserver;
import app.event.DeviceHelper;
import app.event.EventHolder;
import app.event.AppToast;

import org.greenrobot.eventbus.EventBus;

/**
 * The voice red-envelope ad: once the ad has run, its order is rewarded through voice/reward (the
 * request of ApiRequests.getVoiceReward), then the pages hear speechViceSuccess and reload. No voice-ad SDK
 * is served, so the ad completes at once.
 */
public class VoiceAdManager {
    private static final VoiceAdManager INSTANCE = new VoiceAdManager();
    private boolean initialized;

    public static VoiceAdManager getInstance() {
        return INSTANCE;
    }

    public void initSdk() {
        initialized = true;
    }

    public boolean canShowAd() {
        return initialized;
    }

    public void start(Activity activity, Context context) {
        requestVoiceAd(activity, "");
    }

    public void requestVoiceAd(Activity activity, String slotId) {
        if (!initialized) initSdk();
        ApiRequests.getInstance().getVoiceReward(DeviceHelper.createRequestId(), new BaseDataObserver<BaseData<VoiceReward>>() {
            @Override
            public void handleData(BaseData<VoiceReward> data) {
                if (data.getData() != null) AppToast.show(activity, "获得" + data.getData().getValue() + "金币");
                EventBus.getDefault().post(EventHolder.INSTANCE.getSpeechViceSuccess());
            }

            @Override
            public void onError(int code, String msg) {
                AppToast.show(activity, msg);
            }
        });
    }
}
