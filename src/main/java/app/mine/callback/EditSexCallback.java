/*
 * Shows the sex value from an update response on the edit-profile screen and marks the activity
 * result OK, without checking the response's status flag.
 */
package app.mine.callback;

import android.app.Activity;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.ui.mine.EditPersonalActivity;

import app.api.BaseDataObserver;

/**
 * 编辑性别回调类
 * 处理性别编辑完成后的UI更新和结果设置
 */
public class EditSexCallback extends BaseDataObserver<BaseData<EditMe>> {
    
    private final EditPersonalActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity EditPersonalActivity实例，用于访问外部成员
     */
    public EditSexCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * Appending an empty string turns getSex's value into text as it is, with no mapping to a
     * label.
     */
    @Override
    public void handleData(BaseData<EditMe> baseData) {
        // 更新性别显示
        EditPersonalActivity.getSexView(activity).setText(baseData.getData().getSex() + "");
        // 设置结果为成功，用于前一页面刷新
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
