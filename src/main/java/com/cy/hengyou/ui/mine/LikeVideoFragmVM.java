/*
 * Holds two LiveData streams of LikeVideo responses and fills them from network calls. Each load
 * method calls ApiRequests.getUserLikeList with the given tag and page and handles the reply in an
 * anonymous ResultCallback. Certain response codes sign the user out, open the login screen or
 * open RepairActivity. Any other code publishes the response to its LiveData, but only when it
 * carries data and its status flag is true. Both load methods hit the same endpoint and differ
 * only in which LiveData receives the result.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.LikeVideo;
import com.cy.hengyou.ui.repair.RepairActivity;

import app.api.ApiRequests;
import app.api.UserManager;
import app.mine.callback.AppLog;
import app.event.AppToast;
import net.callback.ResultCallback;

public class LikeVideoFragmVM extends ViewModel {

    /**
     * Created lazily by getLikeVideos(). This field stays null until that first call, so observers
     * should always go through the getter.
     */
    public MutableLiveData<LikeVideo> likeVideos;
    public MutableLiveData<LikeVideo> likedVideos;

    /**
     * After the first call this returns the same instance every time, so an observer registered
     * before a load still receives the value posted later.
     */
    public MutableLiveData<LikeVideo> getLikeVideos() {
        if (likeVideos == null) {
            likeVideos = new MutableLiveData<>();
        }
        return likeVideos;
    }

    public MutableLiveData<LikeVideo> getLikedVideos() {
        if (likedVideos == null) {
            likedVideos = new MutableLiveData<>();
        }
        return likedVideos;
    }

    public void loadLikeVideos(String tag, int currentPage) {
        ApiRequests.getInstance().getUserLikeList(tag, currentPage, new ResultCallback<LikeVideo>() {
            @Override
            public void onSuccess(LikeVideo response) {
                // Codes 402 and 406 show a toast asking the user to log in again, clear the
                // session via signOut and open LoginActivity. FLAG_ACTIVITY_NEW_TASK is required
                // because the start comes from the application context rather than from an
                // activity.
                if (response.getCode() == 402 || response.getCode() == 406) {
                    AppToast.show(ShuaApplication.getContext(), "请重新登录");
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                    Intent intent = new Intent(ShuaApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (response.getCode() == 407) {
                    Intent intent = new Intent(ShuaApplication.getContext(), RepairActivity.class);
                    // CLEAR_TASK combined with NEW_TASK discards the app's existing task, so the
                    // back button cannot return to the list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (response.getCode() == 401) {
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                } else {
                    if (response.getData() != null)
                        postLikeVideo(response);
                }
            }

            // A response whose status is false is dropped and the LiveData keeps its previous
            // value. setValue must run on the main thread.
            public void postLikeVideo(LikeVideo response) {
                if (response.isStatus())
                    getLikeVideos().setValue(response);
            }


            @Override
            public void onError(int errorCode, String msg) {
                // Errors are only logged, so observers get no update and the screen keeps whatever
                // it already showed.
                AppLog.info(msg);
            }
        });
    }

    public void loadLikedVideos(String tag, int currentPage) {
        ApiRequests.getInstance().getUserLikeList(tag, currentPage, new ResultCallback<LikeVideo>() {
            @Override
            public void onSuccess(LikeVideo response) {

                // A null response ends the callback with no update and no navigation.
                if (response == null) {
                    return;
                }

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
                        postLikedVideo(response);
                }
            }

            public void postLikedVideo(LikeVideo response) {
                if (response.isStatus())
                    getLikedVideos().setValue(response);
            }


            @Override
            public void onError(int errorCode, String msg) {
                AppLog.info(msg);
            }
        });
    }


}
