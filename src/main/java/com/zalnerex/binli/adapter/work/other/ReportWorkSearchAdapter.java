/*
 * Fills RecyclerView rows from a list of work reports. Each row shows a title, planned and
 * achieved amounts, a service count, an avatar, and plan and summary status badges. When a report
 * has message records, its row shows an expand bar, and tapping the bar opens a nested list. That
 * nested list is driven by the inner BaseAdapter, which turns each record into a name, a job label
 * and optional plan and summary messages. Row taps go to an optional OnItemClickListener, which
 * must be registered before rows are bound.
 */
package com.zalnerex.binli.adapter.work.other;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStoreReport.MsgRecordBean;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.MYListView;

import java.util.List;

public class ReportWorkSearchAdapter extends RecyclerView.Adapter<ReportWorkSearchAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Kept as passed in, not copied, so item count and binding read the caller's list directly;
     * changes to it only appear after a RecyclerView notify call.
     */
    private List<ReportWorkReport> reportWorkReportList;
    /**
     * Stays null until setOnItemClickListener runs; onBindViewHolder attaches row click handlers
     * only while this is set.
     */
    OnItemClickListener mOnItemClickListener;
    // 声明状态变量
    boolean mIsUp;

    public ReportWorkSearchAdapter(Context context, List<ReportWorkReport> reportWorkReportList) {

        this.reportWorkReportList = reportWorkReportList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the backing list's size; an empty list shows no rows.
        return reportWorkReportList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound at the position it was
        // created for. Per-row state that binding does not reset, such as whether the message list
        // is visible, stays with that row.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ReportWorkReport report = reportWorkReportList.get(position);
        holder.tv_report_work_search_name.setText(report.getTitle());
        // Amounts are divided by 100.00 before display, so a stored 12345 shows as 123.45元 and
        // 5000 shows as 50.0元. The grey font marks the label and the dark font marks the value.
        holder.tv_report_work_search_plan.setText(Html.fromHtml("<font color='#999999'>计划业绩：</font><font color='#333333'>" + report.getPlan_money() / 100.00 + "元</font>"));
        holder.tv_report_work_search_complete.setText(Html.fromHtml("<font color='#999999'>达成业绩：</font><font color='#333333'>" + report.getFact_money() / 100.00 + "元</font>"));
        holder.tv_report_work_search_serve.setText(Html.fromHtml("<font color='#999999'>服务人数：</font><font color='#333333'>" + report.getServe_count() + "人</font>"));
        ImageUtil.getInstance().showRoundImage(mContext, report.getImage_url(), holder.iv_report_work_search_head);
        // Plan status has three cases: empty plan text means not submitted; otherwise the check
        // flag picks reviewed or not yet reviewed, each with its own icon and colour.
        if (TextUtils.isEmpty(report.getPlan())) {
            holder.planStatusText.setText("计划未提交");
            holder.planStatusIcon.setImageResource(R.mipmap.dbzd_null);
            holder.planStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999));
        } else {
            if (report.isPlan_is_check()) {
                holder.planStatusText.setText("计划已审核");
                holder.planStatusIcon.setImageResource(R.mipmap.wdtx_jh_yishenhe);
                holder.planStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.fuwumeirong_zhuangtai_yishenhe));
            } else {
                holder.planStatusText.setText("计划未审核");
                holder.planStatusIcon.setImageResource(R.mipmap.dbzd_weishenhe);
                holder.planStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.orange_ff9900));
            }
        }

        // The summary status follows the same three-way rule as the plan, with its own reviewed
        // icon and a blue colour instead of the plan's reviewed colour.
        if (TextUtils.isEmpty(report.getReport())) {
            holder.reportStatusText.setText("总结未提交");
            holder.reportStatusIcon.setImageResource(R.mipmap.dbzd_null);
            holder.reportStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999));
        } else {
            if (report.isReport_is_check()) {
                holder.reportStatusText.setText("总结已审核");
                holder.reportStatusIcon.setImageResource(R.mipmap.dbzd_jieduan_yiwancheng);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_49a3f4));
            } else {
                holder.reportStatusText.setText("总结未审核");
                holder.reportStatusIcon.setImageResource(R.mipmap.dbzd_weishenhe);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.orange_ff9900));
            }
        }
        // The expand bar is shown only when the report has at least one message record; otherwise
        // it is hidden below.
        if (report.getMsg_record().size() != 0) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            // The toggle reads this row's own list visibility, so each row expands and
            // collapses independently of the others.
            mIsUp = false;
            holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility of the nested list is the state that decides the toggle; the
                    // first tap on a freshly bound row expands, because the list starts
                    // non-visible.
                    if (holder.listView.getVisibility() != View.VISIBLE) {
                        mIsUp = true;
                        holder.expandText.setText("收起留言");
                        holder.expandIcon.setImageResource(R.mipmap.bsxc_shouqi);
                        holder.listView.setVisibility(View.VISIBLE);
                        // Each expand builds a new nested adapter from this report's current
                        // records, so records changed since the last expand are shown. Collapsing
                        // only hides the list and keeps the old adapter.
                        Adapter adapter = new Adapter(mContext, report.getMsg_record());
                        holder.listView.setAdapter(adapter);
                    } else {
                        mIsUp = false;
                        holder.expandText.setText("展开留言");
                        holder.expandIcon.setImageResource(R.mipmap.accessory_more);
                        holder.listView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Only the bar is hidden here; the nested list's own visibility is not touched.
            holder.expandLayout.setVisibility(View.GONE);
        }

        // Rows bound before a listener was registered get no click handler until they are bound
        // again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than the position captured at bind
                    // time, so the index reported matches the row's current place in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_report_work_search, parent, false));
    }

    /**
     * Looks up each row's child views once, at creation, so binding only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_report_work_search_name, tv_report_work_search_plan, tv_report_work_search_complete, tv_report_work_search_serve;
        ImageView iv_report_work_search_head;
        ImageView planStatusIcon;
        ImageView reportStatusIcon;
        RelativeLayout expandLayout;
        TextView expandText;
        ImageView expandIcon;
        MYListView listView;
        private TextView tv_report_work_search_status;
        private ImageView iv_report_work_search_status;
        private TextView reportStatusText;
        private TextView planStatusText;

        public MyViewHolder(final View itemView) {
            super(itemView);
            tv_report_work_search_name = (TextView) itemView.findViewById(R.id.tv_report_work_search_name);
            tv_report_work_search_plan = (TextView) itemView.findViewById(R.id.tv_report_work_search_plan);
            tv_report_work_search_complete = (TextView) itemView.findViewById(R.id.tv_report_work_search_complete);
            tv_report_work_search_serve = (TextView) itemView.findViewById(R.id.tv_report_work_search_serve);
            iv_report_work_search_head = (ImageView) itemView.findViewById(R.id.iv_report_work_search_head);
            planStatusText = (TextView) itemView.findViewById(R.id.tv_plan_check);
            expandText = (TextView) itemView.findViewById(R.id.report_search_detail_text);
            reportStatusText = (TextView) itemView.findViewById(R.id.tv_report_check);
            planStatusIcon = (ImageView) itemView.findViewById(R.id.iv_plan_check);
            reportStatusIcon = (ImageView) itemView.findViewById(R.id.iv_report_check);
            expandIcon = (ImageView) itemView.findViewById(R.id.report_search_detail_icon);
            expandLayout = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
            listView = (MYListView) itemView.findViewById(R.id.lv_plan_message);

        }
    }

    /**
     * List adapter for one report's message records, shown inside an expanded row; it inflates one
     * simple row layout per record.
     */
    class Adapter extends BaseAdapter{
        private Context mContext;
        List<MsgRecordBean> records;

        public Adapter(Context context, List records) {
            this.mContext = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // The nested list shows one row per record in the list handed to the constructor.
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
           // A fresh row is inflated and its views cached in a ViewHolder tag only when no
           // recycled view is offered; otherwise the cached holder is read back from the tag.
           if (convertView == null) {
               convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_simple_list_item,parent,false);
               holder = new ViewHolder();
               holder.jobText = (TextView)convertView.findViewById(R.id.tv_message_job);
               holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
               holder.planCheckIcon = (ImageView) convertView.findViewById(R.id.iv_message_plan_check);
               holder.reportCheckIcon = (ImageView) convertView.findViewById(R.id.iv_message_report_check);
               holder.planMsgText = (TextView) convertView.findViewById(R.id.tv_plan_message);
               holder.reportMsgText = (TextView) convertView.findViewById(R.id.tv_report_message);
               convertView.setTag(holder);
           } else {
             holder =  (ViewHolder)convertView.getTag();
           }
                MsgRecordBean record = records.get(position);
                holder.nameText.setText(record.getName());
                // The raw position code is turned into a display label; unknown codes show as
                // empty text.
                String postion = getJob(record.getPosition());
                holder.jobText.setText(postion);
                // Visibility is set in both branches because a recycled row may still show the
                // previous record's plan message and icon.
                if (record.isPlan_check_per()) {
                    holder.planCheckIcon.setVisibility(View.VISIBLE);
                    // Plan messages use the same reviewed colour as the outer plan badge.
                    holder.planMsgText.setTextColor(ContextCompat.getColor(mContext,R.color.fuwumeirong_zhuangtai_yishenhe));
                    holder.planMsgText.setVisibility(View.VISIBLE);
                    holder.planMsgText.setText(record.getPlan_msg());
                } else {
                    holder.planCheckIcon.setVisibility(View.GONE);
                    holder.planMsgText.setVisibility(View.GONE);
                }
                // The summary message follows the same show-or-hide rule, coloured blue to match
                // the outer summary badge.
                if (record.isReport_check_per()) {
                    holder.reportMsgText.setVisibility(View.VISIBLE);
                    holder.reportCheckIcon.setVisibility(View.VISIBLE);
                    holder.reportMsgText.setTextColor(ContextCompat.getColor(mContext,R.color.blue_49a3f4));
                    holder.reportMsgText.setText(record.getReport_msg());
                } else {
                    holder.reportCheckIcon.setVisibility(View.GONE);
                    holder.reportMsgText.setVisibility(View.GONE);
                }
                return convertView;
        }

        /**
         * Maps a fixed set of position codes to Chinese job titles by exact, case-sensitive match,
         * for example "adviser" becomes 顾问. Null or any other code returns an empty string,
         * because the constant is compared against the argument rather than the argument against
         * the constant.
         */
        public String getJob(String p) {
            String jobText = "";
            if ("keeper".equals(p)) {
                jobText = "店长";
            } else if ("adviser".equals(p)) {
                jobText = "顾问";
            } else if ("receptionist".equals(p)) {
                jobText = "前台";
            } else if ("manager".equals(p)) {
                jobText = "经理";
            } else if ("conductor".equals(p)) {
                jobText = "总监";
            } else if ("boss".equals(p)) {
                jobText = "老板";
            } else if ("beaut".equals(p)) {
                jobText = "美容师";
            }
            return jobText;
        }
    }
    /**
     * Holds one nested row's child views, stored as that row's tag so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder{
        TextView nameText;
        TextView jobText;
        ImageView planCheckIcon;
        ImageView reportCheckIcon;
        TextView planMsgText;
        TextView reportMsgText;
    }

    /**
     * Has to be called before rows are bound, because onBindViewHolder reads the field only while
     * binding.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the tapped row's view and its layout position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
