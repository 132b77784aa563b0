/*
 * Shows a paged list of a shop's daily report summaries, with a right-side drawer for choosing a
 * date filter. onCreateView wires the views, builds the first-page URL from the intent's report
 * type, the stored shop and the applied date filter, then fetches. Each successful page stores the
 * server's next URL and total count, so load-more continues from there. Refresh bumps a generation
 * counter so replies to older requests are ignored, and it marks the list to be replaced by the
 * next successful page. The drawer keeps a pending date apart from the applied one until confirm,
 * which rebuilds the URL and reloads.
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
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.report.other.ReportWorkReportActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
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
 * Also serves as the click listener for the four drawer header controls, which onClick dispatches
 * by view id.
 */
public class KeeperLookDayTableFragment extends Fragment implements View.OnClickListener {

    LoadUtils loadUtils;

    NewRecyclerView mRvLookDayTable;
    DayTableAdapter mDayTableAdapter;

    /**
     * Backing list shared with DayTableAdapter, which reads it directly, so every change must be
     * followed by a notify call.
     */
    ArrayList<DayAndMouthTable> dayTableList;

    /**
     * When true, the next successful page replaces the list instead of appending to it; set at
     * creation and by refreshData, cleared once used.
     */
    boolean isRefresh;
    private int storeFromType;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private String mShop;
    /**
     * Total rows reported by the server; onLoadMore compares it with the loaded size to decide
     * whether another page exists.
     */
    int count;
    Gson gson;
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    String reportType;

