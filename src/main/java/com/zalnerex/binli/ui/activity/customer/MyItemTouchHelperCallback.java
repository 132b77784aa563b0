/*
 * Turns ItemTouchHelper gestures into ItemMoveListener calls. A long-press drag up or down calls
 * onItemMove with the from and to adapter positions, and a left or right swipe calls onItemRemove.
 * While a row is selected, its background is dark gray. clearView restores a white background and
 * resets the alpha and scale that onChildDraw changes during a swipe. The listener owns the data
 * and returns whether a move was accepted.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Set once in the constructor; every move and swipe calls it, so it must not be null.
     */
    ItemMoveListener listener;

    public MyItemTouchHelperCallback(ItemMoveListener itemMoveListener) {
        this.listener = itemMoveListener;
    }

    /**
     * 设置拖拽动作标志
     */
    // 指定为上下左右（这里为了方便囊括了拖拽动作）（Indicates direction flags for movement
    // directions.）
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are up and down; swipe flags are left and right.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper
                .LEFT | ItemTouchHelper.RIGHT);
    }

    /**
     * 拖拽切换时调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The listener's boolean goes back to ItemTouchHelper; true tells it the row has moved to
        // the target position.
        return listener.onItemMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
    }


    /**
     * 长按选中Item的时候开始调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // In the idle state ItemTouchHelper can pass a null holder, so only active drag or swipe
        // states tint the row.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources()
                    .getColor(android.R.color.darker_gray));
        }
    }

    /**
     * 手指松开的时候还原
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources()
                .getColor(android.R.color.white));

        // Resets the swipe fade and squash; otherwise a recycled row would keep the faded look.
        viewHolder.itemView.setAlpha(1);
        viewHolder.itemView.setScaleY(1);

    }

    /**
     * 当用户左右滑动Item达到删除条件时，会调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemRemove(viewHolder.getAdapterPosition());
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 滑动特效
            float alpha = 1- Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setScaleY(alpha);
        }

    }
}
