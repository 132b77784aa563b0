package com.zalnerex.binli.adapter.work;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.AddWorkEmployeeAdapter;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;

/**
 * Shows the store list from the report endpoint, with an empty-state text when the list is empty
 * and a button that creates a store.
 */
public class AddWorkEmployeeActivity extends BaseXActivity {


    private LinearLayout mCreateShop;
    Gson gson;
    ArrayList<ReportStore> mAddEmployeeList;
    AddWorkEmployeeAdapter mAdapter;
    TextView mAddWorkEmployeeContent;
    NewRecyclerView mAddWorkEmployeeRcy;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_addworkemployee_layout);
        setBarTitle("店铺列表");
        setBackTitle("返回");

    }

    @Override
    protected void initData() {
        mAddWorkEmployeeRcy = (NewRecyclerView) findView(R.id.add_work_employee_rcy);
        mCreateShop = (LinearLayout) findView(R.id.add_work_employee_create_shop);
        mAddWorkEmployeeContent = (TextView) findView(R.id.add_work_employee_content);

        mCreateShop.setOnClickListener(new AddWorkEmployeeActivity$1(this));

    }

    @Override
    protected void initListener() {
        // The response callback uses gson, mAddEmployeeList and mAdapter, so all three must exist
        // before the first request returns.
        gson = new Gson();
        mAddEmployeeList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddWorkEmployeeRcy.setLayoutManager(linearLayoutManager);
        // The adapter gets this same list instance. The callback refills it in place, so assigning
        // a new list here would leave the adapter showing the old one.
        mAdapter = new AddWorkEmployeeAdapter(this, mAddEmployeeList, fastClick());
        mAddWorkEmployeeRcy.setAdapter(mAdapter);
        // Only pull-to-refresh is wired. Loading more is off.
        mAddWorkEmployeeRcy.setLoadingMoreEnabled(false);
        mAddWorkEmployeeRcy.setLoadingListener(new AddWorkEmployeeActivity$2(this));
    }

    @Override
    protected void initExtra() {
        // The token is read on every call, so a changed token takes effect on the next refresh.
        OkGo.<String>get("https://www.shop.example/workbench/report/index")//
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new AddWorkEmployeeActivity$3(this));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns, so a store built in BuildShopActivity appears
        // without a manual refresh.
        initExtra();
    }
}
