/*
 * Lists a user's fans page by page. newInstance stores the user id in the arguments, and getUserId
 * reads it back as "" when absent. requestData asks for that user's fans, which FansFunction maps
 * into a Result. createAdapter keeps the adapter in fansAdapter, sends child clicks to
 * toggleFollow and opens the fan's profile on a row click. FocusFragment reuses all of this but
 * swaps the request, the parser and the follow callback.
 */
package com.cy.hengyou.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.FansList;
import com.cy.hengyou.ui.mine.notice.MessageFansListAdapter;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import java.util.List;

import app.api.ApiRequests;
import app.mine.callback.FansFollowCallback;
import app.mine.callback.FansFunction;
import io.reactivex.Observable;

/**
 * Paged list of a user's fans. The follow button toggles following that fan; a row opens the
 * fan's profile.
 */
public class FansFragment extends BaseListFragment<FansList.DataBean> {
    /**
     * Kept so the click handlers can look up rows by position; FocusFragment exposes it through
     * getFocusList.
     */
    public MessageFansListAdapter fansAdapter;

    public static FansFragment newInstance(String userId) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Activity getHostActivity(FansFragment fragment) {
        return fragment.getActivity();
    }

    public String getUserId() {
        String id = getArguments() == null ? null : getArguments().getString("USER_ID");
        return id == null ? "" : id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_search_video;
    }

    @Override
    public MeiBaseAdapter<FansList.DataBean> createAdapter() {
        fansAdapter = new MessageFansListAdapter(R.layout.fans_item, null);
        fansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FansList.DataBean item = fansAdapter.getData().get(position);
            // Rows without a fans object are ignored by both click handlers.
            if (item.getFans() != null) toggleFollow(item, position, view);
        });
        fansAdapter.setOnItemClickListener((adapter, view, position) -> {
            FansList.DataBean item = fansAdapter.getData().get(position);
            if (item.getFans() != null) {
                // The id is turned into a string because FriendsDetailsActivity reads USER_ID as a
                // string extra.
                startActivity(new Intent(getActivity(), FriendsDetailsActivity.class).putExtra("USER_ID", item.getFans().getId() + ""));
            }
        });
        return fansAdapter;
    }

    /**
     * Takes position so an override such as FocusFragment's can pass it to its callback. This
     * version passes only the fragment and the clicked view.
     */
    public void toggleFollow(FansList.DataBean item, int position, View view) {
        ApiRequests.getInstance().toggleFollow(item.getFans().getId(), new FansFollowCallback(this, view));
    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    @Override
    public void initView() {
        // Sets the layout shown when the list has no rows, then lets the base class run its own
        // setup.
        setEmptyLayout(R.layout.empty_feed_list);
        super.initView();
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }

    @Override
    public Observable<Result<List<FansList.DataBean>>> requestData(int page) {
        // An absent USER_ID is sent as "", since that is what getUserId returns.
        return (Observable) ApiRequests.getInstance().getUserFansStream(getUserId(), page).map(new FansFunction(new Result()));
    }

    /** Fills result.data from a fans list body; an empty body leaves it as it was; a parse error is rethrown. */
    public static Result parseResult(Result result, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // The whole body is read as a FansList and only its data list is kept.
                // FocusFragment reads a FocusList the same way.
                result.data = ParseJsonUtils.fromJson(json, FansList.class).getData();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
