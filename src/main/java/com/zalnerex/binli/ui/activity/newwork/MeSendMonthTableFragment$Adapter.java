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

/**
 * ListView adapter with one row per message record of a single report.
 */
class MeSendMonthTableFragment$Adapter extends BaseAdapter {
    private Context mContext;
    List<ReportStoreReport.MsgRecordBean> records;

    final  MeSendMonthTableFragment fragment;

    /**
     * records is a raw List, and its elements are read as ReportStoreReport.MsgRecordBean.
     */
    public MeSendMonthTableFragment$Adapter(MeSendMonthTableFragment fragment,Context mContext, List records) {
            this.fragment=fragment;
            this.mContext = mContext;
            this.records = records;
            }

    @Override
    public int getCount() {
            return this.records.size();
            }

    @Override
    public Object getItem(int position) {
            return null;
            }

    @Override
    public long getItemId(int position) {
            return 0;
            }

    /**
     * Maps a position code to its display label. Unknown codes and null give an empty string.
     */
    public String getJob(String job) {
            String jobStr = "";
            if ("keeper".equals(job)) {
            jobStr = "店长";
            } else if ("adviser".equals(job)) {
            jobStr = "顾问";
            } else if ("receptionist".equals(job)) {
            jobStr = "前台";
            } else if ("manager".equals(job)) {
            jobStr = "经理";
            } else if ("conductor".equals(job)) {
            jobStr = "总监";
            } else if ("boss".equals(job)) {
            jobStr = "老板";
            } else if ("beaut".equals(job)) {
            jobStr = "美容师";
            }
            return jobStr;
            }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            MeSendMonthTableFragment$ViewHolder holder;
            // Child views are inflated and looked up only for a new row. Recycled rows reuse the
            // holder stored as the view's tag.
            if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_manager, parent, false);
            holder = new MeSendMonthTableFragment$ViewHolder(this.fragment);
            holder.jobView = ((TextView) convertView.findViewById(R.id.tv_review_post));
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_review_name));

            holder.planCheckIcon = ((ImageView) convertView.findViewById(R.id.iv_plan_check_icon));
            holder.reportCheckIcon = ((ImageView) convertView.findViewById(R.id.iv_report_check_icon));
            holder.planMsgView = ((TextView) convertView.findViewById(R.id.tv_plan_review_msg));
            holder.reportMsgView = ((TextView) convertView.findViewById(R.id.tv_report_review_msg));
            convertView.setTag(holder);
            } else {
            holder = (MeSendMonthTableFragment$ViewHolder) convertView.getTag();
            }
            // Name and job are set on every bind, because recycled rows still hold the previous
            // record's text.
            ReportStoreReport.MsgRecordBean bean =  this.records.get(position);
            holder.nameView.setText(bean.getName());
            String jobStr = getJob(bean.getPosition());
            holder.jobView.setText(jobStr);

            // Each branch sets visibility for both the icon and the text, so a recycled row shows
            // no state left from another record.
            if (bean.isPlan_check_per()) {
            holder.planCheckIcon.setVisibility(View.VISIBLE);
            holder.planMsgView.setTextColor(ContextCompat.getColor(this.mContext, R.color.myBlue));
            holder.planMsgView.setVisibility(View.VISIBLE);
            holder.planMsgView.setText(bean.getPlan_msg());
            } else {
            holder.planCheckIcon.setVisibility(View.GONE);
            holder.planMsgView.setVisibility(View.GONE);
            }
            // The report check follows the same rule: both branches set every view they touch.
            if (bean.isReport_check_per()) {
            holder.reportMsgView.setVisibility(View.VISIBLE);
            holder.reportCheckIcon.setVisibility(View.VISIBLE);
            holder.reportMsgView.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorAccent));
            holder.reportMsgView.setText(bean.getReport_msg());
            } else {
            holder.reportCheckIcon.setVisibility(View.GONE);
            holder.reportMsgView.setVisibility(View.GONE);
            }
            return convertView;
            }
    }
