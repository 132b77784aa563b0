package com.zalnerex.binli.adapter.total;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds only the row view and its adapter. No child views are cached.
 */
class TotalTemplateListAdapter$MyViewHolder extends RecyclerView.ViewHolder {
   final TotalTemplateListAdapter adapter;

   public TotalTemplateListAdapter$MyViewHolder(TotalTemplateListAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
   }
}
