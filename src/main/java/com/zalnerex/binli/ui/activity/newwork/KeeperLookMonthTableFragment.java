/*
 * Shows a store's monthly report summaries as a paged, pull-to-refresh list, with a right-side
 * drawer for choosing between all dates and one picked date. onCreateView reads the shop from the
 * user DAO and the report kind from the host activity's intent, builds the first-page URL, then
 * fetches. Each successful response replaces storeReportUrl with the server's next-page link and
 * appends rows to monthTableList, which the inner adapter reads directly. The drawer keeps a
 * pending date (selectDate) apart from the applied one (selectDataSelect) until confirm, which
 * rebuilds the URL and refreshes. requestGeneration lets a refresh discard replies to requests
 * begun before it.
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
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.Logger;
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

public class KeeperLookMonthTableFragment extends Fragment implements View.OnClickListener {
    public LoadUtils loadUtils;
    NewRecyclerView mRvLookMonthTable;
    private String mShop;
    private GreenDaoUtils mGreenDaoUtils;
    private UserDao mUserDao;
    String storeReportUrl;
    Gson gson;
    /**
     * When true, the next successful response empties monthTableList before appending, so a
     * refresh replaces rows instead of adding to them; it is cleared once that response is
     * applied.
     */
    boolean isRefresh;
    KeeperLookMonthTableFragment.MonthTableAdapter mMonthTableAdapter;
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    /**
     * Rows shown by MonthTableAdapter; appended page after page and emptied only by a successful
     * refresh response.
     */
    ArrayList<DayAndMouthTable> monthTableList;
    /**
     * Total row count reported by the server; onLoadMore stops paging once the list holds this
     * many rows.
     */
    int count;
    /**
     * Pending date filter as a query fragment of the form "&date=Y-M-D", or empty for all dates;
     * it takes effect only when confirm copies it into selectDataSelect.
     */
    String selectDate;
    String reportType;
    private ReportStore reportStore;
    private int storeFromType;
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    /**
     * Applied date filter that initUrl appends to the first-page URL; empty means no date
     * parameter is sent.
     */
    private String selectDataSelect = "";
    /**
     * Last drawer choice: 8 (TOP_DATE) for a picked date, 9 (TOP_ALL_DATE) for all dates, or 0
     * before any choice, in which case confirm keeps the current filter.
     */
    private int selectTop = 0;
    /**
     * Bumped by each refreshData; every request captures it so that replies to superseded requests
     * are ignored.
     */
    private int requestGeneration;

    public KeeperLookMonthTableFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_report_list, (ViewGroup) null);
        this.mUserDao = ((MyApplication) this.getActivity().getApplication()).getDaoSession().getUserDao();
        this.mGreenDaoUtils = new GreenDaoUtils();
        this.mShop = this.mGreenDaoUtils.getShop(this.mUserDao);
        // initView must run first: it reads reportType from the intent and creates the list,
        // adapter and loadUtils that initUrl and initData rely on; mShop must already be set
        // because initUrl puts it into the path.
        this.initView(view);
        this.initUrl();
        this.setSelect();
        this.initData();
        return view;
    }

    /**
     * The table kind asked of the server ("month"); KeeperLookWeekTableFragment asks for "week".
     */
    String tableType() {
        return "month";
    }

    private void initUrl() {
        // The four accepted report kinds all build the same first-page URL: shop id in the path, a
        // page of 15 from offset 0, the table type, then any applied date filter, e.g.
        // ".../list/<shop>?limit=15&offset=0&type=month&date=Y-M-D". Any other kind leaves
        // storeReportUrl as it was.
        if ("from_store_adviser".equals(this.reportType)) {
            this.storeReportUrl = (new StringBuilder()).append("http://api.example/workbench/report/shop/list/").append(this.mShop).append("?limit=15&offset=0&type=").append(this.tableType()).append(this.selectDataSelect).toString();
        } else if ("from_store_keeper".equals(this.reportType)) {
            this.storeReportUrl = (new StringBuilder()).append("http://api.example/workbench/report/shop/list/").append(this.mShop).append("?limit=15&offset=0&type=").append(this.tableType()).append(this.selectDataSelect).toString();
        } else if ("from_store_receptionist".equals(this.reportType)) {
            this.storeReportUrl = (new StringBuilder()).append("http://api.example/workbench/report/shop/list/").append(this.mShop).append("?limit=15&offset=0&type=").append(this.tableType()).append(this.selectDataSelect).toString();
        } else if ("from_store_beaut".equals(this.reportType)) {
            this.storeReportUrl = (new StringBuilder()).append("http://api.example/workbench/report/shop/list/").append(this.mShop).append("?limit=15&offset=0&type=").append(this.tableType()).append(this.selectDataSelect).toString();
        } else {
            return;
        }

    }

    final void initData() {
        // Captured before sending; if refreshData runs while this request is pending, the
        // generation moves on and both callbacks drop the reply. Example: a page load starts at
        // generation 0, the user refreshes to 1, and the late page reply sees 0 != 1 and returns
        // without touching the list.
        final int generation = this.requestGeneration;
        GetRequest request = OkGo.get(this.storeReportUrl);
        // The token is attached only when the URL's scheme, host and port match the API base,
        // because every URL after the first comes from the server's next link.
        if (isApiUrl(this.storeReportUrl)) {
            request.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (generation != KeeperLookMonthTableFragment.this.requestGeneration) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Status 0 means detail is an object holding results, next and count; any
                        // other status reads detail as a message string and shows it.
                        if (jsonObject.optInt("status") == 0) {
                            JSONObject detail = jsonObject.optJSONObject("detail");
                            JSONArray results = detail.optJSONArray("results");
                            // the next request loads the following page
                            KeeperLookMonthTableFragment.this.storeReportUrl = detail.optString("next");
                            // Example: with count 40, two pages of 15 give 30 rows, so onLoadMore
                            // fetches again; once 40 rows are held it reports no more.
                            KeeperLookMonthTableFragment.this.count = detail.optInt("count");
                            List<DayAndMouthTable> dayAndMouthTableList = KeeperLookMonthTableFragment.this.gson.fromJson(results.toString(), (new TypeToken<List<DayAndMouthTable>>() {
                            }).getType());
                            if (KeeperLookMonthTableFragment.this.isRefresh) {
                                KeeperLookMonthTableFragment.this.isRefresh = false;
                                KeeperLookMonthTableFragment.this.monthTableList.clear();
                            }

                            // Rows are appended in server order, so successive pages accumulate in
                            // the list.
                            for(int i = 0; i < dayAndMouthTableList.size(); ++i) {
                                KeeperLookMonthTableFragment.this.monthTableList.add(dayAndMouthTableList.get(i));
                            }

                            // Both the refresh and load-more indicators are ended on every path,
                            // since this callback serves either gesture.
                            KeeperLookMonthTableFragment.this.mMonthTableAdapter.notifyDataSetChanged();
                            KeeperLookMonthTableFragment.this.mRvLookMonthTable.refreshComplete();
                            KeeperLookMonthTableFragment.this.mRvLookMonthTable.loadMoreComplete();
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                            KeeperLookMonthTableFragment.this.mRvLookMonthTable.refreshComplete();
                            KeeperLookMonthTableFragment.this.mRvLookMonthTable.loadMoreComplete();
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                        KeeperLookMonthTableFragment.this.mRvLookMonthTable.refreshComplete();
                        KeeperLookMonthTableFragment.this.mRvLookMonthTable.loadMoreComplete();
                    }

                    // viewFinish runs after both a parsed response and a parse failure.
                    KeeperLookMonthTableFragment.this.loadUtils.viewFinish();
                } else {
                    ToastUtil.showShortToast("网络异常：" + response.code());
                    KeeperLookMonthTableFragment.this.mRvLookMonthTable.refreshComplete();
                    KeeperLookMonthTableFragment.this.mRvLookMonthTable.loadMoreComplete();
                    KeeperLookMonthTableFragment.this.loadUtils.viewFinish();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same generation check as onSuccess, so a stale failure does not end the
                // indicators of a newer request.
                if (generation != KeeperLookMonthTableFragment.this.requestGeneration) {
                    return;
                }
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
                KeeperLookMonthTableFragment.this.mRvLookMonthTable.refreshComplete();
                KeeperLookMonthTableFragment.this.mRvLookMonthTable.loadMoreComplete();
                KeeperLookMonthTableFragment.this.loadUtils.viewFinish();
            }
        });
    }

    private void initView(View view) {
        this.selectDate = "";
        this.selectDataSelect = "";
        this.reportStore = (ReportStore)this.getActivity().getIntent().getSerializableExtra(this.getString(R.string.intent_report_store));
        // reportType decides whether initUrl builds a URL at all, and it is forwarded to the
        // detail screen when a row is clicked.
        this.reportType = this.getActivity().getIntent().getStringExtra(this.getString(R.string.intent_report_from_type));
        this.mRvLookMonthTable = (NewRecyclerView)view.findViewById(R.id.rv_look_day_table);
        this.right_drawer_layout = (DrawerLayout)view.findViewById(R.id.right_drawer_layout);
        NavigationView report_right_navigation_view = (NavigationView)view.findViewById(R.id.report_right_navigation);
        // The drawer's controls live in the navigation view's first header, not in the fragment
        // layout.
        View headerView = report_right_navigation_view.getHeaderView(0);
        this.tv_right_all_time = (TextView)headerView.findViewById(R.id.tv_right_all_time);
        this.tv_right_all_time.setOnClickListener(this);
        this.tv_right_report_select_data = (TextView)headerView.findViewById(R.id.tv_right_report_select_data);
        this.tv_right_report_data = (TextView)headerView.findViewById(R.id.tv_right_report_data);
        this.tv_right_report_data.setOnClickListener(this);
        this.tv_right_report_cancel = (TextView)headerView.findViewById(R.id.tv_right_report_cancel);
        this.tv_right_report_cancel.setOnClickListener(this);
        this.tv_right_report_confirm = (TextView)headerView.findViewById(R.id.tv_right_report_confirm);
        this.tv_right_report_confirm.setOnClickListener(this);
        this.monthTableList = new ArrayList();
        this.gson = new Gson();
        // Set so that the first response takes the same clearing path as a refresh.
        this.isRefresh = true;
        this.mMonthTableAdapter = new KeeperLookMonthTableFragment.MonthTableAdapter();
        KeeperLookMonthTableFragment.MonthTableAdapter monthTableAdapter = new KeeperLookMonthTableFragment.MonthTableAdapter();
        this.mRvLookMonthTable.setAdapter(this.mMonthTableAdapter);
        this.mRvLookMonthTable.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Pull-down refresh restarts from the first page; load-more fetches only while fewer rows
        // than the server's count are held.
        this.mRvLookMonthTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                KeeperLookMonthTableFragment.this.refreshData();
            }

            @Override
            public void onLoadMore() {
                if (KeeperLookMonthTableFragment.this.count > KeeperLookMonthTableFragment.this.monthTableList.size()) {
                    KeeperLookMonthTableFragment.this.initData();
                } else {
                    KeeperLookMonthTableFragment.this.mRvLookMonthTable.setNoMore(true);
                }

            }
        });
        // LoadUtils gets the list and adapter; its own refresh trigger also goes through
        // refreshData, so retries reset paging the same way.
        this.loadUtils = new LoadUtils(view, this.mRvLookMonthTable, this.mMonthTableAdapter) {
            @Override
            public void onRefresh() {
                KeeperLookMonthTableFragment.this.refreshData();
            }
        };
    }

    private static boolean isApiUrl(String url) {
        // A null URL gets no header; Uri.getPort returns -1 when no port is written, so a URL
        // without a port matches the base, which has none.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri api = Uri.parse("http://api.example/");
        return api.getScheme().equalsIgnoreCase(uri.getScheme())
                && api.getHost().equalsIgnoreCase(uri.getHost())
                && api.getPort() == uri.getPort();
    }

    /**
     * Order matters: clear the no-more flag, invalidate pending replies, mark the next reply as a
     * replacement, and rebuild the first-page URL from the applied filter before fetching; without
     * initUrl the fetch would continue from the last next link.
     */
    final void refreshData() {
        this.mRvLookMonthTable.setNoMore(false);
        this.requestGeneration++;
        this.isRefresh = true;
        this.initUrl();
        this.initData();
    }

    private void selectData() {
        Calendar ca = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the dialog opens on
        // today's date.
        DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so index 0 becomes 1; the label shows the
                // plain date before the query prefix is added.
                KeeperLookMonthTableFragment.this.selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                KeeperLookMonthTableFragment.this.tv_right_report_select_data.setText("当前选择时间为：" + KeeperLookMonthTableFragment.this.selectDate);
                KeeperLookMonthTableFragment.this.selectDate = "&date=" + KeeperLookMonthTableFragment.this.selectDate;
                // Picking a date only marks the date option as chosen; the filter is applied on
                // confirm.
                KeeperLookMonthTableFragment.this.selectTop(8);
            }
        }, ca.get(1), ca.get(2), ca.get(5));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the four drawer header views are registered with this listener; the title-right
        // view gets its own listener in setSelect.
        switch (v.getId()) {
            case R.id.tv_right_all_time:
                this.selectTop(9);
                break;
            case R.id.tv_right_report_data:
                this.selectData();
                break;
            case R.id.tv_right_report_cancel:
                this.selectShow(false);
                break;
            case R.id.tv_right_report_confirm:
                this.selectShow(true);
        }

    }

    private void selectShow(boolean isConfirm) {
        // Called from the drawer's confirm and cancel buttons, so the drawer is normally open and
        // this closes it.
        if (this.right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            this.right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            this.right_drawer_layout.openDrawer(GravityCompat.END);
        }

        // Confirm turns the pending choice into the applied filter and reloads from the first
        // page; for all dates both fields are emptied so initUrl adds no date parameter.
        if (isConfirm) {
            switch(this.selectTop) {
                case 8:
                    this.selectDataSelect = this.selectDate;
                    break;
                case 9:
                    this.selectDate = "";
                    this.selectDataSelect = this.selectDate;
            }

            this.refreshData();
        } else {
            // Cancel discards an unconfirmed date pick by restoring the applied one.
            this.selectDate = this.selectDataSelect;
        }

    }

    final void selectTop(int selectTop) {
        // Only updates the two options' selected state and colours and records the choice; no
        // request is made here.
        this.selectTop = selectTop;
        switch(this.selectTop) {
            case 8:
                this.tv_right_all_time.setSelected(false);
                this.tv_right_report_data.setSelected(true);
                this.tv_right_all_time.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.dlgEdgeGrey));
                this.tv_right_report_data.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white));
                break;
            case 9:
                this.tv_right_all_time.setSelected(true);
                this.tv_right_report_data.setSelected(false);
                this.tv_right_all_time.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white));
                this.tv_right_report_data.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.dlgEdgeGrey));
        }

    }

    private void setSelect() {
        // Requires the host to be KeeperLookTableListActivity; the title-right view is in the
        // activity layout, and setting its listener here replaces any listener set on it earlier.
        TextView select = (TextView)((KeeperLookTableListActivity)this.getActivity()).findViewById(R.id.keeper_title_right);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("asdhasjkdasjk", "zpuskdfnskjdf");
                KeeperLookMonthTableFragment.this.select();
            }
        });
    }

    public void select() {
        if (this.right_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            this.right_drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            this.right_drawer_layout.openDrawer(GravityCompat.END);
        }

    }

    /**
     * Reads monthTableList directly, so notifyDataSetChanged must follow every change to that
     * list.
     */
    class MonthTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        MonthTableAdapter() {
        }

        @Override
        public int getItemCount() {
            Logger.e("sdkfjnsdkfm", KeeperLookMonthTableFragment.this.monthTableList.size() + "");
            return KeeperLookMonthTableFragment.this.monthTableList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            Logger.e("sdfsdfsdf", position + "");
            DayAndMouthTable dayAndMouthTable = KeeperLookMonthTableFragment.this.monthTableList.get(position);
            KeeperLookMonthTableFragment.MonthViewHolder monthViewHolder = (KeeperLookMonthTableFragment.MonthViewHolder)viewHolder;
            // Colours and icon are the same for every row of this monthly list.
            monthViewHolder.background.setBackgroundColor(Color.parseColor("#09A0F3"));
            monthViewHolder.title.setTextColor(Color.parseColor("#0799EA"));
            monthViewHolder.icon.setImageResource(R.drawable.tag_monther);
            monthViewHolder.title.setText(dayAndMouthTable.getTitle());
            // Each of the six counts comes from the row's data_all object and is labelled as a
            // plan or a summary count with a person unit.
            monthViewHolder.planSubmitted.setText("计划: " + dayAndMouthTable.getData_all().getPlan_has_sub() + "人");
            monthViewHolder.reportSubmitted.setText("总结: " + dayAndMouthTable.getData_all().getReport_has_sub() + "人");
            monthViewHolder.planPending.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_sub() + "人");
            monthViewHolder.reportPending.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_sub() + "人");
            monthViewHolder.planUnchecked.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_check() + "人");
            monthViewHolder.reportUnchecked.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_check() + "人");
            // The listener reads the row at the bound position when clicked and passes it, with
            // reportType, to ReportWorkReportActivity.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(KeeperLookMonthTableFragment.this.getActivity(), ReportWorkReportActivity.class);
                    intent.putExtra(KeeperLookMonthTableFragment.this.getString(R.string.intent_report_from_type), KeeperLookMonthTableFragment.this.reportType);
                    intent.putExtra(KeeperLookMonthTableFragment.this.getString(R.string.intent_monthreport), (Serializable)KeeperLookMonthTableFragment.this.monthTableList.get(position));
                    KeeperLookMonthTableFragment.this.startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView adds the view
            // itself.
            View view = LayoutInflater.from(KeeperLookMonthTableFragment.this.getActivity()).inflate(R.layout.item_report_monther, parent, false);
            KeeperLookMonthTableFragment.MonthViewHolder myHolder = new MonthViewHolder(view);
            return myHolder;
        }
    }

    /**
     * Holds the row views, looked up once per inflated item, so that binding does not search the
     * layout again.
     */
    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView planSubmitted;
        TextView reportSubmitted;
        TextView planPending;
        TextView reportPending;
        TextView planUnchecked;
        TextView reportUnchecked;
        ImageView icon;
        View background;

        public MonthViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.tv_item_report_title);
            this.planSubmitted = (TextView)itemView.findViewById(R.id.tv_plan_submitted);
            this.reportSubmitted = (TextView)itemView.findViewById(R.id.tv_report_submitted);
            this.planPending = (TextView)itemView.findViewById(R.id.tv_plan_pending);
            this.reportPending = (TextView)itemView.findViewById(R.id.tv_report_pending);
            this.planUnchecked = (TextView)itemView.findViewById(R.id.tv_plan_unchecked);
            this.reportUnchecked = (TextView)itemView.findViewById(R.id.tv_report_unchecked);
            this.icon = (ImageView)itemView.findViewById(R.id.iv_report_title_img);
            this.background = itemView.findViewById(R.id.ll_report_layout);
        }
    }
}
