/*
 * Gives a RecyclerView one row per entry in a list of ColleCreateBean.DetailBean, and every row is
 * inflated from the same template layout with the adapter's context. The list is held by
 * reference, so its size at each getItemCount call sets the row count.
 */
package com.zalnerex.binli.adapter.total;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;

import java.util.List;

public class TotalTemplateListAdapter  extends RecyclerView.Adapter<TotalTemplateListAdapter.MyViewHolder>{


    private Context mContext;
    private List<ColleCreateBean.DetailBean> changeTemplateList;

    public TotalTemplateListAdapter(Context context, List<ColleCreateBean.DetailBean> changeTemplateList) {
        this.changeTemplateList = changeTemplateList;
        mContext = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview_total_template, parent, false);
        // The holder is built and handed back
        return new MyViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read directly.
        return changeTemplateList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The default returns 0 for every position, so all rows share one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TotalTemplateListAdapter adapter;

        public MyViewHolder(TotalTemplateListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }
}
