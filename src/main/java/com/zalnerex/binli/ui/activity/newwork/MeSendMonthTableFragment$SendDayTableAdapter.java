package com.zalnerex.binli.ui.activity.newwork;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;

/**
 * RecyclerView adapter that reads the fragment's daySendTableList directly and keeps no copy.
 * Changes to the list appear only after notifyDataSetChanged.
 */
class MeSendMonthTableFragment$SendDayTableAdapter extends RecyclerView.Adapter<MeSendMonthTableFragment$SendDayViewHolder> {

        final   MeSendMonthTableFragment fragment;

        MeSendMonthTableFragment$SendDayTableAdapter(MeSendMonthTableFragment fragment){
                this.fragment=fragment;}
        @Override
        public MeSendMonthTableFragment$SendDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_report_work_send_day_table_list, parent, false);

            return new MeSendMonthTableFragment$SendDayViewHolder(fragment,view);
        }

        @Override
        public void onBindViewHolder(final MeSendMonthTableFragment$SendDayViewHolder holder, final int position) {
            final ReportWorkReport report = fragment.daySendTableList.get(position);
            //标题
            holder.tv_report_work_search_name.setText(report.getTitle());
            //服务人数，完成、计划业绩
            holder.tv_report_work_search_plan.setText(Html.fromHtml("<font color='#999999'>计划业绩：</font><font color='#333333'>" + (((double) report.getPlan_money()) / 100) + "元</font>"));
            // Amounts here and in the line above are divided by 100 as doubles. For example,
            // 123456 shows as 1234.56元 and 5000 shows as 50.0元.
            holder.tv_report_work_search_complete.setText(Html.fromHtml("<font color='#999999'>达成业绩：</font><font color='#333333'>" + (((double) report.getFact_money()) / 100) + "元</font>"));
            holder.tv_report_work_search_serve.setText(Html.fromHtml("<font color='#999999'>服务人数：</font><font color='#333333'>" + report.getServe_count() + "人</font>"));

            //头像
            ImageUtil.getInstance().showRoundImage(fragment.getActivity(), report.getImage_url(), holder.iv_report_work_search_head);


            // An empty or null plan counts as not submitted. Otherwise the checked flag picks
            // reviewed or pending. Each state sets text, icon and colour, so recycled rows show
            // nothing stale.
            if (TextUtils.isEmpty(report.getPlan())) {
                holder.planStatusText.setText("计划未提交");
                holder.planStatusIcon.setImageResource(R.drawable.icon_no_commit_report);
                holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.myOrange));
            } else {
                if (report.isPlan_is_check()) {
                    holder.planStatusText.setText("计划已审核");
                    holder.planStatusIcon.setImageResource(R.drawable.report_checked);
                    holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.myBlue));
                } else {
                    holder.planStatusText.setText("计划未审核");
                    holder.planStatusIcon.setImageResource(R.drawable.icon_no_check_report);
                    holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.myRed));
                }
            }

            // The summary uses the same three states and sets all three views in each one.
            if (TextUtils.isEmpty(report.getReport())) {
                holder.reportStatusText.setText("总结未提交");
                holder.reportStatusIcon.setImageResource(R.drawable.icon_no_commit_report);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.myOrange));

            } else {
                if (report.isReport_is_check()) {
                    holder.reportStatusText.setText("总结已审核");
                    holder.reportStatusIcon.setImageResource(R.drawable.icon_checked_report);
                    holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.colorAccent));
                } else {
                    holder.reportStatusText.setText("总结未审核");
                    holder.reportStatusIcon.setImageResource(R.drawable.icon_no_check_report);
                    holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.myRed));
                }
            }

            // Hides the expander when there are no messages. getMsg_record() must not return null
            // here.
            holder.listView.setVisibility(View.GONE);
            holder.expandText.setText("展开留言");
            holder.expandIcon.setImageResource(R.drawable.arrow_down);
            if (report.getMsg_record().size() == 0) {
                holder.expandLayout.setVisibility(View.GONE);
            } else {
                holder.expandLayout.setVisibility(View.VISIBLE);
                // Binding resets the shared expanded flag, so the next tap on any row expands its
                // list.
                fragment.mIsUp = false;
                holder.expandLayout.setOnClickListener(new MeSendMonthTableFragment$SendDayTableAdapter$ExpandClickListener(this,holder,report));
            }
            // A new listener is attached on each bind, so it captures this row's current position.
            holder.itemView.setOnClickListener(new MeSendMonthTableFragment$SendDayTableAdapter$ItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", fragment.daySendTableList.size() + "");
            return fragment.daySendTableList.size();
        }
    }
