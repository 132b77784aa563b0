/*
 * Shows one store's report rows page by page and lets the user filter them by period and date from
 * a right-hand drawer. The first-page URL is built from the store id plus the confirmed filter
 * query. Each reply supplies the total row count and the next-page URL, which later load-more
 * calls fetch and append. Drawer buttons only change highlights and staged fields; confirm turns
 * them into the filter query and reloads, while cancel restores the date choice from the last
 * confirmed query. A generation counter bumped on every refresh makes late replies to older
 * requests be ignored, and tapping a row opens a daily view for that report.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.boss.report.ReportStoreReportAdapter;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总经理报表首页
 */
public class ReportBossReportActivity extends BaseNewActivity implements View.OnClickListener {

    NewRecyclerView recycler_boss_report_list;

    private DrawerLayout right_drawer_layout;

    /**
     * Set by each refresh and cleared by the first successful page, so that page replaces the list
     * instead of being appended to it.
     */
    boolean isRefresh;

    /**
     * Total row count reported by the last successful page; load-more compares it with the number
     * of rows held.
     */
    int count;

    /**
     * URL the next fetch uses: the first-page URL after afterInit, then the server's next-page
     * link after each successful page.
     */
    String storeReportUrl;

    /**
     * Either empty or a date fragment of the form "&date=year-month-day", appended after the
     * period fragment.
     */
    String selectDate;

    Gson gson;

    List<DayAndMouthTable> storeReportList;

    ReportStoreReportAdapter storeReportAdapter;

    LoadUtils loadUtils;

    TextView tv_right_report_select_data;

    /**
     * Codes for the last pressed drawer button: 4 to 7 belong to the period group, 8 and 9 to the
     * date group. selectTop starts at 0, which matches no case, so confirming before any press
     * keeps the previous filter.
     */
    private final int TOP_DAY = 4;
    private final int TOP_WEEK = 5;
    private final int TOP_MONTH = 6;
    private final int TOP_ALL = 7;
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;
    private TextView tv_right_all_time;
    private TextView tv_right_report_data;
    private TextView tv_right_report_all;
    private TextView tv_right_report_day;
    private TextView tv_right_report_week;
    private TextView tv_right_report_month;
    private TextView tv_right_report_confirm;
    private TextView tv_right_report_cancel;
    private TextView tvSelect;
    /**
     * Period fragment such as "&type=week", stored by the last confirm; empty until then.
     */
    private String selectType;
    /**
     * Filter query last confirmed, appended to the first-page URL; when a date fragment is present
     * it is always the tail.
     */
    private String selectDataSelect;
    private String shopId;
    /**
     * Incremented by each refresh; every request remembers the value it started with.
     */
    private int requestGeneration;

    /**
     * The generation bump comes first so replies still in flight are dropped. setNoMore(false)
     * reopens load-more after an earlier end. afterInit must run before refreshData2 because it
     * rewrites storeReportUrl back to the first page.
     */
    final void refreshData() {
        requestGeneration++;
        isRefresh = true;
        recycler_boss_report_list.setNoMore(false);
        afterInit();
        refreshData2();
    }

    /**
     * Returns the query fragment for the highlighted period button, checked in day, week, month,
     * all order; with none highlighted it falls back to selectType.
     */
    private String periodType() {
        if (tv_right_report_day.isSelected()) return "&type=daily";
        if (tv_right_report_week.isSelected()) return "&type=week";
        if (tv_right_report_month.isSelected()) return "&type=month";
        if (tv_right_report_all.isSelected()) return "&type=all";
        return selectType;
    }

    /**
     * Opens the end-side drawer, or closes it if it is already open; the bar's filter button calls
     * this.
     */
    final void select() {
        if (right_drawer_layout.isDrawerOpen(Gravity.END))
            right_drawer_layout.closeDrawer(Gravity.END);
        else
            right_drawer_layout.openDrawer(Gravity.END);
    }

    //选择日期
    private void selectData() {
        // The picker opens on today. Picking a date only stages it and highlights the date button;
        // nothing is fetched until confirm.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog selectData = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, so month 0 is written as 1; month and day are
                // not zero-padded.
                selectDate = year + "-" + (month + 1) + "-" + day;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                // The label keeps the bare date, while selectDate gains the query prefix that
                // selectShow appends.
                selectDate = "&date=" + selectDate;
                selectTop(TOP_DATE);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        selectData.show();
    }

