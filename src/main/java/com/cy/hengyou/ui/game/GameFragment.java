/*
 * Tab host that embeds a single GameWelfareFragment in its container and, each time the tab is
 * shown again, asks it to reload its web data. The first showing right after the views are bound
 * skips that reload, since the page was just loaded. On every showing it also asks
 * ExposureReporter to show the popup for type "popup_game".
 */
package com.cy.hengyou.ui.game;

import android.os.Bundle;
import android.view.View;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseFragment;

import app.promo.ExposureReporter;

/**
 * 游戏福利页Tab
 */
public class GameFragment extends BaseFragment {

    public GameWelfareFragment welfareFragment;
    /**
     * True from bindViews until the first onHiddenChanged(false), so that first reveal does not
     * refresh a freshly loaded page.
     */
    public boolean skipRefresh;

    public static GameFragment newInstance() {
        Bundle args = new Bundle();
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isRewardPopupShowing() {
        if (welfareFragment == null) return false;
        return welfareFragment.isRewardPopupShowing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }


    @Override
    public void bindViews(View root) {
        skipRefresh = true;
        // Reuses a child fragment restored with this one instead of adding a second copy.
        welfareFragment = (GameWelfareFragment) findChildFragment(GameWelfareFragment.class);
        if(welfareFragment == null) {
            welfareFragment = GameWelfareFragment.newInstance();
            loadRootFragment(R.id.fl_container, welfareFragment);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (null != welfareFragment && !skipRefresh) {
                welfareFragment.refreshWebData();
            } else {
                // Reached on the first reveal, which only clears the flag, and also whenever
                // welfareFragment is null.
                skipRefresh = false;
            }
            ExposureReporter.getInstance().showPopupForType(mActivity, "popup_game");
        }
    }

    @Override
    public void prepare() {

    }
}
