package app.promo;

import android.app.Activity;
import android.content.Context;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.VoiceReward;

import app.event.DeviceHelper;
import app.event.ToastUtils2;
import h.y.c.f.c.a;

/**
 * The voice red-envelope ad: once the ad has run, its order is rewarded through voice/reward (the
 * request of ApiRequests.getVoiceReward). No voice-ad SDK is served, so the ad completes at once.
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
        h.y.c.f.a.g("voice/reward").b("order", DeviceHelper.createRequestId()).b(new a<BaseData<VoiceReward>>() {
            @Override
            public void a(BaseData<VoiceReward> data) {
                if (data != null && data.getData() != null) ToastUtils2.show(activity, "获得" + data.getData().getValue() + "金币");
            }

            @Override
            public void a(int code, String msg) {
                ToastUtils2.show(activity, msg);
            }
        });
    }
}
