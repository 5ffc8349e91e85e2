/*
 * When the float view's animation ends, its final position is saved on the gold layout view as the
 * default start point, with Y stored as height and X as width.
 */
package app.home.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cy.hengyou.ui.home.PureHomeFragment;

/**
 * 浮窗动画监听器类
 * 动画结束后记录视图位置作为默认起始位置
 */
public class PopupAnimationListener extends AnimatorListenerAdapter {

    private final PureHomeFragment pureHomeFragment;
    private final View view;

    /**
     * 构造函数
     * @param pureHomeFragment PureHomeFragment实例，用于访问外部类方法
     * @param view 目标视图对象，用于获取位置信息
     */
    public PopupAnimationListener(PureHomeFragment pureHomeFragment, View view) {
        this.pureHomeFragment = pureHomeFragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The int cast truncates getY and getX, so a Y of 120.8 is stored as 120.
        PureHomeFragment.getGoldLayoutView(pureHomeFragment).setDefaultStartHeight((int) view.getY());
        PureHomeFragment.getGoldLayoutView(pureHomeFragment).setDefaultStartWidth((int) view.getX());
    }
}
