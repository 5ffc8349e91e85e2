package com.app.hubert.guide.model;
// Stand-in for NewbieGuide's GuidePage: highlighted views, their guides and the page animations.

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> views = new ArrayList<>();
    public final List<HighlightOptions> options = new ArrayList<>();
    public final List<RelativeGuide> guides = new ArrayList<>();
    public Animation enter, exit;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return add(view, null, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        return add(view, options, null);
    }

    /** addHighLight with a shape (drawn as a rectangle here) and a relative guide */
    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide guide) {
        return add(view, null, guide);
    }

    private GuidePage add(View view, HighlightOptions option, RelativeGuide guide) {
        views.add(view);
        options.add(option);
        guides.add(guide);
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        enter = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        exit = animation;
        return this;
    }

    /**
     * These lookups exist only in this stub: i indexes the three parallel lists filled by add, and
     * a null entry gives no listener, layout 0 or gravity 0.
     */
    public View.OnClickListener clickOf(int i) {
        return options.get(i) == null ? null : options.get(i).onClickListener;
    }

    public int layoutOf(int i) {
        return guides.get(i) == null ? 0 : guides.get(i).layout;
    }

    public int gravityOf(int i) {
        return guides.get(i) == null ? 0 : guides.get(i).gravity;
    }
}
