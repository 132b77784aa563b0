/*
 * Shows the signed-in user's own weekly reports as a paged list loaded from a server, with
 * pull-to-refresh and load-more. initData fetches the page at mySendUrl with a token header and
 * appends the parsed ReportWorkReport items to daySendTableList, which SendDayTableAdapter
 * renders. Each reply replaces mySendUrl with the server's next-page URL and count with the
 * server's total, and onLoadMore compares that total against the rows already held. refreshData
 * resets the URL to the first page, marks the list for clearing and bumps requestGeneration so
 * replies from earlier requests are dropped. Each row can expand a nested list of message records
 * drawn by the inner Adapter.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The click handler is required by the implemented interface, but its body is empty, so it has no
 * effect.
 */
public class MeSendWeekTableFragment extends Fragment implements View.OnClickListener {
    Gson gson;
    /**
     * 周总结
     */
    NewRecyclerView mRvSendLookDayTable;
    SendDayTableAdapter mSendDayTableAdapter;
    /**
     * Backing list for SendDayTableAdapter. Pages are appended to it, and it is cleared only when
     * a reply arrives while isRefresh is set.
     */
    ArrayList<ReportWorkReport> daySendTableList;
    boolean mIsUp;     //是否展开留言标志
    private String reportType;
    /**
     * True at start and after refreshData. The next parsed page clears the old rows first, then
     * resets it to false, so old rows stay visible until new data arrives.
     */
    boolean isRefresh;
    /**
     * Total number of reports reported by the server in detail.count. onLoadMore compares it with
     * daySendTableList.size() to decide whether another page exists.
     */
    int count;
    /**
     * URL of the next page to fetch. initUrl sets it to the first page, and each successful reply
     * overwrites it with detail.next.
     */
    String mySendUrl;
    LoadUtils loadUtils;
    /**
     * Incremented once per refresh. Each request captures the current value so its callback can
     * tell whether a newer refresh has started since.
     */
    int requestGeneration;

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_send_look_table, null);
        // initView must run first, because initData uses gson, the list, the adapter, the recycler
        // view and loadUtils, which it creates. initUrl must run before initData reads mySendUrl.
        initView(view);
        initUrl();
        initData();

        return view;
    }

    final void initData() {
        String url = mySendUrl;
        // Captured at send time and compared inside onSuccess with the field's value at reply
        // time.
        final int generation = requestGeneration;
        // The request carries the application's token in an Authorization header of the form
        // "Token <token>".
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code() + "，" +
                                "body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvSendLookDayTable.refreshComplete();
                        mRvSendLookDayTable.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only HTTP 200 bodies are parsed. Any other code skips straight to
                        // loadUtils.viewFinish.
                        // A reply to a request started before a later refresh is not applied.
                        if (response.code() == 200 && generation == requestGeneration) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());

                                // A status of 0 is the success case. For any other status, detail
                                // is read as a plain string and shown as a toast.
                                if (jsonObject.optInt("status") == 0) {
                                    JSONObject detail = jsonObject.optJSONObject("detail");
                                    // The next load-more fetches this URL instead of the first
                                    // page, so paging depends on the server supplying it.
                                    mySendUrl = detail.optString("next");
                                    count = detail.optInt("count");
                                    JSONArray results = detail.optJSONArray("results");
                                    List<ReportWorkReport> list = gson.fromJson(results.toString
                                            (), new TypeToken<List<ReportWorkReport>>() {
                                    }.getType());
                                    // Clearing happens here, after a good reply, rather than in
                                    // refreshData. If a refresh fails, the old rows therefore
                                    // remain.
                                    if (isRefresh) {
                                        daySendTableList.clear();
                                        isRefresh = false;
                                    }
                                    for (int i = 0; i < list.size(); i++) {
                                        daySendTableList.add(list.get(i));
                                    }

                                    // The whole list is redrawn, because rows may have been both
                                    // removed (on refresh) and appended.
                                    mSendDayTableAdapter.notifyDataSetChanged();

                                    mRvSendLookDayTable.refreshComplete();
                                    mRvSendLookDayTable.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    mRvSendLookDayTable.refreshComplete();
                                    mRvSendLookDayTable.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvSendLookDayTable.refreshComplete();
                                mRvSendLookDayTable.loadMoreComplete();
                            }
                        } else if (generation != requestGeneration) {
                            mRvSendLookDayTable.loadMoreComplete();
                        }
                        // Runs after every onSuccess outcome, whether parsed, rejected, failed to
                        // parse or stale.
                        loadUtils.viewFinish();
                    }
                });


    }


    private void initUrl() {
        // First page of week-type reports, 12 per page. For example, with count 30, pages bring
        // the list to 12, 24 and then 30 rows, and the next load-more then sees 30 > 30 is false
        // and calls setNoMore.
        mySendUrl = "https://www.reports.example/workbench/report/self/list?limit=12&offset=0&type=week";

    }

    private void initView(View view) {
        reportType = getActivity().getIntent().getStringExtra(getString(R.string.REPORT_TYPE_WEEK));
        mRvSendLookDayTable = ((NewRecyclerView) view.findViewById(R.id.rv_me_send_look_table));
        gson = new Gson();
        // Set before the first request so that the first reply also goes through the clearing
        // path.
        isRefresh = true;

        daySendTableList = new ArrayList<>();
        mSendDayTableAdapter = new SendDayTableAdapter();
        mRvSendLookDayTable.setAdapter(mSendDayTableAdapter);
        mRvSendLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more from the recycler view both route here.
        mRvSendLookDayTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // More pages are requested only while the server total exceeds the rows held.
                // Otherwise load-more is shut off until refreshData re-enables it.
                if (count > daySendTableList.size()) {

                    initData();
                } else {
                    mRvSendLookDayTable.setNoMore(true);
                }
            }
        });
         // LoadUtils is given the root view, the recycler view and the adapter. Its own refresh
         // action is routed to refreshData as well, so both refresh paths behave the same.
         loadUtils = new LoadUtils(view, mRvSendLookDayTable, mSendDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };


    }
    /**
     * Order matters here. setNoMore(false) re-enables load-more after a previous end-of-list,
     * isRefresh arranges for the list to be cleared on the next reply, the generation bump makes
     * any in-flight reply be ignored, and initUrl resets paging to offset 0 before initData sends
     * the request.
     */
    final void refreshData() {
        mRvSendLookDayTable.setNoMore(false);
        isRefresh=true;
        requestGeneration++;
        initUrl();
        initData();
    }

    class SendDayTableAdapter extends RecyclerView.Adapter<SendDayViewHolder> {
        @Override
        public SendDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, as RecyclerView requires, so the
            // row's layout parameters are resolved.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_me_send_look_report_week_table, parent, false);
            return new SendDayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SendDayViewHolder holder, final int position) {
            final ReportWorkReport reportWorkReport = daySendTableList.get(position);
            holder.tv_report_work_search_name.setText(reportWorkReport.getTitle());
            // Money values are divided by 100 as a double, so 123456 shows as 1234.56元 and 500 as
            // 5.0元. Html.fromHtml colours the label grey and the value dark.
            holder.tv_report_work_search_plan.setText(Html.fromHtml("<font color='#999999'>计划业绩：</font><font color='#333333'>" + ((double) reportWorkReport.getPlan_money() / 100) + "元</font>"));
            holder.tv_report_work_search_complete.setText(Html.fromHtml("<font color='#999999'>达成业绩：</font><font color='#333333'>" + (double) reportWorkReport.getFact_money() / 100 + "元</font>"));
            holder.tv_report_work_search_serve.setText(Html.fromHtml("<font color='#999999'>服务人数：</font><font color='#333333'>" + reportWorkReport.getServe_count() + "人</font>"));
            //还要写上头像
            ImageUtil instance = ImageUtil.getInstance();
            // Loads the report's image URL into the avatar view, drawn as a round image.
            instance.showRoundImage(getActivity(), reportWorkReport.getImage_url(), holder.iv_report_work_search_head);
            //再去判断计划和总结的状态
            //计划的状态
            if (TextUtils.isEmpty(reportWorkReport.getPlan())) {
                //计划未提交
                holder.planStatusText.setText(("计划未提交"));
                holder.planStatusIcon.setImageResource(R.drawable.icon_unplan);
                holder.planStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.line_red));
            } else {
                if (reportWorkReport.isPlan_is_check()) {
                    holder.planStatusText.setText("计划已审核");
                    holder.planStatusIcon.setImageResource(R.drawable.icon_plan);
                    holder.planStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_blue));
                } else {
                    holder.planStatusText.setText("计划未审核");
                    holder.planStatusIcon.setImageResource(R.drawable.icon_unplanned);
                    holder.planStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.line_yellow));
                }
            }
            // The summary uses the same three-way rule on getReport and isReport_is_check, except
            // that the reviewed state is green with icon_summary.
            if (TextUtils.isEmpty(reportWorkReport.getReport())) {
                //总结未提交
                holder.reportStatusText.setText("总结未提交");
                holder.reportStatusIcon.setImageResource(R.drawable.icon_unplan);
                holder.reportStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.line_red));
            } else {
                if (reportWorkReport.isReport_is_check()) {
                    holder.reportStatusText.setText("总结已审核");
                    holder.reportStatusIcon.setImageResource(R.drawable.icon_summary);
                    holder.reportStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_green));
                } else {
                    holder.reportStatusText.setText("总结未审核");
                    holder.reportStatusIcon.setImageResource(R.drawable.icon_unplanned);
                    holder.reportStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.line_yellow));
                }
            }
            List<ReportStoreReport.MsgRecordBean> msg_record = reportWorkReport.getMsg_record();
            // Every bind resets the message area to collapsed and detaches the nested adapter.
            // Holders are recycled, so without this a row could show the expanded messages of
            // whichever report last used the view.
            holder.expandText.setText("展开留言");
            holder.expandArrow.setImageResource(R.drawable.icon_expand);
            holder.listView.setVisibility(View.GONE);
            holder.listView.setAdapter(null);
            // The expand control is shown only when the report has at least one message record.
            // Otherwise it is hidden.
            if (msg_record.size()!=0)
            {
                holder.expandLayout.setVisibility(View.VISIBLE);
                mIsUp = false;
                // The toggle is driven by the nested list's current visibility. Each expand builds
                // a new Adapter over this report's records, and collapsing only hides the list.
                holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.listView.getVisibility() != View.VISIBLE) {
                            mIsUp = true;
                            holder.expandText.setText("收起留言");
                            holder.expandArrow.setImageResource(R.drawable.icon_retract);
                            holder.listView.setVisibility(View.VISIBLE);
                            //还要为它的listView设置一个adapter
                            Adapter adapter = new Adapter(getActivity(), reportWorkReport.getMsg_record());
                            holder.listView.setAdapter(adapter);
                        } else {
                            mIsUp = false;
                            holder.expandText.setText("展开留言");
                            holder.expandArrow.setImageResource(R.drawable.icon_expand);
                            holder.listView.setVisibility(View.GONE);
                        }}
                });
            }
            else
            {
                holder.expandLayout.setVisibility(View.GONE);
            }

            // Opens ReportPlanOrTotalActivity with the report at this bound position passed as a
            // Serializable extra, and with REPORT_TYPE set to false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReportPlanOrTotalActivity.class);
                    intent.putExtra(getString(R.string.REPORT_BEAN), (Serializable) daySendTableList.get(position));
                    intent.putExtra(getString(R.string.REPORT_TYPE), false);
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", "" + daySendTableList.size());
            return daySendTableList.size();
        }
    }

    /**
     * Caches the row's views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    class SendDayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_report_work_search_name;
        TextView tv_report_work_search_plan;
        TextView tv_report_work_search_complete;
        TextView tv_report_work_search_serve;
        private ImageView iv_report_work_search_status;
        private TextView tv_report_work_search_status;
        ImageView iv_report_work_search_head;

        TextView planStatusText;
        TextView expandText;
        TextView reportStatusText;
        ImageView planStatusIcon;
        ImageView reportStatusIcon;
        ImageView expandArrow;
        RelativeLayout expandLayout;
        MYListView listView;


        public SendDayViewHolder(View itemView) {
            super(itemView);

            tv_report_work_search_name = (TextView) itemView.findViewById(R.id.tv_report_work_search_name);
            tv_report_work_search_plan = (TextView) itemView.findViewById(R.id.tv_report_work_search_plan);
            tv_report_work_search_complete = (TextView) itemView.findViewById(R.id.tv_report_work_search_complete);
            tv_report_work_search_serve = (TextView) itemView.findViewById(R.id.tv_report_work_search_serve);
            iv_report_work_search_head = (ImageView) itemView.findViewById(R.id.iv_report_work_search_head);
            planStatusText = (TextView) itemView.findViewById(R.id.item_text_plan_status);
            expandText = (TextView) itemView.findViewById(R.id.item_text_expter);
            reportStatusText = (TextView) itemView.findViewById(R.id.item_text_report_status);
            planStatusIcon = (ImageView) itemView.findViewById(R.id.item_image_plan_status);
            reportStatusIcon = (ImageView) itemView.findViewById(R.id.item_image_report_status);
            expandArrow = (ImageView) itemView.findViewById(R.id.item_image_expter_arrow);
            expandLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout_expter);
            listView = (MYListView) itemView.findViewById(R.id.item_list_expter);
        }
    }

    /**
     * BaseAdapter for the nested message list of one report. It draws each MsgRecordBean as a
     * name, a job label and the optional plan and summary messages.
     */
    class Adapter extends BaseAdapter {

        private Context mContext;

        public Adapter(Context context, List<ReportStoreReport.MsgRecordBean> list) {
            this.mContext = context;
            this.records = list;
        }

        List<ReportStoreReport.MsgRecordBean> records;

        @Override
        public int getCount() {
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

        /**
         * Maps a position code from the record to a display title, for example "keeper" becomes
         * 店长. Any unmatched code, including null, yields an empty string, so the job text is
         * blanked rather than left stale. The literal-first equals calls cannot throw on null.
         */
        public String getJob(String position) {
            String job = "";
            if ("keeper".equals(position)) {
                job = "店长";
            } else if ("adviser".equals(position)) {
                job = "顾问";
            } else if ("receptionist".equals(position)) {
                job = "前台";
            } else if ("manager".equals(position)) {
                job = "经理";
            } else if ("conductor".equals(position)) {
                job = "总监";
            } else if ("boss".equals(position)) {
                job = "老板";
            } else if ("beaut".equals(position)) {
                job = "美容师";
            }
            return job;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard ListView recycling: a new row is inflated and its ViewHolder is stored as
            // the tag, while a reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_write_list, parent, false);
                holder = new ViewHolder();
                holder.jobText = (TextView) convertView.findViewById(R.id.item_layout_list_job);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_layout_list_name);
                holder.planIcon = (ImageView) convertView.findViewById(R.id.item_layout_list_plan_icon);
                holder.reportIcon = (ImageView) convertView.findViewById(R.id.item_layout_list_report_icon);
                holder.planMsgText = (TextView) convertView.findViewById(R.id.item_layout_list_plan);
                holder.reportMsgText = (TextView) convertView.findViewById(R.id.item_layout_list_report);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReportStoreReport.MsgRecordBean msgRecordBean = records.get(position);
            holder.nameText.setText(msgRecordBean.getName());
            String job = getJob(msgRecordBean.getPosition());
            holder.jobText.setText(job);
            // Each of the two message blocks shows only when its flag is true, with plan text in
            // blue and summary text in green. Both branches set visibility explicitly so a
            // recycled row never keeps the previous record's state.
            if (msgRecordBean.isPlan_check_per()) {
                holder.planIcon.setVisibility(View.VISIBLE);
                holder.planMsgText.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                holder.planMsgText.setVisibility(View.VISIBLE);
                holder.planMsgText.setText(msgRecordBean.getPlan_msg());
            } else {
                holder.planIcon.setVisibility(View.GONE);
                holder.planMsgText.setVisibility(View.GONE);
            }
            if (msgRecordBean.isReport_check_per()) {
                holder.reportMsgText.setVisibility(View.VISIBLE);
                holder.reportIcon.setVisibility(View.VISIBLE);
                holder.reportMsgText.setTextColor(ContextCompat.getColor(mContext, R.color.color_green));
                holder.reportMsgText.setText(msgRecordBean.getReport_msg());
            } else {
                holder.reportIcon.setVisibility(View.GONE);
                holder.reportMsgText.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Plain holder for one nested message row. It is attached to the row with setTag and read back
     * in getView.
     */
    class ViewHolder {
        TextView jobText;
        TextView nameText;
        ImageView planIcon;
        ImageView reportIcon;
        TextView planMsgText;
        TextView reportMsgText;
    }
}
