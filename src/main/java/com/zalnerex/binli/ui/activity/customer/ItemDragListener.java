/*
 * Declares one callback that receives the row holder whose drag should start.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.RecyclerView;

public interface ItemDragListener {
    public void onStartDrags(RecyclerView.ViewHolder holder);
}
