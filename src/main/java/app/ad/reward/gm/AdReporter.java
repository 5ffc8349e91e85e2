package app.ad.reward.gm;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.GroMoreAction;

import app.api.ApiRequests;
import net.callback.ResultCallback;
import app.stats.AdRequestCounter;

/**
 * 广告上报管理器
 */
public class AdReporter {

    /**
     * Lazily created shared instance. It holds no per-report state; each method builds a fresh
     * GroMoreAction and sends it.
     */
    public static AdReporter instance;

    public static AdReporter getInstance() {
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
     * 广告加载成功上报
     *
     * @param requestId 请求ID
     * @param adType    广告类型
     * @param slotId    广告位ID
     * @param code      广告位编号
     */
    public void reportAdLoaded(String requestId, int adType, String slotId, String code) {
        // Type "9" marks load success. The network, eCPM and bidding fields stay unset for this
        // type.
        GroMoreAction action = new GroMoreAction();
        action.uuid = requestId;
        action.unitid = slotId;
        action.advert_type = adType;
        action.type = "9";
        action.advert_position = code;
        sendReport(action);
    }

    /**
     * 广告事件上报（展示、点击等）
     *
     * @param requestId   请求ID
     * @param adType      广告类型
     * @param slotId      广告位ID
     * @param code        广告位编号
     * @param eventType   事件类型（5:展示，7:点击等）
     * @param networkId   广告网络ID
     * @param preEcpm     预估ECPM
     * @param biddingType 竞价类型
     * @param networkName 广告网络名称
     * @param networkId2  广告网络ID2
     */
    public void reportAdEvent(String requestId, int adType, String slotId, String code,
                              String eventType, String networkId, String preEcpm,
                              String biddingType, String networkName, String networkId2) {
        // networkId goes into code_bit and networkId2 into adn_id. Callers pass the network rit id
        // first and the platform id second.
        GroMoreAction action = new GroMoreAction();
        action.uuid = requestId;
        action.unitid = slotId;
        action.code_bit = networkId;
        action.pre_ecpm = preEcpm;
        action.bidding_type = biddingType;
        action.adn_name = networkName;
        action.adn_id = networkId2;
        action.advert_type = adType;
        action.type = eventType;
        action.advert_position = code;
        sendReport(action);
    }

    /**
     * 渲染错误上报
     *
     * @param requestId 请求ID
     * @param adType    广告类型
     * @param slotId    广告位ID
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param code      广告位编号
     */
    public void reportRenderError(String requestId, int adType, String slotId, String errorCode, String errorMsg, String code) {
        GroMoreAction action = new GroMoreAction();
        action.uuid = requestId;
        action.unitid = slotId;
        action.advert_type = adType;
        // Type "11" separates render failures from load failures, which use "10".
        action.type = "11";
        action.advert_position = code;
        action.error_code = errorCode;
        action.error_msg = errorMsg;
        sendReport(action);
    }

    /**
     * 带回调的广告事件上报
     *
     * @param requestId   请求ID
     * @param adType      广告类型
     * @param slotId      广告位ID
     * @param code        广告位编号
     * @param eventType   事件类型
     * @param networkId   广告网络ID
     * @param preEcpm     预估ECPM
     * @param biddingType 竞价类型
     * @param networkName 广告网络名称
     * @param networkId2  广告网络ID2
     * @param callback    结果回调
     */
    public void reportAdEventWithCallback(String requestId, int adType, String slotId, String code,
                                          String eventType, String networkId, String preEcpm,
                                          String biddingType, String networkName, String networkId2,
                                          ResultCallback<BaseData> callback) {
        // Same fields as reportAdEvent, but the outcome reaches the caller's callback instead of
        // being discarded.
        GroMoreAction action = new GroMoreAction();
        action.uuid = requestId;
        action.unitid = slotId;
        action.code_bit = networkId;
        action.pre_ecpm = preEcpm;
        action.bidding_type = biddingType;
        action.adn_name = networkName;
        action.adn_id = networkId2;
        action.advert_type = adType;
        action.type = eventType;
        action.advert_position = code;
        sendReportWithCallback(action, callback);
    }

    /**
     * 广告请求上报，并计入请求次数
     *
     * @param requestId 请求ID
     * @param adType    广告类型
     * @param slotId    广告位ID
     * @param code      广告位编号
     */
    public void reportAdRequest(String requestId,int adType, String slotId, String code) {
        GroMoreAction action = new GroMoreAction();
        // Appending "" turns a null requestId into the string "null" rather than leaving the field
        // null.
        action.uuid = requestId+"";
        action.unitid = slotId;
        action.advert_type = adType;
        // Type "8" is the request report; it is the only type that also counts toward
        // AdRequestCounter.
        action.type = "8";
        action.advert_position = code;
        // The count rises before sending, so it counts attempts whether or not the report reaches
        // the server.
        AdRequestCounter.getInstance().addCount(1);
        sendReport(action);
    }

    /**
     * 广告错误上报
     *
     * @param requestId 请求ID
     * @param adType    广告类型
     * @param slotId    广告位ID
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param code      广告位编号
     */
    public void reportAdError(String requestId, int adType, String slotId, String errorCode, String errorMsg, String code) {
        GroMoreAction action = new GroMoreAction();
        action.uuid = requestId;
        action.unitid = slotId;
        action.advert_type = adType;
        // Type "10" marks a load failure; errorCode and errorMsg carry the SDK's values as
        // strings.
        action.type = "10";
        action.advert_position = code;
        action.error_code = errorCode;
        action.error_msg = errorMsg;
        sendReport(action);
    }

    // 私有方法：发送上报请求
    private void sendReport(GroMoreAction action) {
        // Fire-and-forget: success and failure are both ignored, and nothing is retried.
        ApiRequests.getInstance().reportGroMore(action, new ResultCallback<BaseData>() {
            @Override
            public void onFailure(int code, String message) {
            }
            @Override
            public void onSuccess(BaseData data) {
            }
        });
    }

    // 私有方法：发送带回调的上报请求
    private void sendReportWithCallback(GroMoreAction action, ResultCallback<BaseData> callback) {
        ApiRequests.getInstance().reportGroMore(action, callback);
    }
}
