/*
 * Shows a shop's performance summary as a horizontal row of four metric cards (cash, consumption,
 * people served, project count) above a monthly bar chart. initListener loads the cards through
 * initTotalContentData in "shop" mode and the cash chart through initYearData(1). Tapping a card
 * redraws the chart for chart type position + 1. Picking employees in WorkSelectEmployeeActivity
 * returns comma-joined ids to onActivityResult, which switches both cards and chart to employee
 * mode with one bar group per distinct employee. Picking a shop from the bottom wheel dialog
 * clears the employee selection and reloads shop mode; initCharBar must run before any show*
 * method because it assigns the axis fields they use.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.WorkTotalMoneyAdapter;
import com.zalnerex.binli.bean.newwork.MyEmployeeMoneyBean;
import com.zalnerex.binli.bean.newwork.MyWorkTotalMoneyContentBean;
import com.zalnerex.binli.bean.newwork.MyYearMoneyBean;
import com.zalnerex.binli.bean.newwork.MyYearNumBean;
import com.zalnerex.binli.bean.newwork.WorkTotalEmployeeNumBean;
import com.zalnerex.binli.bean.newwork.WorkTotalMoneyContentBean;
import com.zalnerex.binli.bean.newwork.WorkTotalMoneyYearContentBean;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.wheelviewdan.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles its own clicks for the shop row and the employee row, routed by view id in onClick.
 */
public class WorkTotalMoneyActivity extends BaseXActivity implements View.OnClickListener {

    private RelativeLayout mWork_money_total_rl_select_shop;

    private RelativeLayout mWork_money_total_rl_select_employee;
    private BarChart mWork_total_money_bc;
    RecyclerView mWork_total_money_rcy;

    /**
     * Always holds the four card beans in a fixed order after a successful summary response; index
     * i matches chart type i + 1, and flag marks the highlighted card.
     */
    List<MyWorkTotalMoneyContentBean> mRcyTitledata;
    WorkTotalMoneyAdapter mWorkTotalMoneyAdapter;
    TextView mWork_money_total_iv_select_employee_num;
    TextView mWork_money_total_tv_select_shop;
    Gson mGson;

    /**
     * Shop id first comes from the launching intent and is replaced when a shop is picked in the
     * dialog; every request URL embeds it.
     */
    String mShop_id;
    String mShop_name;
    /**
     * Comma-separated employee ids returned by the selector; null or empty means shop mode, and
     * picking a new shop sets it back to null.
     */
    String mId_data;

    /**
     * Kept as a field so the cancel and confirm buttons can dismiss it, and so a second tap while
     * it is showing does not open another.
     */
    BottomDialog mSelectShopDialog;


    /**
     * Minimum horizontal zoom per bar; setChartData multiplies it by the bar count, e.g. 24 bars
     * give 20/150 × 24 = 3.2.
     */
    private float scalePercent = 20f / 150f;//横向缩放的最小尺度

    @Override
    protected void initViews() {
        setContentView(R.layout.work_total_money);
        setBackTitle("返回");
        setBarTitle("业绩汇总");

        // Both extras are read here because initData shows mShop_name, so initViews must run
        // before initData.
        Intent intent = getIntent();
        mShop_id = intent.getStringExtra("shop_id");
        mShop_name = intent.getStringExtra("shop_name");
    }

    @Override
    protected void initData() {
        mWork_total_money_bc = findViewById(R.id.work_total_money_bc);
        mWork_total_money_rcy = findViewById(R.id.work_total_money_rcy);
        mWork_money_total_rl_select_shop = findViewById(R.id.work_money_total_rl_select_shop);
        mWork_money_total_rl_select_employee = findViewById(R.id.work_money_total_rl_select_employee);
        mWork_money_total_tv_select_shop = findViewById(R.id.work_money_total_tv_select_shop);
        mWork_money_total_tv_select_shop.setText(mShop_name);
        mWork_money_total_iv_select_employee_num = findViewById(R.id.work_money_total_iv_select_employee_num);

    }

