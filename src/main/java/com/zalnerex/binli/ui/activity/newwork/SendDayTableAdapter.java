/*
 * RecyclerView adapter that renders each report in MeSendDayTableFragment's daySendTableList, read
 * straight from the fragment. onBindViewHolder fills in name, money and serve count. It picks the
 * plan and summary status from whether each text exists and whether it has been checked. It also
 * wires two clicks: one toggles a nested list of message records, the other opens the report
 * detail screen. The fragment calls notifyDataSetChanged after changing the list so rows are
 * rebound.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;

import java.io.Serializable;

class SendDayTableAdapter extends RecyclerView.Adapter<SendDayViewHolder> {
    final MeSendDayTableFragment fragment;

    SendDayTableAdapter(MeSendDayTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SendDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_day_me_sended, parent, false);
        return new SendDayViewHolder(fragment, itemView);
    }

    @Override
    public void onBindViewHolder(final SendDayViewHolder holder, final int i) {
        final ReportWorkReport report = fragment.daySendTableList.get(i);
        holder.tv_report_work_search_name.setText(report.getTitle());
        // Money values are divided by 100 before display. For example, a plan value of 12345 shows
        // as 123.45元, and 1200 shows as 12.0元 because the double prints with its trailing .0.
        holder.tv_report_work_search_plan.setText(Html.fromHtml("<font color='#999999'>计划业绩：</font>" +
                "<font color='#333333'>" + (double) report.getPlan_money() / 100 + "元</font>"));
        holder.tv_report_work_search_complete.setText(Html.fromHtml("<font color='#999999'>达成业绩：</font>" +
                "<font color='#333333'>" + (double) report.getFact_money() / 100 + "元</font>"));
        holder.tv_report_work_search_serve.setText(Html.fromHtml("<font color='#999999'>服务人数：</font>" +
                "<font color='#333333'>" + report.getServe_count() + "人</font>"));
        ImageUtil.getInstance().showRoundImage(fragment.getActivity(), report.getImage_url(), holder.iv_report_work_search_head);

        // An empty or null plan text counts as not submitted. Only a submitted plan is then split
        // into checked and unchecked.
        if (TextUtils.isEmpty(report.getPlan())) {
            holder.planStatusText.setText("计划未提交");
            holder.planStatusIcon.setImageResource(R.drawable.icon_unsubmit);
            holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_999999));
        } else {
            if (report.isPlan_is_check()) {
                holder.planStatusText.setText("计划已审核");
                holder.planStatusIcon.setImageResource(R.drawable.icon_checked);
                holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_green_45b97));
            } else {
                holder.planStatusText.setText("计划未审核");
                holder.planStatusIcon.setImageResource(R.drawable.icon_uncheck);
                holder.planStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_red_fd6b6));
            }
        }

        // The summary status follows the same three-way rule, with its own icon and color for the
        // checked case.
        if (TextUtils.isEmpty(report.getReport())) {
            holder.reportStatusText.setText("总结未提交");
            holder.reportStatusIcon.setImageResource(R.drawable.icon_unsubmit);
            holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_999999));
        } else {
            if (report.isReport_is_check()) {
                holder.reportStatusText.setText("总结已审核");
                holder.reportStatusIcon.setImageResource(R.drawable.icon_check);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_blue_38aff));
            } else {
                holder.reportStatusText.setText("总结未审核");
                holder.reportStatusIcon.setImageResource(R.drawable.icon_uncheck);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.new_color_red_fd6b6));
            }
        }

        // The collapsed state is reset on every bind because the holder may be recycled from a row
        // that was left expanded.
        holder.listView.setVisibility(View.GONE);
        holder.expandText.setText("展开留言");
        holder.expandIcon.setImageResource(R.drawable.icon_down);
        // The expand control shows only when the report has at least one message record.
        if (report.getMsg_record().size() != 0) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            fragment.mIsUp = false;
            holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle goes by the nested list's current visibility. Expanding builds a
                    // fresh MessageRecordAdapter over this report's records each time.
                    if (holder.listView.getVisibility() == View.VISIBLE) {
                        fragment.mIsUp = false;
                        holder.expandText.setText("展开留言");
                        holder.expandIcon.setImageResource(R.drawable.icon_down);
                        holder.listView.setVisibility(View.GONE);
                    } else {
                        fragment.mIsUp = true;
                        holder.expandText.setText("收起留言");
                        holder.expandIcon.setImageResource(R.drawable.icon_up);
                        holder.listView.setVisibility(View.VISIBLE);
                        MessageRecordAdapter recordAdapter = new MessageRecordAdapter(fragment, fragment.getActivity(), report.getMsg_record());
                        holder.listView.setAdapter(recordAdapter);
                    }
                }
            });
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }
        // Opens ReportPlanOrTotalActivity with the report at the bound position as a Serializable
        // extra and the is-self flag set to false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getActivity(), ReportPlanOrTotalActivity.class);
                intent.putExtra(fragment.getString(R.string.report_bean), (Serializable) fragment.daySendTableList.get(i));
                intent.putExtra(fragment.getString(R.string.is_self), false);
                fragment.getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        Logger.e("sdkfjnsdkfm", fragment.daySendTableList.size() + "");
        return fragment.daySendTableList.size();
    }
}
