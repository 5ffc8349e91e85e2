/*
 * Updates a fan list's follow button from a follow toggle response. Status 0 shows the button as
 * not followed, and status 1 or 2 as followed, each with its own text, background and text color.
 * The host activity's result is then set to OK.
 */
package app.mine.callback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.ui.mine.FansFragment;

import app.api.BaseDataObserver;

public class FansFollowCallback
        extends BaseDataObserver<BaseData<FocusType>> {
    private final FansFragment fragment;
    private final View view;
    
    public FansFollowCallback(FansFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void handleData(BaseData<FocusType> t) {
        // Any other status leaves the button unchanged, but RESULT_OK is still set below. The view
        // must be a TextView, because both branches cast it.
        switch (t.getData().getFollow_status()) {
            case 0: { // 未关注状态
                ((TextView) view).setText("关注");
                view.setBackgroundResource(R.drawable.fans_no);
                ((TextView) view).setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                break;
            }
            case 1:
            case 2: {
                ((TextView) view).setText("已关注");
                view.setBackgroundResource(R.drawable.fans_off);
                ((TextView) view).setTextColor(fragment.getResources().getColor(R.color.theme_green));
                break;
            }
        }
        
        // 设置结果为成功，用于前一页面刷新
        FansFragment.getHostActivity(fragment).setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
