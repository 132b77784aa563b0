package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;

/**
 * Lists the user's own monthly reports page by page. Each response's "next" link becomes the URL
 * for the following load.
 */
public class MeSendMonthTableFragment extends Fragment implements View.OnClickListener {


    NewRecyclerView mRvSendLookDayTable;
    String mySendUrl;
    ArrayList<ReportWorkReport> daySendTableList;
    MeSendMonthTableFragment$SendDayTableAdapter mSendDayTableAdapter;
    Gson gson;
    /**
     * While true, the next successful response replaces the list instead of appending to it.
     */
    boolean isRefresh;
    /**
     * Total report count from the last response. Load-more stops once the list holds this many.
     */
    int count;
    LoadUtils loadUtils;
    //留言列表是否已展开
    boolean mIsUp;
    private String reportType;
    int requestGeneration;

    public MeSendMonthTableFragment() {

    }

    @Override
    public void onClick(View v) {
    }

    //初始化数据
    final void initData() {
        OkGo.<String>get(mySendUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new MeSendMonthTableFragment$ReportListCallback(this));
    }

    /**
     * Resets paging to the first page, with a limit of 12 and an offset of 0.
     */
    private void initUrl() {
        mySendUrl = "https://www.report-platform.example/workbench/report/self/list?limit=12&offset=0&type=month";
    }

    //初始化 View
    private void initView(View view) {
        reportType = getActivity().getIntent().getStringExtra(getString(R.string.report_type_month));

        mRvSendLookDayTable = view.findViewById(R.id.rv_send_day_table);
        gson = new Gson();
        //第一次加载是刷新
        isRefresh = true;

        daySendTableList = new ArrayList<>();

        mSendDayTableAdapter = new MeSendMonthTableFragment$SendDayTableAdapter(this);
        mRvSendLookDayTable.setAdapter(mSendDayTableAdapter);
        mRvSendLookDayTable.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSendLookDayTable.setLoadingListener(new MeSendMonthTableFragment$TableLoadingListener(this));


        loadUtils = new MeSendMonthTableFragment$TableLoadUtils(this, view, mRvSendLookDayTable, mSendDayTableAdapter);
    }


    /**
     * Pull-to-refresh entry. It re-enables load-more, marks the next result as a replacement and
     * restarts from the first page.
     */
    final void refreshData() {
        mRvSendLookDayTable.setNoMore(false);
        requestGeneration++;
        isRefresh = true;
        initUrl();
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_worker_send_month_table, null);

        // The view must be set up before the request, because the callback writes to the list,
        // adapter and recycler view created here.
        initView(view);
        initUrl();
        initData();

        return view;

    }

}