    /**
     * Toggles the drawer, which closes it when called from the drawer's own buttons, then applies
     * (true) or reverts (false) the staged filter.
     */
    private void selectShow(boolean b) {
        if (right_drawer_layout.isDrawerOpen(Gravity.END))
            right_drawer_layout.closeDrawer(Gravity.END);
        else
            right_drawer_layout.openDrawer(Gravity.END);
        if (b) {
            // selectTop holds only the last button pressed, so the period cases keep whatever date
            // fragment selectDate already holds.
            switch (selectTop) {
                case TOP_DAY:
                    selectType = "&type=daily";
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_WEEK:
                    selectType = "&type=week";
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_MONTH:
                    selectType = "&type=month";
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_ALL:
                    selectType = "&type=all";
                    selectDataSelect = selectType + selectDate;
                    break;
                // The period group is read from its highlight, falling back to the type an earlier
                // confirm stored (empty at first).
                case TOP_DATE:
                    selectType = periodType();
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_ALL_DATE:
                    selectType = periodType();
                    // Choosing all time drops any staged date, so the query carries only the
                    // period.
                    selectDate = "";
                    selectDataSelect = selectType + selectDate;
                    break;
            }
            // Every confirm reloads from the first page, even when the switch matched no case.
            refreshData();
        } else {
            // Because the date fragment is always last, everything from "&date=" onward is the
            // confirmed date. For "&type=month&date=" plus a date, selectDate becomes that tail
            // and the date button is highlighted. A query without it clears selectDate and
            // highlights all time. Period highlights are left as they are.
            int at = selectDataSelect.indexOf("&date=");
            selectDate = at < 0 ? "" : selectDataSelect.substring(at);
            selectTop(at < 0 ? TOP_ALL_DATE : TOP_DATE);
        }

    }

    /**
     * Records the code and repaints only the group it belongs to: the chosen button is selected
     * with white text and its siblings are unselected in black. The other group keeps its look,
     * and an unknown code repaints nothing.
     */
    final void selectTop(int top) {
        selectTop = top;
        switch (selectTop) {
            case TOP_DAY:
                tv_right_report_day.setSelected(true);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                tv_right_report_week.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_month.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_all.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                break;
            case TOP_WEEK:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(true);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_week.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                tv_right_report_month.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_all.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                break;
            case TOP_MONTH:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(true);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_week.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_month.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                tv_right_report_all.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                break;
            case TOP_ALL:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(true);
                tv_right_report_day.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_week.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_month.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_all.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                break;
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);

                tv_right_all_time.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                tv_right_report_data.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);

