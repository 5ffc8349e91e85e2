package com.cy.hengyou.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cy.hengyou.bean.FansList;
import com.cy.hengyou.bean.FocusList;
import com.cy.hengyou.ui.mine.notice.MessageFansListAdapter;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import java.util.List;

import app.api.ApiRequests;
import app.mine.callback.FocusFollowCallback;
import app.mine.callback.FocusFunction;
import io.reactivex.Observable;

/**
 * Paged list of the users a user follows, shown like the fans list; the follow button toggles
 * following that user.
 */
public class FocusFragment extends FansFragment {

    public static FocusFragment newInstance(String userId) {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Activity getHostActivity(FocusFragment fragment) {
        return fragment.getActivity();
    }

    /** The user whose follows are listed, "" for the signed-in user. */
    public static String getTargetUserId(FocusFragment fragment) {
        return fragment.getUserId();
    }

    public static MessageFansListAdapter getFocusList(FocusFragment fragment) {
        return fragment.fansAdapter;
    }

    @Override
    public void toggleFollow(FansList.DataBean item, int position, View view) {
        ApiRequests.getInstance().toggleFollow(item.getFans().getId(), new FocusFollowCallback(this, position, view));
    }

    @Override
    public Observable<Result<List<FansList.DataBean>>> requestData(int page) {
        return (Observable) ApiRequests.getInstance().getFollowListStream(getUserId(), page).map(new FocusFunction(new Result()));
    }

    /** Fills result.data from a follow list body; an empty body leaves it as it was; a parse error is rethrown. */
    public static Result parseResult(Result result, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                result.data = ParseJsonUtils.fromJson(json, FocusList.class).getData();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
