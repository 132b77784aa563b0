package com.zalnerex.binli.ui.activity.newwork;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month report list for one shop. It is filtered by an optional date picked in the right-hand
 * drawer and loads page by page from the shop list endpoint.
 */
public class BossLookMonthTableFragment extends Fragment implements View.OnClickListener {

    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;

    TextView tv_right_report_select_data;
	NewRecyclerView mRvLookMonthTable;
    ArrayList<DayAndMouthTable> monthTableList;
    BossLookMonthTableFragment$MonthTableAdapter mMonthTableAdapter;
    String storeReportUrl;
    /**
     * selectDate is the pending filter built in the drawer. selectDataSelect is the filter applied
     * to the URL, and it is copied over only on confirm.
     */
    String selectDate;
    private String selectDataSelect;
    private TextView tv_right_all_time;
    /**
     * selectTop holds one of these two values, or 0 before either filter row is tapped. The date
     * picker callback passes 8 directly, so TOP_DATE must stay 0x08.
     */
    private final int TOP_DATE=0x08;
    private final int TOP_ALL_DATE=0x09;
    private int selectTop=0x00;
    Gson gson;
    boolean isRefresh;
    private DrawerLayout right_drawer_layout;
    private ReportStore reportStore;
    /**
     * Total row count reported by the server. It is compared with the list size to decide whether
     * another page exists.
     */
    int count;
    public LoadUtils loadUtils;
    private TextView tv_right_report_data;
    private TextView tv_right_report_cancel;
    private TextView tv_right_report_confirm;
    private String shopId;
    private int storeFromType;
    int requestGeneration;

    /**
     * 请求数据
     */
    final void initData() {
        // Requests whatever storeReportUrl currently holds. Each success replaces it with the
        // server's next link, so initUrl must run first to start again from the first page.
        OkGo.<String>get(storeReportUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new BossLookMonthTableFragment$5(this));
    }

    private void initUrl() {
        shopId=getActivity().getIntent().getStringExtra(getString(R.string.shop_id));
        // Asks for the first 12 month rows. selectDataSelect is appended as is, so it must be
        // empty or start with "&".
        storeReportUrl = "https://www.reports.example/workbench/report/shop/list/" +shopId+ "?limit=12&offset=0&type=month"+selectDataSelect;
    }

    private void initView(View view) {
        // Both filters start empty so the first load covers all dates. Setting selectDataSelect
        // here, before initUrl, keeps the text "null" out of the query.
        selectDate="";
        selectDataSelect="";
        reportStore= (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.report_store_name));
        storeFromType=getActivity().getIntent().getIntExtra(getString(R.string.type_from),0x00);
		mRvLookMonthTable = (NewRecyclerView)view.findViewById(R.id.my_week_recyclerview);

        right_drawer_layout = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);

        NavigationView mNavigationView = (NavigationView) view.findViewById(R.id.nav_view);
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
        isRefresh = true;
        // The adapter reads monthTableList directly, so the list is created before the adapter is
        // attached.
        mMonthTableAdapter = new BossLookMonthTableFragment$MonthTableAdapter(this);
        new BossLookMonthTableFragment$MonthTableAdapter(this);
		mRvLookMonthTable.setAdapter(mMonthTableAdapter);
        mRvLookMonthTable.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRvLookMonthTable.setLoadingListener(new BossLookMonthTableFragment$2(this));

        loadUtils = new BossLookMonthTableFragment$3(this, view, mRvLookMonthTable, mMonthTableAdapter);
    }

    /**
     * Restarts paging. isRefresh makes the next success replace the list instead of appending, and
     * the URL is rebuilt at offset 0.
     */
    final void refreshData(){
        mRvLookMonthTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        initUrl();
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_boss_look_week_table,null);
        // initView must run before initUrl, which needs selectDataSelect set and the intent extras
        // read.
        initView(view);
        setSelect();
        initUrl();
        initData();
        return view;
    }

    /**
     * The drawer toggle lives in the host activity's layout. The cast assumes this fragment is
     * attached to BossWorkLookTableListActivity.
     */
    private void setSelect() {
        ((TextView)((BossWorkLookTableListActivity)getActivity()).findViewById(R.id.tv_right_select)).setOnClickListener(new BossLookMonthTableFragment$1(this));
    }

    public void select() {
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
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog  dialog = new DatePickerDialog(getActivity(), new BossLookMonthTableFragment$4(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * Cancel and confirm both toggle the drawer. They are pressed inside it, so the drawer closes.
     */
    private void selectShow(boolean isSelect){
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }

        if (isSelect) {
            switch (selectTop) {
                // Falls through on purpose. "All time" clears the pending date, then both cases
                // copy it into the applied filter.
                case TOP_ALL_DATE:
                    selectDate="";
                case TOP_DATE://按日期选择或者全部数据
                    selectDataSelect=selectDate;
                    break;
            }
            refreshData();
        }else{
            // Cancel resets the pending date to the applied one. The filter already applied stays in effect.
            selectDate=selectDataSelect;
        }
    }


    /**
     * Only changes the highlight. The choice takes effect when confirm is pressed.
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
}
