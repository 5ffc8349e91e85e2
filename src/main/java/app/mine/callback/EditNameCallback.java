/*
 * Applies a name-update response to the edit-profile screen.
 */
package app.mine.callback;

import android.app.Activity;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.ui.mine.EditPersonalActivity;

import app.api.BaseDataObserver;

public class EditNameCallback
        extends BaseDataObserver<BaseData<EditMe>> {
    private final EditPersonalActivity activity;
    
    public EditNameCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleData(BaseData<EditMe> t) {
        // Only a set status flag updates the name view from the response and sets RESULT_OK.
        // Otherwise the server's message is shown as a toast and the activity result is left
        // unchanged.
        if (t.isStatus()) {
            EditPersonalActivity.getNameView(activity).setText(t.getData().getName());
            activity.setResult(Activity.RESULT_OK);
        } else {
            ToastUtils.show(activity,t.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
