/*
 * Collects comment or reply text in a bottom sheet and posts it, calling storeReply when isReply
 * is set and storeComment otherwise. The send button passes trimmed input to send, which refuses
 * empty text locally. Both requests share one callback. It counts success as code 200 with
 * non-null data, reports through listener.onCommentResult, and dismisses only on success. The
 * listener's defaults chain: onCommentResult forwards to onCommentSubmitted and onDismiss forwards
 * to onDialogDismiss, so an implementer may override either level.
 */
package com.cy.hengyou.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.comment.CommentEntity;
import com.cy.hengyou.bean.comment.VideoCommentEntity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.ApiRequests;
import app.event.AppToast;
import net.callback.ResultCallback;

/**
 * The input sheet for a comment on a video (targetId is the video) or, with isReply, a reply
 * under comment targetId to user toUserId. An empty text is refused; the stored item goes back
 * through the listener.
 */
public class BottomCommentDialog extends BottomSheetDialogFragment {
    public interface CommentDialogListener {
        /** Called once the server answered; item is the stored comment, null on failure. */
        default void onCommentResult(int position, boolean success, boolean isLevel2ReplyHelper, CommentEntity item) {
            // Inverting success gives skip, which is true exactly when no item was stored; the
            // level flag passes through as isVip unchanged.
            onCommentSubmitted(position, !success, isLevel2ReplyHelper, item);
        }

        /** The same result in the home sheet's terms: skip is true when nothing was stored. */
        default void onCommentSubmitted(int position, boolean skip, boolean isVip, CommentEntity item) {
        }

        default void onDismiss() {
            onDialogDismiss();
        }

        default void onDialogDismiss() {
        }
    }

    /**
     * Set once in the constructor; toUserId is read only by storeReply, and replyTo only feeds the
     * input hint.
     */
    private final String targetId, toUserId, replyTo;
    private final int position;
    /**
     * isCommentLine never changes which request is sent; it is only handed back to the listener as
     * isLevel2ReplyHelper.
     */
    private final boolean isReply, isCommentLine;
    private final CommentDialogListener listener;

    public BottomCommentDialog(String targetId, String toUserId, int position, String replyTo, boolean isReply,
                               boolean isCommentLine, CommentDialogListener listener) {
        this.targetId = targetId;
        this.toUserId = toUserId;
        this.position = position;
        this.replyTo = replyTo;
        this.isReply = isReply;
        this.isCommentLine = isCommentLine;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_comment, container, false);
        EditText input = view.findViewById(R.id.et_comment);
        // The hint names the reply target only for a reply with a non-empty replyTo; otherwise the
        // layout's own hint stays.
        if (isReply && replyTo != null && !replyTo.isEmpty()) input.setHint("回复：" + replyTo);
        // Text is read and trimmed at tap time, so input of only spaces reaches send as empty and
        // is refused.
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send(input.getText().toString().trim()));
        return view;
    }

    private void send(String text) {
        if (text.isEmpty()) {
            AppToast.show(getContext(), "请输入评论内容");
            return;
        }
        ResultCallback<BaseData<VideoCommentEntity>> callback = new ResultCallback<BaseData<VideoCommentEntity>>() {
            @Override
            public void onSuccess(BaseData<VideoCommentEntity> data) {
                // Both parts are required: code 200 with null data still counts as failure, shows
                // the server message and reports a null item.
                boolean ok = data.getCode() == 200 && data.getData() != null;
                if (!ok) AppToast.show(getContext(), data.getMessage());
                if (listener != null) listener.onCommentResult(position, ok, isCommentLine, ok ? data.getData() : null);
                // The listener is told before dismiss, and on failure the sheet stays open so the
                // same text can be sent again.
                if (ok) dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                AppToast.show(getContext(), msg);
                // A transport failure is reported like a rejected answer, with the sheet left
                // open.
                if (listener != null) listener.onCommentResult(position, false, isCommentLine, null);
            }
        };
        if (isReply) ApiRequests.getInstance().storeReply(targetId, toUserId, text, callback);
        else ApiRequests.getInstance().storeComment(targetId, text, callback);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the one after a successful send, so in that case
        // onCommentResult comes first.
        if (listener != null) listener.onDismiss();
    }
}
