/*
 * Adapter for a plain ListView that shows the message records of one report, one row per record
 * with name, job title and up to two comments. Rows reuse their child views through a
 * MessageRecordViewHolder stored in the view's tag. getView fills that holder from the record, and
 * getJob turns the record's position code into a displayed title. SendDayTableAdapter creates a
 * new instance each time a report's message list is expanded.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStoreReport;

import java.util.List;

class MessageRecordAdapter extends BaseAdapter {
    /**
     * Supplied by the caller. The constructor takes a raw List, so elements are cast to
     * MsgRecordBean only when getView reads them.
     */
    List<ReportStoreReport.MsgRecordBean> msgRecords;
    private Context mContext;
    final MeSendDayTableFragment fragment;

    public MessageRecordAdapter(MeSendDayTableFragment fragment, Context context, List msgRecords) {
        this.fragment = fragment;
        mContext = context;
        this.msgRecords = msgRecords;
    }

    @Override
    public int getCount() {
        return msgRecords.size();
    }

    @Override
    public Object getItem(final int i) {
        return null;
    }

    @Override
    public long getItemId(final int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        MessageRecordViewHolder viewHolder;
        // A new row is inflated and its child views looked up once; a recycled row gets them back
        // from its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message_record, viewGroup, false);
            viewHolder = new MessageRecordViewHolder(fragment);
            viewHolder.jobText = (TextView) view.findViewById(R.id.job_text);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name_text);
            viewHolder.planIcon = (ImageView) view.findViewById(R.id.plan_status);
            viewHolder.reportIcon = (ImageView) view.findViewById(R.id.report_status);
            viewHolder.planMsgText = (TextView) view.findViewById(R.id.plan_msg);
            viewHolder.reportMsgText = (TextView) view.findViewById(R.id.report_msg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MessageRecordViewHolder) view.getTag();
        }
        ReportStoreReport.MsgRecordBean bean = msgRecords.get(position);
        viewHolder.nameText.setText(bean.getName());
        String job = getJob(bean.getPosition());
        viewHolder.jobText.setText(job);
        // Both branches set visibility because a recycled row may carry the previous record's
        // state. The plan comment and icon show only when the record's plan flag is set.
        if (bean.isPlan_check_per()) {
            viewHolder.planIcon.setVisibility(View.VISIBLE);
            viewHolder.planMsgText.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_green_45b97));
            viewHolder.planMsgText.setVisibility(View.VISIBLE);
            viewHolder.planMsgText.setText(bean.getPlan_msg());
        } else {
            viewHolder.planIcon.setVisibility(View.GONE);
            viewHolder.planMsgText.setVisibility(View.GONE);
        }
        // The report comment follows the same show-or-hide rule, with its own color.
        if (bean.isReport_check_per()) {
            viewHolder.reportMsgText.setVisibility(View.VISIBLE);
            viewHolder.reportIcon.setVisibility(View.VISIBLE);
            viewHolder.reportMsgText.setTextColor(ContextCompat.getColor(mContext, R.color.new_color_blue_38aff));
            viewHolder.reportMsgText.setText(bean.getReport_msg());
        } else {
            viewHolder.reportIcon.setVisibility(View.GONE);
            viewHolder.reportMsgText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps a position code to its displayed job title by exact, case-sensitive match; for example,
     * keeper gives 店长.
     */
    public String getJob(String str) {
        String job = "";
        // an unknown or missing position yields an empty title
        switch (str == null ? "" : str) {
            case "manager":
                job = "经理";
                break;
            case "keeper":
                job = "店长";
                break;
            case "receptionist":
                job = "前台";
                break;
            case "adviser":
                job = "顾问";
                break;
            case "conductor":
                job = "总监";
                break;
            case "boss":
                job = "老板";
                break;
            case "beaut":
                job = "美容师";
                break;
        }
        return job;
    }
}
