/*
 * Shows a store's weekly report summaries as a paged, pull-to-refresh list inside a fragment, with
 * a right-side drawer for filtering by date. Setup reads the shop id and store data from the host
 * activity's intent, builds the first-page URL and fetches it. Each successful response appends
 * its rows and replaces the stored URL with the server's next-page link, so load-more simply
 * repeats the same request. Refreshes and confirmed filters rebuild the URL and bump a request
 * generation so that late answers to older requests are dropped. The drawer keeps a pending date
 * separate from the applied one until the user confirms or cancels.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.report.other.ReportStoreDailyActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BossLookWeekTableFragment extends Fragment implements View.OnClickListener {

    NewRecyclerView mRvLookDayTable;
    /* 请求的上一级级页面传过来的值 */
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    /**
     * Base of every report request: initUrl appends the shop id and query to it, and
     * isReportServiceUrl compares other URLs against its host, port and scheme.
     */
    private static final String REPORT_SERVICE_URL = "http://www.report-service.example/workbench/report/shop/list/";
    private int storeFromType;
    /*门店传过来的数据*/
    private ReportStore reportStore;
    //门店id
    private String shopId;
    //用于判断是刷新列表还是加载更多
    boolean isRefresh;
    DayTableAdapter mDayTableAdapter;
    /**
     * Rows shown by the adapter; cleared only when the first page after a refresh arrives,
     * otherwise each page is appended.
     */
    ArrayList<DayAndMouthTable> dayTableList;
    Gson gson;
    LoadUtils loadUtils;
    /**
     * URL of the next request: the first-page URL from initUrl at first, then whatever link the
     * server returned under "next" after each successful page.
     */
    String storeReportUrl;
    /**
     * Pending date filter, either empty or a query fragment starting with "&date=", held while the
     * drawer is open and not yet applied.
     */
    String selectDate;
    /**
     * Applied date filter appended to the first-page URL; only changed when the drawer is
     * confirmed.
     */
    private String selectDataSelect;
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    /**
     * Values for selectTop; 0 means neither option has been picked yet.
     */
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;
    /**
     * Total row count reported by the server; load-more fetches another page only while it exceeds
     * the rows already held.
     */
    int count;
    /**
     * Incremented on each refresh; every request remembers the value it started with and ignores
     * its response if the value has moved on.
     */
    private int requestGeneration;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_day_table, null);
        // initView must run first because it sets the filter strings to empty and creates the
        // views, list and loader that setSelect, initUrl and initData use.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    /**
     * Rebuilds the first-page URL from scratch, so calling it resets paging to the start with the
     * applied filter.
     */
    private void initUrl() {
        shopId = getActivity().getIntent().getStringExtra(getString(R.string.SHOP_ID));
        // Asks for 12 weekly rows from offset 0, for example the base, the shop id, then
        // "?limit=12&offset=0&type=week" and, when a date is applied, "&date=" and that date.
        storeReportUrl = REPORT_SERVICE_URL + shopId + "?limit=12&offset=0&type=week" + selectDataSelect;
    }

    /**
     * True only when the URL has a host equal to the base host ignoring case, the same port, and
     * either the base scheme or https; a null URL or one without a host gives false.
     */
    private boolean isReportServiceUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(REPORT_SERVICE_URL);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(base.getHost())
                && uri.getPort() == base.getPort()
                && (base.getScheme().equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    private void initView(View view) {
        selectDate = "";
        selectDataSelect = "";
        /*从上个界面传递过来的值*/
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.MIAN_INTENT_REPORT_STORE));
        // Falls back to 0 when the intent has no from-type extra.
        storeFromType = getActivity().getIntent().getIntExtra(getString(R.string.REPORT_INTENT_FROM_TYPE), 0);
        /*右边抽屉*/
        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        NavigationView navigationView = (NavigationView) view.findViewById(R.id.right_navigation_view);
        // The drawer's filter controls live in the navigation view's first header, so they are
        // found there rather than in the fragment layout.
        View headerLayout = navigationView.getHeaderView(0);
        tv_right_all_time = (TextView) headerLayout.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);
        tv_right_report_select_data = (TextView) headerLayout.findViewById(R.id.tv_right_report_select_data);
        tv_right_report_data = (TextView) headerLayout.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        tv_right_report_cancel = (TextView) headerLayout.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
        tv_right_report_confirm = (TextView) headerLayout.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);
        mRvLookDayTable = (NewRecyclerView) view.findViewById(R.id.rv_look_weekOrMonth_table);
        dayTableList = new ArrayList<>();
        gson = new Gson();
        /*标识时刷新还是家加载更多*/
        isRefresh = true;
        mDayTableAdapter = new DayTableAdapter();
        mRvLookDayTable.setAdapter(mDayTableAdapter);
        mRvLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLookDayTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With 12 rows per page, a count of 30 and 24 rows loaded fetches the next page;
                // once 30 rows are held the list is marked as having no more.
                if (count > dayTableList.size()) {
                    initData();
                } else {
                    mRvLookDayTable.setNoMore(true);
                }

            }
        });
        // Retry from the loader's own view goes through the same refresh path as pull-to-refresh;
        // viewFinish is called once every response has been handled.
        loadUtils = new LoadUtils(view, mRvLookDayTable, mDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    /**
     * Clears the no-more flag, invalidates any request still in flight, and restarts from the
     * first page with the applied filter; the list is emptied only when the new first page
     * arrives.
     */
    final void refreshData() {
        mRvLookDayTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        initUrl();
        initData();
    }

    /**
     * Sends a GET for storeReportUrl; the same method serves the first page and every later page,
     * because a successful response replaces the URL with the next-page link.
     */
    final void initData() {
        // Load-more requests share the current generation, so only a later refresh makes them
        // stale.
        final int generation = requestGeneration;
        GetRequest request = OkGo.get(storeReportUrl);
        // The token header is added only for URLs on the report service, since the next-page link
        // comes from the response body and could point elsewhere.
        if (isReportServiceUrl(storeReportUrl)) {
            request.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        }
        request
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A response to a request sent before the last refresh must not stop the
                        // spinners or show errors for the newer one.
                        if (generation != requestGeneration) {
                            return;
                        }
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvLookDayTable.refreshComplete();
                        mRvLookDayTable.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Status 0 marks success; any other status shows the server's
                                // detail text as a toast and leaves the list unchanged.
                                if (jsonObject.optInt("status") == 0) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                    JSONArray jsonArray = jsonObject1.optJSONArray("results");
                                    // Stored before parsing the rows, so the next load-more
                                    // request goes to the page after this one.
                                    storeReportUrl = jsonObject1.optString("next");
                                    count = jsonObject1.optInt("count");
                                    // Rows are converted from JSON to DayAndMouthTable objects by
                                    // Gson.
                                    List<DayAndMouthTable> tempReportList = gson.fromJson(jsonArray.toString(), new TypeToken<List<DayAndMouthTable>>() {
                                    }.getType());
                                    // Only the first page after a refresh replaces the old rows;
                                    // the flag is cleared so later pages append.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        dayTableList.clear();
                                    }
                                    for (int i = 0; i < tempReportList.size(); i++) {
                                        dayTableList.add(tempReportList.get(i));
                                    }
                                    mDayTableAdapter.notifyDataSetChanged();
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvLookDayTable.refreshComplete();
                                mRvLookDayTable.loadMoreComplete();
                            }
                            // Runs after success, a non-zero status and parse failure alike;
                            // non-200 codes do the same in the else branch.
                            loadUtils.viewFinish();
                        } else {
                            ToastUtil.showShortToast("网络异常：" + response.code());
                            mRvLookDayTable.refreshComplete();
                            mRvLookDayTable.loadMoreComplete();
                            loadUtils.viewFinish();
                        }
                    }
                });
    }


    /**
     * 选择时间
     */
    private void selectData() {
        // Opens a date picker that starts on today's date; choosing a date only sets the pending
        // filter and highlights the date option.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so one is added; there is no zero padding, so
                // month index 0 becomes "1".
                selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                // Shown to the user without the prefix, then rewritten as a query fragment so it
                // can be appended to the URL directly.
                selectDate = "&date=" + selectDate;
                selectTop(TOP_DATE);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * @param isConfirm 抽屉点击确定或取消之后的一些操作
     */
    private void selectShow(boolean isConfirm) {
        // Toggles the drawer in both cases, so pressing confirm or cancel closes it when it is
        // open.
        if (right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(GravityCompat.END);
        }
        if (isConfirm) {
            switch (selectTop) {
                // Falls through on purpose: "all dates" first empties the pending date, then both
                // options copy the pending value into the applied filter.
                case TOP_ALL_DATE:
                    selectDate = "";
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
            }
            // Refreshes even when no option was picked, reloading with the unchanged filter.
            refreshData();
        } else {
            // Cancelling drops the pending date by restoring the applied one; the highlighted
            // option is left as it was.
            selectDate = selectDataSelect;
        }
    }

    /**
     * @param selectTop 所选的筛选项（TOP_DATE 或 TOP_ALL_DATE）。
     */
    final void selectTop(int selectTop) {
        // Only highlights one of the two options and remembers the choice; nothing is applied
        // until the drawer is confirmed.
        this.selectTop = selectTop;
        switch (this.selectTop) {
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_text_color));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_white));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_white));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_text_color));
                break;
        }
    }

    /**
     * Binds each weekly row to a card with fixed colours and icon, showing submitted, unsubmitted
     * and pending counts for plans and summaries.
     */
    class DayTableAdapter extends RecyclerView.Adapter {


        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", dayTableList.size() + "");
            return dayTableList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Logger.e("sdfsdfsdf", position + "");
            // The row is final so the click listener opens the daily report for the row bound at
            // that moment.
            final DayAndMouthTable dayAndMouthTable = dayTableList.get(position);
            DayViewHolder dayViewHolder = (DayViewHolder) holder;
            dayViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#6E70F6"));
            dayViewHolder.titleText.setTextColor(Color.parseColor("#6062E2"));
            dayViewHolder.icon.setImageResource(R.mipmap.week_day_time);
            //设置标题
            dayViewHolder.titleText.setText(dayAndMouthTable.getTitle());
            //单独给每一个控件设置相应的数据
            dayViewHolder.planHasSubText.setText("计划: " + dayAndMouthTable.getData_all().getPlan_has_sub() + "人");
            dayViewHolder.reportHasSubText.setText("总结: " + dayAndMouthTable.getData_all().getReport_has_sub() + "人");
            dayViewHolder.planWaitSubText.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_sub() + "人");
            dayViewHolder.reportWaitSubText.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_sub() + "人");
            dayViewHolder.planWaitCheckText.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_check() + "人");
            dayViewHolder.reportWaitCheckText.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_check() + "人");
            //点击事件跳转到另一个 界面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole row to the daily report screen under the look-daily extra
                    // key.
                    Intent intent = new Intent(getActivity(), ReportStoreDailyActivity.class);
                    intent.putExtra(getString(R.string.REPORT_INTENT_LOOK_DAILY), dayAndMouthTable);
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.day_table_item, parent, false);
            return new DayViewHolder(view);
        }
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        //计划以签到
        TextView planHasSubText;
        //总结以签到
        TextView reportHasSubText;
        //计划未签到
        TextView planWaitSubText;
        //总结未签到
        TextView reportWaitSubText;
        //计划待审核
        TextView planWaitCheckText;
        //总结待审核
        TextView reportWaitCheckText;
        ImageView icon;
        View itemLayout;

        public DayViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_day_table);
            planHasSubText = (TextView) itemView.findViewById(R.id.tv_day_table_plan_yes);
            reportHasSubText = (TextView) itemView.findViewById(R.id.tv_day_table_report_yes);
            planWaitSubText = (TextView) itemView.findViewById(R.id.tv_day_table_plan_no);
            reportWaitSubText = (TextView) itemView.findViewById(R.id.tv_day_table_report_no);
            planWaitCheckText = (TextView) itemView.findViewById(R.id.tv_day_table_plan_wait);
            reportWaitCheckText = (TextView) itemView.findViewById(R.id.tv_day_table_report_wait);
            icon = (ImageView) itemView.findViewById(R.id.tv_day_table_icon);
            itemLayout = itemView.findViewById(R.id.cl_day_table);
        }
    }

    private void setSelect() {
        // Casts the host to BossWorkLookTableListActivity, so attaching this fragment to any other
        // activity fails with a ClassCastException.
        TextView tv_right_select = (TextView) ((BossWorkLookTableListActivity) getActivity()).findViewById(R.id.tv_right_select);
        tv_right_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    /**
     * Opens the filter drawer if it is closed and closes it otherwise.
     */
    public void select() {
        if (right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onClick(View view) {
        // All four ids belong to the drawer header views registered in initView.
        switch (view.getId()) {
            case R.id.tv_right_all_time:
                selectTop(TOP_ALL_DATE);
                return;
            case R.id.tv_right_report_data:
                selectData();
                return;
            case R.id.tv_right_report_cancel:
                selectShow(false);
                return;
            case R.id.tv_right_report_confirm:
                selectShow(true);
                return;
        }
    }
}
