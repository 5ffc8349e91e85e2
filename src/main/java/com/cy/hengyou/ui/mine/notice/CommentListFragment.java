/*
 * Shows comment notifications as a paged list with load-more and without pull-to-refresh. The base
 * list fragment asks requestData for each page, which fetches a JSON string stream and maps each
 * emission through parseResult into a Result holding that page's items; initData starts with page
 * 1. Tapping a row whose notification carries a news entry fetches that video's details and opens
 * VideoPlayActivity with them.
 */
package com.cy.hengyou.ui.mine.notice;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.MessageCommentList;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.video.VideoPlayActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.event.AppToast;
import net.callback.ResultCallback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

public class CommentListFragment extends BaseListFragment<MessageCommentList.DataBean> {
    public RecyclerView recyclerView;
    public MessageCommentListAdapter commentAdapter;

    public static CommentListFragment newInstance() {
        CommentListFragment fragment = new CommentListFragment();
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
    public MeiBaseAdapter<MessageCommentList.DataBean> createAdapter() {
        commentAdapter = new MessageCommentListAdapter(R.layout.item_message_comment, null);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageCommentList.DataBean item = (MessageCommentList.DataBean) adapter.getData().get(position);
            MessageCommentList.DataBean.DateBean.NewsBean news = item.getData().getNews();
            // Rows without a news entry do nothing on tap.
            if (news == null) return;
            openVideo(news.getVideo_id());
        });
        return commentAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = findViewById(R.id.recycler);
        // Change animations are turned off below; requireNonNull throws if the RecyclerView has no
        // item animator.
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
        setEmptyLayout(R.layout.empty_comment_list);
        super.initView();
    }

    @Override
    public Observable<Result<List<MessageCommentList.DataBean>>> requestData(int page) {
        return mapResult(ApiRequests.getInstance().getCommentNotificationsStream(page));
    }

    private Observable<Result<List<MessageCommentList.DataBean>>> mapResult(Observable<String> observable) {
        // One Result is created per requestData call and reused by every emission of that stream,
        // each parse overwriting its data.
        Result result = new Result();
        return observable.map(json -> (Result<List<MessageCommentList.DataBean>>) parseResult(result, json));
    }

    /**
     * Parse failures are rethrown. An empty body returns the Result with its data untouched, which
     * is null for a new Result.
     */
    public static Result parseResult(Result result, String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only the list inside the parsed MessageCommentList is kept as the page's items.
                result.data = ParseJsonUtils.fromJson(json, MessageCommentList.class).getData();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }

    private void openVideo(String video_id) {
        if (TextUtils.isEmpty(video_id)) return;
        // The id must be a decimal integer string, such as "42" becoming 42; anything else makes
        // parseInt throw before the request is sent.
        int id = Integer.parseInt(video_id);
        ApiRequests.getInstance().getVideoInfo(id, new ResultCallback<BaseData<VideoInfo>>() {
            @Override
            public void onSuccess(BaseData<VideoInfo> data) {
                // A false status toasts the server message instead of opening the player, and a
                // request error toasts the error message.
                if (data.isStatus()) {
                    Intent mVideoPlayIntent = new Intent(getContext(), VideoPlayActivity.class);
                    // The fetched video info is handed over under the "hotdataList" extra key.
                    mVideoPlayIntent.putExtra("hotdataList", data.getData());
                    activity.startActivity(mVideoPlayIntent);
                } else {
                    AppToast.showToast(getContext(), data.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                AppToast.showToast(getContext(), message);
            }
        });
    }
}
