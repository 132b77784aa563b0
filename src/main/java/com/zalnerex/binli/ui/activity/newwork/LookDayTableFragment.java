/*
 * Shows a paged list of daily work reports for one store, fetched with OkGo from a report
 * endpoint, with a right-hand drawer for choosing a date filter. onCreateView wires the views and
 * reads the store and source type from the host activity's intent. initUrl then builds the
 * first-page URL and initData fetches it; each response stores the server's next-page URL, so
 * load-more just calls initData again. Pull-down refresh and the drawer's confirm button instead
 * go through refreshData, which rebuilds the URL and replaces the list. The drawer keeps a pending
 * date (selectDate, selectTop) apart from the applied filter (selectDataSelect), and only
 * confirming copies one into the other. A nested adapter reads the fragment's list directly and
 * opens a detail activity for the tapped row.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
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

/**
 * Receives clicks from the four drawer header buttons; its fields are package-private or private
 * so the static nested adapter and view holder can read the list, store and source type.
 */
public class LookDayTableFragment extends Fragment implements View.OnClickListener {

    TextView tv_right_report_select_data;
    // 上一界面获取选中的门店
    ReportStore reportStore;
    // 工作报表的请求结果集
    ArrayList<DayAndMouthTable> dayTableList;
    DayTableAdapter mDayTableAdapter;

    // gson解析
    Gson gson;
    // 请求网址 ,报表结果总数
    String storeReportUrl;
    /**
     * Total number of reports the server says exist; onLoadMore compares it with
     * dayTableList.size() to decide whether another page is fetched.
     */
    int count;
    // 是否刷新
    boolean isRefresh;
    /**
     * Loading helper built around the recycler view; each finished request calls viewFinish on it,
     * and its own onRefresh goes through refreshData.
     */
    LoadUtils loadUtils;
    // 要请求的日期，等于空时，不指定日期
    String selectDate;

    // 上传界面传过来的类型
    private static final int FROM_REPORT_STORE_MANAGE = 6; // 从事业部界面跳转过来
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7; // 从总监（总经）界面跳转过来
    int storeFromType;

    /**
     * Builds the first-page URL for the selected shop, 12 rows per page from offset 0, with the
     * applied date fragment appended; for a source type other than 6 or 7 storeReportUrl keeps
     * whatever value it already had.
     */
    private void initUrl() {
        switch (storeFromType) {
            case FROM_REPORT_STORE_MANAGE: // 从事业部界面跳转过来
                storeReportUrl = "https://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id() + "?limit=12&offset=0"
                        + "&type=daily" + selectDataSelect;
                break;
            case FROM_REPORT_STORE_ZONGJIAN: // 从总监（总经）界面跳转过来
                storeReportUrl = "https://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id() + "?limit=12&offset=0"
                        + "&type=daily" + selectDataSelect;
                break;
            default:
                break;
        }
    }

    /**
     * Date query fragment actually applied to requests: "&date=" plus the picked date, or empty
     * for no filter; only selectShow(true) changes it after initView.
     */
    private String selectDataSelect;
    /**
     * Bumped by each refreshData; every request captures the value it started with so that
     * responses from before the latest refresh are dropped.
     */
    private int requestGeneration;

