/*
 * Holds the outcomes of like and unlike requests as LiveData for an observing screen. praise and
 * cancelPraise both send getPraiseListAlt with the given id. A response whose isStatus() is true
 * is posted to praiseLiveData or to cancelPraiseLiveData respectively, and errors are only logged.
 * Each getter creates its LiveData on first use.
 */
package com.cy.hengyou.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.bean.Notificattuonpraise;

import app.api.ApiRequests;
import app.mine.callback.AppLog;
import net.callback.ResultCallback;

public class PraiseListVM extends ViewModel {
    public MutableLiveData<Notificattuonpraise> praiseLiveData;
    public MutableLiveData<Notificattuonpraise> cancelPraiseLiveData;

    /**
     * Created on first call, so the observer and the callbacks share one instance per ViewModel;
     * the setValue calls below must run on the main thread.
     */
    public MutableLiveData<Notificattuonpraise> getPraiseLiveData() {
        if (praiseLiveData == null) {
            praiseLiveData = new MutableLiveData<>();
        }

        return praiseLiveData;
    }

    public MutableLiveData<Notificattuonpraise> getCancelPraiseLiveData() {
        if (cancelPraiseLiveData == null) {
            cancelPraiseLiveData = new MutableLiveData<>();
        }

        return cancelPraiseLiveData;
    }

    public void praise(int id ) {
        ApiRequests.getInstance().getPraiseListAlt( id, new ResultCallback<Notificattuonpraise>() {
            @Override
            public void onSuccess(Notificattuonpraise notificattuonpraise) {
                //点赞成功
                if (notificattuonpraise.isStatus()) {
                    getPraiseLiveData().setValue(notificattuonpraise);
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                AppLog.info( errorMsg);
            }
        });
    }

    /**
     * Sends the same request as praise; only the LiveData that receives the result differs.
     */
    public void cancelPraise(int id) {
        ApiRequests.getInstance().getPraiseListAlt( id, new ResultCallback<Notificattuonpraise>() {
            @Override
            public void onSuccess(Notificattuonpraise notificattuonpraise) {
               //取消点赞
                if (notificattuonpraise.isStatus()) {
                    {
                        getCancelPraiseLiveData().setValue(notificattuonpraise);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only the error message is logged and no LiveData changes, so observers get no
                // signal of the failure.
                AppLog.info( errorMsg);
            }
        });
    }
}
