/*
 * Draws a fixed-size coloured bar after each RecyclerView child. getItemOffsets reserves size
 * pixels below each child (HORIZONTAL) or to its right (VERTICAL), and onDraw paints a rectangle
 * into that gap. The package-private constructor lets subclasses choose size and colour.
 */
package com.zalnerex.binli.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey line between list rows. With LinearLayoutManager.HORIZONTAL (0), as the callers pass
 * for their vertical lists, each row gets a 1px line below it; with VERTICAL (1), each column gets
 * a line on its right.
 */
public class MyDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public MyDivider(Context context, int orientation) {
        this(context, orientation, 1, 0xFFE5E5E5);
    }

    MyDivider(Context context, int orientation, int size, int color) {
        // Any value other than VERTICAL is stored as HORIZONTAL, so the two branches below cover
        // every instance.
        this.orientation = orientation == LinearLayoutManager.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same test chooses both the gap and the drawing, so the bar always falls inside the
        // reserved space.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so bars are drawn for laid-out rows only.
        int count = parent.getChildCount();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts past the bottom margin, and translationY keeps it attached to
                // rows during item animations. For example, a child ending at 200 with margin 4
                // and size 1 gets a bar from 204 to 205.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            // The bar spans the height inside the parent's padding.
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}