    @Override
    protected void initListener() {
        // mGson is created here and later used by loadShopList to parse the store array.
        mGson = new Gson();
        mWork_money_total_rl_select_shop.setOnClickListener(this);
        mWork_money_total_rl_select_employee.setOnClickListener(this);
        mRcyTitledata = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so the four cards sit side by side and scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWork_total_money_rcy.setLayoutManager(layoutManager);
        // Starts with the empty list; the adapter is replaced once the summary response arrives.
        mWorkTotalMoneyAdapter = new WorkTotalMoneyAdapter(this, mRcyTitledata, "create");
        mWork_total_money_rcy.setAdapter(mWorkTotalMoneyAdapter);


        // Initial load in shop mode, with the chart on cash performance (type 1) to match the
        // first card being flagged.
        initTotalContentData("shop", "");
        initYearData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one onClick uses for the employee selector, and 101 is the
        // result code this screen accepts from it.
        if (resultCode == 101 && requestCode == 100) {
            mId_data = data.getStringExtra("id_data");
            // An empty result leaves the current cards, chart and label untouched.
            if (!TextUtils.isEmpty(mId_data)) {
                // The label shows the id count, e.g. "3,7,9" splits into 3 and shows 3位员工;
                // String.split drops trailing empty parts, so "3,7," counts 2.
                if (mId_data.contains(",")) {
                    String[] split = mId_data.split(",");
                    mWork_money_total_iv_select_employee_num.setText(split.length + "位员工");
                } else {
                    mWork_money_total_iv_select_employee_num.setText("1位员工");
                }
                // Both reloads use the new ids; the chart restarts on type 1 because the rebuilt
                // cards flag the first card again.
                initTotalContentData("employee", mId_data);
                initEmployeeContentData(mId_data, 1);
            }
        }
    }