    /**
     * Pending date filter, either empty or a query fragment starting with "&date="; it only takes
     * effect once confirmed.
     */
    String selectDate;
    /**
     * Applied date filter that initUrl appends to the first-page URL; empty means no date
     * parameter is sent.
     */
    private String selectDataSelect;
    /**
     * Option codes for selectTop; the initial 0 matches neither, so confirming before choosing an
     * option keeps the current filter.
     */
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    /**
     * URL of the next request: the first page after initUrl, then whatever "next" value the last
     * successful page returned.
     */
    String storeReportUrl;
    private ReportStore reportStore;
    /**
     * Bumped by each refresh; callbacks compare it with the value captured at request time and
     * ignore replies to older requests.
     */
    private int requestGeneration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView reads the intent's report type and resets the filters before
        // initUrl uses them, and the shop must be loaded before the URL is built.
        View view = inflater.inflate(R.layout.fragment_keeper_look_day_table, null);
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mShop = mGreenDaoUtils.getShop(mUserDao);
        initView(view);
        initUrl();
        setSelect();
        initData();
        return view;
    }

    private void setSelect() {
        // The button lives in the host activity's title bar, so this fragment must be attached to
        // KeeperLookTableListActivity or the cast throws.
        TextView tv_right_select = (TextView) ((KeeperLookTableListActivity) getActivity()).findViewById(R.id.keeper_title_right);
        tv_right_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    void initData() {
        // Capture the generation so that a refresh started while this request is in flight turns
        // its reply into a no-op.
        final int generation = requestGeneration;
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (generation != requestGeneration) {
                            return;
                        }
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        // Both completion calls are made because the same request serves
                        // pull-to-refresh and load-more, and either indicator may be running.
                        mRvLookDayTable.refreshComplete();
                        mRvLookDayTable.loadMoreComplete();
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // The list is only updated on a 200 response.
                        if (response.code() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 0) {
                                    JSONObject detail = jsonObject.optJSONObject("detail");
                                    //gson解析
                                    JSONArray response1 = detail.optJSONArray("results");
                                    // Later pages follow the server's next link, so the offset
                                    // written by initUrl applies only to the first page.
                                    storeReportUrl = detail.optString("next");
                                    count = detail.optInt("count");
                                    List<DayAndMouthTable> dayTable = gson.fromJson(response1.toString(), new TypeToken<List<DayAndMouthTable>>() {
                                    }.getType());
                                    // Clearing here rather than in refreshData keeps the old rows
                                    // visible until the replacement page arrives.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        dayTableList.clear();
                                    }
                                    for (int i = 0; i < dayTable.size(); i++) {
                                        dayTableList.add(dayTable.get(i));
                                    }
                                    mDayTableAdapter.notifyDataSetChanged();
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                } else {
                                    // A non-zero status shows the server's detail text and leaves
                                    // the list unchanged.
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    mRvLookDayTable.refreshComplete();
                                    mRvLookDayTable.loadMoreComplete();
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvLookDayTable.refreshComplete();
                                mRvLookDayTable.loadMoreComplete();
                            }
                            // Reached for every 200 reply, including status errors and parse
                            // failures, so the loading view is released in each of those cases.
                            loadUtils.viewFinish();
                        } else {
                            ToastUtil.showShortToast("网络异常：" + response.code());
                            mRvLookDayTable.refreshComplete();
                            mRvLookDayTable.loadMoreComplete();
                            loadUtils.viewFinish();
                        }

                    }

                });
    }

    private void initUrl() {
        // Without a report type the URL is left as it was.
        if (reportType == null) {
            return;
        }
        switch (reportType) {
            case "from_store_receptionist"://接待
            case "from_store_beaut"://美容
            case "from_store_keeper":
            case "from_store_adviser"://美容顾问
                // Builds the first page only: offset 0, 15 rows, daily type, plus the applied
                // filter. With no filter nothing is appended; after a confirmed date its "&date="
                // fragment is added at the end.
                storeReportUrl = "https://www.reports.example/workbench/report/shop/list/" + mShop + "?limit=15&offset=0&type=daily" + selectDataSelect;
                break;
        }
    }

    private void initView(View view) {
        // Both filters start empty so the first load is unfiltered.
        selectDate = "";
        selectDataSelect = "";
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.REPORT_TYPE_OBJ));

        reportType = getActivity().getIntent().getStringExtra(getString(R.string.REPORT_TYPE));

        initSelect(view);

        mRvLookDayTable = (NewRecyclerView) view.findViewById(R.id.rv_look_day_table);
        dayTableList = new ArrayList<>();
        gson = new Gson();
        // The first load is treated as a refresh, so it starts from an empty list.
        isRefresh = true;
        mDayTableAdapter = new DayTableAdapter(this);
        mRvLookDayTable.setAdapter(mDayTableAdapter);
        mRvLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLookDayTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Example: a count of 40 with 30 rows loaded fetches the next page from
                // storeReportUrl; a count of 30 with 30 loaded shows the no-more footer instead.
                if (count > dayTableList.size()) {
                    initData();
                } else {
                    mRvLookDayTable.setNoMore(true);
                }

            }
        });
        // LoadUtils calls onRefresh from its own loading view, and here that restarts from the
        // first page just like pull-to-refresh.
        loadUtils = new LoadUtils(view, mRvLookDayTable, mDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    private void initSelect(View view) {
        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        NavigationView nav_view = (NavigationView) view.findViewById(R.id.nav_view);
        // The filter controls sit in the navigation view's first header, not in the fragment
        // layout itself.
        View headerView = nav_view.getHeaderView(0);

        tv_right_all_time = (TextView) headerView.findViewById(R.id.tv_right_all_time);
        tv_right_all_time.setOnClickListener(this);

        tv_right_report_select_data = (TextView) headerView.findViewById(R.id.tv_right_report_select_data);

        tv_right_report_data = (TextView) headerView.findViewById(R.id.tv_right_report_data);
        tv_right_report_data.setOnClickListener(this);

        tv_right_report_cancel = (TextView) headerView.findViewById(R.id.tv_right_report_cancel);
        tv_right_report_cancel.setOnClickListener(this);

        tv_right_report_confirm = (TextView) headerView.findViewById(R.id.tv_right_report_confirm);
        tv_right_report_confirm.setOnClickListener(this);
    }

    void refreshData() {
        // Reset the no-more footer, since the reloaded data may have further pages again.
        mRvLookDayTable.setNoMore(false);
        // Incrementing before the request makes any reply still pending from earlier pages or
        // refreshes be ignored.
        requestGeneration++;
        isRefresh = true;
        // Rebuild the first-page URL so the reload starts at offset 0 with the current applied
        // filter instead of the stored next link.
        initUrl();
        initData();
    }


    private void selectData() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so
                // month index 2 and day 5 give "-3-5" at the end.
                selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_right_report_select_data.setText("当前选择时间为：" + selectDate);
                // After being shown to the user, the value becomes a query fragment, which stays
                // pending until confirm.
                selectDate = "&date=" + selectDate;
                selectTop(TOP_DATE);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Toggles the drawer, so it closes when open. Confirming (true) applies the pending choice and
     * reloads. Cancelling (false) only resets the pending date to the applied filter.
     */
    private void selectShow(boolean select) {
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
        if (select) {
            // Option 0 matches neither case and leaves both filters as they were, but the reload
            // below still runs.
            switch (selectTop) {
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
                case TOP_ALL_DATE:
                    selectDataSelect = "";
                    selectDate = "";
                    break;
            }
            refreshData();
        } else {
            // Cancelling discards a picked but unconfirmed date by copying the applied filter
            // back.
            selectDate = selectDataSelect;
        }
    }

    void selectTop(int selectTop) {
        // The code is stored even when it matches neither case; the highlight then stays as it
        // was.
        this.selectTop = selectTop;
        // The two options exclude each other: the chosen one is selected and red, the other
        // deselected and white.
        switch (this.selectTop) {
            case TOP_ALL_DATE:
                tv_right_all_time.setSelected(true);
                tv_right_report_data.setSelected(false);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case TOP_DATE:
                tv_right_all_time.setSelected(false);
                tv_right_report_data.setSelected(true);
                tv_right_all_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tv_right_report_data.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                break;
        }

    }

    /**
     * Called from the title-bar button; unlike selectShow it only toggles the drawer and changes
     * no filter state.
     */
    public void select() {
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_all_time://所有时间
                // Choosing all time only marks the option; the filters are cleared on confirm.
                selectTop(TOP_ALL_DATE);
                break;
            case R.id.tv_right_report_data://某个时间
                // The date option is marked only after the dialog returns a date.
                selectData();
                break;
            case R.id.tv_right_report_cancel://取消
                selectShow(false);
                break;
            case R.id.tv_right_report_confirm://确认
                selectShow(true);
                break;
        }
    }

    /**
     * Looks up the row's views once, so binding only sets text and images.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {

        final KeeperLookDayTableFragment fragment;

        //布局内view
        TextView title, planHasSub, reportHasSub, planWaitSub, reportWaitSub, planWaitCheck, reportWaitCheck;
        ImageView icon;

        public DayViewHolder(KeeperLookDayTableFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            title = (TextView) itemView.findViewById(R.id.tv_table_title);
            planHasSub = (TextView) itemView.findViewById(R.id.tv_table_hasSub_plan);
            reportHasSub = (TextView) itemView.findViewById(R.id.tv_table_hasSub_report);
            planWaitSub = (TextView) itemView.findViewById(R.id.tv_table_waitSub_plan);
            reportWaitSub = (TextView) itemView.findViewById(R.id.tv_table_waitSub_report);
            planWaitCheck = (TextView) itemView.findViewById(R.id.tv_table_waitCheck_plan);
            reportWaitCheck = (TextView) itemView.findViewById(R.id.tv_table_waitCheck_report);
            icon = (ImageView) itemView.findViewById(R.id.iv_day_table_icon);
        }
    }

    /**
     * Reads rows straight from the fragment's list, so the displayed count changes only when the
     * fragment notifies it.
     */
    static class DayTableAdapter extends RecyclerView.Adapter {

        final KeeperLookDayTableFragment fragment;

        DayTableAdapter(KeeperLookDayTableFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public int getItemCount() {
            return fragment.dayTableList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Logger.e("sdfsdfsdf", "" + position);
            DayAndMouthTable dayAndMouthTable = fragment.dayTableList.get(position);
            Logger.e("sdfkjsdkfjdf", "zoudfskdhfkjsdf");
            Logger.e("sdfkjsdkfjdf^^", dayAndMouthTable.getTarget_date());
            Logger.e("sdfkjsdkfjdf^^", dayAndMouthTable.getConfirm_date() + "");


            ((DayViewHolder) holder).title.setText(dayAndMouthTable.getTitle());

            // Status values 1 and 2 each get their own icon; any other value, including 0, uses
            // the default icon.
            switch (dayAndMouthTable.getConfirm_date()) {
                default:
                    ((DayViewHolder) holder).icon.setImageResource(R.mipmap.zhuangtaixueyuan2x);
                    break;
                case 1:
                    ((DayViewHolder) holder).icon.setImageResource(R.mipmap.zhuangtaipass2x);
                    break;
                case 2:
                    ((DayViewHolder) holder).icon.setImageResource(R.mipmap.zhuangtaireject2x);
                    break;
            }
            ((DayViewHolder) holder).planHasSub.setText("计划: " + dayAndMouthTable.getData_all().getPlan_has_sub() + "人");
            ((DayViewHolder) holder).reportHasSub.setText("总结: " + dayAndMouthTable.getData_all().getReport_has_sub() + "人");
            ((DayViewHolder) holder).planWaitSub.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_sub() + "人");
            ((DayViewHolder) holder).reportWaitSub.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_sub() + "人");
            ((DayViewHolder) holder).planWaitCheck.setText("计划: " + dayAndMouthTable.getData_all().getPlan_wait_check() + "人");
            ((DayViewHolder) holder).reportWaitCheck.setText("总结: " + dayAndMouthTable.getData_all().getReport_wait_check() + "人");

            //设置点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured at bind time. The row's item is passed
                    // as Serializable, so DayAndMouthTable must implement it or the cast throws.
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), ReportWorkReportActivity.class);
                    intent.putExtra(fragment.getString(R.string.REPORT_TYPE), fragment.reportType);
                    intent.putExtra(fragment.getString(R.string.REPORT_STORE_LIST), (Serializable) fragment.dayTableList.get(position));
                    fragment.startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView adds the view
            // itself.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_summary_day_and_month_inspection, parent, false);
            return new DayViewHolder(fragment,view);
        }
    }


}
