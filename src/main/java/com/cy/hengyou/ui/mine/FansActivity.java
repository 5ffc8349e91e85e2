/*
 * Hosts a user list under a titled toolbar. pageTitle and newList are the hooks that FocusActivity
 * overrides to show the follow list instead.
 */
package com.cy.hengyou.ui.mine;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;

/**
 * The fans of a user (USER_ID, or the signed-in user when absent).
 */
public class FansActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans;
    }

    public String pageTitle() {
        return "粉丝";
    }

    public FansFragment newList(String userId) {
        return FansFragment.newInstance(userId);
    }

    @Override
    public void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, "");
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        FansFragment list = newList(getIntent().getStringExtra("USER_ID"));
        // If a fragment of that class is already present, such as one restored after recreation,
        // it is kept and no second one is added.
        if (findFragmentByClass(list.getClass()) == null) loadRootFragment(R.id.flFans, list);
    }
}
