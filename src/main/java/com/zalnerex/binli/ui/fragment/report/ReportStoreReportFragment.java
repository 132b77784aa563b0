/*
 * Lists the shop's report periods page by page and lets the user filter them from a drawer.
 * refresh builds the first-page URL from the shop id and the confirmed filters, and marks the next
 * result as a replacement. load fetches whatever url holds and stores the server's next-page link
 * back into it, so each load continues from the last. The drawer stages choices in pickType and
 * pickDate; only confirm copies them into selectType and selectDate and refreshes, while cancel
 * restores the staged values from the confirmed ones.
 */
package com.zalnerex.binli.ui.fragment.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
import com.zalnerex.binli.ui.fragment.BaseNewFragment;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * "收到的" tab of ReportShoperReportActivity (keeper, adviser, beautician, receptionist): the own
 * shop's period rows (/workbench/report/shop/list/{shop}) in pages, filtered in the right-hand
 * drawer by period and date; a row opens its employees' reports (ReportWorkReportActivity) with
 * the type the screen was opened with.
 */
public class ReportStoreReportFragment extends BaseNewFragment implements View.OnClickListener {

    private NewRecyclerView recycler;
    private DrawerLayout drawer;
    private TextView tvSelectDate;
    /**
     * Rows shown by the adapter; the same list object is shared with it, so changes only need
     * notifyDataSetChanged.
     */
    private final List<DayAndMouthTable> tables = new ArrayList<>();
    private ReportStoreReportAdapter adapter;
    private LoadUtils loadUtils;
    /**
     * url starts as the first-page query and is replaced after each successful page by the
     * server's next link.
     */
    private String reportType, shop, url;
    /**
     * select* are the filters in use and pick* are drawer choices not yet confirmed; each is
     * either empty or a query fragment starting with &.
     */
    private String selectType = "", selectDate = "", pickType = "", pickDate = "";
    /**
     * Total rows the server reports for the current filters; compared with tables.size() to decide
     * whether more pages exist.
     */
    private int count;
    /**
     * True from refresh until the first successful page clears the list, so a refresh that fails
     * keeps showing the old rows.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.xm_recycler;
    }

    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {
        // The report type comes from the arguments under key_2 and is passed on unchanged to the
        // row's screen.
        reportType = getArguments().getString(getString(R.string.key_2));
        // Shop id of the stored user from the local database, read once when views are bound.
        shop = new GreenDaoUtils().getShop(((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao());
        recycler = (NewRecyclerView) view.findViewById(R.id.recycler_report_work_list);
        drawer = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        View header = ((NavigationView) view.findViewById(R.id.nav_right_view)).getHeaderView(0);
        int[] ids = {R.id.tv_right_report_all, R.id.tv_right_report_day, R.id.tv_right_report_week, R.id.tv_right_report_month,
                R.id.tv_right_report_data, R.id.tv_right_all_time, R.id.tv_right_report_confirm, R.id.tv_right_report_cancel};
        // All eight drawer controls, confirm and cancel included, route to onClick.
        for (int id : ids) {
            header.findViewById(id).setOnClickListener(this);
        }
        tvSelectDate = (TextView) header.findViewById(R.id.tv_right_report_select_data);
        adapter = new ReportStoreReportAdapter(getActivity(), tables);
        adapter.setOnItemClickListener(new ReportStoreReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ReportWorkReportActivity.class);
                intent.putExtra(getString(R.string.report_other), reportType);
                // position is taken as one past the list index, so the first row maps to
                // tables.get(0).
                intent.putExtra(getString(R.string.report_other_next), tables.get(position - 1));
                startActivity(intent);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Example: count 30 with 24 rows loaded fetches a third page of 12; at 30 rows the
                // list shows no more.
                if (count > tables.size()) {
                    load();
                } else {
                    recycler.setNoMore(true);
                }
            }
        });
        // LoadUtils is given an onRefresh that runs the same refresh as pull-to-refresh.
        loadUtils = new LoadUtils(view, recycler, adapter) {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        refresh();
    }

    final void refresh() {
        // Clears any no-more state left by the last filter, since a new one can bring more pages.
        recycler.setNoMore(false);
        isRefresh = true;
        // Always offset 0 and 12 rows; e.g. type week and no date gives
        // .../list/{shop}?limit=12&offset=0&type=week.
        url = "https://www.reports.example/workbench/report/shop/list/" + shop + "?limit=12&offset=0" + selectType + selectDate;
        load();
    }

    final void load() {
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("status") == 0) {
                                JSONObject detail = json.optJSONObject("detail");
                                // count and the next-page link come from detail; the rows are
                                // parsed from detail.results with Gson.
                                count = detail.optInt("count");
                                url = detail.optString("next");
                                List<DayAndMouthTable> page = new Gson().fromJson(detail.optJSONArray("results").toString(),
                                        new TypeToken<List<DayAndMouthTable>>() {
                                        }.getType());
                                // A refresh replaces the list only when its data arrives, so old
                                // rows stay visible while it loads.
                                if (isRefresh) {
                                    tables.clear();
                                    isRefresh = false;
                                }
                                tables.addAll(page);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                        // Both spinners and the LoadUtils state are ended on this path too,
                        // including a non-zero status and a parse failure.
                        recycler.refreshComplete();
                        recycler.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler.refreshComplete();
                        recycler.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Period buttons and date choices only change pick* and the label; the list is untouched
        // until confirm.
        switch (v.getId()) {
            case R.id.tv_right_report_all:
                pickType = "&type=all";
                break;
            case R.id.tv_right_report_day:
                pickType = "&type=daily";
                break;
            case R.id.tv_right_report_week:
                pickType = "&type=week";
                break;
            case R.id.tv_right_report_month:
                pickType = "&type=month";
                break;
            case R.id.tv_right_all_time:
                pickDate = "";
                tvSelectDate.setText("全部时间");
                break;
            case R.id.tv_right_report_data:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months start at 0, so month 0 becomes 1; parts are not zero
                        // padded, e.g. day 5 stays 5.
                        pickDate = "&date=" + year + "-" + (month + 1) + "-" + day;
                        tvSelectDate.setText("当前选择时间为：" + year + "-" + (month + 1) + "-" + day);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_right_report_confirm:
                // nothing changes until confirm
                selectType = pickType;
                // Confirm applies the staged filters, closes the drawer and reloads from the first
                // page.
                selectDate = pickDate;
                drawer.closeDrawer(Gravity.END);
                refresh();
                break;
            case R.id.tv_right_report_cancel:
                // Cancel throws away staged choices by copying back the confirmed ones.
                pickType = selectType;
                pickDate = selectDate;
                drawer.closeDrawer(Gravity.END);
                break;
            default:
        }
    }

    /** The bar's 筛选 toggles the filter drawer. */
    public void select() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
    }
}
