/*
 * Shows the user's own work reports in a paged pull-to-refresh list, with a right-side drawer for
 * filtering by period and by date. Taps in the drawer only move highlights and record the last
 * choice in selectTop. Confirm turns that choice into a query suffix in selectDataSelect, closes
 * the drawer and calls refreshData. refreshData rebuilds the first-page URL through initUrl and
 * fetches through initData, whose response replaces myReportUrl with the server's next-page link
 * so that later load-more calls continue the paging. The list, the adapter and count are shared
 * between the fetch callback and the load-more check.
 */
package com.zalnerex.binli.ui.fragment.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalnerex.binli.adapter.work.other.ReportWorkSearchAdapter;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.ui.fragment.BaseNewFragment;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportWorkReportFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * URL for the next fetch. initUrl sets it to the first page; each successful response
     * overwrites it with the "next" value from the body.
     */
    String myReportUrl;
    /**
     * Total number of reports the server says exist. onLoadMore compares it with the loaded size
     * to decide whether another page is due.
     */
    int count;
    Gson gson;
    /**
     * Set by refreshData and consumed by the next successful response, which clears the old rows
     * before adding the new page.
     */
    boolean isRefresh;
    NewRecyclerView recycler_report_work_list;
    ReportWorkSearchAdapter workSearchAdapter;
    List<ReportWorkReport> reportWorkReportList;
    LoadUtils loadUtils;
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_report_all, tv_right_report_day, tv_right_report_week, tv_right_report_month, tv_right_report_data,
            tv_right_all_time, tv_right_report_confirm, tv_right_report_cancel;
    TextView tv_right_report_select_data;
    /**
     * Either "" or a "&date=Y-M-D" query fragment, ready to append after the type fragment.
     */
    String selectDate;
    private String reportType;
    /**
     * selectDataSelect is the suffix last applied to the request URL; selectType is the period
     * fragment last applied, and periodType falls back to it.
     */
    private String selectDataSelect, selectType;
    /**
     * Values for selectTop. 4 to 7 drive the period buttons and 8 and 9 drive the two date
     * buttons.
     */
    private final int TOP_DAY = 4;
    private final int TOP_WEEK = 5;
    private final int TOP_MONTH = 6;
    private final int TOP_ALL = 7;
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    /**
     * Last option tapped in the drawer. selectShow reads it on confirm to decide how to build the
     * suffix.
     */
    private int selectTop = 0;

    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {
        reportType = getArguments().getString(getString(R.string.work_report_type));
        recycler_report_work_list = (NewRecyclerView) view.findViewById(R.id.recycler_report_work_list);
        NavigationView navigationView = (NavigationView) view.findViewById(R.id.nav_right_view);
        View view1 = navigationView.getHeaderView(0);
        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        tv_right_report_all = (TextView) view1.findViewById(R.id.tv_right_report_all);
        tv_right_report_all.setOnClickListener(this);
        tv_right_report_day = (TextView) view1.findViewById(R.id.tv_right_report_day);
        tv_right_report_day.setOnClickListener(this);
        tv_right_report_week = (TextView) view1.findViewById(R.id.tv_right_report_week);
        tv_right_report_week.setOnClickListener(this);
        tv_right_report_month = (TextView) view1.findViewById(R.id.tv_right_report_month);
        tv_right_report_month.setOnClickListener(this);
        tv_right_report_data = (TextView) view1.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        tv_right_report_select_data = (TextView) view1.findViewById(R.id.tv_right_report_select_data);

        tv_right_all_time = (TextView) view1.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);
        tv_right_report_confirm = (TextView) view1.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);
        tv_right_report_cancel = (TextView) view1.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
        // init must run first: it creates gson, the list and the adapter, and empties
        // selectDataSelect, which initUrl reads.
        init(view);
        initUrl();
        initData();
    }

    private void init(View view) {
        // All filters start empty, so the first request carries no type or date.
        selectDate = "";
        selectType = "";
        selectDataSelect = "";
        isRefresh = false;
        gson = new Gson();
        reportWorkReportList = new ArrayList<>();
        workSearchAdapter = new ReportWorkSearchAdapter(getActivity(), reportWorkReportList);
        recycler_report_work_list.setAdapter(workSearchAdapter);
        recycler_report_work_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The onRefresh override lets LoadUtils trigger the same reload as a pull-down on the
        // list.
        loadUtils = new LoadUtils(view, recycler_report_work_list, workSearchAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
        Calendar calendar = Calendar.getInstance();
        int years = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so March reads as 2 and is shown as 3. The label shows
        // today's date, but selectDate stays "" and no date filter applies until one is picked.
        tv_right_report_select_data.setText("当前选择时间为：" + years + "-" + (month + 1) + "-" + day);

        //给子项添加事件监听
        workSearchAdapter.setOnItemClickListener(new ReportWorkSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ReportPlanOrTotalActivity.class);
                // The adapter's position runs one ahead of reportWorkReportList, so position 1
                // opens the first report.
                intent.putExtra(getString(R.string.report_list_work_report), (Serializable) reportWorkReportList.get(position - 1));
                intent.putExtra(getString(R.string.report_list_begin_job_report), false);
                getActivity().startActivity(intent);
            }
        });
        //给列表添加上拉下拉事件
        recycler_report_work_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Pages follow myReportUrl as left by the last response. For example, with count
                // 30 and 24 rows loaded, another page is fetched; at 30 rows the list shows that
                // there is no more.
                if (count > reportWorkReportList.size()) {
                    initData();
                } else {
                    recycler_report_work_list.setNoMore(true);
                }
            }
        });

    }


    final void initData() {
        // Every request sends the stored token as an Authorization header; the result arrives
        // asynchronously in one of the two callbacks below.
        OkGo.<String>get(myReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only HTTP 200 is parsed. For any other code the loading indicators are
                        // not reset here, but viewFinish below still runs.
                        if (response.code() == 200) {
                            //解析返回的数据
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A body status of 0 means success; any other status shows the
                                // body's "detail" text as a toast.
                                if (jsonObject.optInt("status") == 0) {
                                    //加入数据
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                    // Saving "next" here is what lets onLoadMore fetch the
                                    // following page without computing an offset.
                                    myReportUrl = jsonObject1.optString("next");
                                    count = jsonObject1.optInt("count");
                                    List<ReportWorkReport> reportWorkRecords = gson.fromJson(jsonObject1.optJSONArray("results").toString(), new TypeToken<List<ReportWorkReport>>() {
                                    }.getType());
                                    // Clearing here rather than in refreshData keeps the old rows
                                    // visible until the new first page has arrived.
                                    if (isRefresh) {
                                        reportWorkReportList.clear();
                                        isRefresh = false;
                                    }
                                    for (int i = 0; i < reportWorkRecords.size(); i++) {
                                        reportWorkReportList.add(reportWorkRecords.get(i));
                                    }
                                    // Both indicators are stopped because the same callback serves
                                    // a pull-down refresh and a load-more.
                                    workSearchAdapter.notifyDataSetChanged();
                                    recycler_report_work_list.refreshComplete();
                                    recycler_report_work_list.loadMoreComplete();
                                } else {
                                    //提醒错误信息
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    recycler_report_work_list.refreshComplete();
                                    recycler_report_work_list.loadMoreComplete();
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                recycler_report_work_list.refreshComplete();
                                recycler_report_work_list.loadMoreComplete();
                            }

                        }
                        // Runs after every onSuccess outcome, so the LoadUtils state ends even
                        // when the body was not parsed.
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        // Resets both indicators so that neither the pull-down nor the load-more
                        // spinner stays running after a network failure.
                        recycler_report_work_list.refreshComplete();
                        recycler_report_work_list.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    private void initUrl() {
        // Always starts at offset 0, so any filter change reloads from the first page. With
        // selectDataSelect "&type=week&date=Y-M-D", both fragments follow the fixed query.
        myReportUrl = "https://api.reports.example/workbench/report/self/list?limit=12&offset=0" + selectDataSelect;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xm_recycler;
    }

    @Override
    public void onClick(View view) {
        // This local shadows the field; the field is only written through selectTop(int) below.
        int selectTop = 0;
        switch (view.getId()) {
            case R.id.tv_right_report_all:
                selectTop = TOP_ALL;
                break;
            case R.id.tv_right_report_day:
                selectTop = TOP_DAY;
                break;
            case R.id.tv_right_report_week:
                selectTop = TOP_WEEK;
                break;
            case R.id.tv_right_report_month:
                selectTop = TOP_MONTH;
                break;
            case R.id.tv_right_report_data:
                // The date button opens a picker instead of highlighting at once; the highlight
                // follows only if a date is set.
                selectData();
                return;
            case R.id.tv_right_all_time:
                selectTop = TOP_ALL_DATE;
                break;
            case R.id.tv_right_report_cancel:
                selectShow(false);
                return;
            case R.id.tv_right_report_confirm:
                selectShow(true);
                return;
            default:
                return;
        }
        // Period and all-time taps only change highlights and the field. Nothing is fetched until
        // confirm.
        selectTop(selectTop);
    }

    private void selectData() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Cancelling the dialog leaves selectDate and the
        // highlights unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                // The label keeps the bare date, while the field keeps the query form that
                // selectShow appends.
                selectDate = "&date=" + selectDate;
                selectTop(TOP_DATE);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Reads the period from the highlight that selectTop(int) leaves on the four period buttons.
     * With none highlighted, the last applied type is kept.
     */
    private String periodType() {
        if (tv_right_report_day.isSelected()) return "&type=daily";
        if (tv_right_report_week.isSelected()) return "&type=week";
        if (tv_right_report_month.isSelected()) return "&type=month";
        if (tv_right_report_all.isSelected()) return "&type=all";
        return selectType;
    }

    private void selectShow(boolean isSelect) {
        // Confirm and cancel both toggle the drawer, which is open when either is tapped.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
        if (isSelect) {
            // Only the most recent tap decides the branch. A period tap sets the type and keeps
            // any picked date; a date pick reads the type from the highlighted period button;
            // "all time" drops the date.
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
                    selectType = periodType();
                    selectDataSelect = selectType + selectDate;
                    break;
                case TOP_ALL_DATE:
                    selectType = periodType();
                    selectDate = "";
                    selectDataSelect = selectType + selectDate;
                    break;
            }
            // Applies the new suffix: refreshData rebuilds the URL from offset 0 and marks the
            // list for clearing.
            refreshData();
        } else {
            // Cancel puts back the applied date and its highlight and leaves selectDataSelect as
            // it was, so the list keeps its current filter.
            int at = selectDataSelect.indexOf("&date=");
            // The date fragment is always last in the suffix, so the substring is the whole date
            // part. For "&type=week&date=Y-M-D", at is 10 and selectDate becomes "&date=Y-M-D".
            selectDate = at < 0 ? "" : selectDataSelect.substring(at);
            selectTop(at < 0 ? TOP_ALL_DATE : TOP_DATE);
        }
    }

    /**
     * Besides highlighting, this records the choice in the field. Period values touch only the
     * four period buttons and date values only the two date buttons, so each group keeps its own
     * highlight when the other changes.
     */
    final void selectTop(int selectTop) {
        this.selectTop = selectTop;
        switch (this.selectTop) {
            case TOP_DAY:
                // The selected flag is what periodType reads later, so it must stay in step with
                // the colours.
                tv_right_report_day.setSelected(true);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                tv_right_report_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                break;
            case TOP_WEEK:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(true);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                tv_right_report_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                break;
            case TOP_MONTH:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(true);
                tv_right_report_all.setSelected(false);
                tv_right_report_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                tv_right_report_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                break;
            case TOP_ALL:
                tv_right_report_day.setSelected(false);
                tv_right_report_week.setSelected(false);
                tv_right_report_month.setSelected(false);
                tv_right_report_all.setSelected(true);
                tv_right_report_day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_week.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_month.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                break;
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.activity_main_woekbrak_bot));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.rong_green));
                break;
        }
    }

    public void refreshData() {
        // Re-enables load-more, which onLoadMore may have switched off after reaching count.
        recycler_report_work_list.setNoMore(false);
        isRefresh = true;
        initUrl();
        initData();
    }

    /**
     * Opens or closes the filter drawer without applying or restoring any filter.
     */
    public void select() {
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }
}
