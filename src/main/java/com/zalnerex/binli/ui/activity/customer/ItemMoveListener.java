/*
 * Receives row moves and swipe removals, by adapter position, from MyItemTouchHelperCallback.
 */
package com.zalnerex.binli.ui.activity.customer;

public interface ItemMoveListener {
    public boolean onItemMove(int fromPosition,int toPosition);
    public boolean onItemRemove(int position);
}
