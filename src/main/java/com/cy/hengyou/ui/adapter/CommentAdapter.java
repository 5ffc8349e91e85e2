/*
 * Binds a flat list that mixes four row kinds: comments, replies, a "more replies" row and a
 * loading row. The entity's itemType picks both the layout and the branch in convert. Comment and
 * reply rows share one branch, with the view ids and values chosen by whether the row is a reply.
 * Every tap reads the holder's current adapter position at click time, so positions stay right
 * after rows are inserted or removed. The caller's listener then does the network work.
 */
package com.cy.hengyou.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.comment.CommentEntity;
import com.dorbero.base.mei.adapter.BaseMultiAdapter;

import java.util.ArrayList;

import app.event.ImageLoader2;

/**
 * The comment list of a video: comments (type 0), their replies (1), a "more replies" row (2)
 * and a loading row (3). Taps go to the listener: praise, reply (tap), more actions (long tap),
 * next page of replies.
 */
public class CommentAdapter extends BaseMultiAdapter<CommentEntity> {
    public static final int REPLY_PAGE_SIZE = 10;

    public interface CommentActionListener {
        void onPraiseClick(View v, boolean isCommentLine, String id, int pos);

        void onMoreClick(View v, boolean isCommentLine, String user_id, String secondId, int level, String content);

        void onReplyClick(View v, String id, String comment_id, String content, boolean isCommentLine, int pos);

        void onLoadMoreReply(View v, String id, int currentPage, int pageSize, String laseId, int pos);
    }

    private final CommentActionListener listener;

    public CommentAdapter(CommentActionListener listener) {
        super(new ArrayList<>());
        this.listener = listener;
        addItemType(0, R.layout.item_comment);
        addItemType(1, R.layout.item_comment_reply);
        addItemType(2, R.layout.item_comment_more);
        addItemType(3, R.layout.item_comment_loading);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentEntity item) {
        if (item.itemType == 2) {
            helper.itemView.setOnClickListener(v -> {
                // The data index is found by taking away the header count and one more row, which
                // gives the item just above this row. With one header at adapter position 5, prev
                // is 5 - 1 - 1 = 3. If that item is a reply, its id is sent as the last loaded id;
                // otherwise, or when prev is below 0, an empty string is sent.
                int pos = helper.getAdapterPosition(), prev = pos - getHeaderLayoutCount() - 1;
                String lastId = prev >= 0 && getData().get(prev).itemType == 1 ? getData().get(prev).id : "";
                listener.onLoadMoreReply(v, item.id, item.currentPageHelper, REPLY_PAGE_SIZE, lastId, pos);
            });
            return;
        }
        if (item.itemType != 0 && item.itemType != 1) return;
        boolean reply = item.itemType == 1;
        String name = item.user == null ? "" : item.user.getName();
        if (item.user != null) ImageLoader2.loadAvatar(mContext, item.user.getAvatar(), helper.getView(reply ? R.id.avatar : R.id.iv_avatar));
        helper.setText(reply ? R.id.name : R.id.tv_name, reply && item.to_user != null ? name + " ▸ " + item.to_user.getName() : name)
                .setText(reply ? R.id.comment : R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.created_time)
                .setText(R.id.tv_praise, String.valueOf(item.praise_count));
        helper.getView(R.id.tv_praise).setSelected(item.is_praise_user);
        helper.getView(R.id.tv_praise).setOnClickListener(v -> listener.onPraiseClick(v, reply, item.id, helper.getAdapterPosition()));
        // A reply answers into its parent comment thread, so replies pass parentIdHelper while
        // top-level comments pass their own id.
        String commentId = reply ? item.parentIdHelper : item.id;
        helper.itemView.setOnClickListener(v -> listener.onReplyClick(v, item.user_id, commentId, name, reply, helper.getAdapterPosition()));
        helper.itemView.setOnLongClickListener(v -> {
            // The level argument receives the adapter position, and secondId receives the item's
            // own id. Returning true consumes the long press, so the plain click listener does not
            // fire as well.
            listener.onMoreClick(v, reply, item.user_id, item.id, helper.getAdapterPosition(), item.content);
            return true;
        });
    }
}
