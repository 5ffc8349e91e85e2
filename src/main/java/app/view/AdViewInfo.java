/*
 * Holds an ad view with its ad data, visibility, position and size.
 */
package app.view;

import android.view.View;

import app.model.AdInfo;

public class AdViewInfo {
    public View view;
    public AdInfo adInfo;
    public boolean visible;

    public int x;
    public int y;

    public int width;
    public int height;
}
