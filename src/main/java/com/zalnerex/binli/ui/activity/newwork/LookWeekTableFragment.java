package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

public class LookWeekTableFragment extends Fragment implements View.OnClickListener {
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;
    private static final String REPORT_HOST = "www.reports.example";

    /**
     * 右侧弹出框
     */
    private DrawerLayout right_drawer_layout;
    private TextView tv_right_report_cancel, tv_right_report_data;
    private TextView tv_right_report_confirm;
    private TextView tv_right_all_time;
    TextView tv_right_report_select_data;
    private final int TOP_DATE = 8;
    private final int TOP_ALL_DATE = 9;
    private int selectTop = 0;

    String selectDate;
    private String selectDataSelect;

    int storeFromType;
    ReportStore reportStore;
    boolean isRefresh;

    NewRecyclerView mRvLookDayTable;
    ArrayList<DayAndMouthTable> dayTableList;
    String storeReportUrl;
    Gson gson;
    int count;

    final void initData() {
        Logger.e("sdfjkhsdkjfsdk", storeReportUrl);

        GetRequest<String> getRequest= OkGo.get(storeReportUrl);
        if (isReportHost(storeReportUrl)) {
            getRequest.headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        }

        getRequest.execute(new LookWeekTableFragment$5(this));
    }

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
        if (FROM_REPORT_STORE_MANAGE == storeFromType) {
            storeReportUrl = "http://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0&type=" + tableType() + selectDataSelect;
        } else if (FROM_REPORT_STORE_ZONGJIAN == storeFromType) {
            storeReportUrl = "http://www.reports.example/workbench/report/shop/list/" + reportStore.getShop_id()
                    + "?limit=12&offset=0&type=" + tableType() + selectDataSelect;
        }
    }


    private void initView(View view) {

        selectDate = "";
        selectDataSelect = "";
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.report_report_store_object));
        storeFromType = getActivity().getIntent().getIntExtra(getString(R.string.report_report_store_from), 0);


        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_d_layout);
        NavigationView navigationView = (NavigationView) view.findViewById(R.id.right_nav_view);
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

        mDayTableAdapter = new LookWeekTableFragment$DayTableAdapter(this);
        mRvLookDayTable.setAdapter(mDayTableAdapter);
        mRvLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRvLookDayTable.setLoadingListener(new LookWeekTableFragment$2(this));

        loadUtils = new LookWeekTableFragment$3(this, view, mRvLookDayTable, mDayTableAdapter);
    }

    LoadUtils loadUtils;

    LookWeekTableFragment$DayTableAdapter mDayTableAdapter;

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
        TextView iv_report_select_date = (TextView) ((WorkLookTableListActivity)getActivity()).findViewById(R.id.tv_fork_right);
        iv_report_select_date.setOnClickListener(new LookWeekTableFragment$1(this));
    }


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
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    private void selectShow(boolean isConfirm) {
        if (right_drawer_layout.isDrawerOpen(android.support.v4.view.GravityCompat.END)) {
            right_drawer_layout.closeDrawer(android.support.v4.view.GravityCompat.END);
        } else {
            right_drawer_layout.openDrawer(android.support.v4.view.GravityCompat.END);
        }
        if (isConfirm) {
            switch (selectTop) {
                case TOP_ALL_DATE:
                    selectDate = "";
                case TOP_DATE:
                    selectDataSelect = selectDate;
                    break;
            }
            refreshData();
        } else {
            selectDate = selectDataSelect;
        }
    }

    /***
     * 弹出日期选择框，默认显示当天日期
     */
    private void selectData() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new LookWeekTableFragment$4(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /***
     * 切换不同的时间选择模式（全部时间、指定日期）
     */
    final void selectTop(int type) {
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


}
