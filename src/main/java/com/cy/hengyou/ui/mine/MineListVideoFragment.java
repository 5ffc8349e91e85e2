/*
 * Shows a paged two-column grid of a user's published videos and offers uploading on the user's
 * own list. requestData fetches each page through getUserVideoListStream and
 * MineListVideoFunction, and parseResult turns the JSON into a Result holding ListVideo data. The
 * empty view, and after page 1 a list footer, show an upload button when userId is empty or
 * matches UserManager's current id. Both buttons lead to pickVideo, which asks for storage
 * permissions and opens a picker for a single video. onActivityResult then starts
 * PublishVideoActivity with the chosen file's path and size.
 */
package com.cy.hengyou.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.ListVideo;
import com.cy.hengyou.bean.MoreMeVideoList;
import com.cy.hengyou.ui.custom.Divider3ItemDecoration;
import com.cy.hengyou.video.VideoPlayActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;
import com.dorbero.base.mei.base.BaseListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import app.api.ApiRequests;
import app.api.UserManager;
import app.event.AppToast;
import app.mine.callback.MineListVideoFunction;
import app.mine.callback.PictureEngineFactory;
import lib.permission.rx.PermissionRequester;

import io.reactivex.Observable;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineListVideoFragment extends BaseListFragment<ListVideo.DataBean> {
    public MineListAdapter mineListAdapter;
    public RecyclerView recyclerView;
    //用来保存传过来的id
    public String userId;

    /**
     * Same argument scheme as MineLikeVideoFragment: the id travels as "user_id" and is read back
     * in initView.
     */
    public static MineListVideoFragment newInstance(String userId    ) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        MineListVideoFragment fragment = new MineListVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_minemyideo;
    }

    @Override
    public MeiBaseAdapter<ListVideo.DataBean> createAdapter() {

        mineListAdapter = new MineListAdapter(R.layout.likevideo_item, null);
        // Unlike the liked list, this sends a MoreMeVideoList under "moreMeList" and sets
        // "is_publish" to true alongside the tapped position.
        mineListAdapter.setOnItemClickListener((adapter, view, position) -> {

            MoreMeVideoList moreList=new MoreMeVideoList();
            moreList.setDataList(adapter.getData());
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("position",  position);
            intent.putExtra("is_publish",  true);
            intent.putExtra("moreMeList",  moreList);
            startActivity(intent);

        });
        return mineListAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        recyclerView = (RecyclerView) findViewInPage(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new Divider3ItemDecoration(getActivity()));
        return recyclerView;
    }

    @Override
    public void initView() {
        // When there are no arguments the method returns early, which also skips super.initView().
        View view = inflateEmptyView(R.layout.empty_feed);
        if(getArguments()==null){
            return;
        }
        //得到id
        userId = getArguments().getString("user_id");
        // A missing id becomes "", which the ownership checks here and in handleResult treat as
        // the current user's own list; it also keeps equals() from being called on null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

            // This empty-state title is set for every user, whether the list is their own or not.
            TextView tv =  view.findViewById(R.id.emptyTitle);
            tv.setText( "要发布点内容才能配得上视频达人的称号呀~");


            // 仅在自己的作品页显示上传按钮
            View uploadBtn = view.findViewById(R.id.emptyBtn);
            // Example: a userId of "", or one equal to getUserId(), shows the button; any other id
            // hides it.
            if (userId.equals("") || userId.equals(UserManager.getInstance().getUserId())){
                uploadBtn.setVisibility(View.VISIBLE);
            }else {
                uploadBtn.setVisibility(View.GONE);
            }

            uploadBtn.setOnClickListener(v -> {
                // The empty-view button requires login first: with nobody signed in, LoginActivity
                // opens and the picker does not.
                if (redirectToLoginIfNeeded())
                    return;

                pickVideo();
            });
        super.initView();




    }

    @Override
    public Observable<Result<List<ListVideo.DataBean>>> requestData(int page) {
        return requestList(ApiRequests.getInstance().getUserVideoListStream( userId, page));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from pickVideo's request code with RESULT_OK are handled; everything else
        // stops after the base class call.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList != null && !mSelectList.isEmpty()) {
                String videoPath = null;
                // From API 29 the path comes from getAndroidQToPath instead of getPath; only the
                // first entry is read, which matches the single-selection mode.
                if (Build.VERSION.SDK_INT < 29) {
                    videoPath = mSelectList.get(0).getPath();
                } else {
                    videoPath = mSelectList.get(0).getAndroidQToPath();
                }
                if (!TextUtils.isEmpty(videoPath)) {
                    // The selected video's width and height are sent along with its path.
                    Intent intent = new Intent(getActivity(), PublishVideoActivity.class);
                    intent.putExtra("video_path", videoPath);
                    intent.putExtra("video_width", mSelectList.get(0).getWidth());
                    intent.putExtra("video_height", mSelectList.get(0).getHeight());
                    startActivity(intent);
                }
            }
        }
    }



    @Override
    public void handleResult(int page, Result<List<ListVideo.DataBean>> result) {
        // super.handleResult runs first, so the page's data is in the adapter before any footer is
        // added.
        super.handleResult(page, result);
        // The footer is added at most once, only on page 1 and only while the adapter has no
        // footer, so loading page 1 again does not stack copies.
        if (page == 1 && mineListAdapter.getFooterLayoutCount() < 1) {
            if (userId.equals("")||userId.equals(UserManager.getInstance().getUserId())){
                View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_mine_works_list, recyclerView, false);
                // Unlike the empty-view button, the footer button calls pickVideo without the
                // login check.
                footerView.findViewById(R.id.tv_upload).setOnClickListener(v -> pickVideo());
                mineListAdapter.addFooterView(footerView);
            }
        }
    }

    /**
     * Returns true after starting LoginActivity when no user is signed in, which tells the caller
     * to stop; false means the caller may go on.
     */
    private boolean redirectToLoginIfNeeded() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    private void pickVideo() {
        // Both storage permissions are requested together, and the subscriber gets a single
        // boolean for the request.
        new PermissionRequester(this).request(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                // Opens the gallery filtered to videos, one selection at a time, with preview and
                // a 60-second limit; the result comes back to onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .loadImageEngine(PictureEngineFactory.create())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewVideo(true).videoMaxSecond(60)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                // A denied request only shows a toast and opens nothing.
                AppToast.show(getActivity(), "请允许文件读写权限");
            }
        });
    }
    private Observable<Result<List<ListVideo.DataBean>>> requestList(Observable<String> responseBodyObservable) {
        Result result = new Result<List<ListVideo.DataBean>>();
        //converter
        return (Observable) responseBodyObservable.map(new MineListVideoFunction(result));
    }

    /**
     * Null or empty JSON returns the Result as given; otherwise data becomes ListVideo.getData(),
     * and parse errors propagate to the caller.
     */
    public static Result parseResult(Result result, String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            try {

                ListVideo response = ParseJsonUtils.fromJson(json, ListVideo.class);
                result.data = response.getData();

            } catch (Exception e) {
                throw e;
            }
        }

        return result;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }
}
