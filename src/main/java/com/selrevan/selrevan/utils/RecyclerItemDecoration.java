/*
 * Each cell's horizontal offsets depend on its column, so the outer edges get no gap and every
 * cell gives up the same width; every cell gets space below it.
 */
package com.selrevan.selrevan.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps (in px) between the cells of a grid with spanCount columns.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With space 30 and spanCount 3, the left/right offsets are 0/20, 10/10 and 20/0, so each
        // cell loses 20 px.
        outRect.left = space * column / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
