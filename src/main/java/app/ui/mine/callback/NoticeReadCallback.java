package app.ui.mine.callback;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.ui.mine.notice.NoticeListFragment;
import com.vise.xsnow.http.callback.ACallback;

import app.mine.callback.AppLog;

/**
 * Answer to recording that a notice was opened (advert/get_record_num). Nothing on screen
 * depends on it; a failure is only logged.
 */
public class NoticeReadCallback extends ACallback<BaseData> {
    public final NoticeListFragment fragment;

    public NoticeReadCallback(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseData data) {
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.info(msg);
    }
}
