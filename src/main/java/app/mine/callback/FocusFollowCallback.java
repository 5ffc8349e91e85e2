/*
 * Applies a follow toggle response to FocusFragment's list. Nothing happens when the current user
 * id equals the fragment's target user id. Otherwise, status 0 removes the entry at the stored
 * position, status 1 or 2 restyles the button with the server's text, and the result is set to OK.
 */
package app.mine.callback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.ui.mine.FocusFragment;

import app.api.BaseDataObserver;
import app.api.UserManager;

public class FocusFollowCallback extends BaseDataObserver<BaseData<FocusType>> {

    private final FocusFragment fragment;
    private final int position;
    private final View view;

    /**
     * 构造函数
     * @param fragment FocusFragment实例，用于访问外部类方法和属性
     * @param position 当前操作的位置索引
     * @param view 当前操作的视图
     */
    public FocusFollowCallback(FocusFragment fragment, int position, View view) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }

    @Override
    public void handleData(BaseData<FocusType> t) {
        // equals is called on getUserId, so that value must not be null.
        if (!UserManager.getInstance().getUserId().equals(FocusFragment.getTargetUserId(fragment))) {
            switch (t.getData().getFollow_status()) {
                case 0:
                    // The position was captured when the callback was created, so it must still
                    // index the same entry when the response arrives.
                    FocusFragment.getFocusList(fragment).remove(position);
                    break;
                case 1:
                case 2:
                    view.setBackgroundResource(R.drawable.fans_no);
                    ((TextView) view).setText(t.getData().getFollow_status_text());
                    break;
            }

            FocusFragment.getHostActivity(fragment).setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        AppLog.info((errorMessage));
    }

}
