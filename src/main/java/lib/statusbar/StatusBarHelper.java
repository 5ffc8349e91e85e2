/*
 * Sets up an activity's status bar. It reads the bar's height from the framework dimension, lays
 * the content under a transparent or kept-colour bar, paints a solid colour, and switches the icon
 * shade. Each bar setup ends in setLightMode, the only method that touches the light-status-bar
 * flag. The one-line wrappers all route to setLightMode or setTransparentStatusBar, and
 * setStatusBarAlpha builds on the transparent setup before overwriting its colour.
 */
package lib.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar: its height, a transparent bar over the content, a coloured bar, dark or light icons.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. An id of 0 means it is not found, and the height
        // then falls back to 0 pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark icons on a light bar when true, light icons otherwise. */
    public static void setLightMode(Activity activity, boolean darkText) {
        // The light-status-bar flag needs API 23 (M), so older devices are left unchanged. A null
        // activity is ignored as well.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other visibility flag read above
        // is kept.
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * setStatusBarStyle and setStatusBarLightMode are plain aliases of setLightMode.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    /** Transparent bar drawn over the content, with dark or light icons. */
    public static void setTransparentStatusBar(Activity activity, boolean darkText, boolean keepColor) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // The translucent-status flag must be off for the window's own bar colour to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only paints the bar while this flag is on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces every visibility flag, which also clears any light-icon bit. setLightMode
        // must therefore run last to set that bit again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // With keepColor the current bar colour stays, and only the layout and icon shade change.
        if (!keepColor) window.setStatusBarColor(Color.TRANSPARENT);
        setLightMode(activity, darkText);
    }

    /** Bar in the given colour, with dark or light icons. */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Stable layout without the fullscreen flag keeps the content below the bar. Like the
        // transparent setup, it resets the light-icon bit before setLightMode restores it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
        setLightMode(activity, darkText);
    }

    /**
     * init, setStatusBar, setStatusBarMode and setDarkText are the same transparent-bar call under
     * different names.
     */
    public static void init(Activity activity, boolean darkText, boolean keepColor) {
        setTransparentStatusBar(activity, darkText, keepColor);
    }

    public static void setStatusBar(Activity activity, boolean darkText, boolean keepColor) {
        setTransparentStatusBar(activity, darkText, keepColor);
    }

    public static void setStatusBarMode(Activity activity, boolean darkText, boolean keepColor) {
        setTransparentStatusBar(activity, darkText, keepColor);
    }

    public static void setDarkText(Activity activity, boolean darkText, boolean keepColor) {
        setTransparentStatusBar(activity, darkText, keepColor);
    }

    /**
     * Gives a transparent bar with dark icons, with the colour replaced by transparent.
     */
    public static void setupStatusBar(Activity activity) {
        setTransparentStatusBar(activity, true, false);
    }

    /** Bar colour alpha from 0 (transparent) to 1 (opaque black). */
    public static void setStatusBarAlpha(Activity activity, float alpha) {
        if (activity == null) return;
        // keepColor is true here because the colour is overwritten on the next line, and dark
        // icons are always chosen.
        setTransparentStatusBar(activity, true, true);
        // Alpha is expected in 0..1 and is scaled to 0..255 with rounding. For example, 0.5 gives
        // 127.5, which rounds to 128.
        activity.getWindow().setStatusBarColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }
}
