package com.app.hubert.guide;
// Stand-in for NewbieGuide: builds a guide for a fragment's screen and shows it.

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        public final Fragment fragment;
        public String label;
        public boolean alwaysShow;
        public final List<GuidePage> pages = new ArrayList<>();
        public OnGuideChangedListener guideListener;
        public OnPageChangedListener pageListener;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            guideListener = listener;
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            pageListener = listener;
            return this;
        }

        /**
         * No label check here; the library's show() throws IllegalArgumentException when the label
         * is empty.
         */
        public Controller show() {
            Controller controller = new Controller(this);
            controller.show();
            return controller;
        }
    }
}
