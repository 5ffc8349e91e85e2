/*
 * Converts dp to pixels with the system display density, rounded to the nearest pixel. For
 * example, 10 dp at density 2.75 is 27.5, which rounds to 28.
 */
package lib.sdk.core.util;

import android.content.res.Resources;

public class DensityUtils {
    private static final DensityUtils INSTANCE = new DensityUtils();

    public static DensityUtils getInstance() {
        return INSTANCE;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
