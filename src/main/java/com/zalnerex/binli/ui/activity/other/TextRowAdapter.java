/*
 * Builds each row view in code as a vertical layout holding two TextViews and binds it from a Row
 * list shared with the owning screen. Clicks are resolved through the holder's current adapter
 * position and passed, with that Row, to a single listener. dp converts density-independent pixels
 * to pixels for this adapter and for other screens that lay out views in code.
 */
package com.zalnerex.binli.ui.activity.other;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A plain list of rows, each a title with an optional grey second line, built in code. Used by the
 * small screens that have no layout of their own (shop report list, customer search, allotting
 * customers, employee lists). Row.checked draws the row highlighted, for screens that tick rows.
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    /** One row; tag carries the bean the row stands for. */
    public static class Row {
        public String title;
        public String sub;
        public Object tag;
        /**
         * Read only while binding, so a change shows after the owner notifies the adapter.
         */
        public boolean checked;

        public Row(String title, String sub, Object tag) {
            this.title = title;
            this.sub = sub;
            this.tag = tag;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Row row);
    }

    private final Context mContext;
    private final List<Row> mRows;
    private OnItemClickListener mOnItemClickListener;

    public TextRowAdapter(Context context, List<Row> rows) {
        this.mContext = context;
        // Kept by reference: the owner edits the list and then calls the notify methods.
        this.mRows = rows;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(mContext, 12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        Row row = mRows.get(position);
        holder.title.setText(row.title == null ? "" : row.title);
        holder.sub.setText(row.sub == null ? "" : row.sub);
        // The grey line is hidden when sub is null or empty, so the row shrinks to its title.
        holder.sub.setVisibility(TextUtils.isEmpty(row.sub) ? View.GONE : View.VISIBLE);
        // Every bind sets the background, so a recycled view never keeps an old highlight.
        holder.itemView.setBackgroundColor(row.checked ? Color.parseColor("#FDE9E2") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so a row moved
                // since binding reports its current place; NO_POSITION (-1) and indices beyond the
                // list are dropped by the check below.
                int p = holder.getAdapterPosition();
                if (mOnItemClickListener != null && p >= 0 && p < mRows.size()) {
                    mOnItemClickListener.onItemClick(v, p, mRows.get(p));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows == null ? 0 : mRows.size();
    }

    public static int dp(Context context, int value) {
        // The result is truncated toward zero; on a screen with density 2.0, dp(context, 12)
        // returns 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView sub;

        RowHolder(LinearLayout row) {
            super(row);
            title = new TextView(mContext);
            title.setTextSize(16);
            title.setTextColor(Color.parseColor("#333333"));
            sub = new TextView(mContext);
            sub.setTextSize(13);
            sub.setTextColor(Color.parseColor("#999999"));
            row.addView(title);
            row.addView(sub);
        }
    }
}
