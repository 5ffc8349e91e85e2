/*
 * Holds two LiveData streams of ListVideo responses and fills them from
 * ApiRequests.getUserVideoList for a given tag and page. Both load methods call the same endpoint
 * and differ only in which LiveData receives the reply. Codes 402 and 406 sign out and open login,
 * 401 only signs out, and 407 opens RepairActivity. Any other code publishes the response when it
 * has data and a true status, and errors are only logged.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.ListVideo;
import com.cy.hengyou.ui.repair.RepairActivity;

import app.api.ApiRequests;
import app.api.UserManager;
import app.mine.callback.AppLog;
import app.event.AppToast;
import net.callback.ResultCallback;

public class ListVideoFragmVM extends ViewModel {
    /**
     * Null until getMyVideos() first runs, so read it through the getter.
     */
    public MutableLiveData<ListVideo> myVideos;
    public MutableLiveData<ListVideo> favoriteVideos;

    public MutableLiveData<ListVideo> getMyVideos() {
        if (myVideos == null) {
            myVideos = new MutableLiveData<>();
        }
        return myVideos;
    }

    /**
     * Creates the LiveData once, then returns the same instance on later calls, so an observer
     * attached early still sees later loads.
     */
    public MutableLiveData<ListVideo> getFavoriteVideos() {
        if (favoriteVideos == null) {
            favoriteVideos = new MutableLiveData<>();
        }
        return favoriteVideos;
    }

    public void loadMyVideos(String tag, int currentPage) {
        ApiRequests.getInstance().getUserVideoList(tag, currentPage, new ResultCallback<ListVideo>() {
            @Override
            public void onSuccess(ListVideo response) {
                // The login screen is started from the application context, which Android only
                // allows with FLAG_ACTIVITY_NEW_TASK.
                if (response.getCode() == 402 || response.getCode() == 406) {
                    AppToast.show(ShuaApplication.getContext(), "请重新登录");
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                    Intent intent = new Intent(ShuaApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (response.getCode() == 401) {
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                } else if (response.getCode() == 407) {
                    Intent intent = new Intent(ShuaApplication.getContext(), RepairActivity.class);
                    // NEW_TASK combined with CLEAR_TASK replaces the whole existing task with
                    // RepairActivity, leaving nothing to go back to.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else {
                    // A response with no data is dropped without any update, even when its code
                    // falls through to this branch.
                    if (response.getData() != null)
                    postMyVideo(response);
                }
            }

            // Publishes only when the status flag is true. setValue must be called on the main
            // thread.
            public void postMyVideo(ListVideo response) {
                if (response.isStatus())
                    getMyVideos().setValue(response);
            }

            @Override
            public void onError(int errorCode, String msg) {
                AppLog.info(msg);
            }
        });
    }

    /**
     * Same request and code handling as loadMyVideos, but the result goes to favoriteVideos.
     */
    public void loadFavoriteVideos(String tag, int currentPage) {
        ApiRequests.getInstance().getUserVideoList(tag, currentPage, new ResultCallback<ListVideo>() {
            @Override
            public void onSuccess(ListVideo response) {

                if (response.getCode() == 402 || response.getCode() == 406) {
                    AppToast.show(ShuaApplication.getContext(), "请重新登录");
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                    Intent intent = new Intent(ShuaApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (response.getCode() == 401) {
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                } else if (response.getCode() == 407) {
                    Intent intent = new Intent(ShuaApplication.getContext(), RepairActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else {
                    if (response.getData() != null)
                    postFavoriteVideo(response);
                }
            }

            public void postFavoriteVideo(ListVideo response) {
                if (response.isStatus())
                    getFavoriteVideos().setValue(response);
            }


            @Override
            public void onError(int errorCode, String msg) {
                // Only the message is logged; errorCode is ignored and no LiveData changes.
                AppLog.info(msg);
            }
        });
    }


}
