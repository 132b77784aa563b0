package com.zalnerex.binli.view.space;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels free below every list item (a gap between shop cards).
 */
public class SpaceItemBottom extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemBottom(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
