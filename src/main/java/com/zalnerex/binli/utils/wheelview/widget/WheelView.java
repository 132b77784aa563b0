/*
 * Draws a vertical picker whose current item sits in the middle row, with neighbouring rows spaced
 * one item height apart and all shifted by scrollOffset. Drags and the Scroller's fling and snap
 * frames all feed pixel deltas into doScroll. doScroll turns whole item heights of movement into a
 * new current item and keeps the remainder in scrollOffset. computeScroll runs the animations:
 * when a fling ends it starts a snap back to offset 0, and when the snap ends it clears any
 * remainder. Listeners hear about every change of the current item.
 */
package com.zalnerex.binli.utils.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zalnerex.binli.utils.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The item in the middle row is the current item; dragging or flinging
 * turns the wheel and it settles on a whole item. A cyclic wheel wraps from the last item to the
 * first. Items come from a {@link WheelViewAdapter} (e.g. NumericWheelAdapter).
 */
public class WheelView extends View {

    /** Told when the current item changes, by a drag or by setCurrentItem. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Rows shown until setVisibleItems is called; the current one is the middle row.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap that Scroller.startScroll plays in justify.
     */
    private static final int JUSTIFY_DURATION = 250;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean cyclic;

    /**
     * Fixed at 40dp. It is the row spacing in onDraw, the per-row height in onMeasure and the size
     * of one step in doScroll.
     */
    private final int itemHeight;
    private final int textPadding;
    /** Offset of the wheel from the resting position, in px; positive moves items down. */
    private float scrollOffset;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Scroller reports absolute positions from a start of 0, so computeScroll passes doScroll only
     * the change since this value.
     */
    private int lastScrollerY;
    /**
     * Tells computeScroll that a finished Scroller was a fling, so a snap must follow.
     */
    private boolean flinging;
    /**
     * Tells computeScroll that a finished Scroller was a snap, so the offset must be cleared.
     */
    private boolean justifying;

    /**
     * Notified in order by changeCurrent.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = dp(40);
        textPadding = dp(10);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF333333);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFDDDDDD);
        // Half a dp, but never thinner than 1px.
        linePaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, so the drag starts from where the wheel was
                // stopped.
                scroller.forceFinished(true);
                flinging = false;
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so a downward drag becomes a
                // positive delta and moves the items down.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // fling starts at y 0, so the deltas in computeScroll must also be counted from 0.
                lastScrollerY = 0;
                // Limits a fling to twice the whole list. With 10 items of 120px, the range is
                // ±2400px.
                int max = itemHeight * Math.max(1, getItemsCount()) * 2;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- adapter and state ----

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        int count = getItemsCount();
        // An index stored before the adapter existed is fitted to the new count without calling
        // listeners. With 12 items, a cyclic wheel turns -1 into 11, and a non-cyclic one turns 15
        // into 11.
        if (count > 0 && (currentItem < 0 || currentItem >= count)) {
            currentItem = cyclic ? mod(currentItem, count) : Math.max(0, Math.min(currentItem, count - 1));
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Number of rows shown (the current one in the middle). */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Value of the current item without its label (e.g. "2024", "03"); null if there are no items. */
    public String getCurrentItemValue() {
        // This also covers the case where no adapter is set.
        if (getItemsCount() == 0) {
            return null;
        }
        return viewAdapter.getItemValue(currentItem);
    }

    /**
     * Makes index the current item. A cyclic wheel wraps an index outside the items; a non-cyclic
     * one ignores it. Before an adapter is set the index is kept and checked when one is set.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Without an adapter there is no count to check, so the index is stored as given and
        // setViewAdapter fits it later.
        if (viewAdapter == null) {
            currentItem = index;
            return;
        }
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = mod(index, count);
        }
        // Stops any running fling or snap, so computeScroll does not move the wheel away from the
        // chosen item.
        scroller.forceFinished(true);
        flinging = false;
        justifying = false;
        scrollOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void changeCurrent(int index) {
        // Setting the same item again calls no listener.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener can add or remove listeners from inside onChanged.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int mod(int a, int n) {
        // Java's % keeps the sign of a, so a negative remainder is shifted up: mod(-1, 12) gives
        // -1 + 12 = 11.
        int r = a % n;
        return r < 0 ? r + n : r;
    }

    // ---- scrolling ----

    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // Rounds to the nearest whole item. With itemHeight 100 and currentItem 5, an offset of
        // 130 gives steps 1, pos 4 and an offset of 30. An offset of 160 gives steps 2, pos 3 and
        // an offset of -40.
        int steps = Math.round(scrollOffset / itemHeight);
        int pos = currentItem - steps;
        if (cyclic) {
            pos = mod(pos, count);
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - (count - 1);
            pos = count - 1;
        }
        scrollOffset -= steps * itemHeight;
        if (!cyclic) {
            // Lets the first or last item be pulled at most half a row past the centre. With
            // itemHeight 100 and item 0 current, an offset of 250 gives steps 0 and is then capped
            // at 50.
            float limit = itemHeight / 2f;
            if (pos == 0 && scrollOffset > limit) {
                scrollOffset = limit;
            }
            if (pos == count - 1 && scrollOffset < -limit) {
                scrollOffset = -limit;
            }
        }
        changeCurrent(pos);
        invalidate();
    }

    private void justify() {
        flinging = false;
        // Under one pixel off, the wheel settles at once with no animation.
        if (Math.abs(scrollOffset) < 1f) {
            scrollOffset = 0;
            justifying = false;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Animates by -scrollOffset, rounded. doScroll brings the offset back toward 0, and
        // computeScroll clears any fraction left when the snap ends.
        scroller.startScroll(0, 0, 0, Math.round(-scrollOffset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // View.draw calls computeScroll each frame. While the Scroller runs, its movement is
        // applied and another frame is requested.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
        } else if (flinging) {
            justify();
        } else if (justifying) {
            // The snap is done; clearing the offset drops any rounding remainder.
            justifying = false;
            scrollOffset = 0;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty, so they do not reach the
        // views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking the vertical drag away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The detector calls onFling while it handles ACTION_UP, so a fling that has just started
        // is left alone and is snapped when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            justify();
        }
        return true;
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the widest item text as drawn in the larger selected size.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + 2 * textPadding + (int) Math.ceil(maxTextWidth());
        // For example, 5 rows of 40dp ask for 200dp plus padding.
        int desiredHeight = getPaddingTop() + getPaddingBottom() + itemHeight * visibleItems;
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Measures every item on each measure pass, so the cost grows with the item count.
     */
    private float maxTextWidth() {
        float max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                max = Math.max(max, selectedPaint.measureText(text, 0, text.length()));
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float contentTop = getPaddingTop();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // The two lines mark the top and bottom of the middle row. They are drawn even when there
        // are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int save = canvas.save();
        // Rows sliding in and out are cut at the padding.
        canvas.clipRect(0, contentTop, getWidth(), contentTop + contentHeight);
        // Draws one extra row on each side, so a row that is partly scrolled into view still
        // shows. With 5 visible rows, half is 3 and rows -3 to 3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = mod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // The emphasis goes to whichever row is within half an item of the centre, so it moves
            // during a drag before the current item changes.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? selectedPaint : textPaint;
            // Subtracting half of descent + ascent puts the text's vertical middle at y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, 0, text.length(), centerX, baseline, paint);
        }
        canvas.restoreToCount(save);
    }
}
