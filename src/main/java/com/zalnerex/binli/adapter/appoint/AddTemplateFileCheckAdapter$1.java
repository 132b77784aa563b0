package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AddTemplateFileCheckAdapter$1 implements View.OnClickListener {
    final AddTemplateFileCheckAdapter adapter;
    final RecyclerView.ViewHolder holder;

    AddTemplateFileCheckAdapter$1(AddTemplateFileCheckAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not bind time. It is -1 if the holder is no longer
        // laid out.
        int position = this.holder.getLayoutPosition();
        adapter.mOnItemClickListener.onItemClick(this.holder.itemView, position);
    }
}
