/*
 * Shows the comment notifications screen: initData records a "comment" event, and initView sets up
 * the toolbar with the title "评论" and puts a CommentListFragment in the container.
 */
package com.cy.hengyou.ui.mine.notice;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.base.BaseActivity;
import com.luck.picture.lib.R;

import app.promo.events.EventTracker;

import lib.fragment.core.PageFragment;

public class CommentActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;


    @Override
    public void initData() {
        EventTracker.getInstance().onEvent("comment");
    }

    @Override
    public int getLayoutId() {
        return com.cy.hengyou.R.layout.activity_notice;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
        setupToolbar(toolbar, true, "");
        titleView.setText("评论");

        // The fragment is added only when none is present yet, so a recreated activity does not
        // stack a second list.
        if (findFragment(CommentListFragment.class) == null) {
            addFragment(com.cy.hengyou.R.id.container, (PageFragment) CommentListFragment.newInstance());
        }
    }
}
