/*
 * Shows one card per store report in a RecyclerView, with each card holding a title, an image, the
 * planned and achieved money, the number of people served, and the review state of the plan and
 * the summary. Each card also has a collapsible message list. When the list is expanded, a nested
 * BaseAdapter fills an MYListView with the report's message records. Bound rows are always reset
 * to collapsed, and the toggle listener then works from that row's own list visibility. An
 * optional item click listener reports the row's current position, but only rows bound after it is
 * set get it.
 */
package com.zalnerex.binli.adapter.work.boss.report;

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
import com.zalnerex.binli.bean.work.report.ReportStoreReport;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.MYListView;

import java.util.List;

public class ReportStoreDailyAdapter extends RecyclerView.Adapter<ReportStoreDailyAdapter.MyViewHolder> {
    private List<ReportWorkReport> workReportList;
    Context mContext;
    // whether the message list is expanded
    boolean mIsUp;


    /**
     * Keeps the caller's list object itself, so later changes to that list reach the cards only
     * after the caller notifies this adapter.
     */
    public ReportStoreDailyAdapter(Context context, List<ReportWorkReport> workReportList) {
        super();
        this.workReportList = workReportList;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The card count is exactly the backing list's size, and an empty list shows no cards.
        return workReportList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ReportWorkReport storeReport = workReportList.get(position);
        holder.tv_report_store_daily_name.setText(storeReport.getTitle());
        // The grey label and dark value are built as HTML font tags; the money is divided by
        // 100.0, so a stored 12345 shows as 123.45元 and 10000 as 100.0元.
        holder.tv_report_store_daily_plan.setText(Html.
                fromHtml("<font color='#999999'>计划业绩：</font>" +
                        "<font color='#333333'>"
                        + storeReport.getPlan_money() / 100.0 + "元</font>"));

        holder.tv_report_store_daily_complete.setText(Html.
                fromHtml("<font color='#999999'>达成业绩：</font>" +
                        "<font color='#333333'>"
                        + storeReport.getFact_money() / 100.0 + "元</font>"));

        // The served count is shown as stored, with no scaling, followed by 人.
        holder.tv_report_store_daily_serve.setText(Html.
                fromHtml("<font color='#999999'>服务人数：</font>" +
                        "<font color='#333333'>" +
                        storeReport.getServe_count() + "人</font>"));
        ImageUtil.getInstance().showRoundImageNo(mContext,storeReport.getImage_url(), holder.iv_report_store_daily);

        // The plan badge has three states: null or empty plan text means not submitted (gray), and
        // submitted text is green when checked and red when not.
        if (TextUtils.isEmpty(storeReport.getPlan())) {
            holder.tvJiHuaShenPi.setText("计划未提交");
            holder.ivJiHuaIcon.setImageResource(R.drawable.work_plan_gray);
            holder.tvJiHuaShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        } else {
            if (storeReport.isPlan_is_check()) {
                holder.tvJiHuaShenPi.setText("计划已审核");
                holder.ivJiHuaIcon.setImageResource(R.drawable.work_plan_green);
                holder.tvJiHuaShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_green));
            } else {
                holder.tvJiHuaShenPi.setText("计划未审核");
                holder.ivJiHuaIcon.setImageResource(R.drawable.work_plan_red);
                holder.tvJiHuaShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
            }
        }

        // The summary badge follows the same rule as the plan badge, except that a checked summary
        // uses the yellow icon and text color.
        if (TextUtils.isEmpty(storeReport.getReport())) {
            holder.tvZongJieShenPi.setText("总结未提交");
            holder.ivZongJieIcon.setImageResource(R.drawable.work_plan_gray);
            holder.tvZongJieShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        } else {
            if (storeReport.isReport_is_check()) {
                holder.tvZongJieShenPi.setText("总结已审核");
                holder.ivZongJieIcon.setImageResource(R.drawable.work_summary_yello);
                holder.tvZongJieShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_yello));
            } else {
                holder.tvZongJieShenPi.setText("总结未审核");
                holder.ivZongJieIcon.setImageResource(R.drawable.work_plan_red);
                holder.tvZongJieShenPi.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
            }
        }

        // Recycled holders may still show an earlier item's expanded list, so each bind first
        // clears the adapter and collapses the row before deciding whether the toggle is shown.
        holder.listView.setVisibility(View.GONE);
        holder.listView.setAdapter(null);
        holder.tvUpMessage.setText("展开留言");
        holder.tvUpIcon.setImageResource(R.drawable.work_messige_up);
        // With no message records, the expand toggle is hidden, so the list can never be opened
        // for that card.
        if (storeReport.getMsg_record().size() != 0) {
            holder.rlUpMessage.setVisibility(View.VISIBLE);
            // The row is reset to collapsed above. The listener reads this row's own list visibility on the next click.
            mIsUp=false;
            // The listener captures this holder and this report, so a click always toggles the
            // list for the report last bound to the row.
            holder.rlUpMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is chosen by the list's current visibility: anything not VISIBLE
                    // is treated as collapsed and gets expanded.
                    if (holder.listView.getVisibility() != View.VISIBLE) {
                        mIsUp=true;
                        holder.tvUpMessage.setText("收起留言");
                        holder.tvUpIcon.setImageResource(R.drawable.work_message_no_up);
                        holder.listView.setVisibility(View.VISIBLE);
                        // A fresh message adapter is built on each expand, so the list shows the
                        // report's records as they are at click time.
                        Adapter mAdapter=new Adapter(mContext,storeReport.getMsg_record());
                        holder.listView.setAdapter(mAdapter);
                    } else {
                        // Collapsing only hides the list and leaves its adapter in place until the
                        // next bind clears it.
                        mIsUp=false;
                        holder.tvUpMessage.setText("展开留言");
                        holder.tvUpIcon.setImageResource(R.drawable.work_messige_up);
                        holder.listView.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            holder.rlUpMessage.setVisibility(View.GONE);
        }


        // The click handler is attached only if a listener already exists at bind time, so
        // setOnItemClickListener must come before the rows are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than captured at bind, so it
                    // reflects inserts or moves made since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    /**
     * Fills the nested message list, with one row per message record giving the sender's name, a
     * job title, and the plan and summary messages where they apply.
     */
    class Adapter extends BaseAdapter {
        private Context mContext;
        private Object mJob;
        List<ReportStoreReport.MsgRecordBean> msgRecords;

        public Adapter(Context context, List<ReportStoreReport.MsgRecordBean> msgRecord) {
            this.mContext = context;
            this.msgRecords = msgRecord;
        }

        @Override
        public int getCount() {

            // The row count is the size of the record list passed in at construction.
            return msgRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Maps a position key to its display title
        public String getJob(String position) {

            String info = "";
            if ("keeper".equals(position)) {
                info = "店长";
            } else if ("adviser".equals(position)) {
                info = "顾问";
            } else if ("receptionist".equals(position)) {
                info = "前台";
            } else if ("manager".equals(position)) {
                info = "经理";
            } else if ("conductor".equals(position)) {

                info = "总监";
            } else if ("boss".equals(position)) {

                info = "老板";
            } else if ("beaut".equals(position)) {

                info = "美容师";
            }
            return info;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflated views are reused: a new row gets its child views looked up once and stored
            // as a tag, and a recycled row reads them back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_listview_report, parent, false);
                holder = new ViewHolder();
                holder.position = (TextView) convertView.findViewById(R.id.tvWorkListviewReportPosition);
                holder.name = (TextView) convertView.findViewById(R.id.tvWorkListviewReportName);
                holder.planCheckIcon = (ImageView) convertView.findViewById(R.id.iv_work_report_jihua_icon);
                holder.reportCheckIcon = (ImageView) convertView.findViewById(R.id.iv_work_report_zongjie_icon);
                holder.planMsg = (TextView) convertView.findViewById(R.id.tv_work_report_jihua);
                holder.reportMsg = (TextView) convertView.findViewById(R.id.tv_work_report_zongjie);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReportStoreReport.MsgRecordBean msgRecord = msgRecords.get(position);
            holder.name.setText(msgRecord.getName());
            String job = getJob(msgRecord.getPosition());
            holder.position.setText(job);

            // The plan message and its icon appear only when the record's plan flag is set;
            // otherwise both are GONE, so a recycled row shows no stale text.
            if (msgRecord.isPlan_check_per()) {
                holder.planCheckIcon.setVisibility(View.VISIBLE);
                holder.planMsg.setVisibility(View.VISIBLE);
                holder.planMsg.setText(msgRecord.getPlan_msg());
            } else {
                holder.planCheckIcon.setVisibility(View.GONE);
                holder.planMsg.setVisibility(View.GONE);
            }
            // The summary message follows the same show-or-hide rule, driven by the record's
            // report flag.
            if (msgRecord.isReport_check_per()) {
                holder.reportMsg.setVisibility(View.VISIBLE);
                holder.reportCheckIcon.setVisibility(View.VISIBLE);
                holder.reportMsg.setText(msgRecord.getReport_msg());
            } else {
                holder.reportCheckIcon.setVisibility(View.GONE);
                holder.reportMsg.setVisibility(View.GONE);

            }
            return convertView;
        }
    }

    /**
     * Caches the six child views of a message row so that getView need not look them up again on
     * reuse.
     */
    class ViewHolder {
        TextView position;
        TextView name;
        ImageView planCheckIcon;
        ImageView reportCheckIcon;
        TextView planMsg;
        TextView reportMsg;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_report_store_daily, parent, false));
    }

    /**
     * Looks up every card view once when the holder is created, and onBindViewHolder then only
     * fills them in.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_report_store_daily;
        TextView tv_report_store_daily_name;
        TextView tv_report_store_daily_plan;
        TextView tv_report_store_daily_complete;
        TextView tv_report_store_daily_serve;
        TextView tvJiHuaShenPi;
        TextView tvZongJieShenPi;
        ImageView ivJiHuaIcon;
        ImageView ivZongJieIcon;
        TextView tvUpMessage;
        ImageView tvUpIcon;
        MYListView listView;
        RelativeLayout rlUpMessage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_report_store_daily_name = (TextView) itemView.findViewById(R.id.tv_report_store_daily_name);
            tv_report_store_daily_plan = (TextView) itemView.findViewById(R.id.tv_report_store_daily_plan);
            tv_report_store_daily_complete = (TextView) itemView.findViewById(R.id.tv_report_store_daily_complete);
            tv_report_store_daily_serve = (TextView) itemView.findViewById(R.id.tv_report_store_daily_serve);
            iv_report_store_daily = (ImageView) itemView.findViewById(R.id.iv_report_store_daily);
            tvJiHuaShenPi = (TextView) itemView.findViewById(R.id.tvWorkStoreJiHuaShenPi);
            tvUpMessage = (TextView) itemView.findViewById(R.id.tvWorkStoreUpMessage);
            tvZongJieShenPi = (TextView) itemView.findViewById(R.id.tvWorkStoreZongJieShenPi);
            ivJiHuaIcon = (ImageView) itemView.findViewById(R.id.ivWorkStoreJihuaShenPi);
            ivZongJieIcon = (ImageView) itemView.findViewById(R.id.ivWorkStoreZongJieShenPi);
            tvUpIcon = (ImageView) itemView.findViewById(R.id.tiWorkStoreUpMessage);
            listView = (MYListView) itemView.findViewById(R.id.lvWorkStoreReportUpMessage);
            rlUpMessage = (RelativeLayout) itemView.findViewById(R.id.rl_work_store_upmessage);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until a listener is set; while it is null, no row gets a click handler.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
