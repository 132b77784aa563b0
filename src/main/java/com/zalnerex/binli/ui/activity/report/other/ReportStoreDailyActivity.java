/*
 * Shows a paged list of ReportWorkReport rows for the DayAndMouthTable passed in the intent under
 * key_1. afterInit builds the first-page URL from that item's id, and refreshData2 fetches
 * storeDailyUrl with the user's token, appends detail.results and stores detail.next as the URL of
 * the following page, so each call moves one page forward. refreshData resets to the first page
 * and sets isRefresh so the next good response replaces rather than extends the list. The server
 * total in count decides whether load-more fetches again or marks the end. Tapping a row opens
 * ReportPlanOrTotalActivity with that report.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.content.Intent;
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
import com.zalnerex.binli.adapter.work.boss.report.ReportStoreDailyAdapter;
import com.zalnerex.binli.bean.work.DayAndMouthTable;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStoreDailyActivity extends BaseNewActivity {
    NewRecyclerView recycler_report_store_daily;
    private DayAndMouthTable storeReport;

    /**
     * Set by refreshData and cleared by the first successful response, which then empties the list
     * before appending.
     */
    boolean isRefresh;
    LoadUtils loadUtils;
    ReportStoreDailyAdapter storeDailyAdapter;
    String storeDailyUrl;
    Gson gson;
    /**
     * Total rows reported by the server in detail.count; compared with the list size on load-more.
     */
    int count;
    List<ReportWorkReport> workReportList;
    /**
     * afterInit must run before refreshData2 so the request starts at offset 0 instead of the
     * stored next-page URL.
     */
    final void refreshData(){
        recycler_report_store_daily.setNoMore(false);
        isRefresh = true;
        afterInit();
        refreshData2();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_store_daily);
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        recycler_report_store_daily = (NewRecyclerView) findViewById(R.id.recycler_report_store_daily);
    }

    @Override
    protected void initData() {
        // The extra must be present: its title is read here and its id builds the URL in
        // afterInit.
        storeReport = (DayAndMouthTable) getIntent().getSerializableExtra(getString(R.string.key_1));
        setBarTitle(storeReport.getTitle());
        isRefresh=false;
        gson = new Gson();
        workReportList = new ArrayList<>();
        recycler_report_store_daily.setLayoutManager(new LinearLayoutManager(this));
        storeDailyAdapter = new ReportStoreDailyAdapter(this, workReportList);
        recycler_report_store_daily.setAdapter(storeDailyAdapter);
        recycler_report_store_daily.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With count 30 and 24 rows loaded another page is fetched; with 30 rows loaded
                // the list is marked as having no more.
                if (count>workReportList.size()){
                    refreshData2();
                }else{
                    recycler_report_store_daily.setNoMore(true);
                }

            }
        });

        // Routes the loading view's refresh to the same refreshData; viewFinish is called after
        // each handled response.
        loadUtils = new LoadUtils(ReportStoreDailyActivity.this,recycler_report_store_daily,storeDailyAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

        storeDailyAdapter.setOnItemClickListener(new ReportStoreDailyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ReportStoreDailyActivity.this, ReportPlanOrTotalActivity.class);
                // position minus one gives the list index, so position 1 opens the first report.
                intent.putExtra(getString(R.string.key_5), (Serializable) workReportList.get(position-1));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void refreshData2() {
        Logger.e("sdkfhskdjfhdsffgd",storeDailyUrl);
        // The URL is either the first page from afterInit or the next link saved from the previous
        // response.
        OkGo.<String>get(storeDailyUrl)
                .headers("Authorization","Token "+MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Responses with other codes leave the list, both indicators and loadUtils
                        // as they are.
                        if (response.code() == 200) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                if (obj.optInt("status") == 0) {
                                    JSONObject detail = obj.optJSONObject("detail");
                                    // Saves the next-page link, switched to https, and the server
                                    // total before the rows are parsed.
                                    storeDailyUrl = toHttps(detail.optString("next"));
                                    count = detail.optInt("count");
                                    List<ReportWorkReport> mList = gson.fromJson(detail.optJSONArray("results").toString(), new TypeToken<List<ReportWorkReport>>() {
                                    }.getType());
                                    // The list is cleared only once new rows have arrived, so old
                                    // rows stay visible while a refresh is in flight.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        workReportList.clear();
                                    }
                                    workReportList.addAll(mList);
                                    storeDailyAdapter.notifyDataSetChanged();
                                    // Both completion calls are made because either a
                                    // pull-to-refresh or a load-more may have started this
                                    // request.
                                    recycler_report_store_daily.refreshComplete();
                                    recycler_report_store_daily.loadMoreComplete();
                                } else {
                                    // A non-zero status is treated as failure and its detail text
                                    // is shown to the user.
                                    ToastUtil.showShortToast(obj.optString("detail"));
                                    recycler_report_store_daily.refreshComplete();
                                    recycler_report_store_daily.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                recycler_report_store_daily.refreshComplete();
                                recycler_report_store_daily.loadMoreComplete();
                            }

                            loadUtils.viewFinish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error","onError："+"code="+response.code()+"，body="+response.body());
                        // Both indicators and the loading view are released here too so the UI
                        // does not stay stuck in a loading state.
                        ToastUtil.showShortToast("网络异常："+response.code());
                        recycler_report_store_daily.refreshComplete();
                        recycler_report_store_daily.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    @Override
    protected void afterInit() {
        // First page holds 12 rows from offset 0; later pages follow the server's next link.
        storeDailyUrl ="https://www.reports.example/workbench/report/emp/list/"+storeReport.getId()+"?limit=12&offset=0";
    }

    private static String toHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }
}
