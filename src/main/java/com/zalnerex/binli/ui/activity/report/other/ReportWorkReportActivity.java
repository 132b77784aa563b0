/*
 * Shows a paged list of work reports fetched from a report service, with the request address
 * chosen by the kind of caller named in the launching intent. The intent's report type decides the
 * title, which passed objects are read, which endpoint afterInit builds and what extras an item
 * click forwards to ReportPlanOrTotalActivity. Each JSON response is parsed with Gson and appended
 * to a list shared with the adapter. The server's next link replaces the stored address so the
 * following load-more fetches the next page, while refreshData resets the address and marks the
 * list to be cleared. A right-side drawer filter turns the chosen period and date into a query
 * fragment appended to the address.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.other.ReportWorkSearchAdapter;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportWorkReportActivity extends BaseNewActivity implements View.OnClickListener, Serializable {
    NewRecyclerView recycler_report_work_list;
    /**
     * Total number of reports the server gives in detail.count; onLoadMore compares it with the
     * loaded size to decide whether another page exists.
     */
    int count;
    /**
     * Handed to the adapter as the same instance, so appending here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    List<ReportWorkReport> reportWorkReportList;
    Gson gson;
    ReportWorkSearchAdapter workSearchAdapter;
    LoadUtils loadUtils;
    private TextView tvSelect;


    //右侧抽屉部分

    private final int TOP_DAY = 4;    //本天
    private final int TOP_WEEK = 5;    //本周
    private final int TOP_MONTH = 6;    //本月
    private final int TOP_ALL = 7;  //全部
    private final int TOP_DATE = 8;    //选择日期
    private final int TOP_ALL_DATE = 9;    //清除日期
    /**
     * Holds one of the TOP_ constants; its starting value 0 matches none of them, so confirming
     * before any choice leaves selectDataSelect unchanged.
     */
    private int selectTop = 0;   //标志是哪一个选项
    private String selectDate;   //筛选的日期
    private String selectType;  //day,week,month,all
    /**
     * Query fragment appended after the offset parameter in afterInit, for example "&type=week"
     * when week is chosen and no date is set; empty means no filter.
     */
    private String selectDataSelect; //上面两个拼接起来
    /**
     * Address of the next request: the first page from afterInit, then replaced by the server's
     * next link after each successful response.
     */
    String workReportUrl;
    private DayAndMouthTable storeReport;
    private ReportStore reportStore;    //传过来的店铺
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_report_day; //本天
    private TextView tv_right_report_week; //本周
    private TextView tv_right_report_month; //本月
    private TextView tv_right_report_all; //全部
    private TextView tv_right_report_select_data;//选择日期
    private TextView tv_right_all_time;
    private TextView tv_right_report_data;
    private TextView tv_right_report_confirm;
    private TextView tv_right_report_cancel;
    /**
     * Set by refreshData so the next successful response clears the list before appending, then
     * reset so later pages append instead.
     */
    boolean isRefresh;

    /**
     * Caller kind from the intent; initData, afterInit and the item click each compare it against
     * the same literal strings.
     */
    String reportType;

    /**
     * 重新拼接地址并从第一页加载列表
     */
    final void refreshData() {
        // Re-enables load-more, which onLoadMore turns off once all count items are loaded.
        recycler_report_work_list.setNoMore(false);
        isRefresh = true;
        // afterInit must run before refreshData2 so the request uses offset 0 with the current
        // filter instead of the last next link.
        afterInit();
        refreshData2();
    }


    /**
     * 显示抽屉或关闭抽屉
     */
    private void selectShow(boolean isConfirm) {
        // The drawer toggles on every call, whether or not the choice is confirmed.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
        if (isConfirm) {
            // Each period choice sets the type parameter and appends the chosen date; TOP_DATE
            // keeps the previous type, and TOP_ALL_DATE clears the date but keeps the type.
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
            }
            // Confirming reloads from the first page with the new fragment.
            refreshData();
            return;
        }
        // Closing without confirming drops the pending date but keeps the previous
        // selectDataSelect, so the list filter is unchanged.
        selectDate = "";
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_marker_work);
        setBackTitle("返回");
        Logger.e("asdfjjksdfksdf", "meirongshizoulemei");
        // The filter entry in the title bar is created but hidden, and its click handler does
        // nothing.
        tvSelect = setBarDesc("筛选", R.color.white);
        tvSelect.setVisibility(View.GONE);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initViews() {
        recycler_report_work_list = (NewRecyclerView) findViewById(R.id.recycler_report_work_list);
        //右侧抽屉
        right_drawer_layout = (DrawerLayout) findViewById(R.id.right_drawer_layout);    //筛选的抽屉布局
    }

    @Override
    protected void initData() {
        selectDate = ""; //筛选的日期
        selectType = ""; //day,week,month,all
        selectDataSelect = ""; //上面两个拼接起来
        isRefresh = false;
        // The extra keys come from string resources, so the caller must put its values under the
        // same resource strings.
        reportType = getIntent().getStringExtra(getString(R.string.report_other));
        String title;
        // Manager, guide manager, beautician and cashier callers pass both a DayAndMouthTable and
        // a ReportStore; keeper and adviser pass only the table; the self view passes neither,
        // matching afterInit building its address without an id.
        if ("from_store_manage".equals(reportType)) {  //门店总经理
            storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.report_other_next));
            reportStore = (ReportStore) getIntent().getSerializableExtra(getString(R.string.report_other_store));
            title = reportStore.getTitle();
        } else if ("from_store_keeper".equals(reportType) || "from_store_adviser".equals(reportType)) { //门店库管、美导
            storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.report_other_next));
            title = storeReport.getTitle();
        } else if ("from_store_adviser_no".equals(reportType)) {  //美导--从我的工作到 (没下一层)
            title = "查看报表";
        } else if ("from_store_beaut".equals(reportType)) {  //美容师、
            storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.report_other_next));
            reportStore = (ReportStore) getIntent().getSerializableExtra(getString(R.string.report_other_store));
            title = "查看报表";
        } else if ("from_store_conductor".equals(reportType)) {  //导诊经理

            storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.report_other_next));
            reportStore = (ReportStore) getIntent().getSerializableExtra(getString(R.string.report_other_store));
            title = reportStore.getTitle();
        } else if ("from_store_receptionist".equals(reportType)) { //收银
            storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.report_other_next));
            reportStore = (ReportStore) getIntent().getSerializableExtra(getString(R.string.report_other_store));
            title = "查看报表";
        } else {
            // Any other type gets a placeholder title.
            title = "这里显示店铺名";
        }
        setBarTitle(title);
        gson = new Gson();
        reportWorkReportList = new ArrayList<>();
        workSearchAdapter = new ReportWorkSearchAdapter(this, reportWorkReportList);
        recycler_report_work_list.setAdapter(workSearchAdapter);
        recycler_report_work_list.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reloads from the first page, while load-more continues from the stored
        // next link.
        recycler_report_work_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ReportWorkReportActivity.this.refreshData();
            }

            @Override
            public void onLoadMore() {
                // Fetch another page only while the server's total exceeds what is loaded; for
                // example count 25 with 20 loaded fetches a third page of 10, and once 25 are
                // loaded the list is marked as having no more.
                if (count > reportWorkReportList.size()) {
                    refreshData2();
                } else {
                    recycler_report_work_list.setNoMore(true);
                }
            }

        });
        // LoadUtils is given refreshData as its refresh action, and refreshData2 calls its
        // viewFinish after each request completes.
        loadUtils = new LoadUtils(this, recycler_report_work_list, workSearchAdapter) {
            @Override
            public void onRefresh() {
                ReportWorkReportActivity.this.refreshData();
            }
        };

        //右侧
        Calendar calendar = Calendar.getInstance();
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMouth = calendar.get(Calendar.MONTH) + 1;
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);


        workSearchAdapter.setOnItemClickListener(new ReportWorkSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The code takes the clicked position as one above the list index, so position 1
                // opens reportWorkReportList.get(0).
                int position2 = position - 1;
                // Every listed type forwards the clicked report under the same key; the self view,
                // beautician and cashier types also pass false under report_work_no_next, and any
                // other type starts the activity with no extras.
                Intent intent = new Intent(ReportWorkReportActivity.this, ReportPlanOrTotalActivity.class);
                if ("from_store_manage".equals(reportType)) {  //门店总经账
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_keeper".equals(reportType)) { //门店库管账
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_adviser".equals(reportType)) {  //门店美导账
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_adviser_no".equals(reportType)) {  //美导从我的工作要看报表按钮进来
                    intent.putExtra(getString(R.string.report_work_no_next), false);
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_beaut".equals(reportType)) {  //美容师账、

                    intent.putExtra(getString(R.string.report_work_no_next), false);
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_conductor".equals(reportType)) {  //导诊经理账
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                } else if ("from_store_receptionist".equals(reportType)) { //收银账

                    intent.putExtra(getString(R.string.report_work_no_next), false);
                    intent.putExtra(getString(R.string.report_marketing_period), reportWorkReportList.get(position2));
                }
                startActivity(intent);
            }
        });
    }


    @Override
    protected void refreshData2() {
        Logger.e("sdfsdfsdjkf", workReportUrl);
        // The request carries the app's stored token in the Authorization header with the "Token "
        // prefix.
        OkGo.<String>get(workReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request both the refresh and load-more spinners are stopped
                        // so the list can be pulled again.
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());

                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler_report_work_list.refreshComplete();
                        recycler_report_work_list.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        // Only an HTTP 200 body is parsed; loadUtils.viewFinish below runs for any
                        // code.
                        if (response.code() == 200) {
                            //网络请求成功
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A status of 0 marks success; otherwise detail holds a message
                                // string that is shown as a toast.
                                if (jsonObject.optInt("status") == 0) {
                                    JSONObject jsonObjectDetail = jsonObject.optJSONObject("detail");
                                    count = jsonObjectDetail.optInt("count");
                                    // Storing the next link here is what makes the following
                                    // onLoadMore fetch the next page instead of the first again.
                                    workReportUrl = jsonObjectDetail.optString("next");
                                    JSONArray jsonArray = jsonObjectDetail.optJSONArray("results");
                                    List<ReportWorkReport> templist = gson.fromJson(jsonArray.toString(), new TypeToken<List<ReportWorkReport>>() {
                                    }.getType());
                                    // Clearing happens only after new data has arrived, so a
                                    // pull-to-refresh keeps the old rows visible until the
                                    // response is parsed.
                                    if (isRefresh) {
                                        reportWorkReportList.clear();
                                        isRefresh = false;
                                    }
                                    for (int i = 0; i < templist.size(); i++) {
                                        reportWorkReportList.add(templist.get(i));
                                    }
                                    workSearchAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }

                                recycler_report_work_list.refreshComplete();
                                recycler_report_work_list.loadMoreComplete();

                            } catch (JSONException e) {
                                // A malformed body still stops both spinners so the list does not
                                // stay in a loading state.
                                ToastUtil.showShortToast("解析异常");
                                recycler_report_work_list.refreshComplete();
                                recycler_report_work_list.loadMoreComplete();
                            }
                        }
                        loadUtils.viewFinish();
                    }
                });

    }

    /**
     * 根据报表类型拼接请求地址
     */
    @Override
    protected void afterInit() {
        // Every type except the self view uses the employee list endpoint with the passed table's
        // id; all start at offset 0 with 10 per page and put the filter fragment last, so a week
        // filter yields "?limit=10&offset=0&type=week" at the end.
        if ("from_store_manage".equals(reportType)) {  //门店总经理
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
        } else if ("from_store_keeper".equals(reportType)) { //门店库管
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
        } else if ("from_store_adviser".equals(reportType)) { //门店美导
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
        } else if ("from_store_adviser_no".equals(reportType)) { //美导从我的工作过来
            // The self view needs no id, matching initData reading no table for this type.
            workReportUrl = "https://www.report-service.example/workbench/report/self/list?limit=10&offset=0" + selectDataSelect;
        } else if ("from_store_beaut".equals(reportType)) { //美容师
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
            Logger.e("workReportUrl", workReportUrl);
        } else if ("from_store_conductor".equals(reportType)) { //导诊经理
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
        } else if ("from_store_receptionist".equals(reportType)) { //收银
            workReportUrl = "https://www.report-service.example/workbench/report/emp/list/" + storeReport.getId() + "?limit=10&offset=0" + selectDataSelect;
        }
    }


    @Override
    public void onClick(View view) {
        // 右侧抽屉的按钮在这里不做任何处理
    }
}
