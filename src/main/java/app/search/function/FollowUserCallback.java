/*
 * Restyles a follow button in the user search results from a follow toggle response. Status 0
 * shows the fans_off background with the text 关注. Status 1 or 2 shows fans_no with the status text
 * sent by the server, and any other value leaves the button alone. Failures are only logged, and
 * no activity result is set.
 */
package app.search.function;

import android.view.View;
import android.widget.TextView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.ui.home.search.SearchUserListFragment;

import app.api.BaseDataObserver;
import app.mine.callback.AppLog;

/**
 * 关注用户接口回调
 */
public class FollowUserCallback extends BaseDataObserver<BaseData<FocusType>> {
    
    private final SearchUserListFragment fragment;
    private final View view;
    
    /**
     * 构造函数
     * @param fragment 宿主Fragment
     * @param view 点击的关注按钮视图
     */
    public FollowUserCallback(SearchUserListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void handleData(BaseData<FocusType> t) {
        // The view is cast to TextView in both branches, so the constructor must be given a
        // TextView.
        int followStatus = t.getData().getFollow_status();
        
        switch (followStatus) {
            case 0:
                // 未关注状态
                view.setBackgroundResource(R.drawable.fans_off);
                ((TextView) view).setText("关注");
                break;
            case 1:
            case 2:
                // 已关注状态
                view.setBackgroundResource(R.drawable.fans_no);
                ((TextView) view).setText(t.getData().getFollow_status_text());
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        AppLog.info(errorMessage);
    }
}
