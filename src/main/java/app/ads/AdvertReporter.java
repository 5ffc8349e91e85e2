/*
 * Sends one ad event per call as a POST form to advert/action, carrying the plan id, uuid, event,
 * a fixed client value and the caller's report id; reportAdvert is the fire-and-forget form of
 * reportAdvertWithCallback.
 */
package app.ads;

import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

/**
 * Reports what happened to an ad of the app's own plans (shown, clicked, played, ended) to
 * advert/action, the request ApiRequests.reportAdvertAction makes; reportId goes as its type.
 */
public class AdvertReporter {
    private static final AdvertReporter INSTANCE = new AdvertReporter();

    public static AdvertReporter getInstance() {
        return INSTANCE;
    }

    public void reportAdvert(AdvertInfo info, AdvertReport.EventType event, String reportId) {
        // The callback passed here does nothing, so both success and failure are dropped.
        reportAdvertWithCallback(info, event, reportId, new ACallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void reportAdvertWithCallback(AdvertInfo info, AdvertReport.EventType event, String reportId, ACallback<BaseData> callback) {
        // With no ad info nothing is sent and the callback is never called.
        if (info == null) return;
        ViseHttp.POST("advert/action")
                .addParam("plan_id", info.plan_id + "")
                .addParam("uuid", info.uuid)
                .addParam("event", event.toString())
                .addParam("client", "1")
                .addParam("type", reportId)
                .request(callback);
    }
}
