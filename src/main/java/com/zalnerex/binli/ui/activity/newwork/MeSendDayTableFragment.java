/*
 * Shows a paged list of the user's own daily reports in a pull-to-refresh recycler view, fetched
 * as JSON with OkGo and the saved token. onCreateView builds the views, sets the first-page
 * address, then starts the first request. Each response replaces mySendUrl with the server's next
 * link, appends rows to daySendTableList and notifies SendDayTableAdapter, which reads that list
 * directly. Pull-to-refresh and the LoadUtils retry both go through refreshData, which resets the
 * address and flags the next successful page to replace the list. A request counter lets only the
 * newest request touch this shared state.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeSendDayTableFragment extends Fragment implements View.OnClickListener {
    /**
     * Address of the next page to fetch; it starts at the first page and each successful response
     * overwrites it with the server's next link.
     */
    String mySendUrl;
    LoadUtils loadUtils;
    NewRecyclerView mRvSendLookDayTable;
    /**
     * Total row count reported by the server; load-more compares it with the list size to decide
     * whether to fetch again.
     */
    int count;
    /**
     * Rows shown by the adapter, which reads this field directly; it grows page by page and is
     * cleared on refresh.
     */
    ArrayList<ReportWorkReport> daySendTableList;
    /**
     * When true, the next successful response clears the list before appending. It stays true
     * after a failed request, so a later success still replaces the stale rows.
     */
    boolean isRefresh;
    private String reportType;
    SendDayTableAdapter mSendDayTableAdapter;
    Gson gson;
    boolean mIsUp;
    private ReportStore reportStore;
    /**
     * Incremented for each request; each callback compares its captured value with this one and
     * returns early if a newer request has started.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_send_table, null);
        // initView must run first because the response callback uses the list, adapter and Gson it
        // creates.
        initView(view);
        initUrl();
        initData();
        return view;
    }

    final void initData() {
        // Example: a load-more takes seq 3, then a pull-to-refresh takes 4; the seq-3 response is
        // ignored when it arrives, so old-page rows are not appended to the refreshed list.
        final int seq = ++requestSeq;
        OkGo.<String>get(mySendUrl).
                headers("Authorization", "Token " + MyApplication.getInstance().getToken()).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                if (object.optInt("status") == 0) {
                                    JSONObject detailObject = object.optJSONObject("detail");
                                    // Paging follows the server-supplied next link, with an http
                                    // scheme rewritten to https by toHttps.
                                    mySendUrl = toHttps(detailObject.optString("next"));
                                    count = detailObject.optInt("count");
                                    JSONArray resultsArray = detailObject.optJSONArray("results");
                                    List<ReportWorkReport> workReports = gson.fromJson(resultsArray.toString(), new TypeToken<List<ReportWorkReport>>() {
                                    }.getType());
                                    // The clear waits until new rows arrive, so the old rows stay
                                    // visible while a refresh is in flight.
                                    if (isRefresh) {
                                        daySendTableList.clear();
                                        isRefresh = false;
                                    }
                                    for (int i = 0; i < workReports.size(); i++) {
                                        daySendTableList.add(workReports.get(i));
                                    }
                                    mSendDayTableAdapter.notifyDataSetChanged();
                                    // Both completions are called because this method serves both
                                    // pull-to-refresh and load-more and does not record which one
                                    // started it.
                                    mRvSendLookDayTable.refreshComplete();
                                    mRvSendLookDayTable.loadMoreComplete();
                                } else {
                                    ToastUtil.showShortToast(object.optString("detail"));
                                    mRvSendLookDayTable.refreshComplete();
                                    mRvSendLookDayTable.loadMoreComplete();
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                mRvSendLookDayTable.refreshComplete();
                                mRvSendLookDayTable.loadMoreComplete();
                            }
                        } else {
                            mRvSendLookDayTable.refreshComplete();
                            mRvSendLookDayTable.loadMoreComplete();
                        }
                        // Runs for every outcome of a delivered response, ending the loading
                        // state.
                        loadUtils.viewFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (seq != requestSeq) {
                            return;
                        }
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mRvSendLookDayTable.refreshComplete();
                        mRvSendLookDayTable.loadMoreComplete();
                        loadUtils.viewFinish();
                    }
                });
    }

    private void initUrl() {
        // offset=0 starts paging at the first row, twelve rows per page; refreshData relies on
        // this reset to restart the list.
        mySendUrl = "https://www.reports.example/workbench/report/self/list?limit=12&offset=0&type=daily";
    }

    private static String toHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    private void initView(View view) {
        reportStore = (ReportStore) getActivity().getIntent().getSerializableExtra(getString(R.string.store_bean));
        reportType = getActivity().getIntent().getStringExtra(getString(R.string.report_type));
        mRvSendLookDayTable = (NewRecyclerView) view.findViewById(R.id.rv_send_look_day_table);
        gson = new Gson();
        isRefresh = true;
        daySendTableList = new ArrayList<>();
        mSendDayTableAdapter = new SendDayTableAdapter(this);
        mRvSendLookDayTable.setAdapter(mSendDayTableAdapter);
        mRvSendLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSendLookDayTable.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Example: count 30 with 12 rows per page. After two pages 24 < 30, so another
                // page loads; after the third, 30 is not less than 30 and the list shows no more.
                if (count > daySendTableList.size()) {
                    initData();
                } else {
                    mRvSendLookDayTable.setNoMore(true);
                }
            }
        });

        // The retry action of LoadUtils goes through the same refresh path as pull-to-refresh.
        loadUtils = new LoadUtils(view, mRvSendLookDayTable, mSendDayTableAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    final void refreshData() {
        // Clears the no-more state that load-more may have set, so paging can resume once the list
        // restarts from the first page.
        mRvSendLookDayTable.setNoMore(false);
        isRefresh = true;
        initUrl();
        initData();
    }


    @Override
    public void onClick(View view) {

    }
}
