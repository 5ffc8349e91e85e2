/*
 * Draws a full faint ring and, over it, a red arc whose sweep is proportional to a progress value
 * kept within 0..100. setProgress clamps the value and invalidates the view, so the next onDraw
 * uses it. Both paints share one 4 dp stroke width set in the constructor.
 */
package com.cy.hengyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress, 0 to 100 (the upload progress). */
public class CircleProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, which is 12 px at density 3.0.
        float w = 4 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(w);
        track.setColor(Color.parseColor("#66FFFFFF"));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(w);
        bar.setColor(Color.parseColor("#FFFF3D3D"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        // The oval is inset by half the stroke width, because a stroke straddles its path and
        // would otherwise be cut off at the view edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, track);
        // The arc starts at -90 degrees, which is 12 o'clock; progress 25 sweeps 90 degrees to 3
        // o'clock. 360f keeps the division in floating point.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, bar);
    }
}
