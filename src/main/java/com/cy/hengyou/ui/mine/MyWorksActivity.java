/*
 * Screen titled "我的作品" that loads a MineListVideoFragment, for the "USER_ID" extra, into
 * R.id.flFans of the reused fans layout.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;

public class MyWorksActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleView;
    public Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {
        intent = getIntent();
        toolbar=findViewById(R.id.toolbar);
        titleView=findViewById(R.id.tv_title);

        setupToolbar(toolbar,true,"");
        titleView.setText("我的作品");

        // Without the extra the fragment gets a null id, which it turns into "" and treats as the
        // signed-in user's own works.
        loadRootFragment(R.id.flFans,
                MineListVideoFragment.newInstance(intent.getStringExtra("USER_ID")));
    }
}
