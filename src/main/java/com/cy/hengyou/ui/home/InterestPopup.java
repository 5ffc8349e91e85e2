/*
 * Shows a centered "not interested" popup with four reasons. Any reason shows the same toast, runs
 * the caller's ActionCallback and closes the popup. The popup does not pass on which reason was
 * chosen.
 */
package com.cy.hengyou.ui.home;

import android.content.Context;

import com.cy.hengyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.home.callback.ActionCallback;
import app.event.AppToast;

public class InterestPopup extends CenterPopupView {
    /**
     * May be null; onDislikeSelected checks for null before calling it.
     */
    public ActionCallback listener;

    public InterestPopup(Context context, ActionCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.interest_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 绑定点击事件
        findViewById(R.id.interest_quality).setOnClickListener(v -> {
            // Each of the four options calls the same handler with the tapped view's context, so
            // the reason chosen is never recorded.
            onDislikeSelected(v.getContext());
        });

        findViewById(R.id.interest_author).setOnClickListener(v -> {
            onDislikeSelected(v.getContext());
        });

        findViewById(R.id.interest_similar).setOnClickListener(v -> {
            onDislikeSelected(v.getContext());
        });

        findViewById(R.id.interest_discomfort).setOnClickListener(v -> {
            onDislikeSelected(v.getContext());
        });
    }

    // 统一处理选择不喜欢的逻辑
    private void onDislikeSelected(Context context) {
        AppToast.show(context, "已为你减少该类型的作品");

        // 回调告诉外部不喜欢内容
        if (listener != null) {
            // The callback runs before dismiss, while the popup is still attached.
            listener.execute();
        }

        dismiss();
    }
}
