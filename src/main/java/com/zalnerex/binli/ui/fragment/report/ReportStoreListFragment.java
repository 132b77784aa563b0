/*
 * Lists stores fetched from a report endpoint and opens a store report screen when a row is
 * tapped. reportType, read from the fragment arguments, decides both the request URL and the type
 * code passed to the next screen. bindViews sets up the list, adapter, LoadUtils, the click
 * listener and the pull-refresh listener. It then reads reportType, calls initUrl and calls
 * initData, in that order, because initUrl depends on reportType. initData replaces the shared
 * list in place and notifies the adapter.
 */
package com.zalnerex.binli.ui.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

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
import com.zalnerex.binli.ui.activity.report.other.ReportStoreReportActivity;
import com.zalnerex.binli.ui.fragment.BaseNewFragment;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStoreListFragment extends BaseNewFragment {

    /**
     * This is set only for the two known report types and stays null for any other reportType.
     */
    private String reportStoreUrl;

    List<ReportStore> reportStoreList;

    Gson gson;

    ReportManageStoreAdapter reportManageStoreAdapter;

    /**
     * Sent as an extra that tells ReportStoreReportActivity which list opened it: 6 for
     * from_store_manager and 7 for from_store_conductor.
     */
    private static final int FROM_REPORT_STORE_MANAGE = 6;
    private static final int FROM_REPORT_STORE_ZONGJIAN = 7;

    LoadUtils loadUtils;

    /**
     * Filled from the arguments near the end of bindViews. The click handler reads it only when a
     * row is tapped, so by then it has its value.
     */
    String reportType;

    NewRecyclerView recycler_report_store_list;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_list_common;
    }

    @Override
    protected void bindViews(View mView, Bundle savedInstanceState) {

        recycler_report_store_list = (NewRecyclerView) mView.findViewById(R.id.recycler_report_store_list) ;
        gson = new Gson();
        reportStoreList = new ArrayList<>();
        recycler_report_store_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares reportStoreList, so initData fills that same instance.
        reportManageStoreAdapter = new ReportManageStoreAdapter(getActivity(), reportStoreList);
        recycler_report_store_list.setAdapter(reportManageStoreAdapter);

        // Routes refresh requests from LoadUtils to initData.
        loadUtils = new LoadUtils(mView, recycler_report_store_list, reportManageStoreAdapter){
            @Override
            public void onRefresh() {
                initData();
            }
        };
        reportManageStoreAdapter.setOnItemClickListener(new ReportManageStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportStoreReportActivity.class);
                // The click position is one higher than the list index, so the first store arrives
                // as position 1 and is read from index 0.
                ReportStore bean = reportStoreList.get(position-1);
                intent.putExtra(getString(R.string.report_link_store_detail), (Serializable) bean);
                // A type extra is added only for the two known report types; any other reportType
                // opens the activity with the store extra alone.
                if ("from_store_manager".equals(reportType)){
                    intent.putExtra(getString(R.string.report_link_store_type), FROM_REPORT_STORE_MANAGE);
                }else if ("from_store_conductor".equals(reportType)) {
                    intent.putExtra(getString(R.string.report_link_store_type), FROM_REPORT_STORE_ZONGJIAN);
                }
                getActivity().startActivity(intent);
            }
        });
        // Loading more is turned off and onLoadMore is empty, because one response delivers the
        // whole store list.
        recycler_report_store_list.setLoadingMoreEnabled(false);

        // Pulling the list down also triggers initData.
        recycler_report_store_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }
            @Override
            public void onLoadMore() {

            }
        });
        // This reads the arguments without a null check, so the fragment relies on arguments
        // having been supplied.
        reportType = getArguments().getString(getString(R.string.link_schedule_report_type));

        initUrl();
        initData();
    }

    final void initData(){
        OkGo.<String>get(reportStoreUrl)
                .headers("Authorization", "Token "+ MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // If the code is not 200, this branch is skipped, so neither
                        // refreshComplete nor viewFinish is called.
                        if (response.code() == 200){
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A status of 0 means success; any other status shows the detail
                                // text as a toast.
                                if (jsonObject.optInt("status") == 0) {
                                    // Gson reads the detail array into ReportStore objects through
                                    // the TypeToken.
                                    List<ReportStore> list = gson.fromJson(jsonObject.optString("detail"), new TypeToken<List<ReportStore>>() {
                                    }.getType());
                                    // Clearing and then copying keeps the adapter's list reference
                                    // while replacing its rows.
                                    reportStoreList.clear();
                                    for (int i = 0; i<list.size(); ++i){
                                        reportStoreList.add(list.get(i));
                                    }
                                    reportManageStoreAdapter.notifyDataSetChanged();
                                    // Each branch of the try/catch ends the refresh itself, so the
                                    // indicator stops after success, a server-reported failure or
                                    // a parse error.
                                    recycler_report_store_list.refreshComplete();
                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                    recycler_report_store_list.refreshComplete();
                                }
                            }catch (JSONException e){
                                ToastUtil.showShortToast("解析异常");
                                recycler_report_store_list.refreshComplete();
                            }
                            // viewFinish is reached only after an HTTP 200 reply.
                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error, the code and body are logged and the code is shown
                        // in a toast. Both the refresh and the loading state are then ended.
                        super.onError(response);
                        String body = response.body();
                        Log.e("error", "onError：code=" + response.code()+"，body="+body);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler_report_store_list.refreshComplete();
                        loadUtils.viewFinish();
                    }

                });
    }

    private void initUrl() {
        // Both report types use the same endpoint. They differ only in the type code added when a
        // store is opened.
        if ("from_store_manager".equals(reportType) || "from_store_conductor".equals(reportType)){
            reportStoreUrl = "https://www.report-app.example/workbench/report/index";
        }

    }

}
