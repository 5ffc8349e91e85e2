/*
 * Moves a coin-shaped view from one view's position to another's inside the activity's content
 * frame, configured through Builder. Builder fills a fresh instance's fields, and activity,
 * startView and endView must be set before start, which reads their window locations. start adds
 * an ImageView to the content root and places it at the start. It calls listener.onStart, moves
 * the coin to the end over 600 ms, then removes it and calls onFinish. module picks the coin size;
 * imageUrl is stored but start does not read it.
 */
package com.cy.hengyou.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies one coin from the start view to the end view over the activity's content, then removes
 * it and tells the listener. The image URL is kept, but the coin is a local placeholder shape,
 * so no outside host is asked for it.
 */
public class AnimManager {
    public enum AnimModule { BIG_CIRCLE, SMALL_CIRCLE }

    public interface Listener {
        void onStart(AnimManager animManager);

        void onFinish(AnimManager animManager);
    }

    private Activity activity;
    /**
     * BIG_CIRCLE is used when the builder never sets a module.
     */
    private AnimModule module = AnimModule.BIG_CIRCLE;
    private View startView, endView;
    private Listener listener;
    public String imageUrl;

    public void start() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // All three are window coordinates; subtracting the root's location turns them into
        // offsets inside root. For example, a start at (100, 400) with root at (0, 80) puts the
        // coin at x 100, y 320.
        int[] from = new int[2], to = new int[2], base = new int[2];
        startView.getLocationInWindow(from);
        endView.getLocationInWindow(to);
        root.getLocationInWindow(base);
        // Size is in pixels, not dp: 60 for BIG_CIRCLE and 30 for SMALL_CIRCLE.
        int size = module == AnimModule.BIG_CIRCLE ? 60 : 30;
        GradientDrawable coin = new GradientDrawable();
        coin.setShape(GradientDrawable.OVAL);
        coin.setColor(Color.parseColor("#FFC107"));
        ImageView image = new ImageView(activity);
        image.setImageDrawable(coin);
        root.addView(image, new FrameLayout.LayoutParams(size, size));
        image.setX(from[0] - base[0]);
        image.setY(from[1] - base[1]);
        if (listener != null) listener.onStart(this);
        // The coin's top-left corner travels to endView's top-left corner, not its center;
        // onFinish waits for the animation's end callback.
        image.animate().x(to[0] - base[0]).y(to[1] - base[1]).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each start call adds its own ImageView, and removing it here keeps finished
                // coins from piling up in root.
                root.removeView(image);
                if (listener != null) listener.onFinish(AnimManager.this);
            }
        });
    }

    public static class Builder {
        /**
         * Each Builder wraps one instance that build returns, so setters called after build still
         * change the same object.
         */
        private final AnimManager m = new AnimManager();

        public Builder setActivity(Activity activity) {
            m.activity = activity;
            return this;
        }

        public Builder setModule(AnimModule module) {
            m.module = module;
            return this;
        }

        public Builder setStartView(View view) {
            m.startView = view;
            return this;
        }

        public Builder setEndView(View view) {
            m.endView = view;
            return this;
        }

        public Builder setListener(Listener listener) {
            m.listener = listener;
            return this;
        }

        public Builder setImageUrl(String url) {
            m.imageUrl = url;
            return this;
        }

        public AnimManager build() {
            return m;
        }
    }
}
