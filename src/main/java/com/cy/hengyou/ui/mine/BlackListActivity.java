/*
 * Blacklist screen: it sets up a toolbar, titles it through a separate text view, and places one
 * BlackListFragment in the container.
 */
package com.cy.hengyou.ui.mine;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.base.BaseActivity;
import com.luck.picture.lib.R;

public class BlackListActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;

    @Override
    public int getContentLayoutId() {
        return com.cy.hengyou.R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
        setupToolbar(toolbar, true, "");
        // The title text goes on its own view, while the toolbar itself is given an empty title.
        titleView.setText("黑名单");

        // The null check keeps an instance returned by findFragmentByClass from being added a second time.
        BlackListFragment blackListFragment = findFragmentByClass(BlackListFragment.class);
        if (blackListFragment == null) {
            loadRootFragment(com.cy.hengyou.R.id.container, BlackListFragment.newInstance());
        }
    }
}
