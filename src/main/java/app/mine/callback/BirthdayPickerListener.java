/*
 * Handles a date chosen in the birthday picker on the edit-profile screen. The date is written to
 * the birthday view at once and sent as the only non-empty field of updateUserInfo. A successful
 * response refreshes the signature view from the returned profile and marks the activity result
 * OK.
 */
package app.mine.callback;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.ui.mine.EditPersonalActivity;

import app.api.ApiRequests;
import app.api.BaseDataObserver;

public class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    private final EditPersonalActivity activity;
    
    public BirthdayPickerListener(EditPersonalActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The picked date is shown before the request is sent, and the previous value is restored
     * if the update fails.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        TextView birthdayView = EditPersonalActivity.getBirthdayView(activity);
        // Captured before the view is overwritten so that the failure branch can restore it.
        final String previousBirthday = birthdayView.getText().toString();
        // DatePicker months are zero-based, hence the +1. There is no zero padding, so year 1990,
        // monthOfYear 0 and day 5 become 1990-1-5.
        birthdayView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

        // 更新用户信息，仅传入生日
        ApiRequests.getInstance().updateUserInfo(
                "",
                "",
                "",
                year + "-" + (monthOfYear + 1) + "-" + dayOfMonth,
                "",
                "",
                "",
                "",
                "",
                new BaseDataObserver<BaseData<EditMe>>() {
                    @Override
                    public void handleData(BaseData<EditMe> t) {
                        // Only the signature view is refreshed; the birthday view keeps the text
                        // set before the request.
                        EditPersonalActivity.getSignatureView(activity).setText(
                                t.getData().getSignature()
                        );
                        activity.setResult(Activity.RESULT_OK);
                    }

                    // On failure the previous date is shown again and the error is reported.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        birthdayView.setText(previousBirthday);
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
