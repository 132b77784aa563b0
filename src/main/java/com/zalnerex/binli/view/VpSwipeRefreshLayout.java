/*
 * Decides for each gesture whether the refresh layout may take over the touch stream. The down
 * point is recorded, and each move compares sideways and vertical travel from it. Once a drag is
 * judged sideways, every later move of that gesture is left to the children, and up or cancel
 * clears the judgement.
 */
package com.zalnerex.binli.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to a ViewPager (or other horizontal scroller)
 * inside it: once a drag moves more sideways than down, it is not taken as a pull-to-refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Platform touch slop in pixels; sideways travel must go past it before a drag counts as
     * sideways, so small finger jitter is still left to the refresh logic.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean draggingSideways;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on every down so a sideways judgement from the previous gesture never
                // carries over into the next one.
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is sideways it stays so until up or cancel, so a drag that later
                // turns downward still never starts a refresh.
                if (draggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16 px, a move of dx 30 and dy 10 is sideways, while dx 12 and dy
                // 2 is not yet judged, because it is still inside the slop.
                if (dx > touchSlop && dx > dy) {
                    draggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingSideways = false;
                break;
            default:
                break;
        }
        // Down, up and undecided moves still reach SwipeRefreshLayout, which needs the whole
        // sequence to track its own pull.
        return super.onInterceptTouchEvent(ev);
    }
}
