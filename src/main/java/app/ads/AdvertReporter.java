package app.ads;

import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;

import h.y.c.f.c.a;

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
        reportAdvertWithCallback(info, event, reportId, new a<BaseData>() {
            @Override
            public void a(BaseData data) {
            }

            @Override
            public void a(int code, String msg) {
            }
        });
    }

    public void reportAdvertWithCallback(AdvertInfo info, AdvertReport.EventType event, String reportId, a<BaseData> callback) {
        if (info == null) return;
        h.y.c.f.a.g("advert/action")
                .b("plan_id", info.plan_id + "")
                .b("uuid", info.uuid)
                .b("event", event.toString())
                .b("client", "1")
                .b("type", reportId)
                .b(callback);
    }
}
