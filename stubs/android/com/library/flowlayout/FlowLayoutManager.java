/*
 * Stand-in for the FlowLayoutManager library (com.library.flowlayout.FlowLayoutManager): lays the
 * rows of a RecyclerView out like words, left to right, starting a new line when one is full. It
 * measures itself to its content (wrap_content) and scrolls vertically when taller than its view.
 * All items are laid out at once: it is meant for short lists such as tags.
 */
package com.library.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int verticalOffset;
    private int totalHeight;

    public FlowLayoutManager() {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() > 0 ? getWidth() - getPaddingRight() : Integer.MAX_VALUE;
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (left + width > lineEnd && left > lineStart) {
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        totalHeight = top + lineHeight + getPaddingBottom();
        // Keep the earlier scroll position, within the new content.
        int offset = Math.min(verticalOffset, maxOffset());
        verticalOffset = Math.max(0, offset);
        offsetChildrenVertical(-verticalOffset);
    }

    private int maxOffset() {
        return Math.max(0, totalHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(verticalOffset + dy, maxOffset()));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
