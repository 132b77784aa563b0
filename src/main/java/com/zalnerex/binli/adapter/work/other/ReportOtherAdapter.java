/*
 * Lists report sections, each shown as a header label over a nested three-column grid of entries.
 * On every bind it sets the header from the section type, then builds a new
 * ReportHomeOtherItemAdapter from that section's entries and type, which the child cells need to
 * form their click keys.
 */
package com.zalnerex.binli.adapter.work.other;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.other.ReportHomeOther;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.List;

public class ReportOtherAdapter extends RecyclerView.Adapter<ReportOtherAdapter.MyViewHolder> {
    private List<ReportHomeOther> homeOtherList;
    private Context mContext;
    /**
     * Refers to the child adapter of whichever section was bound last; it is replaced on each
     * bind.
     */
    private ReportHomeOtherItemAdapter homeOtherItemAdapter;

    public ReportOtherAdapter(Context context, List<ReportHomeOther> homeOther) {
        homeOtherList = homeOther;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return homeOtherList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so section rows are never reused for a different position.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String type = homeOtherList.get(position).getType();
        // A type other than plan, report or view sets no header text, leaving whatever the
        // inflated layout holds.
        if ("plan".equals(type)) {
            holder.tv_item_home_other_type.setText("计划报表");
        } else if ("report".equals(type)) {
            holder.tv_item_home_other_type.setText("总结报表");
        } else if ("view".equals(type)) {
            holder.tv_item_home_other_type.setText("查看报表");
        }
        // The grid is rebuilt with three columns on every bind.
        holder.recycler_item_home_other.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The section type is passed down so that a child key becomes, for example, plan_week or
        // view_view.
        homeOtherItemAdapter = new ReportHomeOtherItemAdapter(mContext, homeOtherList.get(position).getData(), homeOtherList.get(position).getType());
        holder.recycler_item_home_other.setAdapter(homeOtherItemAdapter);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_other, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_home_other_type;
        NewRecyclerView recycler_item_home_other;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_home_other_type = (TextView) itemView.findViewById(R.id.tv_item_home_other_type);
            recycler_item_home_other = (NewRecyclerView) itemView.findViewById(R.id.recycler_item_home_other);
        }
    }
}
