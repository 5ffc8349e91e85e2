/*
 * When the user confirms the popup, a createSwitch request is sent with the argument 1. If the
 * response's status flag is set, the H5 page's taskResult function is called with the pair
 * OPEN_TASK and true. Closing the popup sends nothing, and the response code and any failure
 * message are only logged.
 */
package app.h5.popup;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.ui.gift.H5Activity;

import app.api.ApiRequests;
import app.mine.callback.AppLog;
import app.popup.redenvelope.PopupListener;
import net.callback.ResultCallback;

/**
 * H5Activity的弹窗回调类
 * 确认后请求任务结果并通知H5页面
 */
public class H5TaskCallback implements PopupListener {
    
    private final H5Activity activity;
    
    public H5TaskCallback(H5Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm() {
        // 请求任务结果接口
        ApiRequests.getInstance().createSwitch(1, new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                AppLog.info(baseData.getCode()+"");
                // 成功则调用H5回调方法
                if (baseData.isStatus()) {
                    H5Activity.callJsFunction(
                        activity,
                        "taskResult",
                        null,
                        new String[]{"OPEN_TASK", "true"}
                    );
                }
            }
            
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Appending an empty string logs a null message as the text null instead of
                // passing null to the logger.
                AppLog.info(errorMessage+"");
            }
        });
    }
    
    @Override
    public void onClose() {
        // 关闭时不做任何操作
    }
}
