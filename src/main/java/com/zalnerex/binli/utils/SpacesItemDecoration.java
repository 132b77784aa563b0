/*
 * Pads each RecyclerView item by a fixed space on the left, right and bottom. Only the first item
 * also gets top space, so the gaps between items are not doubled.
 */
package com.zalnerex.binli.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Only the child at position 0 gets a top offset.
        if (parent.getChildPosition(view) == 0)
            outRect.top = space;

    }
}
