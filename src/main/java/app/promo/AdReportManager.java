/*
 * Posts one form to advert/action_third_ask for each stage of an ad request. Each public method
 * fixes the stage string ("request", "success", "fail" or "render") and fills the fields that
 * stage has no value for with 0 or "". report then turns every value into a form parameter. The
 * answer is ignored either way.
 */
package app.promo;

import com.cy.hengyou.bean.BaseData;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

/**
 * Reports each third-party ad request (way = ad network, type = ad form, code bit = placement) as
 * it starts, fills, fails or renders to advert/action_third_ask, the request ApiRequests.reportThirdAsk makes.
 */
public class AdReportManager {
    /**
     * One shared instance that keeps no state, so callers on any screen send through the same
     * object.
     */
    private static final AdReportManager INSTANCE = new AdReportManager();

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * A start carries only the requested count, so return_num is sent as 0 and both error fields
     * as "".
     */
    public void reportRequestStart(int way, int type, Object codeBit, Object requestNum, Object position) {
        report("request", way, type, codeBit, requestNum, 0, "", "", position);
    }

    public void reportRequestSuccess(int way, int type, Object codeBit, Object returnNum, Object position) {
        report("success", way, type, codeBit, 0, returnNum, "", "", position);
    }

    public void reportRequestFail(int way, int type, Object codeBit, Object requestNum, Object errorCode, Object errorMsg, Object position) {
        report("fail", way, type, codeBit, requestNum, 0, errorCode, errorMsg, position);
    }

    /**
     * A render result has no counts, so request_num and return_num are both sent as 0.
     */
    public void reportRequestRender(int way, int type, Object codeBit, Object errorCode, Object errorMsg, Object position) {
        report("render", way, type, codeBit, 0, 0, errorCode, errorMsg, position);
    }

    /**
     * Each Object argument goes through String.valueOf, so a null code bit or message is sent as
     * the text "null", and 0 is sent as "0".
     */
    private void report(String stage, int way, int type, Object codeBit, Object requestNum, Object returnNum,
                        Object errorCode, Object errorMsg, Object position) {
        // Fire and forget: both callbacks are empty, so a failed report is dropped without a retry
        // or a log.
        ViseHttp.POST("advert/action_third_ask")
                .addParam("advert_way", way + "")
                .addParam("advert_type", type + "")
                .addParam("type", stage)
                .addParam("code_bit", String.valueOf(codeBit))
                .addParam("request_num", String.valueOf(requestNum))
                .addParam("return_num", String.valueOf(returnNum))
                .addParam("error_code", String.valueOf(errorCode))
                .addParam("error_msg", String.valueOf(errorMsg))
                .addParam("advert_position", String.valueOf(position))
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
