/*
 * Lists ReportStore entries, one row each, showing title, desc and hour. A row click goes to an
 * optional listener along with the row's current layout position. The listener is checked while a
 * row is bound. Rows bound before setOnItemClickListener is called get no click handler until
 * RecyclerView binds them again.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStore;

import java.util.List;

public class ReportManageStoreAdapter extends RecyclerView.Adapter<ReportManageStoreAdapter.holder> {
    private Context mContext;
    private List<ReportStore> reportStoreList;
    /**
     * Stays null until setOnItemClickListener is called. onBindViewHolder checks it before
     * attaching any click handler.
     */
    ReportManageStoreAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(ReportManageStoreAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ReportManageStoreAdapter(Context context, List<ReportStore> list) {
        this.reportStoreList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return reportStoreList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row has the same view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final holder holder, int position) {
        ReportStore reportStore = reportStoreList.get(position);
        holder.tv_item_report_store.setText(reportStore.getTitle());
        holder.tv_item_report_report_name.setText(reportStore.getDesc());
        holder.tv_item_report_store_time.setText(reportStore.getHour());
        // Checked at bind time rather than on click. A listener set or replaced later only affects
        // rows bound after that point.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the holder when the click happens, not taken from the bind
                    // argument. Inserts or removes above the row can shift it without a rebind,
                    // which would leave the bind-time position stale.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public ReportManageStoreAdapter.holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(mContext).inflate(R.layout.item_report_manage_store, parent, false));
    }

    /**
     * Finds the three TextViews once per inflated row. Binding then just sets their text.
     */
    class holder extends RecyclerView.ViewHolder {
        TextView tv_item_report_store;
        TextView tv_item_report_report_name;
        TextView tv_item_report_store_time;

        public holder(View itemView) {
            super(itemView);
            tv_item_report_store = (TextView) itemView.findViewById(R.id.tv_item_report_store);
            tv_item_report_report_name = (TextView) itemView.findViewById(R.id.tv_item_report_report_name);
            tv_item_report_store_time = (TextView) itemView.findViewById(R.id.tv_item_report_store_time);
        }
    }
}
