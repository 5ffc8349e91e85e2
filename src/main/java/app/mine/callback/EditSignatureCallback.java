/*
 * Copies the signature from an update response into the edit-profile screen's signature view and
 * sets RESULT_OK. No status check is made before the data is read.
 */
package app.mine.callback;

import android.app.Activity;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.ui.mine.EditPersonalActivity;

import app.api.BaseDataObserver;

public class EditSignatureCallback
        extends BaseDataObserver<BaseData<EditMe>> {
    private final EditPersonalActivity activity;
    
    public EditSignatureCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleData(BaseData<EditMe> t) {
        EditPersonalActivity.getSignatureView(activity).setText(t.getData().getSignature());
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

    }
}
