package h.c.a.a.g;
// Stand-in for NewbieGuide's GuidePage (renamed): highlighted views, their guides and the page animations.

import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<View> views = new ArrayList<>();
    public final List<b_2> options = new ArrayList<>();
    public final List<e_2> guides = new ArrayList<>();
    public Animation enter, exit;

    /** newInstance */
    public static a k() {
        return new a();
    }

    /** addHighLight */
    public a a(View view) {
        return add(view, null, null);
    }

    /** addHighLightWithOptions */
    public a a(View view, b_2 options) {
        return add(view, options, null);
    }

    /** addHighLight with a shape (drawn as a rectangle here) and a relative guide */
    public a a(View view, HighLight.Shape shape, e_2 guide) {
        return add(view, null, guide);
    }

    private a add(View view, b_2 option, e_2 guide) {
        views.add(view);
        options.add(option);
        guides.add(guide);
        return this;
    }

    /** setEnterAnimation */
    public a a(Animation animation) {
        enter = animation;
        return this;
    }

    /** setExitAnimation */
    public a b(Animation animation) {
        exit = animation;
        return this;
    }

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
