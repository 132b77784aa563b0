/*
 * Shows a paged list of monthly report summaries for one shop, filtered by either all time or a
 * picked date chosen in a right-side drawer. Requests go through OkGo with the app token, and each
 * response's "next" link becomes the URL for the following page, so refresh and load-more share
 * the storeReportUrl field. A refresh rebuilds the first-page URL, bumps requestGeneration and
 * sets isRefresh so the next successful response replaces the list instead of appending. The
 * static nested listeners, callback and adapter hold a reference to the fragment and read and
 * write its package-private fields directly.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalnerex.binli.ui.activity.report.other.ReportStoreDailyActivity;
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

public class BossLookMonthTableFragment extends Fragment implements View.OnClickListener {

    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;

    /**
     * Drawer label that echoes the date picked in the date dialog.
     */
    TextView tv_right_report_select_data;
	NewRecyclerView mRvLookMonthTable;
    /**
     * Rows backing the adapter; replaced on the first page after a refresh and appended to on each
     * later page.
     */
    ArrayList<DayAndMouthTable> monthTableList;
    MonthTableAdapter mMonthTableAdapter;
    /**
     * Starts as the first-page URL built by initUrl and is then overwritten by each response's
     * "next" link, so initData always fetches whichever page comes next.
     */
    String storeReportUrl;
    /**
     * Pending filter chosen in the drawer, either empty or a "&date=..." query fragment; it takes
     * effect only when confirmed.
     */
    String selectDate;
    /**
     * Applied filter appended to the first-page URL; empty means all time.
     */
    private String selectDataSelect;
    private TextView tv_right_all_time;
    private final int TOP_DATE=0x08;
    private final int TOP_ALL_DATE=0x09;
    /**
     * Which drawer option is chosen, TOP_DATE or TOP_ALL_DATE; 0x00 means neither, and confirming
     * with that value leaves the applied filter unchanged.
     */
    private int selectTop=0x00;
    Gson gson;
    boolean isRefresh;
    private DrawerLayout right_drawer_layout;
    private ReportStore reportStore;
    /**
     * Total row count reported by the server, compared with the list size to decide whether more
     * pages exist.
     */
    int count;
    public LoadUtils loadUtils;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    private String shopId;
    private int storeFromType;
    /**
     * Incremented on every refresh; callbacks remember the value at creation and drop their result
     * if it has changed since.
     */
    int requestGeneration;

    /**
     * 请求数据
     */
    final void initData() {
        // The callback captures the current requestGeneration here, so a page request started
        // before a later refresh is ignored when it returns.
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new ReportListCallback(this));
    }

    private void initUrl() {
        // The shop id is read again from the host activity's intent on every call, so each refresh
        // uses the same shop.
        shopId=getActivity().getIntent().getStringExtra(getString(R.string.shop_id));
        // Always page one, 12 rows, month type; the applied filter is appended, for example
        // "&date=Y-3-5" after a date was confirmed, or nothing for all time.
        storeReportUrl = "https://www.reports.example/workbench/report/shop/list/" +shopId+ "?limit=12&offset=0&type=month"+selectDataSelect;
    }

    private void initView(View view) {
        // Both filter strings must be non-null before initUrl runs, or the concatenated URL would
        // contain the text "null".
        selectDate="";
        selectDataSelect="";
        reportStore= (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.report_store_name));
        storeFromType=getActivity().getIntent().getIntExtra(getString(R.string.type_from),0x00);
		// The layout reuses the week table's recycler id.
		mRvLookMonthTable = (NewRecyclerView)view.findViewById(R.id.my_week_recyclerview);

        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);

        NavigationView mNavigationView = (NavigationView) view.findViewById(R.id.nav_view);
        // The filter controls live in the navigation view's first header, not in the fragment
        // layout itself.
        View headerView = mNavigationView.getHeaderView(0);

        tv_right_all_time= (TextView) headerView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);
        tv_right_report_select_data= (TextView) headerView.findViewById(R.id.tv_right_report_select_data);
        tv_right_report_data= (TextView) headerView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);
        tv_right_report_cancel= (TextView) headerView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);
        tv_right_report_confirm= (TextView) headerView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);

        monthTableList = new ArrayList<>();
        gson = new Gson();
        // The first response after creation must replace, not append to, the empty list.
        isRefresh = true;
        mMonthTableAdapter = new MonthTableAdapter(this);
        new MonthTableAdapter(this);
		mRvLookMonthTable.setAdapter(mMonthTableAdapter);
        mRvLookMonthTable.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Pull-to-refresh restarts from page one; load-more fetches storeReportUrl only while
		// count exceeds the loaded rows.
		mRvLookMonthTable.setLoadingListener(new TableLoadingListener(this));

        loadUtils = new TableLoadUtils(this, view, mRvLookMonthTable, mMonthTableAdapter);
    }

    final void refreshData(){
        // Clears an earlier "no more" state so load-more works again after the list is rebuilt.
        mRvLookMonthTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        initUrl();
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        View view=inflater.inflate(R.layout.layout_boss_look_week_table,null);
        // initView must run first because initUrl reads selectDataSelect and the callback needs
        // the adapter, list and loadUtils it creates.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    private void setSelect() {
        ((TextView)((BossWorkLookTableListActivity)getActivity()).findViewById(R.id.tv_right_select)).setOnClickListener(new SelectClickListener(this));
    }

    public void select() {
        // Toggles the right drawer, closing it when open and opening it otherwise.
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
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

    //选择时间
    private void selectData() {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog  dialog = new DatePickerDialog(getActivity(), new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * Handles both drawer buttons: the drawer is toggled first, then confirm applies the pending
     * filter and reloads page one, while cancel discards the pending choice.
     */
    private void selectShow(boolean isSelect){
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }

        if (isSelect) {
            switch (selectTop) {
                // No break here on purpose: all time clears the pending date and then falls into
                // the TOP_DATE case, which copies the now empty string into the applied filter.
                case TOP_ALL_DATE:
                    selectDate="";
                case TOP_DATE://按日期选择或者全部数据
                    selectDataSelect=selectDate;
                    break;
            }
            // Runs even when neither option was chosen, reloading with the filter already applied.
            refreshData();
        }else{
            // Cancel resets the pending date to the applied one. The filter already applied stays in effect.
            selectDate=selectDataSelect;
        }
    }


    /**
     * Records the chosen option and highlights it by selected state and accent colour, greying the
     * other; unknown values are stored without changing the views.
     */
    final void selectTop(int type){
        selectTop=type;
        switch ((selectTop)){
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);

                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_666));
                break;
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);

                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_666));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
                break;
        }
    }

    static class SelectClickListener implements View.OnClickListener {
        final BossLookMonthTableFragment fragment;

        SelectClickListener(BossLookMonthTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.select();
        }
    }

    static class TableLoadingListener implements XRecyclerView.LoadingListener {
        final BossLookMonthTableFragment fragment;

        TableLoadingListener(BossLookMonthTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            this.fragment.refreshData();
        }

        @Override
        public void onLoadMore() {
            // For example, count 30 with 24 rows loaded fetches the next page, while 30 loaded
            // rows stops paging.
            if (this.fragment.count > this.fragment.monthTableList.size()) {
                this.fragment.initData();
            } else {
                this.fragment.mRvLookMonthTable.setNoMore(true);
            }
        }
    }

    static class TableLoadUtils extends LoadUtils {
        final BossLookMonthTableFragment fragment;

        TableLoadUtils(BossLookMonthTableFragment fragment, View view, NewRecyclerView recyclerView, RecyclerView.Adapter adapter) {
            super(view, recyclerView, adapter);
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            this.fragment.refreshData();
        }
    }

    static class DateSetListener implements DatePickerDialog.OnDateSetListener {
        final BossLookMonthTableFragment fragment;

        DateSetListener(BossLookMonthTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear from the picker is zero-based, so month index 2 becomes "3"; parts are
            // not zero-padded.
            this.fragment.selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            this.fragment.tv_right_report_select_data.setText("当前选择时间为：" + this.fragment.selectDate);
            // The readable date is shown first, then the same field is turned into the query
            // fragment the URL expects.
            this.fragment.selectDate = "&date=" + this.fragment.selectDate;
            // 8 equals TOP_DATE, marking the date option as chosen.
            this.fragment.selectTop(8);
        }
    }

    static class ReportListCallback extends StringCallback {
        final BossLookMonthTableFragment fragment;
        final int generation;

        ReportListCallback(BossLookMonthTableFragment fragment) {
            this.fragment = fragment;
            this.generation = fragment.requestGeneration;
        }

        private static String toHttps(String url) {
            if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
                return "https://" + url.substring(7);
            }
            return url;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // A refresh started after this request makes its result obsolete, so it must not touch
            // the list or paging URL.
            if (generation != this.fragment.requestGeneration) {
                return;
            }
            if (response.code() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 0) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("detail");
                        JSONArray array = jsonObject2.optJSONArray("results");
                        // The next page's link replaces the current URL before the rows are added,
                        // so the following load-more requests that page.
                        this.fragment.storeReportUrl = toHttps(jsonObject2.optString("next"));
                        this.fragment.count = jsonObject2.optInt("count");
                        List<DayAndMouthTable> storeReportList = this.fragment.gson.fromJson(array.toString(), new ReportListType(this).getType());
                        // Only the first page after a refresh clears the old rows; later pages of
                        // the same generation append.
                        if (this.fragment.isRefresh) {
                            this.fragment.isRefresh = false;
                            this.fragment.monthTableList.clear();
                        }
                        for (int i = 0; i < storeReportList.size(); i++) {
                            this.fragment.monthTableList.add(storeReportList.get(i));
                        }
                        this.fragment.mMonthTableAdapter.notifyDataSetChanged();
                        // Both indicators are stopped on every outcome, since this callback serves
                        // pull-to-refresh and load-more alike.
                        this.fragment.mRvLookMonthTable.refreshComplete();
                        this.fragment.mRvLookMonthTable.loadMoreComplete();
                    } else {
                        // A non-zero status carries its message in "detail", which is shown as is.
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        this.fragment.mRvLookMonthTable.refreshComplete();
                        this.fragment.mRvLookMonthTable.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                    this.fragment.mRvLookMonthTable.refreshComplete();
                    this.fragment.mRvLookMonthTable.loadMoreComplete();
                }
                // The load-state view is finished for both the parsed and the failed-parse cases.
                this.fragment.loadUtils.viewFinish();
            } else {
                ToastUtil.showShortToast("网络异常：" + response.code());
                this.fragment.mRvLookMonthTable.refreshComplete();
                this.fragment.mRvLookMonthTable.loadMoreComplete();
                this.fragment.loadUtils.viewFinish();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // The base handler still runs for obsolete requests; only the UI updates are skipped.
            if (generation != this.fragment.requestGeneration) {
                return;
            }
            Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
            ToastUtil.showShortToast("网络异常：" + response.code());
            this.fragment.mRvLookMonthTable.refreshComplete();
            this.fragment.mRvLookMonthTable.loadMoreComplete();
            this.fragment.loadUtils.viewFinish();
        }

        /**
         * Subclassing TypeToken keeps the List<DayAndMouthTable> type argument so Gson can build
         * typed elements from the results array.
         */
        static class ReportListType extends TypeToken<List<DayAndMouthTable>> {
            final ReportListCallback callback;

            ReportListType(ReportListCallback callback) {
                this.callback = callback;
            }
        }
    }

    static class MonthTableAdapter extends RecyclerView.Adapter {
        final BossLookMonthTableFragment fragment;

        MonthTableAdapter(BossLookMonthTableFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching, so the row gets the recycler's layout
            // params.
            return new MonthViewHolder(fragment, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_table_month__store, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Logger.e("sdfsdfsdf", i + "");
            // Rows come straight from the fragment's list, so that list must only change on the
            // main thread before notifyDataSetChanged.
            DayAndMouthTable weekReport = fragment.monthTableList.get(i);
            MonthViewHolder viewHolder2 = (MonthViewHolder) viewHolder;
            // Colours and icon are set on every bind, so recycled rows never keep other styling.
            viewHolder2.backgroundView.setBackgroundColor(Color.parseColor("#09A0F3"));
            viewHolder2.titleText.setTextColor(Color.parseColor("#0799EA"));
            viewHolder2.iconImage.setImageResource(R.mipmap.icon_bussiness);
            viewHolder2.titleText.setText(weekReport.getTitle());
            // Each count comes from the row's aggregate data and gets a "人" suffix; plan and
            // summary figures are shown for submitted, awaiting submission and awaiting review.
            viewHolder2.planHasSubText.setText("计划: " + weekReport.getData_all().getPlan_has_sub() + "人");
            viewHolder2.reportHasSubText.setText("总结: " + weekReport.getData_all().getReport_has_sub() + "人");
            viewHolder2.planWaitSubText.setText("计划: " + weekReport.getData_all().getPlan_wait_sub() + "人");
            viewHolder2.reportWaitSubText.setText("总结: " + weekReport.getData_all().getReport_wait_sub() + "人");
            viewHolder2.planWaitCheckText.setText("计划: " + weekReport.getData_all().getPlan_wait_check() + "人");
            viewHolder2.reportWaitCheckText.setText("总结: " + weekReport.getData_all().getReport_wait_check() + "人");
            // A new listener per bind ties the click to the row currently shown in the recycled
            // view.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, weekReport));
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", fragment.monthTableList.size() + "");
            return fragment.monthTableList.size();
        }


        static class ItemClickListener implements View.OnClickListener {
            final MonthTableAdapter adapter;
            final DayAndMouthTable weekReport;

            ItemClickListener(MonthTableAdapter adapter, DayAndMouthTable dayAndMouthTable) {
                this.adapter = adapter;
                this.weekReport = dayAndMouthTable;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(this.adapter.fragment.getActivity(), ReportStoreDailyActivity.class);
                // The tapped row itself is passed as the extra under the daily/month/week report
                // key.
                intent.putExtra(this.adapter.fragment.getString(R.string.daily_month_week_report), this.weekReport);
                this.adapter.fragment.startActivity(intent);
            }
        }
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        View backgroundView;
        TextView titleText;
        TextView planHasSubText;
        TextView reportHasSubText;
        TextView planWaitSubText;
        TextView reportWaitSubText;
        TextView planWaitCheckText;
        TextView reportWaitCheckText;
        ImageView iconImage;
        final BossLookMonthTableFragment fragment;

        /**
         * Looks up every child view once so binding does no further searches.
         */
        public MonthViewHolder(BossLookMonthTableFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            this.titleText = (TextView) itemView.findViewById(R.id.tv_device_title);
            this.planHasSubText = (TextView) itemView.findViewById(R.id.tv_plan_has_sub);
            this.reportHasSubText = (TextView) itemView.findViewById(R.id.tv_report_has_sub);
            this.planWaitSubText = (TextView) itemView.findViewById(R.id.tv_plan_wait_sub);
            this.reportWaitSubText = (TextView) itemView.findViewById(R.id.tv_report_wait_sub);
            this.planWaitCheckText = (TextView) itemView.findViewById(R.id.tv_plan_wait_check);
            this.reportWaitCheckText = (TextView) itemView.findViewById(R.id.tv_report_wait_check);
            this.iconImage = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            this.backgroundView = itemView.findViewById(R.id.card_visit_data);
        }
    }
}
