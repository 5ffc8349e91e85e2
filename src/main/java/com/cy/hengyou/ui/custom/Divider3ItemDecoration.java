package com.cy.hengyou.ui.custom;

import android.app.Activity;

/**
 * Gaps between the cells of a three-column video grid.
 */
public class Divider3ItemDecoration extends Divider2ItemDecoration {
    public Divider3ItemDecoration(Activity activity) {
        super(activity, 3);
    }
}
