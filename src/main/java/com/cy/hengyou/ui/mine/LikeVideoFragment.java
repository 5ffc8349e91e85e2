/*
 * Shows the user's videos in a two-column grid with paging and pull-to-refresh, built on
 * BaseListFragment. createAdapter and getRecyclerView supply the list views, and requestData
 * supplies each page, with initData starting at page 1. Each request fetches
 * getUserVideoListStream with an empty tag and maps the raw string through LikeVideoFunction into
 * a Result. Tapping a cell hands the whole loaded list and the tapped position to
 * VideoPlayActivity.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.ListVideo;
import com.cy.hengyou.bean.MoreMeVideoList;
import com.cy.hengyou.ui.custom.Divider2ItemDecoration;
import com.cy.hengyou.video.VideoPlayActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.mine.callback.LikeVideoFunction;

import io.reactivex.Observable;

import java.util.List;

public class LikeVideoFragment extends BaseListFragment<ListVideo.DataBean> {

    public static LikeVideoFragment newInstance() {
        return new LikeVideoFragment();
    }
    public ListAdapter listAdapter;
    public RecyclerView recyclerView;
      @Override
    public MeiBaseAdapter<ListVideo.DataBean> createAdapter() {
        listAdapter = new ListAdapter(R.layout.lxd_minevideo_item1, null);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {

            //视频列表
            MoreMeVideoList moreMeVideoList = new MoreMeVideoList();
            // Every loaded item is passed, not just the tapped one, and the "position" extra
            // indexes into this list.
            moreMeVideoList.setDataList(adapter.getData());

            //跳转视频播放页
            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("moreMeList", moreMeVideoList);
            mActivity.startActivity(intent);
        });
        return listAdapter;
    }
    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.addItemDecoration(new Divider2ItemDecoration(getActivity()));
        return recyclerView;
    }
    @Override
    public void initData() {
        loadPage(1);
    }
    @Override
    public void initView() {
         setEmptyLayout(R.layout.empty_feed);
        super.initView();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_like_video;
    }
    @Override
    public boolean hasLoadMore() {
        return true;
    }
    @Override
    public boolean canPullToRefresh() {
        return true;
    }
    @Override
    public Observable<Result<List<ListVideo.DataBean>>> requestData(int page) {
        return mapResult(ApiRequests.getInstance().getUserVideoListStream("", page));
    }
    private Observable<Result<List<ListVideo.DataBean>>> mapResult(Observable<String> source) {
        // A fresh Result is created for each requestData call and handed to LikeVideoFunction, so
        // separate page requests do not share one object.
        final Result mResult = new Result();
        return (Observable) source.map(new LikeVideoFunction(mResult));
    }
    /**
     * Fills result.data from the JSON body. An empty body, or any exception while parsing or
     * reading getData, returns result with whatever data it already held, and no error reaches the
     * caller.
     */
    public static Result parseResult(final Result result, String responseBody) throws Exception {
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                ListVideo listNovelBean = ParseJsonUtils.fromJson(responseBody, ListVideo.class);
                result.data = listNovelBean.getData();
            } catch (Exception e) {
                // 解析失败时保留空结果
            }
        }
        return result;
    }
}
