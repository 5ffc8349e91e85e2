/*
 * Holds LiveData for two paged video lists plus a text value for the screen that observes them.
 * Each load method asks the ApiRequests singleton for one page and posts the result, or null on
 * error, into its list holder. Observers must therefore treat a null value as a failed load. The
 * list holders are created lazily by their getters, so both the callbacks and outside readers go
 * through the getters rather than the fields. Both loaders issue the same follow-video request and
 * differ only in which holder receives the page.
 */
package com.cy.hengyou.ui.follow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.bean.BaseListData;
import com.cy.hengyou.bean.VideoInfo;

import app.api.ApiRequests;
import net.callback.ResultCallback;

public class FollowViewModel extends ViewModel {
    /**
     * Null until getFollowList first runs; read it through the getter.
     */
    public MutableLiveData<BaseListData<VideoInfo>> followList;

    public MutableLiveData<String> text;
    public MutableLiveData<BaseListData<VideoInfo>> recommendList;

    public FollowViewModel() {
        text = new MutableLiveData<>();
        // Initial text value; nothing else in this class changes it.
        text.setValue("This is dashboard fragment");
    }

    public MutableLiveData<BaseListData<VideoInfo>> getFollowList() {
        if (null == followList) {
            followList = new MutableLiveData<>();
        }
        return followList;
    }

    public MutableLiveData<BaseListData<VideoInfo>> getRecommendList() {
        if (null == recommendList) {
            recommendList = new MutableLiveData<>();
        }
        return recommendList;
    }

    /**
     * 加载关注
     *
     * @param page
     */
    public void loadFollowList(int page) {
        ApiRequests.getInstance().getFollowVideoList(page, new ResultCallback<BaseListData<VideoInfo>>() {
            @Override
            public void onSuccess(BaseListData<VideoInfo> data) {
                // setValue replaces the previous page rather than appending, so accumulating pages
                // is left to the observer.
                getFollowList().setValue(data);
            }

            @Override
            public void onError(int code, String message) {
                // Null marks failure; the error code and message are not kept.
                getFollowList().setValue(null);
            }
        });
    }

    /**
     * 加载推荐列表
     *
     * @param page
     */
    public void loadRecommendList(int page) {
        // Same request as loadFollowList; only the target holder differs.
        ApiRequests.getInstance().getFollowVideoList(page, new ResultCallback<BaseListData<VideoInfo>>() {
            @Override
            public void onSuccess(BaseListData<VideoInfo> data) {
                getRecommendList().setValue(data);
            }

            @Override
            public void onError(int code, String message) {
                getRecommendList().setValue(null);
            }
        });
    }

    public LiveData<String> getText() {
        return text;
    }
}
