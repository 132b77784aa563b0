/*
 * Stand-in for excelpanel (cn.zhouchaoyuan.excelpanel.ExcelPanel): a two-way scrolling table with
 * a fixed top header row, a fixed left header column, a fixed top-left corner and the cells.
 * Written from this app's callers only (MyAppointActivity, MyAppointAdapter).
 * setAdapter, and every BaseExcelPanelAdapter.setAllData after it, builds one view per header and
 * per cell through the adapter's onCreate...ViewHolder/onCreateTopLeftView and binds it with
 * onBind...ViewHolder. Each column is as wide as its widest view (top header or cell) and each
 * row as tall as its tallest view (left header or cell); every view is then stretched to its
 * grid slot. Dragging scrolls the cells; the top row follows horizontally, the left column
 * vertically, and the corner stays put.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates, binds and lays out every header and cell view of the adapter at once in a single
 * ViewGroup and scrolls by moving those views, unlike excelpanel, which puts the top row, the left
 * column and the cells in RecyclerViews that create only the holders on screen and recycle them
 * while scrolling; here a table of 20 rows and 5 columns keeps 20 × 5 + 20 + 5 + 1 = 126 views
 * alive until the next rebuild.
 */
public class ExcelPanel extends ViewGroup {

    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    private View topLeftView;
    private final List<RecyclerView.ViewHolder> topHolders = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> leftHolders = new ArrayList<>();
    /** cellHolders.get(row).get(column) */
    private final List<List<RecyclerView.ViewHolder>> cellHolders = new ArrayList<>();
    /** The header views, for telling them from cells when clipping. */
    private final Set<View> topViews = new HashSet<>();
    private final Set<View> leftViews = new HashSet<>();

    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int leftWidth;
    private int topHeight;

