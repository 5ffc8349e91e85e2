/*
 * Shows a bottom sheet of actions for one comment or reply and carries them out against the
 * server. Copy puts content on the clipboard and closes at once. Delete and report are mutually
 * exclusive by mine, and both send isReply so the request says which kind id refers to. Delete
 * tells the listener and closes only after a 200 answer; report closes only on 200. Any other
 * answer or a failure shows a toast and leaves the sheet open.
 */
package com.cy.hengyou.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.AddBlack;
import com.cy.hengyou.bean.BaseData;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.ApiRequests;
import app.event.AppToast;
import net.callback.ResultCallback;

/**
 * Actions on one comment or reply (id, at adapter position pos): copy its text, delete it when it
 * is the user's own (mine), else report it.
 */
public class BottomOperateDialog extends BottomSheetDialogFragment {
    public interface CommentOperateListener {
        void onDeleted(View v, int pos);
    }

    /**
     * All set once in the constructor; pos is never used for the request, only passed back to the
     * listener.
     */
    private final boolean mine, isReply;
    private final String id, content;
    private final int pos;
    private final CommentOperateListener listener;

    public BottomOperateDialog(boolean mine, boolean isReply, String id, int pos, String content, CommentOperateListener listener) {
        this.mine = mine;
        this.isReply = isReply;
        this.id = id;
        this.pos = pos;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_operate, container, false);
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("comment", content));
            AppToast.show(v.getContext(), "已复制");
            dismiss();
        });
        // Exactly one of delete and report is visible, so delete is offered only for the user's
        // own item and report only for others'.
        view.findViewById(R.id.tv_delete).setVisibility(mine ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_report).setVisibility(mine ? View.GONE : View.VISIBLE);
        // Both click handlers are attached, but only the visible button can receive taps.
        view.findViewById(R.id.tv_delete).setOnClickListener(this::delete);
        view.findViewById(R.id.tv_report).setOnClickListener(this::report);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void delete(View v) {
        // isReply tells the server whether id names a reply or a comment.
        ApiRequests.getInstance().deleteCommentOrReply(isReply, id, new ResultCallback<BaseData<String>>() {
            @Override
            public void onSuccess(BaseData<String> data) {
                if (data.getCode() == 200) {
                    // pos is the position captured at construction, so it must still match the
                    // list when the answer arrives; the tapped view is handed on with it.
                    if (listener != null) listener.onDeleted(v, pos);
                    dismiss();
                } else {
                    AppToast.show(v.getContext(), data.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                AppToast.show(v.getContext(), msg);
            }
        });
    }

    private void report(View v) {
        // The kind string follows isReply: "reply" for a reply, "comment" otherwise.
        ApiRequests.getInstance().tipOff("1", isReply ? "reply" : "comment", id, new ResultCallback<AddBlack>() {
            @Override
            public void onSuccess(AddBlack data) {
                // On 200 a fixed success text is shown, otherwise the server's message; only 200
                // closes the sheet.
                AppToast.show(v.getContext(), data.getCode() == 200 ? "举报成功" : data.getMessage());
                if (data.getCode() == 200) dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                AppToast.show(v.getContext(), msg);
            }
        });
    }
}
