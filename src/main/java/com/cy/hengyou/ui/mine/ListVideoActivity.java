/*
 * Hosts LikeVideoFragment in the container view beneath a toolbar titled "我的发布".
 */
package com.cy.hengyou.ui.mine;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.base.BaseActivity;
import com.luck.picture.lib.R;

import lib.fragment.core.PageFragment;

public class ListVideoActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;
    @Override
    public int getLayoutId() {
        return com.cy.hengyou.R.layout.activity_list_video;
    }
    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        // The title id comes from another library's R class, and a view with it must exist in
        // activity_list_video or setText below gets null.
        titleView = findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
        setupToolbar(toolbar, true, "");
        titleView.setText("我的发布");
        // The fragment is loaded only when none of this class is found, which keeps a restored
        // activity from adding a second copy.
        if (findFragment(LikeVideoFragment.class) == null) {
            loadFragment(com.cy.hengyou.R.id.container, (PageFragment) LikeVideoFragment.newInstance());
        }
    }
}
