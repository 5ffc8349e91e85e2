/*
 * Shows a paged two-column grid of the videos a user has liked, built on BaseListFragment. For
 * each page the base class calls requestData, which maps the JSON stream from
 * getUserLikeListStream through MineLikeVideoFunction with a fresh Result. parseResult turns such
 * JSON into a Result holding LikeVideo data. Tapping a cell opens VideoPlayActivity with the whole
 * loaded list and the tapped position.
 */
package com.cy.hengyou.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.LikeVideo;
import com.cy.hengyou.bean.MeLikeVideoList;
import com.cy.hengyou.ui.custom.Divider3ItemDecoration;
import com.cy.hengyou.video.VideoPlayActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.mine.callback.MineLikeVideoFunction;

import io.reactivex.Observable;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineLikeVideoFragment extends BaseListFragment<LikeVideo.DataBean> {
    public MineLikeAdapter mineLikeAdapter;
    public RecyclerView recyclerView;
    //用来保存传过来的id
    public String userId;

    /**
     * The id travels in the arguments under "user_id" and is read back in initView, so it is kept
     * when the fragment is re-created.
     */
    public static MineLikeVideoFragment newInstance(String userId    ) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        MineLikeVideoFragment fragment = new MineLikeVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_minemyideo;
    }

    @Override
    public MeiBaseAdapter<LikeVideo.DataBean> createAdapter() {
        mineLikeAdapter = new MineLikeAdapter(R.layout.likevideo_item, null);
        // The whole adapter list, not just the tapped item, is wrapped in a MeLikeVideoList and
        // sent as "moreLikeList", together with the tapped "position".
        mineLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            //页面跳转 使用MeLikeVideoList 作为载体 传送数据保存
            MeLikeVideoList mlikeList=new MeLikeVideoList();
            mlikeList.setDataList(adapter.getData());
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("position",  position);
            intent.putExtra("moreLikeList", mlikeList);
            startActivity(intent);

        });
        return mineLikeAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findViewInPage(R.id.rv);
        // Lays the list out as a two-column grid with the shared divider decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new Divider3ItemDecoration(getActivity()));
        return recyclerView;
    }

    @Override
    public void initView() {
        // The empty view is inflated before the argument check; when there are no arguments the
        // method returns early and super.initView() is skipped.
        View view = inflateEmptyView(R.layout.empty_like);
        if(getArguments()==null){
            return;
        }
        //得到id
        userId = getArguments().getString("user_id");
        //判断有没有赋值
        if (!TextUtils.isEmpty(userId)) {

            TextView tv =  view.findViewById(R.id.emptyTitle);
            tv.setText( "该作者还没有喜欢的视频~");
        }


        super.initView();
    }

    @Override
    public Observable<Result<List<LikeVideo.DataBean>>> requestData(int page) {
        // userId is passed exactly as read from the arguments, so it can be null or empty; page is
        // the number the base class asks for.
        return requestList(ApiRequests.getInstance().getUserLikeListStream( userId, page));
    }


    private Observable<Result<List<LikeVideo.DataBean>>> requestList(Observable<String> responseBodyObservable) {
        Result result = new Result<List<LikeVideo.DataBean>>();
        //converter
        return (Observable) responseBodyObservable.map(new MineLikeVideoFunction(result));
    }

    /**
     * Null or empty JSON returns the given Result unchanged; otherwise data is replaced with
     * LikeVideo.getData(), and any parse exception is rethrown to the caller.
     */
    public static Result parseResult(Result result, String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            try {

                LikeVideo response = ParseJsonUtils.fromJson(json, LikeVideo.class);
                result.data = response.getData();

            } catch (Exception e) {
                throw e;
            }
        }

        return result;
    }

    @Override
    public boolean hasLoadMore() {
        // More pages are always requested, while pull-to-refresh below is turned off.
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }
}
