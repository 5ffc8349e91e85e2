package com.app.hubert.guide.core;
// Stand-in for NewbieGuide's Controller: lays a shade with cut-out highlights over the activity,
// pages through the guide pages on taps, and remove() removes it.

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private final NewbieGuide.Builder builder;
    private final Activity activity;
    private final Shade shade;
    private int page = -1;

    public Controller(NewbieGuide.Builder builder) {
        this.builder = builder;
        this.activity = builder.fragment.requireActivity();
        this.shade = new Shade(activity);
        shade.setOnClickListener(v -> showPage(page + 1));
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.pages.isEmpty() || (!builder.alwaysShow && prefs().getBoolean(builder.label, false))) return;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(shade,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.guideListener != null) builder.guideListener.onShowed(this);
        showPage(0);
    }

    private void showPage(int index) {
        if (index >= builder.pages.size()) {
            // The page's exit animation is never run in this stub, unlike the library, which plays
            // it before taking the guide layer away.
            remove();
            return;
        }
        page = index;
        GuidePage p = builder.pages.get(index);
        shade.removeAllViews();
        shade.holes.clear();
        int[] origin = new int[2];
        shade.getLocationInWindow(origin);
        for (int i = 0; i < p.views.size(); i++) {
            int[] at = new int[2];
            View v = p.views.get(i);
            v.getLocationInWindow(at);
            Rect r = new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + v.getWidth(), at[1] - origin[1] + v.getHeight());
            shade.holes.add(r);
            View.OnClickListener click = p.clickOf(i);
            if (click != null) {
                View hit = new View(activity);
                hit.setOnClickListener(click);
                shade.addView(hit, place(r.width(), r.height(), r.left, r.top));
            }
            if (p.layoutOf(i) != 0) {
                View guide = LayoutInflater.from(activity).inflate(p.layoutOf(i), shade, false);
                guide.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int g = p.gravityOf(i);
                int left = g == Gravity.LEFT ? r.left - guide.getMeasuredWidth() : g == Gravity.RIGHT ? r.right : r.left;
                int top = g == Gravity.TOP ? r.top - guide.getMeasuredHeight() : g == Gravity.BOTTOM ? r.bottom : r.top;
                shade.addView(guide, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, left, top));
            }
        }
        shade.invalidate();
        if (p.enter != null) shade.startAnimation(p.enter);
        if (builder.pageListener != null) builder.pageListener.onPageChanged(index);
    }

    private static FrameLayout.LayoutParams place(int w, int h, int left, int top) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = Math.max(left, 0);
        lp.topMargin = Math.max(top, 0);
        return lp;
    }

    public void remove() {
        if (shade.getParent() == null) return;
        ((ViewGroup) shade.getParent()).removeView(shade);
        prefs().edit().putBoolean(builder.label, true).apply();
        if (builder.guideListener != null) builder.guideListener.onRemoved(this);
    }

    static class Shade extends FrameLayout {
        final List<Rect> holes = new ArrayList<>();
        private final Paint clear = new Paint();

        Shade(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            for (Rect r : holes) canvas.drawRect(r, clear);
        }
    }
}
