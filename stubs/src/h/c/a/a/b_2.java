package h.c.a.a;
// Stand-in for NewbieGuide (renamed): builds a guide for a fragment's screen and shows it.

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** with */
    public static Builder a(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        public final Fragment fragment;
        public String label;
        public boolean alwaysShow;
        public final List<h.c.a.a.g.a> pages = new ArrayList<>();
        public h.c.a.a.f.b_2 guideListener;
        public h.c.a.a.f.d pageListener;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** setLabel */
        public Builder a(String label) {
            this.label = label;
            return this;
        }

        /** alwaysShow */
        public Builder a(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        /** addGuidePage */
        public Builder a(h.c.a.a.g.a page) {
            pages.add(page);
            return this;
        }

        /** setOnGuideChangedListener */
        public Builder a(h.c.a.a.f.b_2 listener) {
            guideListener = listener;
            return this;
        }

        /** setOnPageChangedListener */
        public Builder a(h.c.a.a.f.d listener) {
            pageListener = listener;
            return this;
        }

        /** show */
        public h.c.a.a.d.b_2 b() {
            h.c.a.a.d.b_2 controller = new h.c.a.a.d.b_2(this);
            controller.show();
            return controller;
        }
    }
}
