/*
 * Shows a paged list of like (praise) notifications and opens the liked video when a row is
 * tapped. The base list fragment gets pages through requestData, which wraps the praise-list
 * request and maps each JSON string through parseList into a Result. The adapter built in
 * createAdapter renders the rows and sends taps to playVideoById. That method fetches the full
 * video info by id and starts VideoPlayActivity with it, or else shows the server message or error
 * text as a toast. Loading more on scroll is on, pull-to-refresh is off, and initData requests the
 * first page.
 */
package com.cy.hengyou.ui.mine.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.MessageLoveList;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.video.VideoPlayActivity;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.vise.xsnow.http.callback.ACallback;

import app.api.ApiRequests;
import app.event.AppToast;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

public class LoveListFragment extends BaseListFragment<MessageLoveList.DataBean> {
    public MessageLoveListAdapter loveAdapter;
    public RecyclerView recyclerView;


    /**
     * The row carries only the video id, so the full video info is fetched before the player
     * opens. A null or empty id does nothing, and the id must be a decimal integer for parseInt.
     */
    private void playVideoById(String videoId){
        if(TextUtils.isEmpty(videoId)){
            return;
        }
        ApiRequests.getInstance().getVideoInfo(Integer.parseInt(videoId), new ACallback<BaseData<VideoInfo>>() {
            @Override
            public void onSuccess(BaseData<VideoInfo> result) {
                // A false status means the server answered but refused the request, so its message
                // is shown instead of opening the player.
                if (result.isStatus()){
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    // The player receives the whole VideoInfo object under the "hotdataList"
                    // extra.
                    intent.putExtra("hotdataList",result.getData());
                    LoveListFragment.this.mActivity.startActivity(intent);
                }else {
                    AppToast.showToast(getContext(), result.getMessage());
                }


            }

            @Override
            public void onFail(int code, String errMsg) {

                AppToast.showToast(getContext(), errMsg);
            }
        });
    }

    public static LoveListFragment newInstance() {
        return new LoveListFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list_search_video;
    }

    @Override
    public MeiBaseAdapter<MessageLoveList.DataBean> createAdapter() {
        // The adapter is created with null data, which the adapter library treats as an empty
        // list. Rows arrive from the pages loaded later.
        loveAdapter = new MessageLoveListAdapter(R.layout.item_message_love, null);
        loveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLoveList.DataBean bean = (MessageLoveList.DataBean) adapter.getData().get(position);
                // Only the nested news entry holds the video id, so a row without one ignores the
                // tap.
                MessageLoveList.DataBean.DateBean.NewsBean videoBean =  bean.getData().getNews();
                if(videoBean == null) return ;
                playVideoById(videoBean.getVideo_id());
            }
        });

        return loveAdapter;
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
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findViewInPage(R.id.recycler);
        // Change animations are turned off so an item refresh redraws in place instead of
        // cross-fading. requireNonNull fails at once if the list has no item animator.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator()))
                .setSupportsChangeAnimations(false);
        return recyclerView;
    }

    @Override
    public Observable<Result<List<MessageLoveList.DataBean>>> requestData(int pageNo) {
        // Each page number maps to one praise-list request, and fetchList converts its raw string
        // stream to the Result type the base list works with.
        return fetchList(ApiRequests.getInstance().getPraiseListStream(pageNo));
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void initView() {
        inflateEmptyView(R.layout.empty_love_list);
        super.initView();
    }

    private Observable<Result<List<MessageLoveList.DataBean>>> fetchList(Observable<String> observable) {
        // One Result object is created per page request and is filled by the map step when the
        // response string arrives.
        Result<List<MessageLoveList.DataBean>> result = new Result<>();
        return observable.map(response -> parseList(result, response));
    }

    /**
     * An empty response returns the result with data left unset.
     * Parse errors are rethrown to the caller.
     */
    public static Result<List<MessageLoveList.DataBean>> parseList(Result<List<MessageLoveList.DataBean>> result, String response) throws Exception {
        List<MessageLoveList.DataBean> list;
        if (!TextUtils.isEmpty(response)) {
            try {
                MessageLoveList model = ParseJsonUtils.fromJson(response, MessageLoveList.class);
                // The rows come from MessageLoveList.getData(), so if that list is null,
                // result.data is set to null.
                list = model.getData();
                result.data = list;
            } catch (Exception e) {
                throw e;
            }
        }
        return result;
    }


}
