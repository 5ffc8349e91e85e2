/*
 * Splits a small pixel gap among the cells of a grid so that every column ends up the same width.
 * Each cell's left and right insets come from its column index, and every cell gets the full gap
 * below it.
 */
package com.cy.hengyou.ui.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a two-column video grid: 1dp between columns and under each row.
 */
public class Divider2ItemDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int gap;

    public Divider2ItemDecoration(Activity activity) {
        this(activity, 2);
    }

    protected Divider2ItemDecoration(Activity activity, int columns) {
        this.columns = columns;
        // One dp is rounded to whole pixels and kept at 1 or more, so very low densities still get
        // a visible gap.
        this.gap = Math.max(1, Math.round(activity.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % columns;
        // With gap 3 and 3 columns, the insets come out as follows: column 0 gets left 0 and right
        // 2, column 1 gets 1 and 1, and column 2 gets 2 and 0. Each cell loses 2 px, and each pair
        // of neighbours adds up to the full 3 px gap.
        outRect.left = column * gap / columns;
        outRect.right = gap - (column + 1) * gap / columns;
        outRect.bottom = gap;
    }
}
