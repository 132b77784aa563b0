/*
 * Lists daily or monthly report summaries in a RecyclerView, with one card per table entry. Each
 * card shows a title, the counts of people who have submitted, are still to submit and are waiting
 * for review, and an icon and top-bar color picked by the entry's work type. An optional click
 * listener receives the card's current position.
 */
package com.zalnerex.binli.adapter.work.boss.report;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;

import java.util.List;

public class ReportStoreReportAdapter extends RecyclerView.Adapter<ReportStoreReportAdapter.MyViewHolder> {
    private List<DayAndMouthTable> reportStoreReportList;
    private Context mContext;


    /**
     * Keeps the caller's list object itself, so the card count always matches that list's current
     * size.
     */
    public ReportStoreReportAdapter(Context context, List<DayAndMouthTable> list) {
        super();
        this.reportStoreReportList = list;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return reportStoreReportList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DayAndMouthTable reportStoreReport = reportStoreReportList.get(position);
        holder.tv_item_report_date.setText(reportStoreReport.getTitle());

        // Each count is shown as a grey label followed by the dark number and 人, built from HTML
        // font tags.
        holder.tv_item_report_submited.setText(Html.
                fromHtml("<font color='#999999'>已提交</font>" +
                        "<font color='#333333'>"
                        + reportStoreReport.getCommit_count() + "人</font>"));

        holder.tv_item_report_unsubmit.setText(Html.
                fromHtml("<font color='#999999'>待提交</font>" +
                        "<font color='#333333'>"
                        + reportStoreReport.getWait_commit_count() + "人</font>"));

        holder.tv_item_report_submiting.setText(Html.
                fromHtml("<font color='#999999'>待审核</font>" +
                        "<font color='#333333'>" +
                        reportStoreReport.getWait_check_count() + "人</font>"));

        // Work types 1, 2 and 3 pick gray, blue and orange, so for example type 2 gets the blue
        // icon and blue top bar. Any other value sets neither, leaving whatever the reused view
        // last showed.
        int work_type = reportStoreReport.getWork_type();
        if (work_type == 1) {
            holder.iv_item_report_date.setImageResource(R.drawable.btn_wodefuli_gray_b);
            holder.v_item_report_top.setBackgroundColor(ContextCompat.
                    getColor(mContext, R.color.mine_report_gray_bg));
        } else if (work_type == 2) {
            holder.iv_item_report_date.setImageResource(R.drawable.btn_wodefuli_blue_b);
            holder.v_item_report_top.setBackgroundColor(ContextCompat.
                    getColor(mContext, R.color.mine_report_blue_bg));
        } else if (work_type == 3) {
            holder.iv_item_report_date.setImageResource(R.drawable.btn_wodefuli_yellow_s);
            holder.v_item_report_top.setBackgroundColor(ContextCompat.
                    getColor(mContext, R.color.mine_report_orange_bg));
        }
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the listener sees where the row is now
                    // rather than where it was at bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_report_daily_store, parent, false));
    }


    /**
     * Holds the card's four text views, its date icon and its colored top bar, which are looked up
     * once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_report_date;
        TextView tv_item_report_submited;
        TextView tv_item_report_unsubmit;
        TextView tv_item_report_submiting;

        ImageView iv_item_report_date;
        View v_item_report_top;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_report_date = (TextView) itemView.findViewById(R.id.tv_item_report_date);
            tv_item_report_submited = (TextView) itemView.findViewById(R.id.tv_item_report_submited);
            tv_item_report_unsubmit = (TextView) itemView.findViewById(R.id.tv_item_report_unsubmit);
            tv_item_report_submiting = (TextView) itemView.findViewById(R.id.tv_item_report_submiting);

            iv_item_report_date = (ImageView) itemView.findViewById(R.id.iv_item_report_date);
            v_item_report_top = itemView.findViewById(R.id.v_item_report_top);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    OnItemClickListener mOnItemClickListener;

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
