/*
 * Stand-in for ScrollablePanel (com.kelin.scrollablepanel.library.ScrollablePanel): a table that
 * scrolls both ways, filled by a PanelAdapter. Written from this app's callers only
 * (AppointAdapter).
 * Every cell's view is created by the adapter for its view type and bound with its row and
 * column; the cells sit in a TableLayout, so each column is as wide as its widest cell, and the
 * whole table scrolls sideways and up and down. notifyDataSetChanged builds it again after the
 * adapter's data changed.
 */
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ScrollablePanel extends FrameLayout {

    private PanelAdapter adapter;
    private final TableLayout table;

    public ScrollablePanel(Context context, PanelAdapter adapter) {
        this(context, (AttributeSet) null);
        setPanelAdapter(adapter);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        ScrollView vertical = new ScrollView(context);
        table = new TableLayout(context);
        vertical.addView(table, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        horizontal.addView(vertical, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(horizontal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Creates and binds all cells again from the adapter. */
    public void notifyDataSetChanged() {
        table.removeAllViews();
        if (adapter == null) {
            return;
        }
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        for (int r = 0; r < rows; r++) {
            TableRow row = new TableRow(getContext());
            for (int c = 0; c < columns; c++) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(row, adapter.getItemViewType(r, c));
                adapter.onBindViewHolder(holder, r, c);
                if (holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                row.addView(holder.itemView, lp instanceof TableRow.LayoutParams ? lp
                        : new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
            }
            table.addView(row, new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
