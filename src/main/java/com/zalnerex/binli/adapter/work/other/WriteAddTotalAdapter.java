package com.zalnerex.binli.adapter.work.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lines added to one part of a written summary (strengths, problems, plans...): one text row each.
 * TotalWriteActivity declares one per part; the summary itself is written on the server's page.
 */
public class WriteAddTotalAdapter extends RecyclerView.Adapter<WriteAddTotalAdapter.LineHolder> {
    private final Context mContext;
    private final List<String> mLines;

    public WriteAddTotalAdapter(Context context, List<String> lines) {
        mContext = context;
        mLines = lines;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(new TextView(mContext));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        holder.text.setText((position + 1) + ". " + mLines.get(position));
    }

    @Override
    public int getItemCount() {
        return mLines.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LineHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
