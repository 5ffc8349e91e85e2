/*
 * Shows video search results in a three-column grid that pages with load-more but has no
 * pull-to-refresh and does not load on start or resume. Nothing is fetched until setKeyword stores
 * a keyword and calls loadPage(1). The base list class then calls requestData for each page, which
 * sends the keyword to searchVideos and maps the raw string response through parseVideoList into a
 * Result. Tapping an item opens VideoPlayActivity with the tapped position and the adapter's whole
 * current list, and updateVideoAt replaces one item and scrolls to it.
 */
package com.cy.hengyou.ui.home.search;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.bean.VideoList;
import com.cy.hengyou.ui.custom.Divider3ItemDecoration;
import com.cy.hengyou.video.VideoPlayActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索视频界面
 */
public class SearchVideoListFragment extends BaseListFragment<VideoInfo> {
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

    public RecyclerView recyclerView;
    public SearchVideoListAdapter searchVideoListAdapter;

    @Override
    public MeiBaseAdapter<VideoInfo> createAdapter() {
        // The adapter starts with null data; rows come only from loaded pages.
        searchVideoListAdapter = new SearchVideoListAdapter(R.layout.likevideo_item, null);
        searchVideoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoList videoList = new VideoList();
            // The whole loaded list is wrapped, so the position sent next indexes into the same
            // list the player receives.
            videoList.setDataList(searchVideoListAdapter.getData());
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("searchList", videoList);
            startActivity(intent);
        });
        return searchVideoListAdapter;
    }

    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Needs the fragment's view, so this works only after the view exists; each call sets a
        // new layout manager and adds one more item decoration.
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.addItemDecoration(new Divider3ItemDecoration(getActivity()));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return recyclerView;
    }

    public String keyword = "";

    /**
     * Restarts at page 1 so the new keyword's results replace the old ones; requestData reads this
     * field for every later page.
     */
    public synchronized void setKeyword(String keyword) {
        this.keyword = keyword;
        loadPage(1);
    }

    @Override
    public void initView() {
        setViewState(6);

        super.initView();
    }

    @Override
    public Observable<Result<List<VideoInfo>>> requestData(int page) {
        // Sends whatever keyword is stored, which is "" until setKeyword runs.
        return toResultObservable(ApiRequests.getInstance().searchVideos(page, keyword));
    }

    /**
     * Does nothing before createAdapter has run; position must lie within the loaded list.
     */
    public void updateVideoAt(int position, VideoInfo video) {
        if (searchVideoListAdapter != null) {
            setViewState(4);
            searchVideoListAdapter.setData(position, video);
            recyclerView.smoothScrollToPosition(position);
        }
    }

    private Observable<Result<List<VideoInfo>>> toResultObservable(Observable<String> apiObservable) {
        // There is one Result per request. If the body is empty, the Result comes back with data
        // left unset; a body that cannot be parsed raises its error.
        Result<List<VideoInfo>> result = new Result<>();
        return apiObservable.map(data -> parseVideoList(result, data));
    }

    /**
     * Null or empty data returns the result unchanged. Otherwise the body is parsed as a VideoList
     * and its list is stored in result.data. A parse exception propagates, and inside the map in
     * toResultObservable it ends the stream with an error.
     */
    public static Result<List<VideoInfo>> parseVideoList(Result<List<VideoInfo>> result, String data) throws Exception {
        if (!TextUtils.isEmpty(data)) {
            try {
                result.data = ParseJsonUtils.fromJson(data, VideoList.class).getDataList();
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }
}
