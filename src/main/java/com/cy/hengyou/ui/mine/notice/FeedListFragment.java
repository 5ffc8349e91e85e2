/*
 * Shows the user's followers as a paged list with load-more and without pull-to-refresh.
 * requestData fetches one JSON page at a time and parseResult turns it into a Result of FansList
 * items, with initData starting at page 1. A click on a row's child view toggles following that
 * fan, with FollowCallback receiving the fragment, clicked view, item and position. A click on the
 * row itself opens FriendsDetailsActivity for that fan.
 */
package com.cy.hengyou.ui.mine.notice;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.FansList;
import com.cy.hengyou.ui.mine.FriendsDetailsActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.core.main.ui.mine.notice.FollowCallback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

public class FeedListFragment extends BaseListFragment<FansList.DataBean> {
    public RecyclerView recyclerView;
    public MessageFansListAdapter fansAdapter;

    /**
     * Returns the adapter field, which stays null until createAdapter has run.
     */
    public static MessageFansListAdapter getFansAdapter(FeedListFragment fragment) {
        return fragment.fansAdapter;
    }

    public static FeedListFragment newInstance() {
        FeedListFragment fragment = new FeedListFragment();
        return fragment;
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
    public int getLayoutId() {
        return R.layout.fragment_list_search_video;
    }

    @Override
    public MeiBaseAdapter<FansList.DataBean> createAdapter() {
        fansAdapter = new MessageFansListAdapter(R.layout.message_fans_item, null);
        fansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FansList.DataBean item = (FansList.DataBean) adapter.getData().get(position);
            // Rows with no fan entry ignore both kinds of click.
            if (item.getFans() != null) {
                ApiRequests.getInstance().toggleFollow(item.getFans().getId(),new FollowCallback(this,view,item,position));
            }
        });
        fansAdapter.setOnItemClickListener((adapter, view, position) -> {
            FansList.DataBean item = (FansList.DataBean) adapter.getData().get(position);
            if (item.getFans() != null) {
                // The fan id is turned into a string with + "" and sent under the "USER_ID" key.
                activity.startActivity(new Intent(getActivity(), FriendsDetailsActivity.class)
                        .putExtra("USER_ID", item.getFans().getId() + ""));
            }
        });
        return fansAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = findViewById(R.id.recycler);
        // requireNonNull on the item animator throws if none is set; otherwise change animations
        // are turned off.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        return recyclerView;
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void initView() {
        // The empty-state layout is registered before the base class view setup runs.
        setEmptyLayout(R.layout.empty_feed_list);
        super.initView();
    }

    @Override
    public Observable<Result<List<FansList.DataBean>>> requestData(int page) {
        return mapResult(ApiRequests.getInstance().getFansListStream(page));
    }

    private Observable<Result<List<FansList.DataBean>>> mapResult(Observable<String> observable) {
        // One Result is shared by every emission of the stream returned for this page request,
        // each parse overwriting its data.
        Result result = new Result();
        return observable.map(json -> (Result<List<FansList.DataBean>>) parseResult(result, json));
    }

    /**
     * Parse failures are rethrown. An empty body returns the Result with its data untouched, which
     * is null for a new Result.
     */
    public static Result parseResult(Result result, String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only the list inside the parsed FansList is kept.
                result.data = ParseJsonUtils.fromJson(json, FansList.class).getData();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
