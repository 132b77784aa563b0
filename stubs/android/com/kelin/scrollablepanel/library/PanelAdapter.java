/*
 * Stand-in for ScrollablePanel (com.kelin.scrollablepanel.library.PanelAdapter): the adapter of a
 * ScrollablePanel, a table of getRowCount() x getColumnCount() cells whose views it creates by
 * view type and binds by row and column. Written from this app's callers only (AppointAdapter).
 */
package com.kelin.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    /** The view type of the cell; all cells share type 0 unless overridden. */
    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
