/*
 * Shows one store's report rows as a paged list that the user can narrow by a period type and a
 * date, both chosen in a drawer on the right. The ReportStore and a from-type code arrive in the
 * Intent. afterInit builds the first-page URL from the store id plus the applied filter suffix,
 * and refreshData2 fetches it with a token header, appends the parsed DayAndMouthTable rows and
 * keeps the server's next URL for load-more. Drawer clicks go through selectTop, which only
 * records and highlights a choice; a filter takes effect only on confirm, which rebuilds the
 * suffix and calls refreshData. A generation counter drops responses that arrive after a newer
 * refresh has started.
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
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportStoreReportActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Value of storeFromType for the store-manage entry. Both from-types build the same list URL;
     * they differ only in the marker passed on to the detail screen.
     */
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    /**
     * Hosts the pull-to-refresh and load-more callbacks that drive all paging.
     */
    NewRecyclerView recycler_boss_report_list;
    /**
     * Store taken from the Intent; its shop id goes into the URL, its title into the bar, and it
     * is forwarded to the detail screen.
     */
    ReportStore reportStore;
    /**
     * Holds the first-page URL after afterInit, then the server's "next" URL after each successful
     * page, so load-more simply requests it again.
     */
    String storeReportUrl;
    /**
     * Defaults to 0 when the extra is missing; only 6 and 7 make afterInit set a URL.
     */
    int storeFromType;
    //数据总条数
    int count;
    //是否为刷新（刷新时先清空列表）
    boolean isRefresh;
    /**
     * The adapter shares reportStoreReportList, so changes to that list show only after
     * notifyDataSetChanged.
     */
    ReportStoreReportAdapter reportReportAdapter;
    List<DayAndMouthTable> reportStoreReportList;
    Gson gson;

    private TextView tv_right_report_all, tv_right_report_day, tv_right_report_week, tv_right_report_month, tv_right_report_data,
            tv_right_report_cancel, tv_right_report_confirm, tv_right_all_time;
    TextView tv_right_report_select_data;
    private DrawerLayout right_drawer_layout;

    /**
     * Values stored in selectTop. The first four pick a period type and the last two pick the date
     * mode; 0 means nothing has been chosen yet.
     */
    private final int TOP_DAY = 4;
    private final int TOP_WEEK = 5;
    private final int TOP_MONTH = 6;
    private final int TOP_ALL = 7;
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    /**
     * Records only the most recent drawer click, so a type choice followed by a date choice leaves
     * TOP_DATE here while selectType still holds the type.
     */
    private int selectTop = 0;

    /**
     * 日期
     */
    String selectDate;
    /**
     * 类型
     */
    private String selectType;
    /**
     * Applied query suffix, selectType followed by selectDate, for example "&type=week&date=…".
     * afterInit appends it to the URL, and cancel reads the date back out of it.
     */
    private String selectDataSelect;
    /**
     * Increased on each refresh; every request captures it so that callbacks from older requests
     * return without touching the list.
     */
    private int requestGeneration;



    /**
     * Its onRefresh is routed to refreshData, and viewFinish is called after every response that
     * is not stale.
     */
    LoadUtils loadUtils;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_boss_report_list);
        setBackTitle("返回");

        // The right-hand "筛选" bar text toggles the filter drawer.
        setBarDesc("筛选",R.color.color_assist_one)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select();
                    }
                });
    }



    @Override
    protected void initViews() {
        // Both extras are read with resource-string keys, which callers must use as well.
        reportStore = (ReportStore) getIntent().getSerializableExtra(getString(R.string.key_report_store_entity));
        storeFromType = getIntent().getIntExtra(getString(R.string.key_report_store_entity_from), 0);

        recycler_boss_report_list = (NewRecyclerView) findViewById(R.id.recycler_boss_report_list);

        right_drawer_layout = (DrawerLayout) findViewById(R.id.right_drawer_layout);
        NavigationView report_right_menu = (NavigationView) findViewById(R.id.report_right_menu);
        // The filter buttons live in the NavigationView's header view, not in the activity layout,
        // so they are looked up there.
        View navigationHeaderView = report_right_menu.getHeaderView(0);

        tv_right_report_all = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_all);
        tv_right_report_all.setOnClickListener(this);
        tv_right_report_day = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_day);
        tv_right_report_day.setOnClickListener(this);
        tv_right_report_week = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_week);
        tv_right_report_week.setOnClickListener(this);
        tv_right_report_month = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_month);
        tv_right_report_month.setOnClickListener(this);
        tv_right_report_data = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        // Only a label that shows the chosen date; it gets no click listener.
        tv_right_report_select_data = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_select_data);
        tv_right_all_time = (TextView) navigationHeaderView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);
        tv_right_report_confirm = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);
        tv_right_report_cancel = (TextView) navigationHeaderView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
    }

    /**
     * 打开或关闭筛选侧栏
     */
    final void select() {
        // Toggles the drawer: it closes when open and opens otherwise.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }

    @Override
    protected void initData() {
        // Starts the filters as empty strings rather than null, because afterInit concatenates
        // them and a null would add the text "null" to the URL.
        selectDate = "";
        selectType = "";
        selectDataSelect = "";
        // reportStore comes from initViews, which must run first or this call throws.
        setBarTitle(reportStore.getTitle());

        reportStoreReportList = new ArrayList<>();
        gson = new Gson();
        // The first response replaces rather than appends.
        isRefresh = true;
        reportReportAdapter = new ReportStoreReportAdapter(this, reportStoreReportList);
        recycler_boss_report_list.setAdapter(reportReportAdapter);
        recycler_boss_report_list.setLayoutManager(new LinearLayoutManager(this));
        recycler_boss_report_list.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the stored next URL only while the server's total count
                // exceeds the rows held, e.g. count 30 with 24 loaded fetches again, while 30 of
                // 30 marks no more.
                if (count > reportStoreReportList.size()) {
                    refreshData2();
                } else {
                    recycler_boss_report_list.setNoMore(true);
                }
            }
        });


        loadUtils=new LoadUtils(this,recycler_boss_report_list,reportReportAdapter){
            @Override
            public void onRefresh() {
                refreshData();
            }
        };


        //显示当前选择时间
        Calendar calendar = Calendar.getInstance();
        // Shows today's date as the initial selection. Calendar months are zero-based, so 1 is
        // added, and June (5) is shown as 6.
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DATE);
        tv_right_report_select_data.setText("当前选择时间为：" + year1 + "-" + (month1 + 1) + "-" + day1);

        // The row index is the adapter position minus one, as position 1 maps to
        // reportStoreReportList.get(0).
        reportReportAdapter.setOnItemClickListener(new ReportStoreReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //进入详情报表
                Intent intent = new Intent();
                intent.setClass(ReportStoreReportActivity.this, ReportWorkReportActivity.class);
                intent.putExtra(getString(R.string.key_report_work_entity),
                        (Serializable) reportStoreReportList.get(position - 1));
                intent.putExtra(getString(R.string.key_report_store_entity), reportStore);
                // The from-type is turned into a text marker for the detail screen; any value
                // other than 6 or 7 sends no marker.
                if (FROM_REPORT_STORE_MANAGE == storeFromType) {
                    intent.putExtra(getString(R.string.key_report_work_entity_from), "from_store_manage");
                } else if (FROM_REPORT_STORE_ZONGJIAN == storeFromType) {
                    intent.putExtra(getString(R.string.key_report_work_entity_from), "from_store_conductor");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Starts over from page one: clears the no-more flag, invalidates in-flight requests by
        // bumping the generation, marks the next result to replace the list, rebuilds the
        // first-page URL with the current filter, then fetches.
        recycler_boss_report_list.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        afterInit();
        refreshData2();
    }


    /**
     * Fetches storeReportUrl once. Refresh and load-more both use it and differ only through
     * isRefresh and the URL that is stored at that moment.
     */
    @Override
    protected void refreshData2() {
        // Captured so that a callback can tell whether a newer refresh started while this request
        // was in flight; a pending load-more is dropped this way as well.
        final int generation = requestGeneration;
        // The request sends the application token in an Authorization header of the form "Token
        // …".
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale response is ignored entirely, including the refresh/load-more
                        // completion calls and viewFinish, because the newer request will make
                        // them.
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Status 0 means success. Otherwise the toast shows the "detail"
                                // field as text.
                                if (jsonObject.optInt("status") == 0) {
                                    JSONObject detail = jsonObject.optJSONObject("detail");
                                    JSONArray results = detail.optJSONArray("results");
                                    // Storing the next URL now is what lets the following
                                    // load-more continue from here.
                                    storeReportUrl = detail.optString("next");
                                    // Total row count on the server, compared with the list size
                                    // in onLoadMore.
                                    count = detail.optInt("count");
                                    // An anonymous TypeToken subclass keeps the generic type
                                    // List<DayAndMouthTable> for Gson.
                                    List<DayAndMouthTable> list = gson.fromJson(results.toString(), new TypeToken<List<DayAndMouthTable>>() {
                                    }.getType());
                                    // The clear happens only when the data arrives, so the old
                                    // rows stay on screen until the replacement is ready; the flag
                                    // is reset so later pages append.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        reportStoreReportList.clear();
                                    }
                                    for (int i = 0; i < list.size(); i++) {
                                        reportStoreReportList.add(list.get(i));
                                    }
                                    reportReportAdapter.notifyDataSetChanged();
                                    // Both completion calls are made on every path, since the same
                                    // method serves refresh and load-more and either indicator may
                                    // be running.
                                    recycler_boss_report_list.refreshComplete();
                                    recycler_boss_report_list.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    recycler_boss_report_list.refreshComplete();
                                    recycler_boss_report_list.loadMoreComplete();
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                recycler_boss_report_list.refreshComplete();
                                recycler_boss_report_list.loadMoreComplete();
                            }

                            // Runs after any 200 response, whether parsing succeeded or not.
                            loadUtils.viewFinish();

                        } else {
                            // A non-200 code is shown to the user with its number.
                            ToastUtil.showShortToast("网络异常：" + response.code());
                            recycler_boss_report_list.refreshComplete();
                            recycler_boss_report_list.loadMoreComplete();
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The stale check comes after the super call, so the parent handling runs
                        // even for an outdated request.
                        super.onError(response);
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

    /**
     * Both known from-types produce the same first-page URL: 12 rows from offset 0 for the store's
     * shop id, followed by the applied filter suffix. Any other from-type leaves storeReportUrl
     * unchanged.
     */
    @Override
    protected void afterInit() {
        if (FROM_REPORT_STORE_MANAGE == storeFromType) {
            storeReportUrl = "http://www.report-service.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0" + selectDataSelect;
        } else if (FROM_REPORT_STORE_ZONGJIAN == storeFromType) {
            storeReportUrl = "http://www.report-service.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0" + selectDataSelect;
        }
    }

    /**
     * 选择日期
     */

    private void selectData() {
        // The picker opens on today's date.
        Calendar car = Calendar.getInstance();
        new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Month is zero-based in the listener, hence the +1. The plain date is
                        // shown first, and then the query prefix is added, so selectDate holds
                        // "&date=Y-M-D".
                        selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                        selectDate = "&date=" + selectDate;
                        // Only marks the date option. The date reaches the URL only when confirm
                        // runs selectShow(true).
                        selectTop(TOP_DATE);
                    }
                },
                car.get(Calendar.YEAR),
                car.get(Calendar.MONTH),
                car.get(Calendar.DATE)).show();
    }

    /**
     * Handles both drawer buttons: it toggles the drawer, then confirm applies the pending choice
     * and reloads, while cancel restores the date mode from the applied suffix.
     */
    private void selectShow(boolean isSelectState) {
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
        if (isSelectState) {
            // Builds the suffix from the last recorded choice. Example: week and then a date, so
            // selectTop is TOP_DATE and selectType is "&type=week", which gives
            // "&type=week&date=…". TOP_ALL_DATE first drops the date, leaving just the type.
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
                case TOP_DATE:
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_ALL_DATE:
                    selectDate = "";
                    selectDataSelect = selectType + selectDate;
                    break;
                // With nothing chosen (selectTop 0) the suffix is kept as it was, yet the list
                // still reloads.
                default:
                    break;
            }
            refreshData();
        } else {
            // The date is always the last part of the suffix, so everything from "&date=" on is
            // the applied date. Without it, the date resets to empty and the all-time option is
            // highlighted.
            int at = selectDataSelect.indexOf("&date=");
            selectDate = at < 0 ? "" : selectDataSelect.substring(at);
            selectTop(at < 0 ? TOP_ALL_DATE : TOP_DATE);
        }
    }


    /**
     * Records a drawer choice and updates the highlights; nothing is fetched here. The four type
     * buttons form one group where the chosen one is selected and uses the light colour, and
     * all-time versus date forms a second group. Each call changes only the group it belongs to.
     */
    final void selectTop(int topType) {
        selectTop = topType;
        switch (selectTop) {
            // Type cases also set selectType, so a later TOP_DATE confirm reuses the last type
            // chosen.
            case TOP_DAY:
                selectType = "&type=daily";
                tv_right_report_day.setSelected(true);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));
                tv_right_report_week.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_month.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_all.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                break;
            case TOP_WEEK:
                selectType = "&type=week";
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(true);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_week.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));
                tv_right_report_month.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_all.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));

                break;
            case TOP_MONTH:
                selectType = "&type=month";
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(true);
                tv_right_report_all.setSelected(false);

                tv_right_report_day.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_week.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_month.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));
                tv_right_report_all.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));

                break;
            case TOP_ALL:
                selectType = "&type=all";
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(true);

                tv_right_report_day.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_week.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_month.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_all.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));

                break;
            // Date cases leave selectType alone; selectDate was already set by the picker or is
            // cleared on confirm.
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                tv_right_report_data.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist_light));
                tv_right_report_data.setTextColor(ContextCompat.getColor(ReportStoreReportActivity.this, R.color.color_assist));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The date button opens a picker instead of calling selectTop directly; its listener calls
        // selectTop(TOP_DATE) once a date is set.
        switch (v.getId()) {
            case R.id.tv_right_report_all:
                selectTop(TOP_ALL);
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
            case R.id.tv_right_report_data:
                //选择日期的监听
                selectData();
                break;
            // Cancel and confirm both toggle the drawer, which is open while they can be tapped,
            // so both close it.
            case R.id.tv_right_report_cancel:
                //取消筛选的监听
                selectShow(false);
                break;
            case R.id.tv_right_report_confirm:
                //确认筛选的监听
                selectShow(true);
                break;
            default:
                break;
        }
    }
}
