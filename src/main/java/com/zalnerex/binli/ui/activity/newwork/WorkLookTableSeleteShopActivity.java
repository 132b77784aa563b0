/*
 * Shows the stores a report viewer can pick from, and opens the report list for the chosen store.
 * onCreate reads the report type from the intent and hands off to initView. initView builds the
 * list, adapter and refresh hooks, sets the request address with initUrl, then loads with
 * initData. initData fetches with the app token and refills the shared reportStoreList in place;
 * both the pull-to-refresh listener and the LoadUtils refresh hook call it again. Tapping a row
 * passes that store and a numeric origin code to WorkLookTableListActivity.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.ReportManageStoreAdapter;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工作台-【查看报表】选择门店
 * 描述：店长查看报表，督导查看报表
 */

public class WorkLookTableSeleteShopActivity extends AppCompatActivity {
    /**
     * Origin codes sent on to WorkLookTableListActivity: 6 when the report type is
     * from_store_manager, 7 when it is from_store_conductor.
     */
    private final static int FROM_REPORT_STORE_MANAGE = 6;
    private final static int FROM_REPORT_STORE_ZONGJIAN = 7;
    private TextView mTvBack;
    /**
     * Set only by initUrl, and stays null when reportType matches neither known value.
     */
    private String reportStoreUrl;// 选择门店接口
    NewRecyclerView recycler_report_store_list;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    ArrayList<ReportStore> reportStoreList;
    Gson gson;
    ReportManageStoreAdapter reportManageStoreAdapter;
    LoadUtils loadUtils;
    String reportType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manage);
        // reportType decides both the request address and the origin code sent on a row tap, so it
        // must be read before initView runs.
        reportType = getIntent().getStringExtra(getString(R.string.from_report_method));
        initView();

    }

    /**
     * Requests the store list with the token header. For a 200 response, every branch ends the
     * recycler refresh and then calls viewFinish; onError does the same after a toast.
     */
    final void initData() {
        OkGo.<String>get(reportStoreUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response reaching onSuccess with any code other than 200 is ignored,
                        // leaving the refresh indicator and loading view as they were.
                        if (response.code() == 200) {
                            try {

                                JSONObject json = new JSONObject(response.body());
                                // A status of 0 means detail holds the store array; any other
                                // status means detail carries a message, which is shown as a toast
                                // while the current rows are kept.
                                if (json.optInt("status") == 0) {
                                    List<ReportStore> reportStoreListTemper = gson.fromJson(json.optString("detail"), new TypeToken<List<ReportStore>>() {
                                    }.getType());
                                    // Copying into the existing list keeps the adapter's reference
                                    // valid, and clearing first stops a refresh from duplicating
                                    // rows.
                                    reportStoreList.clear();
                                    for (int i = 0; i < reportStoreListTemper.size(); i++) {
                                        reportStoreList.add(reportStoreListTemper.get(i));
                                    }
                                    reportManageStoreAdapter.notifyDataSetChanged();
                                    recycler_report_store_list.refreshComplete();
                                } else {
                                    ToastUtil.showShortToast(json.optString("detail"));
                                    recycler_report_store_list.refreshComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                recycler_report_store_list.refreshComplete();
                            }
                            // Reached after the success branch, the status-error branch and the
                            // parse-failure branch alike.
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler_report_store_list.refreshComplete();
                        loadUtils.viewFinish();
                    }

                });
    }

    private void initUrl() {
        // Both known report types use the same endpoint; any other value leaves reportStoreUrl
        // unset.
        if ("from_store_manager".equals(reportType) || "from_store_conductor".equals(reportType)) {
            reportStoreUrl = "https://www.shopapp.example/workbench/report/index";// 选择门店接口
        }
    }

    private void initView() {
        recycler_report_store_list = (NewRecyclerView) findViewById(R.id.recycler_report_store_list);

        mTvBack = (TextView) findViewById(R.id.tv_title_back01);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gson = new Gson();

        reportStoreList = new ArrayList<>();
        recycler_report_store_list.setLayoutManager(new LinearLayoutManager(this));
        reportManageStoreAdapter = new ReportManageStoreAdapter(this, reportStoreList);
        recycler_report_store_list.setAdapter(reportManageStoreAdapter);

        // LoadUtils wraps the recycler and adapter, and its refresh hook reloads the same list
        // that a pull-to-refresh does.
        loadUtils = new LoadUtils(this, recycler_report_store_list, reportManageStoreAdapter) {
            @Override
            public void onRefresh() {
                initData();
            }
        };

        reportManageStoreAdapter.setOnItemClickListener(new ReportManageStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // reportStoreList is read at one below the position the listener receives, so
                // position 1 opens element 0.
                position = position - 1;
                Intent intent = new Intent();
                intent.setClass(WorkLookTableSeleteShopActivity.this, WorkLookTableListActivity.class);
                intent.putExtra(getString(R.string.report_store_entity), reportStoreList.get(position));
                // A report type that matches neither value sends the store with no origin code.
                if ("from_store_manager".equals(reportType)) {

                    intent.putExtra(getString(2131362005), FROM_REPORT_STORE_MANAGE);
                } else if ("from_store_conductor".equals(reportType)) {
                    intent.putExtra(getString(2131362005), FROM_REPORT_STORE_ZONGJIAN);
                }
                startActivity(intent);
            }
        });

        // The whole list comes back in one request, so loading more is switched off and onLoadMore
        // does nothing.
        recycler_report_store_list.setLoadingMoreEnabled(false);
        recycler_report_store_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // initUrl has to run before initData so the first request uses the address for this report
        // type.
        initUrl();
        initData();
    }
}