    //选择员工 点击更新整体数据
    final void initTotalContentData(final String mode, final String idData) {
        String url;
        // Employee mode adds the current mId_data as the emp_list query value; shop mode requests
        // the whole shop.
        if ("employee".equals(mode)) {
            url = "https://www.shop-server.example//shop/performance/year/" + mShop_id + "?emp_list=" + mId_data;
        } else {
            url = "https://www.shop-server.example//shop/performance/year/" + mShop_id;
        }
        // Every request in this class sends the application's token in the Authorization header.
        GetRequest<String> headers = OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        headers.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                // Only HTTP 200 is parsed; any other code that still reaches onSuccess is dropped
                // with no message.
                if (response.code() == 200) {
                    try {
                        jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        // Status 0 means success; any other status shows the server's detail text
                        // as a toast.
                        if (status == 0) {
                            WorkTotalMoneyContentBean contentBean = GsonUtil.parseJsonToBean(response.body(), WorkTotalMoneyContentBean.class);
                            mRcyTitledata.clear();
                            // Money fields arrive in hundredths and are divided by 100 as doubles,
                            // e.g. cash 12345 shows as "123.45"; people and project counts are
                            // shown unchanged. Only the first card gets flag true, matching the
                            // type 1 chart loaded with it.
                            for (int i = 0; i < 4; i++) {
                                MyWorkTotalMoneyContentBean bean = new MyWorkTotalMoneyContentBean();
                                if (i == 0) {
                                    bean.name = "现金业绩(元)";
                                    bean.yearName = "总金额";
                                    bean.yearNum = (double) contentBean.detail.cash / 100 + "";
                                    bean.avenum = (double) contentBean.detail.cashavg / 100 + "";
                                    bean.flag = true;
                                } else if (i == 1) {
                                    bean.flag = false;
                                    bean.name = "消耗业绩(元)";
                                    bean.yearName = "总金额";
                                    bean.yearNum = (double) contentBean.detail.cons / 100 + "";
                                    bean.avenum = (double) contentBean.detail.consavg / 100 + "";
                                } else if (i == 2) {
                                    bean.flag = false;
                                    bean.name = "服务人数(人)";
                                    bean.yearName = "总人数";
                                    bean.yearNum = contentBean.detail.service + "";
                                    bean.avenum = contentBean.detail.serviceavg + "";
                                } else {
                                    bean.flag = false;
                                    bean.name = "项目个数(个)";
                                    bean.yearName = "总个数";
                                    bean.yearNum = contentBean.detail.project + "";
                                    bean.avenum = contentBean.detail.projectavg + "";
                                }
                                mRcyTitledata.add(bean);
                            }
                            // The adapter is rebuilt with a mode string; shop mode also resets the
                            // employee label, since picking a new shop clears the selection.
                            if ("employee".equals(mode)) {
                                mWorkTotalMoneyAdapter = new WorkTotalMoneyAdapter(WorkTotalMoneyActivity.this, mRcyTitledata, "update");
                                mWork_total_money_rcy.setAdapter(mWorkTotalMoneyAdapter);
                            } else {
                                mWork_money_total_iv_select_employee_num.setText("选择员工");
                                mWorkTotalMoneyAdapter = new WorkTotalMoneyAdapter(WorkTotalMoneyActivity.this, mRcyTitledata, "create");
                                mWork_total_money_rcy.setAdapter(mWorkTotalMoneyAdapter);
                            }
                            // The listener has to be attached again each time because a new
                            // adapter replaces the old one above.
                            mWorkTotalMoneyAdapter.setOnItemClickListener(new WorkTotalMoneyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Only the tapped card stays flagged, e.g. tapping position 2
                                    // gives false, false, true, false, and the chart then loads
                                    // type 3 (people served).
                                    for (int j = 0; j < mRcyTitledata.size(); j++) {
                                        MyWorkTotalMoneyContentBean bean = mRcyTitledata.get(j);
                                        bean.flag = position == j;
                                    }
                                    mWorkTotalMoneyAdapter.notifyDataSetChanged();
                                    // mode is captured from the request that built these cards, so
                                    // cards from an employee response keep loading employee charts
                                    // using the current mId_data.
                                    if ("employee".equals(mode)) {
                                        initEmployeeContentData(mId_data, position + 1);
                                    } else {
                                        initYearData(position + 1);
                                    }

                                    if (!"shop".equals(mode)) {
                                        for (int k = 0; k < mRcyTitledata.size(); k++) {
                                            MyWorkTotalMoneyContentBean bean = mRcyTitledata.get(k);
                                            bean.flag = position == k;
                                        }
                                    }
                                }
                            });

                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    //选择类型
    final void initYearData(final int chartType) {
        GetRequest<String> headers = OkGo.<String>get("https://www.shop-server.example/shop/columnar/date?type_i=" + chartType + "&shop_id=" + mShop_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        headers.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                if (response.code() == 200) {
                    try {
                        jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            WorkTotalMoneyYearContentBean contentBean = GsonUtil.parseJsonToBean(response.body(), WorkTotalMoneyYearContentBean.class);

                            List<MyYearMoneyBean> locale = new ArrayList<>();
                            List<MyYearNumBean> locale2 = new ArrayList<>();
                            // Money values are divided by 100 into floats, e.g. 250000 becomes
                            // 2500.0; count types keep the raw number in the other bean list, so
                            // only one of the two lists is filled.
                            if (chartType == 1 || chartType == 2) {
                                for (int j = 0; j < contentBean.detail.size(); j++) {
                                    MyYearMoneyBean bean = new MyYearMoneyBean();
                                    bean.month = contentBean.detail.get(j).month;
                                    bean.num = (float) contentBean.detail.get(j).date / 100;
                                    locale.add(bean);
                                }
                            } else {
                                for (int j = 0; j < contentBean.detail.size(); j++) {
                                    MyYearNumBean bean = new MyYearNumBean();
                                    bean.month = contentBean.detail.get(j).month;
                                    bean.num = contentBean.detail.get(j).date;
                                    locale2.add(bean);
                                }
                            }
                            // Resets the chart first, undoing the fixed x range, centred labels
                            // and zoom an earlier grouped employee chart may have left.
                            initCharBar();

                            // Any type other than 1, 2 or 3 falls to the project-count label.
                            String label = "现金业绩";
                            if (chartType == 1) {
                                label = "现金业绩";
                            } else if (chartType == 2) {
                                label = "消耗业绩";
                            } else if (chartType == 3) {
                                label = "服务人数";
                            } else {
                                label = "项目个数";
                            }
                            if (chartType == 1 || chartType == 2) {
                                showBarChart(locale, label, chartType);
                            } else {
                                showBarNumChart(locale2, label, chartType);
                            }
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    //员工按月数据
    final void initEmployeeContentData(String emp_list, final int chartType) {
        GetRequest<String> headers = OkGo.<String>get("https://www.shop-server.example/shop/columnar/date?type_i=" + chartType + "&shop_id=" + mShop_id + "&emp_list=" + emp_list)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        headers.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                if (response.code() == 200) {
                    try {
                        jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            final WorkTotalEmployeeNumBean contentBean = GsonUtil.parseJsonToBean(response.body(), WorkTotalEmployeeNumBean.class);
                            initCharBar();
                            String label = "现金业绩";
                            if (chartType == 1) {
                                label = "现金业绩";
                            } else if (chartType == 2) {
                                label = "消耗业绩";
                            } else if (chartType == 3) {
                                label = "服务人数";
                            } else {
                                label = "项目个数";
                            }

                            // Collects every employee id across all months in order of appearance,
                            // e.g. months [5,8] and [5,8] give [5,8,5,8], which pastLeep3 reduces
                            // to [5,8] and so draws a grouped chart.
                            List<String> id_data = new ArrayList<>();
                            for (int j = 0; j < contentBean.detail.size(); j++) {
                                WorkTotalEmployeeNumBean.DetailBean item = contentBean.detail.get(j);
                                for (int k = 0; k < item.date.size(); k++) {
                                    WorkTotalEmployeeNumBean.DetailBean.DateBean employeeBean = item.date.get(k);
                                    id_data.add(employeeBean.id + "");
                                }
                            }
                            List<String> list = WorkTotalMoneyActivity.pastLeep3(id_data);

                            // With no ids at all, nothing new is set on the chart, so it keeps
                            // whatever data it already had.
                            if (list != null && list.size() > 0) {
                                if (list.size() == 1) {
                                    singleEmployeeData(list, label, chartType, contentBean);
                                } else {
                                    moreEmployeeData(list, label, chartType, contentBean);
                                }
                            }

                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    /**
     * Gathers the single employee's value for each month in response order; a month with no entry
     * for that id produces no bar.
     */
    final void singleEmployeeData(List<String> list, String label,final int chartType, final WorkTotalEmployeeNumBean contentBean) {
        String s = list.get(0);
        List<MyEmployeeMoneyBean> saleLocale = new ArrayList<>();
        for (int j = 0; j < contentBean.detail.size(); j++) {
            WorkTotalEmployeeNumBean.DetailBean item = contentBean.detail.get(j);
            for (int k = 0; k < item.date.size(); k++) {
                WorkTotalEmployeeNumBean.DetailBean.DateBean employeeBean = item.date.get(k);
                if (s.equals(employeeBean.id + "")) {
                    MyEmployeeMoneyBean bean = new MyEmployeeMoneyBean();
                    bean.id = s;
                    bean.name = employeeBean.nick;
                    bean.num = employeeBean.data;
                    bean.month = item.month;
                    saleLocale.add(bean);
                }
            }
        }
        showSingleEmployeeBarChart(saleLocale, label, chartType);
    }

    /**
     * Builds one month list per distinct id, in the order pastLeep3 returned them; the lists
     * differ in length when an employee is missing from some months.
     */
    final void moreEmployeeData(List<String> list, String label,final int chartType, final WorkTotalEmployeeNumBean contentBean) {
        List<List<MyEmployeeMoneyBean>> saleLocale = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            List<MyEmployeeMoneyBean> saleLocale2 = new ArrayList<>();
            for (int j = 0; j < contentBean.detail.size(); j++) {
                WorkTotalEmployeeNumBean.DetailBean item = contentBean.detail.get(j);
                for (int k = 0; k < item.date.size(); k++) {
                    WorkTotalEmployeeNumBean.DetailBean.DateBean employeeBean = item.date.get(k);
                    if (s.equals(employeeBean.id + "")) {
                        MyEmployeeMoneyBean bean = new MyEmployeeMoneyBean();
                        bean.id = s;
                        bean.name = employeeBean.nick;
                        bean.num = employeeBean.data;
                        bean.month = item.month;
                        saleLocale2.add(bean);
                    }
                }
            }
            saleLocale.add(saleLocale2);
        }
        for (int i = 0; i < saleLocale.size(); i++) {
        }
        showEmployeeBarChart(saleLocale, label, chartType);
    }

    /**
     * The shop row fetches the store list and then opens the picker; the employee row opens the
     * selector for result code 100.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_money_total_rl_select_shop:
                ToastUtil.showShortToast("选择店铺");
                loadShopList();
                break;
            case R.id.work_money_total_rl_select_employee:
                ToastUtil.showShortToast("选择员工");
                Intent intentSelectEmployee = new Intent(this, WorkSelectEmployeeActivity.class);
                intentSelectEmployee.putExtra("shop_id", mShop_id);
                String from = "";
                // With no current selection the selector opens in "create" mode; otherwise it
                // receives the current ids and "update" so it can pre-select them.
                if (TextUtils.isEmpty(mId_data)) {
                    from = "create";
                } else {
                    intentSelectEmployee.putExtra("update_id_data", mId_data);
                    from = "update";
                }
                intentSelectEmployee.putExtra("from", from);
                startActivityForResult(intentSelectEmployee, 100);
                break;
        }
    }



    /**
     * Loads the stores visible to the user from the response's detail array and opens the shop
     * picker with them.
     */
    protected void loadShopList() {
        GetRequest<String> headers = OkGo.<String>get("https://www.shop-server.example/workbench/report/index")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken());
        headers.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                if (response.code() == 200) {
                    try {
                        jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            // A TypeToken is needed because Gson cannot infer the element type of
                            // a generic List at run time.
                            Type type = new TypeToken<List<ReportStore>>() {
                            }.getType();
                            List<ReportStore> stores = mGson.fromJson(jsonObject.optJSONArray("detail").toString(), type);
                            selectShopDialog(stores);
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    /**
     * Builds a bottom dialog with a non-looping wheel of store titles listed in the same order as
     * stores, so the wheel position indexes the list directly.
     */
    final void selectShopDialog(final List<ReportStore> stores) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.work_item_single_select_fenleiname_findfragment, null);
        final WheelView wheelView = inflate.findViewById(R.id.find_select_category_outer_wheel_view);
        TextView cancel = inflate.findViewById(R.id.find_select_category_title_cancel);
        TextView sure = inflate.findViewById(R.id.find_select_category_title_sure);
        TextView title = inflate.findViewById(R.id.find_select_category_title_title);
        title.setText("选择店铺");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectShopDialog.dismiss();
            }
        });
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < stores.size(); i++) {
            String title1 = stores.get(i).getTitle();
            selectList.add(title1);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and id are both taken at the wheel's position. The employee selection is
                // cleared because ids belong to the previous shop, then shop mode reloads with the
                // cash chart.
                String selectedItem = wheelView.getSelectedItem();
                int selectedPosition = wheelView.getSelectedPosition();
                mWork_money_total_tv_select_shop.setText(selectedItem);
                mShop_name = selectedItem;
                mShop_id = stores.get(selectedPosition).getShop_id();
                mId_data = null;
                mSelectShopDialog.dismiss();
                initTotalContentData("shop", "");
                initYearData(1);
            }
        });

        wheelView.setIsLoop(false);
        wheelView.setItems(selectList, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {

            }
        });

        // If the dialog is already showing, the view built above is discarded and the open dialog
        // stays as it is.
        if (mSelectShopDialog != null && mSelectShopDialog.isShowing()) {
            return;
        }
        mSelectShopDialog = new BottomDialog(this, R.style.BeautyBottomDialog);
        mSelectShopDialog.setContentView(inflate);
        mSelectShopDialog.show();
    }

    /**
     * Removes duplicates while keeping first-seen order, e.g. ["5","8","5"] becomes ["5","8"];
     * contains makes it quadratic in the list size, and it prints the input to standard output.
     */
    public static List<String> pastLeep3(List<String> list) {
        System.out.println("list = [" + list.toString() + "]");
        List<String> list_noSame = new ArrayList<>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String obj = iterator.next();
            if (!list_noSame.contains(obj)) {
                list_noSame.add(obj);
            }
        }
        return list_noSame;
    }