                tv_right_all_time.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                tv_right_report_data.setTextColor(ContextCompat.getColor(this, R.color.text_color_black1));
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_report_boss_report);
        setBackTitle("返回");
        // The bar title comes from the launching intent; the filter text added to the bar toggles
        // the drawer.
        setBarTitle(getIntent().getStringExtra(getString(R.string.accreditTitle)));
        tvSelect = setBarDesc("筛选", R.color.text_color_blue2);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    @Override
    protected void initViews() {
        storeReportList = new ArrayList<>();
        recycler_boss_report_list = (NewRecyclerView) findViewById(R.id.recycler_boss_report_list);
        right_drawer_layout = (DrawerLayout) findViewById(R.id.right_drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.right_navigation_view);
        // All filter controls live in the navigation view's first header, so they are looked up
        // there rather than in the activity layout, and each sends its clicks to onClick.
        View headerView = navigationView.getHeaderView(0);

        //全部数据
        tv_right_report_all = (TextView) headerView.findViewById(R.id.tv_right_report_all);
        tv_right_report_all.setOnClickListener(this);

        //日数据
        tv_right_report_day = (TextView) headerView.findViewById(R.id.tv_right_report_day);
        tv_right_report_day.setOnClickListener(this);

        //周数据
        tv_right_report_week = (TextView) headerView.findViewById(R.id.tv_right_report_week);
        tv_right_report_week.setOnClickListener(this);

        //月数据
        tv_right_report_month = (TextView) headerView.findViewById(R.id.tv_right_report_month);
        tv_right_report_month.setOnClickListener(this);

        //选择日期
        tv_right_report_data = (TextView) headerView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);

        //当前日期
        tv_right_report_select_data = (TextView) headerView.findViewById(R.id.tv_right_report_select_data);

        //全部时间
        tv_right_all_time = (TextView) headerView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);

        //确定
        tv_right_report_confirm = (TextView) headerView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);

        //取消
        tv_right_report_cancel = (TextView) headerView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Empty strings rather than null, so the query concatenations never pick up the text
        // "null".
        selectDate = "";
        selectType = "";
        selectDataSelect = "";
        gson = new Gson();
        isRefresh = false;
        //从上个界面过来的门店ID
        shopId = getIntent().getStringExtra(getString(R.string.shopId));
        storeReportAdapter = new ReportStoreReportAdapter(ReportBossReportActivity.this, storeReportList);
        recycler_boss_report_list.setAdapter(storeReportAdapter);
        recycler_boss_report_list.setLayoutManager(new LinearLayoutManager(this));
        recycler_boss_report_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches the next page only while the server total exceeds the rows
                // held. With count 30 and 24 rows it fetches; with 24 of 24 it marks the end.
                if (count > storeReportList.size())
                    refreshData2();
                else
                    recycler_boss_report_list.setNoMore(true);
            }
        });
        // The loading helper's refresh hook reruns the same first-page load, and each reply calls
        // its viewFinish.
        loadUtils = new LoadUtils(this, recycler_boss_report_list, storeReportAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
        storeReportAdapter.setOnItemClickListener(new ReportStoreReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ReportBossReportActivity.this, ReportStoreDailyActivity.class);
                // The click position is one above the list index, so position 1 opens the first
                // report.
                intent.putExtra(getString(R.string.report), (Serializable) storeReportList.get(position - 1));
                startActivity(intent);
            }
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The label shows today's date, but selectDate stays empty, so no date filter applies
        // until one is picked.
        tv_right_report_select_data.setText("当前选择时间为：" + year + "-" + (month + 1) + "-" + day);
    }

    @Override
    protected void refreshData2() {
        Logger.e("sdfkhnsdkfjsdkjf", storeReportUrl);
        // The generation is captured when the request starts. Load-more keeps the current value,
        // so its reply is used unless a refresh happened in between.
        final int generation = requestGeneration;
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A refresh since this request started means its rows belong to an older
                        // filter, so the reply is dropped without touching the list or the
                        // spinners.
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Status 0 marks success; otherwise detail holds a message, which
                                // is shown as a toast.
                                if (jsonObject.optInt("status") == 0) {
                                    JSONObject detailObject = jsonObject.optJSONObject("detail");
                                    count = detailObject.optInt("count");
                                    // The next-page link replaces storeReportUrl, so the following
                                    // load-more call continues where this page ended.
                                    storeReportUrl = detailObject.optString("next");
                                    // Clearing waits until a page has arrived, so a failed refresh
                                    // leaves the old rows on screen and the next success still
                                    // replaces them.
                                    if (isRefresh) {
                                        storeReportList.clear();
                                        isRefresh = false;
                                    }
                                    // Rows in results are appended in the order the server sent
                                    // them.
                                    List<DayAndMouthTable> storeReport = gson.fromJson(detailObject.optJSONArray("results").toString(), new TypeToken<List<DayAndMouthTable>>() {
                                    }.getType());
                                    storeReportList.addAll(storeReport);
                                    storeReportAdapter.notifyDataSetChanged();
                                    // Both spinners are stopped on every path, since the same
                                    // method serves pull-to-refresh and load-more.
                                    recycler_boss_report_list.refreshComplete();
                                    recycler_boss_report_list.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    Log.e("error", jsonObject.optString("detail"));
                                    recycler_boss_report_list.refreshComplete();
                                    recycler_boss_report_list.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                Log.e("error", "解析异常");
                                recycler_boss_report_list.refreshComplete();
                                recycler_boss_report_list.loadMoreComplete();
                            }
                            // Runs only for HTTP 200. Other success codes skip the list.
                            loadUtils.viewFinish();
                        } else {
                            ToastUtil.showShortToast("网络异常：" + response.code());
                            recycler_boss_report_list.refreshComplete();
                            recycler_boss_report_list.loadMoreComplete();
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same stale-request check as in onSuccess, applied after the base handler
                        // runs.
                        if (generation != requestGeneration) {
                            return;
                        }
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler_boss_report_list.refreshComplete();
                        recycler_boss_report_list.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    @Override
    protected void afterInit() {
        // Always the first page, 12 rows from offset 0, with the store id in the path and the
        // confirmed filter query at the end, or nothing when no filter has been confirmed.
        storeReportUrl = "https://api.reports.example/workbench/report/shop/list/" + shopId + "?limit=12&offset=0" + selectDataSelect;
    }

    @Override
    public void onClick(View view) {
        // Period and date buttons only change highlights. Confirm and cancel apply or revert the
        // filter and close the drawer, and the date button opens the picker.
        switch (view.getId()) {
            case R.id.tv_right_report_all:
                selectTop(TOP_ALL);
                break;

            case R.id.tv_right_report_cancel:
                selectShow(false);
                break;

            case R.id.tv_right_report_confirm:
                selectShow(true);
                break;

            case R.id.tv_right_report_data:
                selectData();
                break;

            case R.id.tv_right_report_day:
                selectTop(TOP_DAY);
                break;

            case R.id.tv_right_report_week:
                selectTop(TOP_WEEK);
                break;

            case R.id.tv_right_report_month:
                selectTop(TOP_MONTH);
                break;

            case R.id.tv_right_all_time:
                selectTop(TOP_ALL_DATE);
                break;
        }
    }
}
