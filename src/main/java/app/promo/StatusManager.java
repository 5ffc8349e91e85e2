package app.promo;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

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
        ViseHttp.POST("channel/data")
                .addParam("channel_type", ShuaApplication.channel)
                .addParam("channel_event", status + "")
                .request(new ACallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
