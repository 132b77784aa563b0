/*
 * Caches the child views of one report row. They are looked up by id once, when
 * SendDayTableAdapter creates the holder, so each later bind only sets text, images and listeners
 * on the stored references.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.MYListView;

class SendDayViewHolder extends RecyclerView.ViewHolder {
    TextView tv_report_work_search_name;
    TextView tv_report_work_search_plan;
    TextView tv_report_work_search_complete;
    TextView tv_report_work_search_serve;
    ImageView iv_report_work_search_head;
    private TextView tv_report_work_search_status;
    private ImageView iv_report_work_search_status;

    /**
     * Plan and summary status labels and icons, set by the adapter from whether each text was
     * submitted and whether it has been checked.
     */
    TextView planStatusText;
    ImageView planStatusIcon;
    TextView reportStatusText;
    ImageView reportStatusIcon;
    /**
     * Label, arrow icon and clickable container of the expand control, which the adapter changes
     * together on every toggle.
     */
    TextView expandText;
    ImageView expandIcon;
    RelativeLayout expandLayout;
    /**
     * Nested list of the report's message records. It stays hidden until the expand control is
     * clicked and is reset to hidden on each bind.
     */
    MYListView listView;

    final MeSendDayTableFragment fragment;

    public SendDayViewHolder(MeSendDayTableFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // Each lookup expects the id in the item layout; if an id is missing, its field stays null
        // and the first bind that uses it fails.
        tv_report_work_search_name = (TextView) itemView.findViewById(R.id.tv_report_work_search_name);
        tv_report_work_search_plan = (TextView) itemView.findViewById(R.id.tv_report_work_search_plan);
        tv_report_work_search_complete = (TextView) itemView.findViewById(R.id.tv_report_work_search_complete);
        tv_report_work_search_serve = (TextView) itemView.findViewById(R.id.tv_report_work_search_serve);
        iv_report_work_search_head = (ImageView) itemView.findViewById(R.id.iv_report_work_search_head);
        planStatusText = (TextView) itemView.findViewById(R.id.plan_status_text);
        expandText = (TextView) itemView.findViewById(R.id.expand_text);
        reportStatusText = (TextView) itemView.findViewById(R.id.report_status_text);
        planStatusIcon = (ImageView) itemView.findViewById(R.id.plan_status_icon);
        reportStatusIcon = (ImageView) itemView.findViewById(R.id.report_status_icon);
        expandIcon = (ImageView) itemView.findViewById(R.id.expand_icon);
        expandLayout = (RelativeLayout) itemView.findViewById(R.id.expand_layout);
        listView = (MYListView) itemView.findViewById(R.id.lv_look_record);
    }
}
