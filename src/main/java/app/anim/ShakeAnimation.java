/*
 * Rotates a view about its centre in a swing that dies out over 600 ms; initialize records that
 * centre from the view's size.
 */
package app.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Shakes a view: a short swing left and right around its centre. */
public class ShakeAnimation extends Animation {
    private static final float DEGREES = 12f;
    private float pivotX;
    private float pivotY;

    public ShakeAnimation() {
        setDuration(600);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2f;
        pivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float t, Transformation out) {
        // Two full swings, damped by (1 − t): t = 0.125 gives 12·1·0.875 = 10.5°, t = 0.625 gives
        // 4.5° and t = 1 gives 0.
        float angle = (float) (DEGREES * Math.sin(t * 4 * Math.PI) * (1 - t));
        out.getMatrix().setRotate(angle, pivotX, pivotY);
    }
}
