package h.c.a.a.g;
// Stand-in for NewbieGuide's HighlightOptions (renamed): what a tap on a highlight does.

import android.view.View;

public class b_2 {
    View.OnClickListener onClickListener;

    /** Builder */
    public static class a {
        private final b_2 options = new b_2();

        /** setOnClickListener */
        public a a(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        /** build */
        public b_2 a() {
            return options;
        }
    }
}
