package com.cy.hengyou.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The watch-to-earn ring over the feed: start(ms) counts down only while running (pause/resume
 * follow the video), draws the elapsed part as an arc, and at zero tells the listener and begins
 * the next round of the same length.
 */
public class CountDownView extends View {
    public interface CountDownViewListener {
        void onCountDownFinish();
    }

    private static final long TICK = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownViewListener listener;
    private long total, remaining;
    private boolean started, running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            remaining -= TICK;
            if (remaining <= 0) {
                remaining = total;
                if (listener != null) listener.onCountDownFinish();
            }
            invalidate();
            if (running) handler.postDelayed(this, TICK);
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.parseColor("#FFD23F"));
    }

    public void setCountDownViewListener(CountDownViewListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void start(long millis) {
        total = remaining = millis;
        started = true;
        running = false;
        resume();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Goes on counting; after stop() a new round of the last length begins (MainActivity's resetCountDown). */
    public void resume() {
        if (running || total <= 0) return;
        started = running = true;
        handler.postDelayed(tick, TICK);
    }

    public void stop() {
        pause();
        started = false;
        remaining = total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0) return;
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawArc(oval, -90, 360f * (total - remaining) / total, false, paint);
    }
}
