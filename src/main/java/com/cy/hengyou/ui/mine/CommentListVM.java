/*
 * Loads pages of comment and praise notifications into two separate LiveData holders, each created
 * on first access. A reply is posted only when its status is true; failures are only logged.
 */
package com.cy.hengyou.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.bean.Notificattuonpraise;

import app.api.ApiRequests;
import app.mine.callback.AppLog;
import net.callback.ResultCallback;

public class CommentListVM extends ViewModel {
    public MutableLiveData<Notificattuonpraise> commentData;
    public MutableLiveData<Notificattuonpraise> praiseData;

    /**
     * Observers and loadComments get the same instance, because it is created once and then
     * reused.
     */
    public MutableLiveData<Notificattuonpraise> getCommentData() {
        if (commentData == null) {
            commentData = new MutableLiveData<Notificattuonpraise >();
        }

        return commentData;
    }

    public MutableLiveData<Notificattuonpraise> getPraiseData() {
        if (praiseData == null) {
            praiseData = new MutableLiveData<Notificattuonpraise >();
        }

        return praiseData;
    }

    /**
     * The page is passed to the request unchanged. Each accepted reply replaces the previous value
     * instead of adding to it.
     */
    public void loadComments(int page) {
        ApiRequests.getInstance().getCommentNotifications(page, new ResultCallback<Notificattuonpraise>() {
            @Override
            public void onSuccess( Notificattuonpraise date) {
                if(date.isStatus()){
                    getCommentData().setValue(date);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errMsg);
            }
        });
    }

    /**
     * Works like loadComments, but the results go to praiseData.
     */
    public void loadPraises(int page) {
        ApiRequests.getInstance().getPraiseList(page, new ResultCallback<Notificattuonpraise>() {
            @Override
            public void onSuccess( Notificattuonpraise date) {
                if(date.isStatus()){
                   getPraiseData().setValue(date);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errMsg);
            }
        });
    }
}