    /**
     * Linear in the bar count, e.g. 12 bars give 20/150 × 12 = 1.6.
     */
    private float scaleNum(int size) {
        return scalePercent * size;
    }

    /**
     * Sets the minimum x zoom and also applies the same scale through the view-port matrix, so a
     * grouped chart opens already zoomed and can only be panned, not shrunk below it; y stays at
     * 1.
     */
    private void setChartData(int size) {
        float value = 1.0f;//y轴方向放大倍数
        mWork_total_money_bc.setScaleMinima(scaleNum(size), value);//第一个参数表示x轴放大倍数，第二个参数表示y轴方向放大倍数
        Matrix m = new Matrix();
        m.postScale(scaleNum(size), value);//两个参数分别是x,y轴的缩放比例
        //得到viewPortHandler
        ViewPortHandler viewPortHandlerBar = mWork_total_money_bc.getViewPortHandler();
        viewPortHandlerBar.refresh(m, mWork_total_money_bc, false);
    }

    /**
     * Shared styling for every data set: legend form size and line width, with values drawn at
     * 10-point text.
     */
    private void initBarDataSet(BarDataSet barDataSet) {
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10f);
    }

    /**
     * Assigned in initCharBar; every show* method calls xAxis.setValueFormatter and so needs
     * initCharBar to have run first.
     */
    private XAxis xAxis;
    private Legend legend;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Puts the chart back into a plain single-series state before each draw. It resets the x range
     * and label centring, returns zoom to 1 with fitScreen, starts both y axes at 0 and hides
     * them, and puts the legend at the bottom left; the charts animate over one second on both
     * axes.
     */
    final void initCharBar() {

        mWork_total_money_bc.setBackgroundColor(Color.WHITE);
        //设置背景填充
        mWork_total_money_bc.setDrawGridBackground(false);
        mWork_total_money_bc.setDrawBarShadow(false);
        // 设置边框线
        mWork_total_money_bc.setDrawBorders(false);
        mWork_total_money_bc.animateY(1000, Easing.EasingOption.Linear);//沿 Y 轴向上绘制动画
        mWork_total_money_bc.animateX(1000, Easing.EasingOption.Linear);//沿 X 轴向上绘制动画
        // 描述文本
        Description description = new Description();
        description.setEnabled(false);
        mWork_total_money_bc.setDescription(description);

        xAxis = mWork_total_money_bc.getXAxis();
        //设置X轴显示数据的位置-BOTTOM表示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        xAxis.setCenterAxisLabels(false);
        // Both calls are needed to undo a grouped chart's zoom: lowering the minimum alone would
        // not shrink a view already zoomed in.
        mWork_total_money_bc.setScaleMinima(1f, 1f);
        mWork_total_money_bc.fitScreen();
        leftAxis = mWork_total_money_bc.getAxisLeft();
        rightAxis = mWork_total_money_bc.getAxisRight();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceBottom(0f);//不留空白,防止出现负半轴
        rightAxis.setAxisMinimum(0f);
        rightAxis.setSpaceBottom(0f);//不留空白,防止出现负半轴
        legend = mWork_total_money_bc.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //显示X轴轴线
        xAxis.setDrawAxisLine(true);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        //设置X轴网格
        xAxis.setDrawGridLines(true);
    }

    //业绩总额
    public void showBarChart(final List<MyYearMoneyBean> list, String label, int serverChartType) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyYearMoneyBean data = list.get(i);
            entries.add(new BarEntry(i, data.num));
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);
        int[] COLORS;
        if (serverChartType == 1) {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_money), getResources().getColor(R.color.chart_right_money)};//现金业绩->柱子颜色变化
        } else {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_cash), getResources().getColor(R.color.chart_right_cash)};//消耗业绩->柱子颜色变化
        }
        barDataSet.setColors(COLORS);
        initBarDataSet(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);

        mWork_total_money_bc.setData(barData);

        // x轴的文字显示格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The x value becomes a list index by modulo, so an axis value past the end wraps,
                // e.g. value 13 with 12 months reads index 1; Math.abs guards against negative
                // values.
                String month = list.get((int) Math.abs(value) % list.size()).month;

                return month + "月";
            }
        });
        BarData data = mWork_total_money_bc.getData();
        // Bar values are printed as the raw float, e.g. 2500.0.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + value;
            }
        });

    }

    //服务人数和项目个数
    final void showBarNumChart(final List<MyYearNumBean> list, String label, final int serverChartType) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyYearNumBean data = list.get(i);
            entries.add(new BarEntry(i, data.num));
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);
        int[] COLORS;
        if (serverChartType == 3) {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_service), getResources().getColor(R.color.chart_right_service)};//服务人数->柱子颜色变化
        } else {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_project), getResources().getColor(R.color.chart_right_project)};//项目个数->柱子颜色变化
        }
        barDataSet.setColors(COLORS);
        initBarDataSet(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);

        mWork_total_money_bc.setData(barData);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String month = list.get((int) value % list.size()).month;

                return month + "月";
            }
        });
        BarData data = mWork_total_money_bc.getData();
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String label = "";
                if (serverChartType == 3) {
                    label = (int) value + "人";
                } else {
                    label = (int) value + "个";
                }
                return label;
            }
        });
    }

    /**
     * Draws one employee's months with values inside the bars; money types are divided by 100 here
     * because singleEmployeeData keeps raw values, and each type pairs the money left colour with
     * its own right colour.
     */
    private void showSingleEmployeeBarChart(final List<MyEmployeeMoneyBean> list, String label, final int serverChartType) {
        //取消顶部显示
        mWork_total_money_bc.setDrawValueAboveBar(false);
        mWork_total_money_bc.setDrawBarShadow(false);
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float value = list.get(i).num;
            if (serverChartType == 1 || serverChartType == 2) {//钱/100
                value = value / 100;
            }
            entries.add(new BarEntry(i, value));
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);
        int[] COLORS;
        if (serverChartType == 1) {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_money), getResources().getColor(R.color.chart_right_money)};//现金业绩->柱子颜色变化
        } else if (serverChartType == 2) {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_money), getResources().getColor(R.color.chart_right_cash)};//消耗业绩->柱子颜色变化
        } else if (serverChartType == 3) {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_money), getResources().getColor(R.color.chart_right_service)};//服务人数->柱子颜色变化
        } else {
            COLORS = new int[]{getResources().getColor(R.color.chart_left_money), getResources().getColor(R.color.chart_right_project)};//项目个数->柱子颜色变化
        }
        barDataSet.setColors(COLORS);
        initBarDataSet(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);

        mWork_total_money_bc.setData(barData);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String month = list.get((int) Math.abs(value) % list.size()).month;

                return month + "月";
            }
        });
        BarData data = mWork_total_money_bc.getData();
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String label = "";
                // The label is the employee's nickname cut to its first three characters, a line
                // break, then the value; e.g. a five-character name keeps three, and an empty name
                // leaves only the value.
                String name = list.get((int) entry.getX() % list.size()).name;
                if (TextUtils.isEmpty(name)) {
                    name = "";
                } else {
                    if (name.length() > 0 && name.length() <= 3) {
                    } else if (name.length() > 3) {
                        name = name.substring(0, 3);
                    } else {
                        name = "";
                    }
                }
                if (serverChartType == 1 || serverChartType == 2) {
                    label = name + "\n" + value + "";
                } else if (serverChartType == 3) {
                    label = name + "\n" + (int) value + "人";
                } else {
                    label = name + "\n" + (int) value + "个";
                }
                return label;
            }
        });
    }

    /**
     * Draws one data set per employee, grouped side by side for each month. With groupSpace 0.3
     * and no bar space, barWidth is 0.7 divided by the number of employees, e.g. 0.35 each for
     * two. Each group then spans exactly 1 x unit, so groupBars from 0 puts month j in [j, j+1].
     */
    private void showEmployeeBarChart(final List<List<MyEmployeeMoneyBean>> lists, String label, final int serverChartType) {
        int allSize = 0;

        //取消顶部显示
        mWork_total_money_bc.setDrawValueAboveBar(false);
        mWork_total_money_bc.setDrawBarShadow(false);
        float groupSpace = 0.3f;
        float barSpace = 0.0f;
        float barWidth = (1 - groupSpace - barSpace) / lists.size();

        //设置x轴的范围
        xAxis.setAxisMaximum(12);
        //设置x轴标签居中
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(0);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
        }
        for (int i = 0; i < lists.size(); i++) {
            List<MyEmployeeMoneyBean> beans = lists.get(i);
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < beans.size(); j++) {
                // allSize counts every bar across all employees to size the zoom, e.g. 3 employees
                // × 12 months = 36 bars give a scale of 4.8.
                allSize++;
                float value = beans.get(j).num;
                if (serverChartType == 1 || serverChartType == 2) {//钱/100
                    value = value / 100;
                }
                entries.add(new BarEntry(j, value));
            }
            // Only the first data set keeps the chart label, so the legend shows one named entry
            // while the others have empty labels.
            BarDataSet barDataSet = new BarDataSet(entries, "现金业绩");
            barDataSet.setHighlightEnabled(false);
            if (i == 0) {
                barDataSet.setLabel(label);
            } else {
                barDataSet.setLabel("");
            }
            barDataSet.setDrawIcons(false);
            int[] color = new int[1];
            // Even and odd data set indexes alternate between the type's left and right colours,
            // so neighbouring employees in a group differ.
            if (i % 2 == 0) {
                if (serverChartType == 1) {
                    color = new int[]{getResources().getColor(R.color.chart_left_money)};//现金业绩->柱子颜色变化
                } else if (serverChartType == 2) {
                    color = new int[]{getResources().getColor(R.color.chart_left_cash)};//消耗业绩->柱子颜色变化
                } else if (serverChartType == 3) {
                    color = new int[]{getResources().getColor(R.color.chart_left_service)};//服务人数->柱子颜色变化
                } else {
                    color = new int[]{getResources().getColor(R.color.chart_left_project)};//项目个数->柱子颜色变化
                }
            } else {
                if (serverChartType == 1) {
                    color = new int[]{getResources().getColor(R.color.chart_right_money)};//现金业绩->柱子颜色变化
                } else if (serverChartType == 2) {
                    color = new int[]{getResources().getColor(R.color.chart_right_cash)};//消耗业绩->柱子颜色变化
                } else if (serverChartType == 3) {
                    color = new int[]{getResources().getColor(R.color.chart_right_service)};//服务人数->柱子颜色变化
                } else {
                    color = new int[]{getResources().getColor(R.color.chart_right_project)};//项目个数->柱子颜色变化
                }
            }
            barDataSet.setColors(color);
            initBarDataSet(barDataSet);
            dataSets.add(barDataSet);
        }
        BarData barData = new BarData(dataSets);
        barData.setBarWidth(barWidth);
        barData.groupBars(0, groupSpace, barSpace);
        mWork_total_money_bc.setData(barData);
        setChartData(allSize);
        // Scrolls so that x equals the first employee's month count minus one, e.g. 12 months
        // scroll to 11, which brings the latest groups into view.
        if (lists != null && lists.size() > 0) {
            List<MyEmployeeMoneyBean> beans = lists.get(0);
            mWork_total_money_bc.moveViewToX(beans.size() - 1);
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (lists != null) {
                    if (lists.size() > 0) {
                        List<MyEmployeeMoneyBean> beans = lists.get(0);
                        // Month labels are always read from the first employee's list, wrapped by
                        // modulo over its length.
                        String month = lists.get(0).get((int) Math.abs(value) % beans.size()).month;
                        return month + "月";
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        });
        BarData data = mWork_total_money_bc.getData();
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String label = "";
                // dataSetIndex selects the employee's list, and the entry's x, wrapped by that
                // list's length, selects the month whose nickname prefixes the value.
                String name = lists.get(dataSetIndex).get((int) entry.getX() % lists.get(dataSetIndex).size()).name;
                if (TextUtils.isEmpty(name)) {
                    name = "";
                } else {
                    if (name.length() > 0 && name.length() <= 3) {
                    } else if (name.length() > 3) {
                        name = name.substring(0, 3);
                    } else {
                        name = "";
                    }
                }
                if (serverChartType == 1 || serverChartType == 2) {
                    label = name + "\n" + value + "";
                } else if (serverChartType == 3) {
                    label = name + "\n" + (int) value + "人";
                } else {
                    label = name + "\n" + (int) value + "个";
                }
                return label;
            }
        });
    }
}