    /**
     * Fetches storeReportUrl with the app token in the Authorization header, then appends the
     * parsed rows to dayTableList, or replaces them when isRefresh is set, and stores the
     * next-page URL for the following load-more.
     */
    final void initData() {
        final int generation = requestGeneration;
        OkGo.<String>get(storeReportUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A refresh started after this request makes its result stale, so it leaves the
                // list and the loading indicators untouched.
                if (generation != requestGeneration) {
                    return;
                }
                // Only an HTTP 200 is parsed and finishes the refresh, load-more and loadUtils
                // states; other success codes fall through without touching them.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            JSONObject detail = jsonObject.optJSONObject("detail");
                            JSONArray jsonArray = detail.optJSONArray("results");
                            String next = detail.optString("next");
                            storeReportUrl = next.startsWith("http://") ? "https://" + next.substring("http://".length()) : next;
                            // Refreshed on every page, so load-more always checks against the
                            // server's latest total.
                            count = detail.optInt("count");
                            List<DayAndMouthTable> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DayAndMouthTable>>() {
                            }.getType());

                            // The flag is consumed by the first successful page after a refresh,
                            // so only that page clears the old rows and later pages append.
                            if (isRefresh) {
                                isRefresh = false;
                                dayTableList.clear();
                            }
                            for (int i = 0; i < list.size(); i++) {
                                dayTableList.add(list.get(i));
                            }
                            // Notifies the adapter after all rows are added, then ends the
                            // pull-down animation.
                            mDayTableAdapter.notifyDataSetChanged();
                            mRvLookDayTable.refreshComplete();
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                            mRvLookDayTable.refreshComplete();
                        }
                        // Runs for both status branches, so a server-side error message also
                        // releases a pending load-more.
                        mRvLookDayTable.loadMoreComplete();
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                        mRvLookDayTable.refreshComplete();
                        mRvLookDayTable.loadMoreComplete();
                    }

                    // Runs whether parsing succeeded or failed, as the JSONException branch falls
                    // through to it.
                    loadUtils.viewFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Stale errors are ignored the same way as stale successes; isRefresh stays set,
                // so the next good response still replaces the list.
                if (generation != requestGeneration) {
                    return;
                }
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());

                mRvLookDayTable.refreshComplete();
                mRvLookDayTable.loadMoreComplete();

                loadUtils.viewFinish();
            }
        });
    }

    // 上传界面的控件
    NewRecyclerView mRvLookDayTable;
    /**
     * Right-hand drawer holding the date filter header; both select and selectShow toggle it.
     */
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_all_time, tv_right_report_data, tv_right_report_cancel, tv_right_report_confirm;



    /**
     * Must run first in onCreateView: it resets both date strings, reads the intent extras initUrl
     * needs, creates the list, Gson and adapter, and sets isRefresh so the first page replaces the
     * empty list.
     */
    private void initView(View view) {
        // 初始化要请求的日期
        selectDate = "";
        selectDataSelect = "";
        // 获取要查的数据
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.parcelable_report_store));
        // Defaults to 0 when the extra is missing, which neither initUrl case handles.
        storeFromType = getActivity().getIntent().getIntExtra(getString(R.string.typeTopreport), 0);

        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        NavigationView right_navigation_view = (NavigationView) view.findViewById(R.id.right_navigation_view);

        // All four filter controls sit in the navigation view's first header, not in its menu.
        View headerView = right_navigation_view.getHeaderView(0);
        tv_right_all_time = (TextView) headerView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);

        tv_right_report_select_data = (TextView) headerView.findViewById(R.id.tv_right_report_select_data);
        tv_right_report_data = (TextView) headerView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        tv_right_report_cancel = (TextView) headerView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
        tv_right_report_confirm = (TextView) headerView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);

        mRvLookDayTable = (NewRecyclerView) view.findViewById(R.id.rv_look_report);

        dayTableList = new ArrayList<>();
        gson = new Gson();
        isRefresh = true;

        mDayTableAdapter = new DayTableAdapter(this);
        mRvLookDayTable.setAdapter(mDayTableAdapter);

        mRvLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 下拉刷新和加载更多
        mRvLookDayTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With count 30 and 24 rows loaded another page is requested; at 30 rows the list
                // is marked as having no more.
                if (count > dayTableList.size()) { // 总数大于当前处理数
                    initData();
                } else {
                    mRvLookDayTable.setNoMore(true);
                }

            }
        });
        // Subclassed so its reload action also goes through refreshData and so bumps the
        // generation.
        loadUtils = new LoadUtils(view, mRvLookDayTable, mDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    /**
     * Clears the no-more state, invalidates in-flight requests, and restarts from the first page
     * using the applied date filter.
     */
    final void refreshData() {
        mRvLookDayTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        initUrl();
        initData();
    }

    /**
     * 日期选择
     */
    private void selectData() {

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so a month value of 0 is shown as 1; parts are
                // not zero-padded.
                selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);

                // Kept as a pending query fragment only; it takes effect when the user confirms.
                selectDate = "&date=" + selectDate;

                selectTop(TOP_DATE);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // 显示
        datePickerDialog.show();
    }

    /**
     * 选择窗口的隐藏
     *
     * @param show
     */
    private void selectShow(boolean show) {
        // Called from the drawer's own buttons, so in practice this closes the open drawer.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }

        if (show) {
            // TOP_ALL_DATE falls through on purpose: it empties selectDate and then copies that
            // empty value, removing the date filter. If nothing was picked (selectTop 0),
            // selectDataSelect keeps its previous value.
            switch (selectTop) {
                case TOP_ALL_DATE:
                    selectDate = "";
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
            }

            // Reloads from page one even when the filter did not change.
            refreshData();
        } else {
            // Cancelling drops the picked date and the pending choice but keeps selectDataSelect,
            // so the last confirmed filter still applies on the next refresh.
            selectDate = "";
            selectTop = 0;
        }

    }

    /**
     * Values of selectTop; 0 means no choice was made since the last cancel.
     */
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;

    /**
     * Records the pending choice and highlights the matching button with the main color, dimming
     * the other; any other value updates only the field.
     */
    final void selectTop(int top) {

        selectTop = top;
        switch (selectTop) {
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);

                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor66));
                break;
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);

                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor66));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Picking "all" or a date only marks a pending choice; nothing is requested until confirm.
        switch (v.getId()) {
            case R.id.tv_right_all_time: // 所有
                selectTop(TOP_ALL_DATE);
                break;
            case R.id.tv_right_report_data:
                selectData();
                break;
            case R.id.tv_right_report_cancel:
                selectShow(false);
                break;
            case R.id.tv_right_report_confirm: // 确定
                selectShow(true);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_day_table, null);
        // setSelect and initUrl both depend on state set by initView; the initial request runs
        // with generation 0 and without refreshData.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    /**
     * 设置选择的监听
     */
    private void setSelect() {
        // Assumes the host is a WorkLookTableListActivity whose layout contains tv_fork_right;
        // that view then toggles this fragment's drawer.
        TextView textView = (TextView) ((WorkLookTableListActivity) getActivity()).findViewById(R.id.tv_fork_right);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    /**
     * 显示隐藏
     */
    public void select() {
        // Plain toggle of the filter drawer, public so the host's button handler can call it.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }

    /**
     * Static adapter that reads rows directly from fragment.dayTableList, so the fragment must
     * call notifyDataSetChanged after any change to that list.
     */
    static class DayTableAdapter extends RecyclerView.Adapter {

        final LookDayTableFragment fragment;

        DayTableAdapter(LookDayTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_look_day_table, parent, false);
            return new DayViewHolder(fragment, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Logger.e("sdfsdfsdf", position + "");

            // Each row shows the title and six counters from getData_all(), submitted, waiting to
            // be submitted and waiting to be checked, each for plan and summary.
            final DayAndMouthTable monthTable = fragment.dayTableList.get(position);
            DayViewHolder dayViewHolder = (DayViewHolder) holder;
            dayViewHolder.titleText.setText(monthTable.getTitle());

            dayViewHolder.planHasSubText.setText("计划: " + monthTable.getData_all().getPlan_has_sub());
            dayViewHolder.reportHasSubText.setText("总结: " + monthTable.getData_all().getReport_has_sub());

            dayViewHolder.planWaitSubText.setText("计划: " + monthTable.getData_all().getPlan_wait_sub());
            dayViewHolder.reportWaitSubText.setText("总结: " + monthTable.getData_all().getReport_wait_sub());

            dayViewHolder.planWaitCheckText.setText("计划: " + monthTable.getData_all().getPlan_wait_check());
            dayViewHolder.reportWaitCheckText.setText("总结: " + monthTable.getData_all().getReport_wait_check());

            // 点击进入
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), ReportWorkReportActivity.class);
                    // 传参，将选中的表格传至报表查看界面
                    intent.putExtra(fragment.getString(R.string.typeToDetail), (Serializable) fragment.dayTableList.get(position));
                    intent.putExtra(fragment.getString(R.string.parcelable_report_store), fragment.reportStore);

                    // Passes a source tag only for the two known types; any other type starts the
                    // activity without it.
                    if (FROM_REPORT_STORE_MANAGE == fragment.storeFromType) {
                        intent.putExtra(fragment.getString(R.string.type_report_from), "from_store_manage");
                    } else if (FROM_REPORT_STORE_ZONGJIAN == fragment.storeFromType) {
                        intent.putExtra(fragment.getString(R.string.type_report_from), "from_store_conductor");
                    }
                    fragment.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", fragment.dayTableList.size() + "");
            // Row count follows the shared list, which initData clears on refresh and appends to
            // on load-more.
            return fragment.dayTableList.size();
        }
    }

    /**
     * Caches the row's views once per holder; the icon is looked up but never set by the adapter.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {

        final LookDayTableFragment fragment;
        ImageView icon;
        TextView titleText;
        TextView planHasSubText;
        TextView reportHasSubText;
        TextView planWaitSubText;
        TextView reportWaitSubText;
        TextView planWaitCheckText;
        TextView reportWaitCheckText;

        public DayViewHolder(LookDayTableFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            titleText = (TextView) itemView.findViewById(R.id.item_report_state_title);
            planHasSubText = (TextView) itemView.findViewById(R.id.item_report_has_sub_plan);
            reportHasSubText = (TextView) itemView.findViewById(R.id.item_report_has_sub_report);
            planWaitSubText = (TextView) itemView.findViewById(R.id.item_report_wait_sub_plan);
            reportWaitSubText = (TextView) itemView.findViewById(R.id.item_report_wait_sub_report);
            planWaitCheckText = (TextView) itemView.findViewById(R.id.item_report_wait_check_plan);
            reportWaitCheckText = (TextView) itemView.findViewById(R.id.item_report_wait_check_report);
            icon = (ImageView) itemView.findViewById(R.id.iv_report_state);
        }

    }

}
