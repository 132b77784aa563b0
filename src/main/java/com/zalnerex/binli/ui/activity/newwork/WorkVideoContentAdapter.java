/*
 * Adapter that reports a fixed four rows, each inflated from a layout holding a nested
 * RecyclerView, and gives that nested list a three-column grid when bound; no data is bound into
 * the rows here.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.MyWorkVideoTitleBean;

import java.util.List;

public class WorkVideoContentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MyWorkVideoTitleBean> mdata;

    public WorkVideoContentAdapter(Context context, List<MyWorkVideoTitleBean> data) {
        mContext = context;
        this.mdata = data;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the list passed to the constructor.
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WorkVideoContentViewHolder holder = (WorkVideoContentViewHolder) viewHolder;
        // A new layout manager is made on every bind because a LayoutManager can be attached to
        // only one RecyclerView, and recycled holders are rebound.
        GridLayoutManager three = new GridLayoutManager(mContext, 3);
        holder.item_work_video_content_rcy.setLayoutManager(three);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_video_content_item, parent, false);
        return new WorkVideoContentViewHolder(this, view);
    }

    static class WorkVideoContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Back reference to the owning adapter, set once at construction.
         */
        final WorkVideoContentAdapter adapter;
        RecyclerView item_work_video_content_rcy;

        public WorkVideoContentViewHolder(WorkVideoContentAdapter mWorkVideoContentAdapter, View itemView) {
            super(itemView);
            this.adapter = mWorkVideoContentAdapter;
            item_work_video_content_rcy = (RecyclerView) itemView.findViewById(R.id.item_work_video_content_rcy);
        }
    }
}
