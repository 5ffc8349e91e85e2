/*
 * Forwards third-party advert events to ApiRequests.reportThirdAdvert. The plain variants send the
 * style value "1" and drop the server's answer through empty callbacks. The Extra variants let the
 * caller choose the style. The Callback variants pass the caller's callback straight through, so
 * the caller sees the result.
 */
package app.ads;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;

import app.api.ApiRequests;
import net.callback.ResultCallback;

public class AdReporter
{

    public static AdReporter instance;

    public static AdReporter getInstance()
    {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Fire-and-forget: success and failure are both ignored, so the caller cannot tell whether the
     * event was recorded.
     */
    public void report(String adId, String instanceId, AdvertReport.EventType eventType, String taskCode, String adType)
    {
        ApiRequests.getInstance().reportThirdAdvert(adId, instanceId, eventType, taskCode, "1", adType, new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data)
            {
            }

            @Override
            public void onFailure(int code, String msg)
            {
            }
        });
    }

    public void reportWithExtra(String adId, String instanceId, AdvertReport.EventType eventType, String taskCode, String style, String adType)
    {
        ApiRequests.getInstance().reportThirdAdvert(adId, instanceId, eventType, taskCode, style, adType, new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data)
            {
            }

            @Override
            public void onFailure(int code, String msg)
            {
            }
        });
    }

    /**
     * Sends the same request as report, with the result delivered to the supplied callback.
     */
    public void reportWithCallback(String adId, String instanceId, AdvertReport.EventType eventType, String taskCode, String adType, ResultCallback<BaseData> callback)
    {
        ApiRequests.getInstance().reportThirdAdvert(adId, instanceId, eventType, taskCode, "1", adType, callback);
    }

    /**
     * Combines a caller-chosen style with a caller-supplied callback. Both reward ad classes use
     * it to learn whether a VideoEnd report was accepted.
     */
    public void reportWithExtraCallback(String adId, String instanceId, AdvertReport.EventType eventType, String taskCode, String style, String adType, ResultCallback<BaseData> callback)
    {
        ApiRequests.getInstance().reportThirdAdvert(adId, instanceId, eventType, taskCode, style, adType, callback);
    }
}