    private int offsetX;
    private int offsetY;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuild();
    }

    public BaseExcelPanelAdapter<?, ?, ?> getAdapter() {
        return adapter;
    }

    /** Drops all views and creates and binds them again from the adapter's current data. */
    void rebuild() {
        removeAllViews();
        topLeftView = null;
        topHolders.clear();
        leftHolders.clear();
        cellHolders.clear();
        topViews.clear();
        leftViews.clear();
        offsetX = 0;
        offsetY = 0;
        if (adapter == null) {
            requestLayout();
            invalidate();
            return;
        }
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        // Cells first, then headers, then the corner: later children are drawn over earlier ones.
        for (int r = 0; r < rows; r++) {
            List<RecyclerView.ViewHolder> row = new ArrayList<>();
            for (int c = 0; c < columns; c++) {
                // Each holder is bound once here and rebound only by the next rebuild, whereas the
                // library's RecyclerViews call onBind again whenever a holder scrolls back into
                // view for another position.
                RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(this, 0);
                adapter.onBindCellViewHolder(holder, r, c);
                addCell(holder.itemView);
                row.add(holder);
            }
            cellHolders.add(row);
        }
        for (int r = 0; r < rows; r++) {
            RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(this, 0);
            adapter.onBindLeftViewHolder(holder, r);
            addCell(holder.itemView);
            leftHolders.add(holder);
            leftViews.add(holder.itemView);
        }
        for (int c = 0; c < columns; c++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(this, 0);
            adapter.onBindTopViewHolder(holder, c);
            addCell(holder.itemView);
            topHolders.add(holder);
            topViews.add(holder.itemView);
        }
        topLeftView = adapter.onCreateTopLeftView();
        if (topLeftView == null) {
            topLeftView = new View(getContext());
        }
        addCell(topLeftView);
        requestLayout();
        invalidate();
    }

    private void addCell(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            lp = generateLayoutParams(lp);
        }
        addView(view, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = leftHolders.size();
        int columns = topHolders.size();
        columnWidths = new int[columns];
        rowHeights = new int[rows];
        leftWidth = 0;
        topHeight = 0;
        if (topLeftView != null) {
            measureFree(topLeftView);
            leftWidth = fullWidth(topLeftView);
            topHeight = fullHeight(topLeftView);
        }
        for (int c = 0; c < columns; c++) {
            View v = topHolders.get(c).itemView;
            measureFree(v);
            columnWidths[c] = fullWidth(v);
            topHeight = Math.max(topHeight, fullHeight(v));
        }
        for (int r = 0; r < rows; r++) {
            View v = leftHolders.get(r).itemView;
            measureFree(v);
            leftWidth = Math.max(leftWidth, fullWidth(v));
            rowHeights[r] = fullHeight(v);
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                View v = cellHolders.get(r).get(c).itemView;
                measureFree(v);
                columnWidths[c] = Math.max(columnWidths[c], fullWidth(v));
                rowHeights[r] = Math.max(rowHeights[r], fullHeight(v));
            }
        }
        // Second pass: every view fills its slot of the grid.
        if (topLeftView != null) {
            measureExactly(topLeftView, leftWidth, topHeight);
        }
        for (int c = 0; c < columns; c++) {
            measureExactly(topHolders.get(c).itemView, columnWidths[c], topHeight);
        }
        for (int r = 0; r < rows; r++) {
            measureExactly(leftHolders.get(r).itemView, leftWidth, rowHeights[r]);
            for (int c = 0; c < columns; c++) {
                measureExactly(cellHolders.get(r).get(c).itemView, columnWidths[c], rowHeights[r]);
            }
        }
        int contentWidth = getPaddingLeft() + getPaddingRight() + leftWidth + sum(columnWidths);
        int contentHeight = getPaddingTop() + getPaddingBottom() + topHeight + sum(rowHeights);
        setMeasuredDimension(resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private void measureFree(View v) {
        LayoutParams lp = v.getLayoutParams();
        v.measure(freeSpec(lp.width), freeSpec(lp.height));
    }

    private static int freeSpec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private void measureExactly(View v, int slotWidth, int slotHeight) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        int w = Math.max(0, slotWidth - lp.leftMargin - lp.rightMargin);
        int h = Math.max(0, slotHeight - lp.topMargin - lp.bottomMargin);
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    private static int fullWidth(View v) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        return v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int fullHeight(View v) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        return v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        clampOffsets();
        positionChildren();
    }

    /** Places every view at its grid slot, shifted by the scroll offsets where it scrolls. */
    private void positionChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (topLeftView != null) {
            place(topLeftView, left, top);
        }
        int x = left + leftWidth - offsetX;
        for (int c = 0; c < topHolders.size(); c++) {
            place(topHolders.get(c).itemView, x, top);
            x += columnWidths[c];
        }
        int y = top + topHeight - offsetY;
        for (int r = 0; r < leftHolders.size(); r++) {
            place(leftHolders.get(r).itemView, left, y);
            int cx = left + leftWidth - offsetX;
            for (int c = 0; c < topHolders.size(); c++) {
                place(cellHolders.get(r).get(c).itemView, cx, y);
                cx += columnWidths[c];
            }
            y += rowHeights[r];
        }
    }

    private static void place(View v, int x, int y) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        int cl = x + lp.leftMargin;
        int ct = y + lp.topMargin;
        v.layout(cl, ct, cl + v.getMeasuredWidth(), ct + v.getMeasuredHeight());
    }

    private int maxOffsetX() {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight() - leftWidth;
        return Math.max(0, sum(columnWidths) - visible);
    }

    private int maxOffsetY() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom() - topHeight;
        return Math.max(0, sum(rowHeights) - visible);
    }

    private void clampOffsets() {
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
    }

    /** Scrolls the cells (and the headers along with them) by the given pixels. */
    public void scrollContentBy(int dx, int dy) {
        int oldX = offsetX;
        int oldY = offsetY;
        offsetX += dx;
        offsetY += dy;
        clampOffsets();
        if (oldX != offsetX || oldY != offsetY) {
            positionChildren();
            invalidate();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? offsetX > 0 : offsetX < maxOffsetX();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? offsetY > 0 : offsetY < maxOffsetY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    scrollContentBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                return true;
            // Lifting the finger only ends the drag: there is no fling or momentum here, unlike
            // the library's RecyclerViews, which keep scrolling after a fast swipe.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Cells are clipped to the area right of the left column and below the top row. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int clipLeft = left;
        int clipTop = top;
        if (child != topLeftView) {
            boolean isTop = topViews.contains(child);
            boolean isLeft = !isTop && leftViews.contains(child);
            if (!isLeft) {
                clipLeft = left + leftWidth;
            }
            if (!isTop) {
                clipTop = top + topHeight;
            }
        }
        canvas.save();
        canvas.clipRect(clipLeft, clipTop, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
