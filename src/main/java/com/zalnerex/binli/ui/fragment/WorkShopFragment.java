/*
 * Shows a shop's performance figures for today and for the current month in twelve text views, and
 * opens a ranking screen when one of the twelve matching rows is tapped. Figures arrive only
 * through EventBus: refreshData receives a ShopInfo, requests the person or shop report depending
 * on the type argument, and passes the parsed result to updateView. The shopId field is shared by
 * refreshData and onClick, so a tap opens the ranking for the most recently received shop. An
 * empty or null shop id from the bus removes the row click listeners until a valid id arrives, and
 * onDestroy cancels tagged requests and unregisters from the bus.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ShopInfo;
import com.zalnerex.binli.bean.ShopWorkbenchDetailBean;
import com.zalnerex.binli.bean.newwork.WorkbenchDetailBean;
import com.zalnerex.binli.ui.activity.work.WorkBenchReportSortActivity;
import com.zalnerex.binli.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店绩效
 */

public class WorkShopFragment extends Fragment implements View.OnClickListener {

    /**
     * Stores the shop id and the integer type in arguments; type 2 makes refreshData request the
     * person report instead of the shop report.
     */
    public static WorkShopFragment newInstance(String shopId,int type) {
        WorkShopFragment fragment = new WorkShopFragment();
        Bundle args = new Bundle();
        args.putString("shop", shopId);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    private String shopId;
    private int type;

    /**
     * The tv_today_* fields show today's figures and the tv_month_* fields show the month's; each
     * has a matching clickable rl_* row below that opens its ranking.
     */
    private TextView tv_today_perf_sale;
    private TextView tv_today_perf_use;
    private TextView tv_today_perf_reserva;
    private TextView tv_today_perf_server_c;
    private TextView tv_today_project;
    private TextView tv_today_repent;
    private TextView tv_month_perf_sale;
    private TextView tv_month_perf_use;
    private TextView tv_month_perf_reserva;
    private TextView tv_month_perf_server_c;
    private TextView tv_month_project;
    private TextView tv_month_repent;

    private RelativeLayout rl_today_perf_sale,rl_today_perf_use,rl_today_perf_reserva,rl_today_perf_server_c,rl_today_project,
    rl_today_repent,rl_month_perf_sale,rl_month_perf_use,rl_month_perf_reserva,rl_month_perf_server_c,rl_month_project,
    rl_month_repent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance; a missing type reads as 0, which selects the shop
        // report.
        Bundle bundle = getArguments();
        shopId = bundle.getString("shop");
        type = bundle.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workbench_shop, null);
        // The check prevents registering twice when the view is recreated while this fragment
        // instance stays registered; EventBus throws if the same subscriber registers a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(v);
        init();
        initData();
        return v;
    }

    private void init() {
    }

    private void initView(View v) {

        tv_today_perf_sale = (TextView) v.findViewById(R.id.tv_today_perf_sale);
        tv_today_perf_use = (TextView) v.findViewById(R.id.tv_today_perf_use);
        tv_today_perf_reserva = (TextView) v.findViewById(R.id.tv_today_perf_reserva);
        tv_today_perf_server_c = (TextView) v.findViewById(R.id.tv_today_perf_server_c);
        tv_today_project = (TextView) v.findViewById(R.id.tv_today_project);
        tv_today_repent = (TextView) v.findViewById(R.id.tv_today_repent);
        tv_month_perf_sale = (TextView) v.findViewById(R.id.tv_month_perf_sale);
        tv_month_perf_use = (TextView) v.findViewById(R.id.tv_month_perf_use);
        tv_month_perf_reserva = (TextView) v.findViewById(R.id.tv_month_perf_reserva);
        tv_month_perf_server_c = (TextView) v.findViewById(R.id.tv_month_perf_server_c);
        tv_month_project = (TextView) v.findViewById(R.id.tv_month_project);
        tv_month_repent = (TextView) v.findViewById(R.id.tv_month_repent);

        rl_today_perf_sale = (RelativeLayout) v.findViewById(R.id.rl_today_perf_sale);
        rl_today_perf_use = (RelativeLayout) v.findViewById(R.id.rl_today_perf_use);
        rl_today_perf_reserva = (RelativeLayout) v.findViewById(R.id.rl_today_perf_reserva);
        rl_today_perf_server_c = (RelativeLayout) v.findViewById(R.id.rl_today_perf_server_c);
        rl_today_project = (RelativeLayout) v.findViewById(R.id.rl_today_project);
        rl_today_repent = (RelativeLayout) v.findViewById(R.id.rl_today_repent);
        rl_month_perf_sale = (RelativeLayout) v.findViewById(R.id.rl_month_perf_sale);
        rl_month_perf_use = (RelativeLayout) v.findViewById(R.id.rl_month_perf_use);
        rl_month_perf_reserva = (RelativeLayout) v.findViewById(R.id.rl_month_perf_reserva);
        rl_month_perf_server_c = (RelativeLayout) v.findViewById(R.id.rl_month_perf_server_c);
        rl_month_project = (RelativeLayout) v.findViewById(R.id.rl_month_project);
        rl_month_repent = (RelativeLayout) v.findViewById(R.id.rl_month_repent);

        // Listeners are bound here so the rows respond even before any ShopInfo event arrives,
        // using the shop id from the arguments.
        bindClickListener();

    }

    private void bindClickListener(){
        rl_today_perf_sale.setOnClickListener(this);
        rl_today_perf_use.setOnClickListener(this);
        rl_today_perf_reserva.setOnClickListener(this);
        rl_today_perf_server_c.setOnClickListener(this);
        rl_today_project.setOnClickListener(this);
        rl_today_repent.setOnClickListener(this);
        rl_month_perf_sale.setOnClickListener(this);
        rl_month_perf_use.setOnClickListener(this);
        rl_month_perf_reserva.setOnClickListener(this);
        rl_month_perf_server_c.setOnClickListener(this);
        rl_month_project.setOnClickListener(this);
        rl_month_repent.setOnClickListener(this);
    }

    /**
     * Clearing the listeners makes the rows ignore taps while no shop id is known.
     */
    private void unBindClickListener(){
        rl_today_perf_sale.setOnClickListener(null);
        rl_today_perf_use.setOnClickListener(null);
        rl_today_perf_reserva.setOnClickListener(null);
        rl_today_perf_server_c.setOnClickListener(null);
        rl_today_project.setOnClickListener(null);
        rl_today_repent.setOnClickListener(null);
        rl_month_perf_sale.setOnClickListener(null);
        rl_month_perf_use.setOnClickListener(null);
        rl_month_perf_reserva.setOnClickListener(null);
        rl_month_perf_server_c.setOnClickListener(null);
        rl_month_project.setOnClickListener(null);
        rl_month_repent.setOnClickListener(null);
    }

    private void initData() {
    }

    /**
     * Called by EventBus for each posted ShopInfo; this is the only place where figures are
     * loaded.
     */
    @Subscribe
    public void refreshData(ShopInfo shopInfo) {
        shopId = shopInfo.getShopId();
        // A null or empty id skips the request and disables the rows. A valid id binds the rows
        // again, which covers a switch back from an empty selection.
        if (shopId != null && !"".equals(shopId)){
            bindClickListener();
            // Type 2 picks the person report URL and any other value the shop report. The request
            // is tagged with this fragment so onDestroy can cancel it through cancelTag.
            GetRequest<String> date = OkGo.<String>get(type == 2?"https://www.workbench-api.example/workbench/new/report/person/list":"https://www.workbench-api.example/workbench/new/report/shop/list")
                    .tag(this).headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                    .params("shop", shopInfo.getShopId());
            // Captures the id this request was made for, so it can be compared with the field when
            // the response arrives.
            final String requestShopId = shopId;

            date.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // If a later ShopInfo changed shopId while this request was in flight, this
                    // older response is dropped so it cannot overwrite the newer shop's figures.
                    // Example: select shop A, then shop B; A's late reply is ignored.
                    if (!requestShopId.equals(shopId)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        // Only status 0 is parsed into the bean. Any other status shows the
                        // server's detail message and leaves the figures already on screen
                        // unchanged.
                        if (status == 0) {
                            Gson gson = new Gson();
                            WorkbenchDetailBean workBenchBean = gson.fromJson(response.body(), WorkbenchDetailBean.class);
                            updateView(workBenchBean);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.optString("detail"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "解析异常", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            unBindClickListener();
        }
    }

    /**
     * Fills the six today fields and the six month fields from the day and month parts of the
     * detail. Sale and use figures are divided by 100 before display; the counts are shown as
     * received.
     */
    final void updateView(@NonNull WorkbenchDetailBean workBenchBean) {
        ShopWorkbenchDetailBean today = workBenchBean.detail.day;
        ShopWorkbenchDetailBean month = workBenchBean.detail.month;
        tv_today_perf_sale.setText(String.valueOf(today.getPerf_sale() / 100));
        tv_today_perf_use.setText(String.valueOf(today.getPerf_use() / 100));
        tv_today_perf_reserva.setText(String.valueOf(today.getNum_reservation()));
        tv_today_perf_server_c.setText(String.valueOf(today.getNum_server_c()));
        tv_today_project.setText(String.valueOf(today.getNum_project()));
        tv_today_repent.setText(String.valueOf(today.getNum_repent()));
        tv_month_perf_sale.setText(String.valueOf(month.getPerf_sale() / 100));
        tv_month_perf_use.setText(String.valueOf(month.getPerf_use() / 100));
        tv_month_perf_reserva.setText(String.valueOf(month.getNum_reservation()));
        tv_month_perf_server_c.setText(String.valueOf(month.getNum_server_c()));
        tv_month_project.setText(String.valueOf(month.getNum_project()));
        tv_month_repent.setText(String.valueOf(month.getNum_repent()));

    }


    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending report requests tagged in refreshData, and the unregister keeps further
        // ShopInfo events from reaching this destroyed fragment.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens WorkBenchReportSortActivity for the current shopId with an aggregate code and a period
     * flag: type 0 for the today rows and 2 for the month rows.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), WorkBenchReportSortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shop",shopId);
        String typeId;
        // Codes by row: sale 1, use 2, server_c 3, project 4, reserva 5, repent 6. These are the
        // same values that getTargetVal in WorkBenchReportSortFragment switches on to pick its
        // units.
        switch (view.getId()) {
            case R.id.rl_today_perf_sale:
                typeId = "1";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_today_perf_use:
                typeId = "2";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_today_perf_reserva:
                typeId = "5";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_today_perf_server_c:
                typeId = "3";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_today_project:
                typeId = "4";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_today_repent:
                typeId = "6";
                bundle.putString("agg", typeId);
                bundle.putInt("type",0);
                break;
            case R.id.rl_month_perf_sale:
                typeId = "1";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
            case R.id.rl_month_perf_use:
                typeId = "2";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
            case R.id.rl_month_perf_reserva:
                typeId = "5";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
            case R.id.rl_month_perf_server_c:
                typeId = "3";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
            case R.id.rl_month_project:
                typeId = "4";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
            case R.id.rl_month_repent:
                typeId = "6";
                bundle.putString("agg", typeId);
                bundle.putInt("type",2);
                break;
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
