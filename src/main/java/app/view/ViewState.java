/*
 * Pairs an ad view and its data with visibility and click flags.
 */
package app.view;

import android.view.View;

import app.model.AdInfo;

public class ViewState {

    public boolean visible;
    public AdInfo adInfo;
    public View view;
    public boolean clicked;
}
