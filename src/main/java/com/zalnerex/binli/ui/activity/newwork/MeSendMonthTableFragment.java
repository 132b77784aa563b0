/*
 * Shows the signed-in user's own monthly reports as a paged list. Each row has plan and summary
 * status and an expandable list of messages. onCreateView builds the views, sets the first-page
 * URL and sends a GET request. ReportListCallback parses the reply, stores the next-page link and
 * total count on the fragment, and fills daySendTableList, which SendDayTableAdapter renders.
 * Pull-to-refresh goes back to the first page and bumps requestGeneration so that replies to older
 * requests are dropped; load-more follows the stored next link until the list holds count items.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStoreReport;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.MYListView;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeSendMonthTableFragment extends Fragment implements View.OnClickListener {


    NewRecyclerView mRvSendLookDayTable;
    /**
     * URL of the next page to fetch. initUrl sets it to the first page, and each successful reply
     * replaces it with the server's next link, so a later initData call asks for the page after
     * the last one loaded.
     */
    String mySendUrl;
    /**
     * Backing list for SendDayTableAdapter. A refresh clears it on its first successful reply, and
     * load-more pages are appended to it.
     */
    ArrayList<ReportWorkReport> daySendTableList;
    SendDayTableAdapter mSendDayTableAdapter;
    Gson gson;
    /**
     * True while the next successful reply should replace the list rather than extend it. initView
     * and refreshData set it, and the callback clears it right after clearing the list.
     */
    boolean isRefresh;
    int count;
    LoadUtils loadUtils;
    //留言列表是否已展开
    boolean mIsUp;
    private String reportType;
    /**
     * Each refresh increments this value. Every ReportListCallback copies the value when it is
     * created and ignores its reply if the value has changed since. Example: a load-more sent at
     * generation 2 is answered after a pull-to-refresh raised it to 3, so that page is discarded
     * instead of being appended to the new list.
     */
    int requestGeneration;

    public MeSendMonthTableFragment() {

    }

    @Override
    public void onClick(View v) {
    }

    //初始化数据
    final void initData() {
        // Requests whatever mySendUrl holds at this moment and sends the stored token in the
        // Authorization header. The callback captures requestGeneration here, which is why
        // refreshData bumps the generation and resets the URL before calling this.
        OkGo.<String>get(mySendUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new ReportListCallback(this));
    }

    private void initUrl() {
        // First page: 12 month reports from offset 0. Only the first load and a refresh call this;
        // later pages come from the server's next link.
        mySendUrl = "https://www.report-platform.example/workbench/report/self/list?limit=12&offset=0&type=month";
    }

    //初始化 View
    private void initView(View view) {
        // Looked up in the host activity's intent, with the month report-type string resource as
        // the key.
        reportType = getActivity().getIntent().getStringExtra(getString(R.string.report_type_month));

        mRvSendLookDayTable = view.findViewById(R.id.rv_send_day_table);
        gson = new Gson();
        //第一次加载是刷新
        isRefresh = true;

        daySendTableList = new ArrayList<>();

        // The adapter keeps no data of its own; it reads daySendTableList through the fragment on
        // every count and bind.
        mSendDayTableAdapter = new SendDayTableAdapter(this);
        mRvSendLookDayTable.setAdapter(mSendDayTableAdapter);
        mRvSendLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSendLookDayTable.setLoadingListener(new TableLoadingListener(this));


        // TableLoadUtils sends its refresh hook to refreshData, and the callback calls its
        // viewFinish after each reply of the current generation.
        loadUtils = new TableLoadUtils(this, view, mRvSendLookDayTable, mSendDayTableAdapter);
    }


    final void refreshData() {
        // Turns load-more back on after onLoadMore switched it off once the list reached count.
        mRvSendLookDayTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        // Without this reset, mySendUrl would still hold the next-page link, and the refresh would
        // load a later page into the cleared list.
        initUrl();
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_worker_send_month_table, null);

        // initView must run before the first request, because the callback writes to the list,
        // adapter, gson and loadUtils that it creates.
        initView(view);
        initUrl();
        initData();

        return view;

    }

    /**
     * Adapter for the message records under one report, shown in the row's MYListView when the row
     * is expanded. Each review message shows only when its check flag is set.
     */
    static class Adapter extends BaseAdapter {
        private Context mContext;
        List<ReportStoreReport.MsgRecordBean> records;

        final  MeSendMonthTableFragment fragment;

        public Adapter(MeSendMonthTableFragment fragment,Context mContext, List records) {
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
         * Maps the server's role code to a display label. An unknown or null code gives an empty
         * string, since every comparison calls equals on the literal.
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
            ViewHolder holder;
            // Inflates a new row and looks up its views only once; the holder is kept as the tag
            // and reused when convertView comes back.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_manager, parent, false);
                holder = new ViewHolder(this.fragment);
                holder.jobView = convertView.findViewById(R.id.tv_review_post);
                holder.nameView = convertView.findViewById(R.id.tv_review_name);

                holder.planCheckIcon = convertView.findViewById(R.id.iv_plan_check_icon);
                holder.reportCheckIcon = convertView.findViewById(R.id.iv_report_check_icon);
                holder.planMsgView = convertView.findViewById(R.id.tv_plan_review_msg);
                holder.reportMsgView = convertView.findViewById(R.id.tv_report_review_msg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReportStoreReport.MsgRecordBean bean =  this.records.get(position);
            holder.nameView.setText(bean.getName());
            String jobStr = getJob(bean.getPosition());
            holder.jobView.setText(jobStr);

            // Both branches set visibility, so a recycled row that showed a plan message for an
            // earlier record hides it again here.
            if (bean.isPlan_check_per()) {
                holder.planCheckIcon.setVisibility(View.VISIBLE);
                holder.planMsgView.setTextColor(ContextCompat.getColor(this.mContext, R.color.myBlue));
                holder.planMsgView.setVisibility(View.VISIBLE);
                holder.planMsgView.setText(bean.getPlan_msg());
            } else {
                holder.planCheckIcon.setVisibility(View.GONE);
                holder.planMsgView.setVisibility(View.GONE);
            }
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

    /**
     * Handles the reply to one page request. Its generation matches the fragment's value only
     * until the next refreshData call.
     */
    static class ReportListCallback extends StringCallback {
        final  MeSendMonthTableFragment fragment;
        final int generation;

        ReportListCallback(MeSendMonthTableFragment fragment){
            this.fragment=fragment;
            this.generation=fragment.requestGeneration;
        }

        private static String toHttps(String url) {
            if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
                return "https://" + url.substring(7);
            }
            return url;
        }
        @Override
        public void onSuccess(Response<String> response) {
            // A refresh started after this request was sent. Applying this page would mix old
            // results into the new list, so the whole reply is skipped, viewFinish included.
            if (generation != fragment.requestGeneration) {
                return;
            }
            // For any HTTP code other than 200, nothing is parsed and the list indicators are left
            // as they are; only viewFinish runs.
            if (response.code() == 200) {
                try {
                    JSONObject myJson = new JSONObject(response.body());
                    int status = myJson.optInt("status");

                    if (status == 0) {

                        JSONObject detail = myJson.optJSONObject("detail");

                        // Stored before the results are handled, so that the next onLoadMore asks
                        // for the page after this one.
                        fragment.mySendUrl = toHttps(detail.optString("next"));
                        fragment.count = detail.optInt("count");
                        // The TypeToken subclass carries the generic List<ReportWorkReport> type,
                        // which a plain Class object cannot express to Gson.
                        List<ReportWorkReport>  data = fragment.gson.fromJson(detail.optJSONArray("results").toString(), new ReportListType(this).getType());
                        // The list is cleared only on the first successful reply after a refresh,
                        // and the flag drops at once so later pages append. Example: 24 items are
                        // shown; a refresh's 12 results replace them, and the next load-more
                        // brings the list to 24.
                        if (fragment.isRefresh) {
                            fragment.daySendTableList.clear();
                            fragment.isRefresh = false;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            fragment.daySendTableList.add(data.get(i));
                        }
                        fragment.mSendDayTableAdapter.notifyDataSetChanged();
                        fragment.mRvSendLookDayTable.refreshComplete();
                        fragment.mRvSendLookDayTable.loadMoreComplete();

                    } else {

                        ToastUtil.showShortToast(myJson.optString("detail"));
                        fragment.mRvSendLookDayTable.refreshComplete();
                        fragment.mRvSendLookDayTable.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                    fragment.mRvSendLookDayTable.refreshComplete();
                    fragment.mRvSendLookDayTable.loadMoreComplete();
                }
            }

            fragment.loadUtils.viewFinish();
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            if (generation != fragment.requestGeneration) {
                return;
            }
            Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
            ToastUtil.showShortToast("网络异常："+response.code());
            fragment.mRvSendLookDayTable.refreshComplete();
            fragment.mRvSendLookDayTable.loadMoreComplete();

            fragment.loadUtils.viewFinish();
        }

        static class ReportListType extends TypeToken<List<ReportWorkReport>> {
            final   ReportListCallback callback;
            ReportListType(ReportListCallback callback){super();
                this.callback=callback;}
        }
    }

    /**
     * RecyclerView adapter over the fragment's daySendTableList. Each row shows the title, money
     * totals, serve count, avatar, plan and summary status, and an expandable message list.
     */
    static class SendDayTableAdapter extends RecyclerView.Adapter<SendDayViewHolder> {

        final   MeSendMonthTableFragment fragment;

        SendDayTableAdapter(MeSendMonthTableFragment fragment){
            this.fragment=fragment;}
        @Override
        public SendDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_report_work_send_day_table_list, parent, false);

            return new SendDayViewHolder(fragment,view);
        }

        @Override
        public void onBindViewHolder(final SendDayViewHolder holder, final int position) {
            final ReportWorkReport report = fragment.daySendTableList.get(position);
            //标题
            holder.tv_report_work_search_name.setText(report.getTitle());
            //服务人数，完成、计划业绩
            holder.tv_report_work_search_plan.setText(Html.fromHtml("<font color='#999999'>计划业绩：</font><font color='#333333'>" + (((double) report.getPlan_money()) / 100) + "元</font>"));
            // Like the plan line above, the amount is divided by 100 as a double: 12345 shows as
            // 123.45元, and 100000 shows as 1000.0元.
            holder.tv_report_work_search_complete.setText(Html.fromHtml("<font color='#999999'>达成业绩：</font><font color='#333333'>" + (((double) report.getFact_money()) / 100) + "元</font>"));
            holder.tv_report_work_search_serve.setText(Html.fromHtml("<font color='#999999'>服务人数：</font><font color='#333333'>" + report.getServe_count() + "人</font>"));

            //头像
            ImageUtil.getInstance().showRoundImage(fragment.getActivity(), report.getImage_url(), holder.iv_report_work_search_head);


            // The plan has three states. Empty plan text means not submitted (orange); otherwise
            // the check flag picks reviewed (blue) or not reviewed (red).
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

            // Every bind starts the row collapsed, so a recycled holder does not keep the open
            // message list of a different report.
            holder.listView.setVisibility(View.GONE);
            holder.expandText.setText("展开留言");
            holder.expandIcon.setImageResource(R.drawable.arrow_down);
            if (report.getMsg_record().size() == 0) {
                holder.expandLayout.setVisibility(View.GONE);
            } else {
                holder.expandLayout.setVisibility(View.VISIBLE);
                // mIsUp is a single flag on the fragment that all rows share, so binding any row
                // that has messages sets it back to false.
                fragment.mIsUp = false;
                holder.expandLayout.setOnClickListener(new ExpandClickListener(this,holder,report));
            }
            // The position is fixed at bind time; ItemClickListener uses it to look up the report
            // when the row is tapped.
            holder.itemView.setOnClickListener(new ItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", fragment.daySendTableList.size() + "");
            return fragment.daySendTableList.size();
        }

        /**
         * Toggles one row's message list. The list's current visibility decides whether it opens
         * or closes, not mIsUp.
         */
        static class ExpandClickListener implements View.OnClickListener {
            final  SendDayTableAdapter adapter;
            final  SendDayViewHolder holder;
            final  ReportWorkReport report;
            ExpandClickListener(SendDayTableAdapter adapter,SendDayViewHolder holder,ReportWorkReport report){
                this.adapter=adapter;
                this.holder=holder;
                this.report=report;
            }
            @Override
            public void onClick(View view) {
                if (holder.listView.getVisibility() != View.VISIBLE) {
                    adapter.fragment.mIsUp = true;
                    holder.expandText.setText("收起留言");
                    holder.expandIcon.setImageResource(R.drawable.arrow_up);
                    holder.listView.setVisibility(View.VISIBLE);
                    //留言列表
                    Adapter recordAdapter = new Adapter(adapter.fragment, adapter.fragment.getActivity(), report.getMsg_record());
                    holder.listView.setAdapter(recordAdapter);
                } else {
                    adapter.fragment.mIsUp = false;
                    holder.expandText.setText("展开留言");
                    holder.expandIcon.setImageResource(R.drawable.arrow_down);
                    holder.listView.setVisibility(View.GONE);
                }
            }
        }

        static class ItemClickListener implements View.OnClickListener {
            final  SendDayTableAdapter adapter;
            final  int position;
            ItemClickListener(SendDayTableAdapter adapter,int position){
                this.adapter=adapter;
                this.position=position;
            }
            @Override
            public void onClick(View v) {
                //跳到计划或总结页面
                Intent intent = new Intent(adapter.fragment.getActivity(), ReportPlanOrTotalActivity.class);

                // The report is read from the list at click time by position. It goes in as a
                // Serializable extra, so ReportWorkReport must implement Serializable.
                intent.putExtra(adapter.fragment.getString(R.string.reportWorkReport), adapter.fragment.daySendTableList.get(position));

                intent.putExtra(adapter.fragment.getString(R.string.isFromReportDayActivity), false);
                adapter.fragment.getActivity().startActivity(intent);
            }
        }
    }

    static class SendDayViewHolder extends RecyclerView.ViewHolder {
        //头像
        ImageView iv_report_work_search_head;
        //名字
        TextView tv_report_work_search_name;
        //服务人数，完成、计划业绩
        TextView tv_report_work_search_plan;
        TextView tv_report_work_search_complete;
        TextView tv_report_work_search_serve;
        //已完成和未完成的状态
        private ImageView iv_report_work_search_status;
        private TextView tv_report_work_search_status;

        TextView planStatusText;
        TextView expandText;
        TextView reportStatusText;
        ImageView planStatusIcon;
        ImageView reportStatusIcon;
        MYListView listView;
        //展开留言的区域
        RelativeLayout expandLayout;
        ImageView expandIcon;
        final MeSendMonthTableFragment fragment;

        public SendDayViewHolder(MeSendMonthTableFragment fragment,View itemView) {
            super(itemView);
            this.fragment = fragment;
            tv_report_work_search_name = itemView.findViewById(R.id.tv_report_work_search_name);
            tv_report_work_search_plan = itemView.findViewById(R.id.tv_report_work_search_plan);
            tv_report_work_search_complete = itemView.findViewById(R.id.tv_report_work_search_complete);
            tv_report_work_search_serve = itemView.findViewById(R.id.tv_report_work_search_serve);
            iv_report_work_search_head = itemView.findViewById(R.id.iv_report_work_search_head);
            planStatusText = itemView.findViewById(R.id.tv_report_work_plan_status);
            expandText = itemView.findViewById(R.id.tv_report_work_extend);
            reportStatusText = itemView.findViewById(R.id.tv_report_work_total_status);
            planStatusIcon = itemView.findViewById(R.id.iv_report_work_plan_status);
            reportStatusIcon = itemView.findViewById(R.id.iv_report_work_total_status);
            expandIcon = itemView.findViewById(R.id.iv_report_work_extend);
            expandLayout = itemView.findViewById(R.id.report_day_table_expand);
            listView = itemView.findViewById(R.id.lv_my_listview);
        }
    }

    static class TableLoadUtils extends LoadUtils {
        final  MeSendMonthTableFragment fragment;

        TableLoadUtils(MeSendMonthTableFragment fragment, View view, NewRecyclerView mRvSendLookDayTable, RecyclerView.Adapter mSendDayTableAdapter){
            super(view, mRvSendLookDayTable, mSendDayTableAdapter);
            this.fragment=fragment;
        }
        @Override
        public void onRefresh() {
            fragment.refreshData();
        }
    }

    static class TableLoadingListener implements XRecyclerView.LoadingListener {
        final  MeSendMonthTableFragment fragment;
        TableLoadingListener(MeSendMonthTableFragment fragment){this.fragment=fragment;}
        @Override
        public void onRefresh() {
            fragment.refreshData();
        }

        @Override
        public void onLoadMore() {
            // Fetches another page only while the server's count is larger than the loaded list.
            // With count 30 and 24 loaded, it fetches again; with 30 loaded, setNoMore(true) stops
            // load-more until the next refresh. This request keeps the current generation, so its
            // reply is applied unless a refresh starts first.
            if (fragment.count > fragment.daySendTableList.size()) {
                fragment.initData();
            } else {
                fragment.mRvSendLookDayTable.setNoMore(true);
            }
        }
    }

    static class ViewHolder {
        TextView jobView, nameView;

        ImageView planCheckIcon, reportCheckIcon;
        TextView planMsgView, reportMsgView;
        final MeSendMonthTableFragment fragment;

        ViewHolder(MeSendMonthTableFragment fragment){this.fragment=fragment;}
    }
}
