package app.promo;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;

import h.y.c.f.c.a;

/**
 * Reports the app's stage on this channel (2 started, 3 logged in) to channel/data, as
 * ApiRequests.recordChannelData does; called here directly, since ApiRequests needs UserManager,
 * which reports through this class.
 */
public class StatusManager {
    private static final StatusManager INSTANCE = new StatusManager();
    public int status;

    public static StatusManager getInstance() {
        return INSTANCE;
    }

    /** Records the stage the user reached and reports it. */
    public void setStatus(int status) {
        this.status = status;
        reportStatus(status);
    }

    public void reportStatus(int status) {
        h.y.c.f.a.g("channel/data")
                .b("channel_type", ShuaApplication.channel)
                .b("channel_event", status + "")
                .b(new a<BaseData>() {
                    @Override
                    public void a(BaseData data) {
                    }

                    @Override
                    public void a(int code, String msg) {
                    }
                });
    }
}
