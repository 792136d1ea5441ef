/*
 * Adds even spacing around RecyclerView items, taking the width of the first row from the grid
 * span count.
 */
package com.prirator.dushuhuit.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** space pixels left, right and below every item, and above the items of the first row. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column; with 3 spans,
        // positions 0, 1 and 2 get top space and position 3 does not.
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        outRect.set(space, parent.getChildAdapterPosition(view) < span ? space : 0, space, space);
    }
}
