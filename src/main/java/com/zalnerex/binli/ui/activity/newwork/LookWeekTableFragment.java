/*
 * Shows a paged list of a shop's week report summaries fetched from the report server, with a
 * right-hand drawer for filtering by a single date. onCreateView reads the shop and entry type
 * from the host activity's intent, builds the first-page URL and sends the request.
 * ReportListCallback parses each JSON page, stores the server's next-page URL and total count in
 * the fragment, and appends the rows that the adapter renders. Pull-to-refresh and filter
 * confirmation rebuild the URL from offset zero and replace the list when the response arrives,
 * while load-more reuses the stored next URL. The static nested listeners, callback, adapter and
 * holder all read and write the fragment's package-private fields directly.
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
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookWeekTableFragment extends Fragment implements View.OnClickListener {
    /**
     * Values of storeFromType, read from the intent; only these two make initUrl build a URL, and
     * the item click listener compares against the literals 6 and 7 to pick the origin string it
     * passes on.
     */
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    /**
     * Host that the Authorization token header is attached for; isReportHost compares request URLs
     * against it.
     */
    private static final String REPORT_HOST = "www.reports.example";

    /**
     * 右侧弹出框
     */
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_report_cancel, tv_right_report_data;
    private TextView tv_right_report_confirm;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    /**
     * The two filter modes held in selectTop; 0 means neither was chosen, and DateSetListener
     * passes the literal 8 to mean TOP_DATE.
     */
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;

    /**
     * selectDate is the pending filter being edited in the drawer, either empty or "&date=Y-M-D";
     * selectDataSelect is the applied filter appended to the URL. Confirm copies pending into
     * applied, and cancel copies applied back into pending.
     */
    String selectDate;
    private String selectDataSelect;

    int storeFromType;
    ReportStore reportStore;
    /**
     * While true, the next successful response replaces the list instead of appending to it; the
     * callback sets it back to false once that page lands.
     */
    boolean isRefresh;

    NewRecyclerView mRvLookDayTable;
    ArrayList<DayAndMouthTable> dayTableList;
    /**
     * Holds the URL for the next request: initUrl sets the first page, then each successful
     * response overwrites it with the server's "next" link. count is the server's total, which
     * onLoadMore compares against the rows loaded.
     */
    String storeReportUrl;
    Gson gson;
    int count;

    /**
     * Sends a GET to whatever storeReportUrl currently holds, so callers must set it first:
     * initUrl for page one, or the stored next link for load-more. The result arrives
     * asynchronously in ReportListCallback.
     */
    final void initData() {
        Logger.e("sdfjkhsdkjfsdk", storeReportUrl);

        GetRequest<String> getRequest= OkGo.get(storeReportUrl);
        // The token is attached only when the URL passes isReportHost, so a next link pointing at
        // another host is fetched without it.
        if (isReportHost(storeReportUrl)) {
            getRequest.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        }

        getRequest.execute(new ReportListCallback(this));
    }

    /**
     * True only for an http or https URL whose host equals REPORT_HOST, compared
     * case-insensitively; null, or a URL without a scheme or host, gives false.
     */
    private static boolean isReportHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && REPORT_HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * The table kind asked of the server ("week"); LookMonthTableFragment asks for "month".
     */
    String tableType() {
        return "week";
    }

    private void initUrl() {
        // Both branches build the same URL, and any other storeFromType leaves storeReportUrl
        // unchanged. Example: shop id 15 with no filter ends in "/15?limit=12&offset=0&type=week";
        // with a date filter, "&date=..." follows.
        if (FROM_REPORT_STORE_MANAGE == storeFromType) {
            storeReportUrl = "http://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0&type=" + tableType() + selectDataSelect;
        } else if (FROM_REPORT_STORE_ZONGJIAN == storeFromType) {
            storeReportUrl = "http://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0&type=" + tableType() + selectDataSelect;
        }
    }


    private void initView(View view) {

        // Both filter strings start empty, so the first URL carries no date.
        selectDate = "";
        selectDataSelect = "";
        // The host activity's intent must carry a ReportStore under this key, because initUrl
        // calls getShop_id on it.
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.report_report_store_object));
        storeFromType = getActivity().getIntent().getIntExtra(getString(R.string.report_report_store_from), 0);


        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_d_layout);
        NavigationView navigationView = (NavigationView) view.findViewById(R.id.right_nav_view);
        // The filter controls live in the navigation view's header, not in its menu.
        View headerView = navigationView.getHeaderView(0);

        tv_right_all_time = (TextView) headerView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);
        tv_right_report_select_data = (TextView) headerView.findViewById(R.id.tv_right_report_select_data);
        tv_right_report_data = (TextView) headerView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        tv_right_report_cancel = (TextView) headerView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
        tv_right_report_confirm = (TextView) headerView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);

        mRvLookDayTable = (NewRecyclerView) view.findViewById(R.id.rv_look_day_table);
        dayTableList = new ArrayList<>();
        gson = new Gson();

        isRefresh = true;

        // The adapter reads dayTableList through the fragment, so the callback changes the list in
        // place and then notifies.
        mDayTableAdapter = new DayTableAdapter(this);
        mRvLookDayTable.setAdapter(mDayTableAdapter);
        mRvLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This listener drives both pull-to-refresh and load-more. TableLoadUtils is a second
        // refresh entry and has viewFinish called after each handled response.
        mRvLookDayTable.setLoadingListener(new TableLoadingListener(this));

        loadUtils = new TableLoadUtils(this, view, mRvLookDayTable, mDayTableAdapter);
    }

    LoadUtils loadUtils;

    DayTableAdapter mDayTableAdapter;

    /**
     * Resets paging: clears the no-more flag, marks the next response as replacing the list, and
     * rebuilds the first-page URL with the applied date filter.
     */
    final void refreshData() {
        mRvLookDayTable.setNoMore(false);
        isRefresh = true;
        initUrl();
        initData();
    }

    /**
     * 使用左侧view打开右侧侧滑栏
     * */
    private void setSelect() {
        // The cast requires the host to be WorkLookTableListActivity, and the button is found in
        // the activity's own layout, so that view must already exist when this runs.
        TextView iv_report_select_date = (TextView) ((WorkLookTableListActivity)getActivity()).findViewById(R.id.tv_fork_right);
        iv_report_select_date.setOnClickListener(new SelectClickListener(this));
    }


    /**
     * Opens or closes the end-side drawer, whichever state it is not in.
     */
    public void select() {
        if (right_drawer_layout.isDrawerOpen(android.support.v4.view.GravityCompat.END)) {
            right_drawer_layout.closeDrawer(android.support.v4.view.GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(android.support.v4.view.GravityCompat.END);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_all_time:
                selectTop(TOP_ALL_DATE);
                break;
            case R.id.tv_right_report_data:
                selectData();
                break;
            case R.id.tv_right_report_cancel:
                selectShow(false);
                break;
            case R.id.tv_right_report_confirm:
                selectShow(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_table_week, null);
        // initView must run before initUrl, because it loads reportStore and storeFromType and
        // sets both filter strings.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    private void selectShow(boolean isConfirm) {
        // Called from the drawer's own buttons while it is open, so in practice this closes the
        // drawer.
        if (right_drawer_layout.isDrawerOpen(android.support.v4.view.GravityCompat.END)) {
            right_drawer_layout.closeDrawer(android.support.v4.view.GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(android.support.v4.view.GravityCompat.END);
        }
        if (isConfirm) {
            switch (selectTop) {
                // The fall-through is deliberate: all-time first clears the pending date and then
                // shares the TOP_DATE branch, so the applied filter becomes empty. TOP_DATE
                // applies the "&date=..." string. If selectTop is still 0, the filter is unchanged
                // but the list still refreshes.
                case TOP_ALL_DATE:
                    selectDate = "";
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
            }
            refreshData();
        } else {
            // Cancel throws away a date that was picked but not confirmed, so the next confirm
            // uses the previously applied filter.
            selectDate = selectDataSelect;
        }
    }

    /***
     * 弹出日期选择框，默认显示当天日期
     */
    private void selectData() {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is made here; the +1 happens on return in DateSetListener.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DateSetListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /***
     * 切换不同的时间选择模式（全部时间、指定日期）
     */
    final void selectTop(int type) {
        // Records the mode, then swaps the selected state and text colours so that exactly one
        // option looks highlighted; any other value is stored but leaves the views untouched.
        selectTop = type;
        switch (selectTop) {
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                break;
        }
    }


    /**
     * The static nested classes hold an explicit fragment reference and reach its fields directly
     * instead of being inner classes.
     */
    static class SelectClickListener implements View.OnClickListener {
        final LookWeekTableFragment fragment;

        SelectClickListener(LookWeekTableFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onClick(View v) {
            fragment.select();
        }
    }

    static class TableLoadingListener implements XRecyclerView.LoadingListener {
        final LookWeekTableFragment fragment;

        TableLoadingListener(LookWeekTableFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onRefresh() {
            fragment.refreshData();
        }

        @Override
        public void onLoadMore() {
            // Example: with count 30 and 24 rows loaded, it fetches the stored next URL; at 30
            // rows it marks no more without sending a request.
            if (fragment.count > fragment.dayTableList.size()) {
                fragment.initData();
            } else {
                fragment.mRvLookDayTable.setNoMore(true);
            }
        }
    }

    /**
     * LoadUtils subclass whose refresh hook also routes to refreshData.
     */
    static class TableLoadUtils extends LoadUtils {
        final LookWeekTableFragment fragment;

        TableLoadUtils(LookWeekTableFragment fragment, View view,
                       NewRecyclerView newRecyclerView, RecyclerView.Adapter adapter) {
            super(view, newRecyclerView, adapter);
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.refreshData();
        }
    }

    static class DateSetListener implements DatePickerDialog.OnDateSetListener {
        final LookWeekTableFragment fragment;

        DateSetListener(LookWeekTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, hence the +1. Nothing is zero-padded, so month index 2
            // and day 5 give "-3-5".
            fragment.selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            // The label shows the plain date, before the query prefix is added below.
            fragment.tv_right_report_select_data.setText("当前选择时间为：" + fragment.selectDate);
            // Stored with the "&date=" prefix so it can be appended straight onto the query; it
            // becomes the applied filter only on confirm.
            fragment.selectDate = "&date=" + fragment.selectDate;
            // 8: 按日期选择
            fragment.selectTop(8);
        }
    }

    static class ReportListCallback extends StringCallback {
        final LookWeekTableFragment fragment;

        ReportListCallback(LookWeekTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(Response<String> response) {
            // The callback cannot tell whether a refresh or a load-more started the request, so it
            // ends both spinners.
            super.onError(response);
            Log.e("error","onError：code="+response.code()+"，body="+ response.body());
            ToastUtil.showShortToast("网络异常：" + response.code());
            fragment.mRvLookDayTable.refreshComplete();
            fragment.mRvLookDayTable.loadMoreComplete();

            fragment.loadUtils.viewFinish();
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Only a 200 response ends the refresh or load-more state and calls viewFinish; any
            // other code reaching here leaves them as they are.
            if (response.code() == 200) {
                //请求成功
                try {
                    JSONObject json = new JSONObject(response.body());

                    // Status 0 means the page payload is under "detail"; any other status means
                    // "detail" holds message text, which is shown as a toast.
                    if (json.optInt("status") == 0) {
                        JSONObject json1 = json.optJSONObject("detail");
                        JSONArray jsonArray = json1.optJSONArray("results");
                        // The next link replaces the request URL so that load-more continues from
                        // it; the count check in onLoadMore decides whether it is used.
                        fragment.storeReportUrl = json1.optString("next");
                        fragment.count = json1.optInt("count");
                        // ReportListType supplies the generic List<DayAndMouthTable> type, which
                        // Gson cannot get from a plain class literal.
                        List<DayAndMouthTable> planList = fragment.gson.fromJson(jsonArray.toString(), new ReportListType(this).getType());
                        //刷新时先清空旧数据
                        if (fragment.isRefresh) {
                            // Clearing the flag here means later pages in the same session append
                            // instead of replacing.
                            fragment.isRefresh = false;
                            fragment.dayTableList.clear();
                        }
                        for (int i = 0; i < planList.size(); i++) {
                            fragment.dayTableList.add(planList.get(i));
                        }
                        fragment.mDayTableAdapter.notifyDataSetChanged();

                        fragment.mRvLookDayTable.refreshComplete();
                        fragment.mRvLookDayTable.loadMoreComplete();
                    } else {
                        ToastUtil.showShortToast(json.optString("detail"));
                        fragment.mRvLookDayTable.refreshComplete();
                        fragment.mRvLookDayTable.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                    fragment.mRvLookDayTable.refreshComplete();
                    fragment.mRvLookDayTable.loadMoreComplete();
                }

                fragment.loadUtils.viewFinish();
            }
        }

        /**
         * Anonymous-style TypeToken written as a named subclass so that the generic list type is
         * captured; the callback field plays no part in getType.
         */
        static class ReportListType extends TypeToken<List<DayAndMouthTable>> {
            final ReportListCallback callback;

            ReportListType(ReportListCallback callback) {
                this.callback = callback;
            }

        }
    }

    /**
     * Raw adapter with a single row type: every holder comes from onCreateViewHolder as a
     * DayViewHolder, which is what the cast in onBindViewHolder relies on.
     */
    static class DayTableAdapter extends RecyclerView.Adapter {
        final LookWeekTableFragment fragment;

        DayTableAdapter(LookWeekTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", "" + fragment.dayTableList.size());
            return fragment.dayTableList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //设置数据
            Logger.e("sdfsdfsdf", "" + position);
            DayAndMouthTable p2 = fragment.dayTableList.get(position);
            DayViewHolder dayViewHolder = (DayViewHolder) holder;

            // The fixed colours and icon are applied on every bind, alongside the row's data.
            dayViewHolder.layoutRoot.setBackgroundColor(Color.parseColor("#6E70F6"));
            dayViewHolder.tvTitle.setTextColor(Color.parseColor("#6062E2"));
            dayViewHolder.ivIcon.setImageResource(R.drawable.report_day_table);

            dayViewHolder.tvTitle.setText(p2.getTitle());
            // Each row shows three plan/summary pairs of counts, each read from the item's
            // getData_all object.
            dayViewHolder.tvPlanHasSub.setText("计划: " + p2.getData_all().getPlan_has_sub());
            dayViewHolder.tvReportHasSub.setText("总结: " + p2.getData_all().getReport_has_sub());
            dayViewHolder.tvPlanWaitSub.setText("计划: " + p2.getData_all().getPlan_wait_sub());
            dayViewHolder.tvReportWaitSub.setText("总结: " + p2.getData_all().getReport_wait_sub());
            dayViewHolder.tvPlanWaitCheck.setText("计划: " + p2.getData_all().getPlan_wait_check());
            dayViewHolder.tvReportWaitCheck.setText("总结: " + p2.getData_all().getReport_wait_check());


            // A new listener is made on each bind, holding the bound position; at click time that
            // position indexes dayTableList.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_report_day, parent, false);
            return new DayViewHolder(fragment, view);
        }

        static class ItemClickListener implements View.OnClickListener {
            final DayTableAdapter adapter;
            final int position;

            ItemClickListener(DayTableAdapter adapter,
                              int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(adapter.fragment.getActivity(), ReportWorkReportActivity.class);
                // Passes the clicked row object and the shop to the detail screen under their
                // resource-keyed extras.
                intent.putExtra(adapter.fragment.getString(R.string.report_report_log_object), adapter.fragment.dayTableList.get(position));
                intent.putExtra(adapter.fragment.getString(R.string.report_report_store_object), adapter.fragment.reportStore);
                // 6: 店长查看，7: 总监查看
                if (6 == adapter.fragment.storeFromType) {
                    intent.putExtra(adapter.fragment.getString(2131362003), "from_store_manage");
                } else if (7 == adapter.fragment.storeFromType) {
                    intent.putExtra(adapter.fragment.getString(2131362003), "from_store_conductor");
                }
                adapter.fragment.startActivity(intent);
            }
        }
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final LookWeekTableFragment fragment;
        TextView tvTitle, tvPlanHasSub, tvReportHasSub, tvPlanWaitSub,
                tvReportWaitSub, tvPlanWaitCheck, tvReportWaitCheck;
        ImageView ivIcon;
        View layoutRoot;

        /**
         * Looks up every row view once, so binding only sets values.
         */
        public DayViewHolder(LookWeekTableFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_report_day_title);
            tvPlanHasSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_has_sub_plan);
            tvReportHasSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_has_sub_report);
            tvPlanWaitSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_sub_plan);
            tvReportWaitSub = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_sub_report);
            tvPlanWaitCheck = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_check_plan);
            tvReportWaitCheck = (TextView) itemView.findViewById(R.id.tv_item_report_day_wait_check_report);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_item_report_day);
            layoutRoot = itemView.findViewById(R.id.layout_item_report_day_root);
        }
    }
}
