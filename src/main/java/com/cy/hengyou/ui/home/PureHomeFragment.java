package com.cy.hengyou.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cy.hengyou.R;
import com.dorbero.base.mei.base.BaseFragment;

/**
 * Home tab of the force-enabled channel: the page without the reward and ad layers, with the
 * floating gold layout whose resting place popups animate to.
 */
public class PureHomeFragment extends BaseFragment {
    public GoldLayout goldLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pure_home;
    }

    @Override
    public void initView() {
        goldLayout = findViewInPage(R.id.gold_layout);
    }

    public static GoldLayout getGoldLayoutView(PureHomeFragment fragment) {
        return fragment.goldLayout;
    }

    /** The floating gold view; remembers where it rests by default. */
    public static class GoldLayout extends FrameLayout {
        public int defaultStartHeight;
        public int defaultStartWidth;

        public GoldLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setDefaultStartHeight(int y) {
            defaultStartHeight = y;
        }

        public void setDefaultStartWidth(int x) {
            defaultStartWidth = x;
        }
    }
}
