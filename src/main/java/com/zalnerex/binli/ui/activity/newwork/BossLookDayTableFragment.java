/*
 * Shows one shop's daily reports as a paged, pull-to-refresh list inside a right-hand drawer
 * screen, with a date filter chosen in the drawer header. onCreateView wires the views, builds the
 * first-page URL from the shop id in the host intent plus the applied date filter, and starts the
 * first request. Each response appends rows to dayTableList, or replaces them after a refresh, and
 * stores the server's next-page link for load-more. requestGeneration is bumped on every refresh
 * so that callbacks from older requests are dropped. The drawer holds a staged date (selectDate)
 * that is copied to the applied filter (selectDataSelect) only on confirm.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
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

public class BossLookDayTableFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the host intent in initView but not read again by any method shown here.
     */
    private ReportStore reportStore;
    private String shopId;
    private int storeFromType;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    private DrawerLayout right_drawer_layout;

    String storeReportUrl;
    /**
     * Neither constant is read by any method shown here.
     */
    private static final int FROM_REPORT_STORE_MANAGE = 0x6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 0x7;
    private static final String REPORT_HOST = "https://www.reports.example";
    String selectDate;
    private String selectDataSelect;
    /**
     * Total row count reported by the server for the current query; load-more compares it with the
     * rows already held.
     */
    int count;
    NewRecyclerView mRvLookDayTable;
    DayTableAdapter mDayTableAdapter;
    ArrayList<DayAndMouthTable> dayTableList;
    Gson gson;
    boolean isRefresh;
    LoadUtils loadUtils;
    /**
     * Incremented only by refreshData; each request captures its value and ignores its own
     * callbacks once it no longer matches.
     */
    private int requestGeneration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boss_look_day_table_fragment, null);
        Logger.e("sdjhfskdfdsfdf", "11111");
        // initView must run before initUrl: it sets selectDataSelect to "" so the URL does not end
        // in "null", and it creates the list, adapter and loadUtils that the initData callbacks
        // use.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    /**
     * The host must be a BossWorkLookTableListActivity holding tv_right_select, or the cast
     * fails when the view is created.
     */
    private void setSelect() {
        ((TextView) ((BossWorkLookTableListActivity) getActivity()).findViewById(R.id.tv_right_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    /**
     * Toggles the right-hand drawer, opening it when closed and closing it when open.
     */
    public void select() {
        if (right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Rebuilds the first-page URL (offset 0, 12 rows, daily type) for the shop id in the host
     * intent, with the applied date filter appended; selectDataSelect is either empty or
     * "&date=Y-M-D".
     */
    private void initUrl() {
        shopId = getActivity().getIntent().getStringExtra(getString(R.string.shop_id_key));
        storeReportUrl = REPORT_HOST + "/workbench/report/shop/list/" + shopId + "?limit=12&offset=0&type=daily" + selectDataSelect;
    }

    /**
     * Turns the server's "next" link into a URL on REPORT_HOST, keeping only its encoded path and
     * query. For example, a next link whose path is "/workbench/report/shop/list/5" and whose
     * query is "limit=12&offset=12" becomes REPORT_HOST +
     * "/workbench/report/shop/list/5?limit=12&offset=12", whatever host the link named.
     */
    private String nextPageUrl(String next) {
        // A JSON null read through optString arrives as the text "null", so it is treated like a
        // missing link and gives "".
        if (next == null || next.isEmpty() || "null".equals(next)) {
            return "";
        }
        Uri uri = Uri.parse(next);
        String path = uri.getEncodedPath();
        if (path == null || path.isEmpty()) {
            return "";
        }
        String query = uri.getEncodedQuery();
        // Adds a slash only when the path lacks one, so the host and path never run together.
        return REPORT_HOST + (path.startsWith("/") ? "" : "/") + path + (query == null ? "" : "?" + query);
    }

    private void initView(View view) {
        // Both filter strings start empty, meaning no date filter is staged or applied.
        selectDate = "";
        selectDataSelect = "";
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.report_store));
        storeFromType = getActivity().getIntent().getIntExtra(getString(R.string.report_store_from_type), 0);
        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
        NavigationView navigation_view_center = (NavigationView) view.findViewById(R.id.navigation_view_center);
        View headerView = navigation_view_center.getHeaderView(0);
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
        // Starts true so the first response replaces the list instead of appending to it.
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
                // Another page is requested only while the server's total is larger than the
                // number of rows held; once they match, the list is marked as having no more
                // pages.
                if (count > dayTableList.size()) {
                    initData();
                } else {
                    mRvLookDayTable.setNoMore(true);
                }
            }
        });
        // The LoadUtils subclass sends its refresh request through the same refreshData path as
        // pull-to-refresh.
        loadUtils = new LoadUtils(view, mRvLookDayTable, mDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    void refreshData() {
        // Re-enables load-more, which an earlier last page may have turned off.
        mRvLookDayTable.setNoMore(false);
        // Bumping the generation makes any request still in flight, including a pending load-more,
        // discard its response.
        requestGeneration++;
        isRefresh = true;
        // Resets the URL to the first page with the current applied filter, because load-more has
        // replaced storeReportUrl with a next-page link.
        initUrl();
        initData();
    }

    /**
     * Fetches whatever storeReportUrl currently holds, either the first page or a next page, so
     * the URL must be set before each call.
     */
    void initData() {
        // Captured now so the callbacks can tell whether a refresh has started since this request
        // was sent.
        final int generation = requestGeneration;
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Only HTTP 200 reaches the parsing below.
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 0) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                    JSONArray jsonArray = jsonObject1.optJSONArray("results");
                                    // The next-page URL is stored before the rows are added, so
                                    // the following load-more continues from this page; an absent
                                    // link gives "".
                                    storeReportUrl = nextPageUrl(jsonObject1.optString("next"));
                                    count = jsonObject1.optInt("count");
                                    List<DayAndMouthTable> dayTable = gson.fromJson(jsonArray.toString(), new TypeToken<List<DayAndMouthTable>>() {
                                    }.getType());
                                    // Only the first successful response after a refresh clears
                                    // the old rows; later pages are appended.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        dayTableList.clear();
                                    }
                                    for (int i = 0; i < dayTable.size(); i++) {
                                        dayTableList.add(dayTable.get(i));
                                    }
                                    mDayTableAdapter.notifyDataSetChanged();
                                    // Both completion calls are made on every path, because the
                                    // same callback serves pull-to-refresh and load-more.
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                } else {
                                    // On a non-zero status the "detail" field is shown as the
                                    // message text instead of being read as an object.
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvLookDayTable.refreshComplete();
                                mRvLookDayTable.loadMoreComplete();
                            }
                            // viewFinish runs after all three outcomes of a 200 response.
                            loadUtils.viewFinish();
                        } else {
                            ToastUtil.showShortToast("网络异常：" + response.code());
                            mRvLookDayTable.refreshComplete();
                            mRvLookDayTable.loadMoreComplete();
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The parent handler runs before the generation check, so it runs even for
                        // stale requests.
                        super.onError(response);
                        if (generation != requestGeneration) {
                            return;
                        }
                        Log.e("error", "onError：" + "code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvLookDayTable.refreshComplete();
                        mRvLookDayTable.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    /**
     * Binds each row of dayTableList to an item view; the list is shared with initData, which
     * calls notifyDataSetChanged after changing it.
     */
    class DayTableAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.boss_look_day_table_item, parent, false);
            return new DayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DayAndMouthTable table = dayTableList.get(position);
            // confirm_date picks the status icon: 1 gives green, 2 gives red, and 0 or any other
            // value gives grey.
            if (table.getConfirm_date() == 0) {
                ((DayViewHolder) holder).statusIcon.setImageResource(R.mipmap.note_grey);
            } else if (table.getConfirm_date() == 1) {
                ((DayViewHolder) holder).statusIcon.setImageResource(R.mipmap.note_green);
            } else if (table.getConfirm_date() == 2) {
                ((DayViewHolder) holder).statusIcon.setImageResource(R.mipmap.note_red);
            } else {
                ((DayViewHolder) holder).statusIcon.setImageResource(R.mipmap.note_grey);
            }
            ((DayViewHolder) holder).titleView.setText(table.getTitle());
            ((DayViewHolder) holder).planHasSubView.setText("计划: " + table.getData_all().getPlan_has_sub() + "人");
            ((DayViewHolder) holder).reportHasSubView.setText("总结: " + table.getData_all().getReport_has_sub() + "人");
            ((DayViewHolder) holder).planWaitSubView.setText("计划: " + table.getData_all().getPlan_wait_sub() + "人");
            ((DayViewHolder) holder).reportWaitSubView.setText("总结: " + table.getData_all().getReport_wait_sub() + "人");
            ((DayViewHolder) holder).planWaitCheckView.setText("计划: " + table.getData_all().getPlan_wait_check() + "人");
            ((DayViewHolder) holder).reportWaitCheckView.setText("总结: " + table.getData_all().getReport_wait_check() + "人");
            // A new listener is set on each bind, so a recycled item view opens the row it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReportStoreDailyActivity.class);
                    // The whole row object is passed to the daily report screen under the
                    // report_store_day_table key.
                    intent.putExtra(getString(R.string.report_store_day_table), table);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dayTableList.size();
        }
    }

    /**
     * Caches the seven views of one list item so binding does not search the item layout again.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView planHasSubView;
        TextView reportHasSubView;
        TextView planWaitSubView;
        TextView reportWaitSubView;
        TextView planWaitCheckView;
        TextView reportWaitCheckView;
        ImageView statusIcon;

        public DayViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_title);
            planHasSubView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_plan_has_sub);
            reportHasSubView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_report_has_sub);
            planWaitSubView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_plan_wait_sub);
            reportWaitSubView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_report_wait_sub);
            planWaitCheckView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_plan_wait_check);
            reportWaitCheckView = (TextView) itemView.findViewById(R.id.tv_report_day_table_item_report_wait_check);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_report_day_table_item_status_icon);
        }
    }

    /**
     * Opens a date picker that starts on today's date; the chosen date is only staged and does not
     * change the list until confirm.
     */
    private void selectData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1; no zero padding is added, so
                // month index 0 and day 5 give "-1-5" at the end.
                selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                // The prefix is added after the label is set, so the label shows the bare date
                // while selectDate becomes a ready-to-append query fragment.
                selectDate = "&date=" + selectDate;
                selectTop(TOP_DATE);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Runs for both cancel and confirm; the drawer toggle at the top closes the drawer the buttons
     * sit in.
     */
    private void selectShow(boolean isConfirm) {
        if (right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(GravityCompat.END);
        }
        if (isConfirm) {
            // When selectTop is still 0 (neither option chosen) neither case matches, so the
            // applied filter stays the same but the list is still refreshed.
            switch (selectTop) {
                case TOP_ALL_DATE:
                    selectDate = "";
                    // falls through: "all dates" applies an empty date filter
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
            }
            refreshData();
        } else {
            // Cancel resets the staged date to the applied one; the applied selectDataSelect and
            // the highlighted option are kept.
            selectDate = selectDataSelect;
        }
    }

    /**
     * These final fields are set from constants, which is what lets them serve as case labels in
     * the switch statements.
     */
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    /**
     * 0 means neither filter option has been picked yet.
     */
    private int selectTop = 0;

    /**
     * Records the picked option and highlights it by setting its selected state and white text,
     * clearing the other option back to black.
     */
    void selectTop(int select) {
        this.selectTop = select;
        switch (selectTop) {
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                break;
        }
    }

    /**
     * Handles clicks from the four drawer header views; tapping the date view opens the picker,
     * which later selects TOP_DATE itself.
     */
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
}
