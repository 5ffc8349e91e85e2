/*
 * Hosts the system-notice list: it logs a "notice" event, sets up the toolbar with a fixed title
 * and attaches NoticeListFragment to the container.
 */
package com.cy.hengyou.ui.mine.notice;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.base.BaseActivity;
import com.luck.picture.lib.R;

import app.promo.events.EventTracker;

/**
 * 系统通知
 */
public class NoticeActivity extends BaseActivity {
  public Toolbar toolbar;
  public TextView titleView;

  @Override
  public int getLayoutId() {
    return com.cy.hengyou.R.layout.activity_notice;
  }

  @Override
  public void initData() {
    EventTracker.getInstance().onEvent("notice");
  }

  @Override
  public void initView() {
    toolbar = findViewById(R.id.toolbar);
    titleView = findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);

    initToolbar(toolbar, true, "");
    titleView.setText("系统小助手");

    // A fragment that is already present, such as one restored after recreation, is reused instead
    // of adding a second one.
    if (findFragmentByClass(NoticeListFragment.class) == null) {
      loadRootFragment(com.cy.hengyou.R.id.container, NoticeListFragment.newInstance());
    }
  }
}
