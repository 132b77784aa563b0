/*
 * Shows a refreshable list of report entries fetched from a fixed report endpoint. bindViews reads
 * the optional fragment type argument, wires the recycler view, adapter and LoadUtils in init,
 * then calls initData for the first load. initData sends an authorized GET and, on a successful
 * reply, replaces the contents of the shared list in place and notifies the adapter.
 * Pull-to-refresh through LoadUtils.onRefresh reruns the same initData. Both network callbacks
 * finish by calling loadUtils.viewFinish.
 */
package com.zalnerex.binli.ui.fragment.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.other.ReportOtherAdapter;
import com.zalnerex.binli.bean.work.other.ReportHomeOther;
import com.zalnerex.binli.ui.fragment.BaseNewFragment;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSearchReportFragment extends BaseNewFragment {

    NewRecyclerView recycler_report_search_list;

    private String bundleType;

    List<ReportHomeOther> reportHomeOtherList;

    LoadUtils loadUtils;

    Gson gson;

    ReportOtherAdapter otherAdapter;

    private String searchReportUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_search_report;
    }

    @Override
    protected void bindViews(View mView, Bundle savedInstanceState) {

        // The arguments may be absent, in which case bundleType stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundleType = bundle.getString(getString(R.string.fragment_type));
        }
        recycler_report_search_list = (NewRecyclerView) mView.findViewById(R.id.recycler_report_search_list);

        // init has to run before initData, because the callback uses gson, the list, the adapter
        // and loadUtils.
        init(mView);

        initUrl();
        initData();
    }

    private void init(View mView) {
        gson = new Gson();
        reportHomeOtherList = new ArrayList<>();
        recycler_report_search_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list instance, so later loads must change its contents
        // rather than assign a new list.
        otherAdapter = new ReportOtherAdapter(getActivity(), reportHomeOtherList);
        recycler_report_search_list.setAdapter(otherAdapter);

        // Overrides onRefresh so that each refresh request reloads the data through initData.
        loadUtils = new LoadUtils(mView, recycler_report_search_list, otherAdapter){
            @Override
            public void onRefresh() {
                initData();
            }
        };
    }

    final void initData(){

        // The token from MyApplication is sent as "Token <value>" in the Authorization header.
        OkGo.<String>get("https://www.report-app.example/workbench/report/second/index")
                .headers("Authorization", "Token "+ MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A non-200 reply that still reaches onSuccess skips parsing and
                        // refreshComplete but still reaches viewFinish below.
                        if (response.code() == 200){
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A status of 0 means the call worked; any other value is handled
                                // by showing the detail field as a toast message.
                                if (jsonObject.optInt("status") == 0) {
                                    // detail holds a JSON array, which Gson turns into
                                    // ReportHomeOther objects through the TypeToken.
                                    List<ReportHomeOther> list = gson.fromJson(jsonObject.optString("detail"), new TypeToken<List<ReportHomeOther>>() {
                                    }.getType());
                                    // The list is cleared before copying, so a refresh replaces
                                    // the old rows instead of adding to them.
                                    reportHomeOtherList.clear();
                                    for (int i = 0; i<list.size(); ++i){
                                        reportHomeOtherList.add(list.get(i));
                                    }
                                    otherAdapter.notifyDataSetChanged();

                                } else {
                                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                                }
                            }catch (JSONException e){
                                ToastUtil.showShortToast("解析异常");
                            }
                            // Stops the refresh indicator whether the parse worked or failed.
                            recycler_report_search_list.refreshComplete();

                        }
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error path logs the code and body, shows the code in a toast, and
                        // ends both the refresh and the loading state.
                        super.onError(response);
                        String body = response.body();
                        Log.e("error", "onError：code=" + response.code()+"，body="+body);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        recycler_report_search_list.refreshComplete();
                        loadUtils.viewFinish();
                    }

                });
    }


    private void initUrl() {
        searchReportUrl = "";
    }

}
