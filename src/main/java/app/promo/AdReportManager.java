package app.promo;

import com.cy.hengyou.bean.BaseData;

import h.y.c.f.c.a;

/**
 * Reports each third-party ad request (way = ad network, type = ad form, code bit = placement) as
 * it starts, fills, fails or renders to advert/action_third_ask, the request ApiRequests.reportThirdAsk makes.
 */
public class AdReportManager {
    private static final AdReportManager INSTANCE = new AdReportManager();

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRequestStart(int way, int type, Object codeBit, Object requestNum, Object position) {
        report("request", way, type, codeBit, requestNum, 0, "", "", position);
    }

    public void reportRequestSuccess(int way, int type, Object codeBit, Object returnNum, Object position) {
        report("success", way, type, codeBit, 0, returnNum, "", "", position);
    }

    public void reportRequestFail(int way, int type, Object codeBit, Object requestNum, Object errorCode, Object errorMsg, Object position) {
        report("fail", way, type, codeBit, requestNum, 0, errorCode, errorMsg, position);
    }

    public void reportRequestRender(int way, int type, Object codeBit, Object errorCode, Object errorMsg, Object position) {
        report("render", way, type, codeBit, 0, 0, errorCode, errorMsg, position);
    }

    private void report(String stage, int way, int type, Object codeBit, Object requestNum, Object returnNum,
                        Object errorCode, Object errorMsg, Object position) {
        h.y.c.f.a.g("advert/action_third_ask")
                .b("advert_way", way + "")
                .b("advert_type", type + "")
                .b("type", stage)
                .b("code_bit", String.valueOf(codeBit))
                .b("request_num", String.valueOf(requestNum))
                .b("return_num", String.valueOf(returnNum))
                .b("error_code", String.valueOf(errorCode))
                .b("error_msg", String.valueOf(errorMsg))
                .b("advert_position", String.valueOf(position))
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
