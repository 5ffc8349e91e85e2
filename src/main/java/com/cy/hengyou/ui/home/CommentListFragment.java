/*
 * Shows the paged comments for one video as a single flat list of mixed rows. requestData fetches
 * each page as JSON, and parseComments flattens it into rows: each comment, its first reply, and a
 * "more replies" row when it has further replies. The adapter callbacks then change that list in
 * place for likes, deletions, new replies and extra reply pages. Each callback turns an adapter
 * position into a data index by subtracting the header count, because loadHotAd may insert an ad
 * header at the top. Changes to the comment count are reported to the OnCommentChangeListener set
 * through setListener.
 */
package com.cy.hengyou.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.comment.CommentEntity;
import com.cy.hengyou.bean.comment.CommentListEntity;
import com.cy.hengyou.ui.adapter.CommentAdapter;
import com.cy.hengyou.ui.dialog.BottomCommentDialog;
import com.cy.hengyou.ui.dialog.BottomOperateDialog;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.lxj.xpopup.util.KeyboardUtils;
import com.dorbero.base.mei.adapter.BaseMultiAdapter;
import com.dorbero.base.mei.base.BaseMultiListFragment;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;

import net.callback.ResultCallback;
import app.ads.ChannelAdvertGate;
import app.ads.NativeAdCallback;
import app.ads.NativeAdManager;
import app.api.ApiRequests;
import app.api.UserManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseMultiListFragment<CommentEntity> {
    /**
     * This is the argument key written by newInstance and read back in initView, with "" as the
     * default.
     */
    public static final String VIDEO_ID_KEY = "video_id";

    public String videoId = "";
    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    public BottomCommentDialog commentDialog;
    /**
     * Set through setListener and may be null. It receives the number removed on each deletion and
     * a call for each reply added here.
     */
    public OnCommentChangeListener listener;
    /**
     * parseComments sets this when page 1 yields no rows and never clears it, and
     * refreshEmptyState reads it.
     */
    public boolean noCommentFlag = false;


    public static CommentListFragment newInstance(String videoId) {
        Bundle args = new Bundle();
        args.putString(VIDEO_ID_KEY, videoId);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnCommentChangeListener {
        void onCommentCountChanged(int count);
        void onCommentAdded();
    }

    @Override
    public BaseMultiAdapter<CommentEntity> createAdapter() {
        adapter = new CommentAdapter(new CommentAdapter.CommentActionListener() {
            @Override
            public void onPraiseClick(View v, boolean isCommentLine, String id, int pos) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    startLogin();
                    return;
                }
                ApiRequests.getInstance().toggleCommentLike(isCommentLine, id, new ResultCallback<BaseData<CommentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<CommentEntity> result) {
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                // The row index is the adapter position minus the header rows,
                                // clamped at 0. For example, with one ad header, position 3 maps
                                // to data index 2.
                                int offset = adapter.getHeaderLayoutCount();
                                int realPos = pos - offset;
                                if (realPos <= 0) {
                                    realPos = 0;
                                }
                                adapter.getData().get(realPos).is_praise_user = result.getData().is_praise_user;
                                adapter.getData().get(realPos).praise_count = result.getData().praise_count;
                                // Notifying with the adapter position, not the data index, is
                                // correct because the header rows are counted in it.
                                adapter.notifyItemChanged(pos);
                            }
                        } else if(result.getCode() == 401) {
                            if (!UserManager.getInstance().isLoggedIn()) {
                                startLogin();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String s) {

                    }
                });
            }

            @Override
            public void onMoreClick(View v, boolean isCommentLine, String user_id, String secondId, int level, String content) {
                // showReport is true exactly when the comment's author id equals the current
                // user's id.
                boolean showReport = UserManager.getInstance().getUserId().equals(user_id);
                showDialog(new BottomOperateDialog(showReport, isCommentLine, secondId, level, content, new BottomOperateDialog.CommentOperateListener() {
                    @Override
                    public void onDeleted(View v, int pos) {
                        int offset = adapter.getHeaderLayoutCount();
                        int realPos = pos - offset;
                        if (realPos <= 0) {
                            realPos = 0;
                        }
                        int countDecrease = 1;
                        // This branch removes the target row and the rows right after it whose id
                        // or parentIdHelper equals secondId, and it stops at the first row that
                        // does not match. That covers the first reply, any loaded replies and the
                        // "more" row, since they all carry the parent's id.
                        if (!isCommentLine) {
                            List<CommentEntity> removeList = new ArrayList<>();
                            for (int i = realPos; i < adapter.getData().size(); i++) {
                                CommentEntity item = adapter.getData().get(i);
                                if (item.id.equals(secondId) || item.parentIdHelper.equals(secondId)) {
                                    removeList.add(item);
                                } else {
                                    break;
                                }
                            }
                            // reply_count is read before the removal. For example, a comment with
                            // 5 replies, shown as the comment, one reply and a "more" row, loses 3
                            // rows and reports a decrease of 6.
                            countDecrease = 1 + adapter.getData().get(realPos).reply_count;
                            adapter.getData().removeAll(removeList);
                            // The removed range is notified at adapter positions, so the header
                            // count is added back to the data index.
                            adapter.notifyItemRangeRemoved(realPos + adapter.getHeaderLayoutCount(), removeList.size());
                        } else {
                            // A single reply is removed here. The walk goes backwards to the
                            // nearest row of type 0, which is its parent, and lowers its
                            // reply_count, never below 0.
                            for (int i = realPos; i >= 0; i--) {
                                CommentEntity item = adapter.getData().get(i);
                                if (item.itemType == 0) {
                                    item.reply_count--;
                                    if (item.reply_count <= 0) {
                                        item.reply_count = 0;
                                    }
                                    break;
                                }
                            }
                            if (adapter.getData().size() > realPos) {
                                adapter.remove(realPos);
                            }
                        }
                        if (listener != null) {
                            listener.onCommentCountChanged(countDecrease);
                        }
                        // Once the list is empty, the view switches to the state that
                        // refreshEmptyState uses when noCommentFlag is set.
                        if (adapter.getData().isEmpty()) {
                            setViewState(6);
                        }
                    }
                }));
            }

            @Override
            public void onReplyClick(View v, String id, String comment_id, String content, boolean isCommentLine, int pos) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    startLogin();
                    return;
                }
                showDialog(commentDialog = new BottomCommentDialog(comment_id, id, pos, content, true, isCommentLine, new BottomCommentDialog.CommentDialogListener() {
                    @Override
                    public void onCommentResult(int position, boolean success, boolean isLevel2ReplyHelper, CommentEntity item) {
                        int offset = adapter.getHeaderLayoutCount();
                        // Unlike the other callbacks, this index is not clamped, and the check
                        // below requires it to be a valid index before anything changes.
                        int realPos = position - offset;
                        if (success && item != null && realPos + 1 <= adapter.getData().size()) {
                            // The nearest row of type 0 at or above the replied row is the parent
                            // comment, so its reply_count gains one.
                            for (int i = realPos; i >= 0; i--) {
                                CommentEntity comment = adapter.getData().get(i);
                                if (comment.itemType == 0) {
                                    comment.reply_count++;
                                    break;
                                }
                            }
                            item.itemType = 1;
                            item.isLevel2ReplyHelper = isLevel2ReplyHelper;
                            // The new reply goes right below the row it answers, marked as a reply
                            // row, and the scroll target adds the header offset back.
                            adapter.addData(realPos + 1, item);
                            recyclerView.smoothScrollToPosition(realPos + 1 + offset);
                            if (listener != null) {
                                listener.onCommentAdded();
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // The keyboard is hidden 100 ms after the dialog closes.
                        recyclerView.postDelayed(() -> KeyboardUtils.hideSoftInput(getActivity()), 100);
                    }
                }));
            }

            @Override
            public void onLoadMoreReply(View v, String id, int currentPage, int pageSize, String laseId, int pos) {
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                ApiRequests.getInstance().getReplyList(id, currentPage, pageSize, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // Here pos is the position of the "more replies" row that was tapped.
                        int offset = adapter.getHeaderLayoutCount();
                        int realPos = pos - offset;
                        if (realPos <= 0) {
                            realPos = 0;
                        }
                        if (!TextUtils.isEmpty(json)) {
                            List<CommentEntity> list = ParseJsonUtils.parseList(json, "data", CommentEntity.class);
                            if (list.isEmpty()) {
                                // When a page returns no replies, the "more replies" row is
                                // removed.
                                adapter.remove(realPos);
                                return;
                            }
                            // currentPageHelper on the "more" row is raised before new rows are
                            // inserted in front of it, so the next tap asks for the following
                            // page.
                            adapter.getData().get(realPos).currentPageHelper++;
                            // Page 1 usually repeats the reply already shown as the first reply
                            // (laseId), so that one copy is dropped. The break is needed because
                            // removing from the list while the for-each loop goes on would throw.
                            if (currentPage == 1) {
                                for (CommentEntity comment : list) {
                                    if (comment.id.equals(laseId)) {
                                        list.remove(comment);
                                        break;
                                    }
                                }
                            }
                            if (list.isEmpty()) {
                                return;
                            }
                            // Loaded replies become reply rows whose parentIdHelper is the parent
                            // id, so deleting the parent also removes them.
                            for (CommentEntity comment : list) {
                                comment.itemType = 1;
                                comment.parentIdHelper = id;
                            }
                            // Replies are inserted at the "more" row's index, which pushes that
                            // row down to realPos + list.size().
                            adapter.addData(realPos, list);
                            // A short page means there are no more replies, and page 1 expects one
                            // fewer row because of the drop above. For example, with pageSize 10,
                            // page 1 leaving 5 rows (fewer than 9) removes the "more" row, while
                            // leaving 9 keeps it.
                            if (list.size() < (currentPage == 1 ? pageSize - 1 : pageSize)) {
                                adapter.remove(realPos + list.size());
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String s) {

                    }
                });
            }
        });
        return adapter;
    }

    private void startLogin() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void loadHotAd(String codeId) {
        // No ad is requested while ChannelAdvertGate reports the channel as blocked.
        if (ChannelAdvertGate.isBlocked()) {
            return;
        }
        // A null or empty codeId falls back to the default code, and loadInitialData always passes
        // null.
        String adCodeId = TextUtils.isEmpty(codeId) ? "YOUR_AD_CODE_ID" : codeId;
        NativeAdManager.getInstance().loadFullScreen(activity, "native_hot", adCodeId, new NativeAdCallback() {
            @Override
            public void onViewShown(View view) {
                // After 400 ms any existing header is replaced by the ad view and the list scrolls
                // to the top. This header is the offset the callbacks subtract.
                recyclerView.postDelayed(() -> {
                    adapter.removeAllHeaderView();
                    adapter.addHeaderView(view, 0);
                    recyclerView.scrollToPosition(0);
                }, 400L);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public RecyclerView initRecyclerView() {
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return recyclerView;
    }


    private void loadInitialData() {
        loadHotAd(null);
    }

    @Override
    public void initData() {
        // Only the ad is loaded here, and comment pages arrive through requestData.
        loadInitialData();
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean canPullToRefresh() {
        return false;
    }

    @Override
    public void initView() {
        // The view starts in the empty state until a page is loaded. Without arguments, videoId
        // stays "" and requestData asks for comments with an empty id.
        setViewState(6);
        if (getArguments() != null) {
            videoId = getArguments().getString(VIDEO_ID_KEY, "");
        }
        super.initView();
    }

    private void refreshComments() {
        loadComments("");
    }

    private void loadComments(String nextPageToken) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_comm_recycler;
    }

    /**
     * Removes the first row whose itemType is 3, the placeholder that parseComments adds to an
     * empty first page.
     */
    public void removeLoadingItem() {
        int index = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).itemType == 3) {
                index = i;
                break;
            }
        }
        adapter.remove(index);
    }

    public boolean getNoCommentFlag() {
        return noCommentFlag;
    }

    public void setNoCommentFlag(boolean noCommentFlag) {
        this.noCommentFlag = noCommentFlag;
    }

    /** Shows the empty view while no comment is flagged, else the list. */
    public void refreshEmptyState() {
        setViewState(noCommentFlag ? 6 : 4);
    }

    public void setListener(OnCommentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageLoaded(int page, Result<List<CommentEntity>> data) {
        // After the base class takes the page, the view switches to the list state that
        // refreshEmptyState uses when no comment is flagged.
        super.onPageLoaded(page, data);
        setViewState(4);
    }

    /**
     * Does nothing before createAdapter has run. The same position is passed to addData and to the
     * scroll.
     */
    public void addComment(int position, CommentEntity item) {
        if (adapter != null) {
            setViewState(4);
            adapter.addData(position, item);
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public Observable<Result<List<CommentEntity>>> requestData(int page) {
        // The video id and page number go to the comment stream, and parseComments turns each JSON
        // string into one Result.
        return parseComments(ApiRequests.getInstance().getCommentListStream(page, videoId), page);
    }

    // Item types: 0 comment, 1 reply, 2 "more replies" entry, 3 empty placeholder
    private Observable<Result<List<CommentEntity>>> parseComments(Observable<String> observable, int page) {
        // One Result is shared by every emission of this stream. For empty JSON its data stays
        // unset.
        Result<List<CommentEntity>> result = new Result<>();
        return observable.map(json -> {
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<CommentEntity> commentList = new ArrayList<>();
                    CommentListEntity entity = ParseJsonUtils.fromJson(json, CommentListEntity.class);
                    // Rows are added in order: the top comment, then the hot comments, then the
                    // page's data. Each comment is followed by its first reply and, when
                    // reply_count is over 1, a "more" row with page 1 and the parent id. For
                    // example, a comment with 3 replies gives 3 rows.
                    if (entity.meta != null && entity.meta.meta != null) {
                        CommentListEntity.Meta2 meta = entity.meta.meta;
                        if (meta.top_comment != null) {
                            commentList.add(meta.top_comment);
                            if (meta.top_comment.reply_first != null) {
                                meta.top_comment.reply_first.itemType = 1;
                                meta.top_comment.reply_first.parentIdHelper = meta.top_comment.id;
                                commentList.add(meta.top_comment.reply_first);
                                if (meta.top_comment.reply_count > 1) {
                                    CommentEntity more = new CommentEntity();
                                    more.itemType = 2;
                                    more.currentPageHelper = 1;
                                    more.id = meta.top_comment.id;
                                    commentList.add(more);
                                }
                            }
                        }
                        if (meta.hots_comment != null && !meta.hots_comment.isEmpty()) {
                            for (CommentEntity comment : meta.hots_comment) {
                                commentList.add(comment);
                                if (comment.reply_first != null) {
                                    comment.reply_first.itemType = 1;
                                    comment.reply_first.parentIdHelper = comment.id;
                                    commentList.add(comment.reply_first);
                                    if (comment.reply_count > 1) {
                                        CommentEntity more = new CommentEntity();
                                        more.itemType = 2;
                                        more.currentPageHelper = 1;
                                        more.id = comment.id;
                                        commentList.add(more);
                                    }
                                }
                            }
                        }
                    }

                    if (entity.data != null) {
                        for (CommentEntity comment : entity.data) {
                            commentList.add(comment);
                            if (comment.reply_first != null) {
                                comment.reply_first.itemType = 1;
                                comment.reply_first.parentIdHelper = comment.id;
                                commentList.add(comment.reply_first);
                                if (comment.reply_count > 1) {
                                    CommentEntity more = new CommentEntity();
                                    more.itemType = 2;
                                    more.currentPageHelper = 1;
                                    more.id = comment.id;
                                    commentList.add(more);
                                }
                            }
                        }
                    }

                    // Only an empty first page gets the placeholder row and sets noCommentFlag.
                    // Empty later pages stay empty.
                    if (page == 1 && commentList.isEmpty()) {
                        noCommentFlag = true;
                        CommentEntity entity1 = new CommentEntity();
                        entity1.itemType = 3;
                        commentList.add(entity1);
                    }
                    result.data = commentList;
                } catch (Exception e) {
                    // Rethrowing lets RxJava pass a parse failure to the subscriber's error path
                    // instead of emitting a partial result.
                    throw e;
                }
            }
            return result;
        });
    }
}
