/*
 * Shows paged user search results for a keyword the host passes in. Nothing loads until setKeyword
 * stores the keyword and asks for page 1. requestData then sends that keyword with each page
 * number, and SearchUserFunction maps the reply into a Result. Each row's follow button toggles
 * following through the shared request client.
 */
package com.cy.hengyou.ui.home.search;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.VideoInfo;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import java.util.List;

import app.api.ApiRequests;
import app.event.ImageLoader2;
import app.search.function.FollowUserCallback;
import app.search.function.SearchUserFunction;
import io.reactivex.Observable;

/** Users whose name holds the keyword (user/search), each with a follow button. */
public class SearchUserListFragment extends BaseListFragment<VideoInfo.User> {
    /**
     * Empty until setKeyword runs. requestData reads it for every page, so later pages keep the
     * keyword from the last setKeyword call.
     */
    public String keyword = "";
    public RecyclerView recyclerView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list_search_video;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean shouldLoadOnStart() {
        return false;
    }

    /** Like the video search: only setKeyword loads, so no keyword-less page races the search. */
    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public MeiBaseAdapter<VideoInfo.User> createAdapter() {
        return new MeiBaseAdapter<VideoInfo.User>(R.layout.fans_item, null) {
            @Override
            public void convert(BaseViewHolder helper, VideoInfo.User item) {
                // A follow_status of 0 shows "关注" on the fans_off background; any other value
                // shows "已关注" on fans_no.
                helper.setText(R.id.tvName, item.getName()).setText(R.id.tvSign, item.getSignature())
                        .setText(R.id.tvIsFocus, item.follow_status == 0 ? "关注" : "已关注");
                helper.getView(R.id.tvIsFocus).setBackgroundResource(item.follow_status == 0 ? R.drawable.fans_off : R.drawable.fans_no);
                ImageLoader2.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.imgAvatar));
                // The click sends this user's id to toggleFollow and gives FollowUserCallback this
                // fragment and the clicked view for the reply.
                helper.getView(R.id.tvIsFocus).setOnClickListener(v ->
                        ApiRequests.getInstance().toggleFollow(item.getId(), new FollowUserCallback(SearchUserListFragment.this, v)));
            }
        };
    }

    @Override
    public RecyclerView getRecyclerView() {
        // getView() is null until the fragment's view exists, so this works only after the view is
        // created. Each call also sets a new layout manager.
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    /**
     * Synchronized, so two quick keyword changes store and load one after the other. Within this
     * class, this is the only place that starts a load.
     */
    public synchronized void setKeyword(String keyword) {
        this.keyword = keyword;
        loadPage(1);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<Result<List<VideoInfo.User>>> requestData(int page) {
        return (Observable) ApiRequests.getInstance().searchUsers(page, keyword).map(new SearchUserFunction(new Result<List<VideoInfo.User>>()));
    }

    public static Result<List<VideoInfo.User>> parseUserList(Result<List<VideoInfo.User>> result, String data) {
        // Null or empty data leaves result.data as it was. Otherwise the "data" array replaces it,
        // and any parse exception reaches the caller.
        if (!TextUtils.isEmpty(data)) {
            try {
                result.data = ParseJsonUtils.parseList(data, "data", VideoInfo.User.class);
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
