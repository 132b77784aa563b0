/*
 * Lets the user pick employees of one shop and returns their ids joined by commas. initViews reads
 * the shop id, the origin and, when updating, the previously chosen ids from the intent, and
 * initData finds the views. initListener then builds the request address from the shop id and
 * wires the list, adapter and refresh hooks. initExtra loads employees through HttpUtils, clears
 * every flag, re-ticks the ids passed in for an update, and appends the rows to the shared mDatas.
 * The header's 全选 action flags every row, and the view work_select_employee_tv_select_all gathers
 * the flagged rows and finishes with result code 101.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.WorkSelectEmployeeAdapter;
import com.zalnerex.binli.bean.newwork.WorkSelectEmployeeBean;
import com.zalnerex.binli.bean.newwork.WorkSelectEmployeeBean.DetailBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择员工，返回所选员工的 id（以逗号分隔）
 */
public class WorkSelectEmployeeActivity extends BaseXActivity implements View.OnClickListener {

    NewRecyclerView mWork_select_employee_rcy;
    private TextView mWork_select_employee_tv_select_all;
    WorkSelectEmployeeAdapter mWorkSelectEmployeeAdapter;
    ArrayList<DetailBean> mDatas;
    private String mUrl;
    private String mShop_id;
    String mFrom;
    /**
     * Set by refreshData so the next successful load clears mDatas before appending; a load
     * started without it appends to what is there.
     */
    boolean isRefresh;
    LoadUtils loadUtils;
    /**
     * Comma-separated ids to tick again when the screen was opened with from set to update; null
     * otherwise.
     */
    String mIds;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_work_select_employee);

        setBackTitle("返回");
        setBarTitle("选择员工");
        showDescWithColor("全选", R.color.actionsheet_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDatas stays null until initListener runs, so select-all does nothing before
                // then.
                if (mDatas!=null) {
                    for (int i=0; i<mDatas.size(); i++) {
                        mDatas.get(i).flag = true;
                    }
                    mWorkSelectEmployeeAdapter.notifyDataSetChanged();
                }
            }
        });

        mShop_id = getIntent().getStringExtra("shop_id");
        mFrom = getIntent().getStringExtra("from");
        if ("update".equals(mFrom)) {
            mIds = getIntent().getStringExtra("update_id_data");
        }
    }

    @Override
    protected void initData() {
        mWork_select_employee_rcy = (NewRecyclerView) findViewById(R.id.work_select_employee_rcy);
        mWork_select_employee_tv_select_all = (TextView) findViewById(R.id.work_select_employee_tv_select_all);
    }

    @Override
    protected void initListener() {
        // Depends on mShop_id from initViews and on the views found in initData having been set
        // before this runs.
        mUrl = "https://www.shopapp.example/shop/employee/list/" + mShop_id;
        Logger.e("dfckjhsdkjfsdf", mUrl);
        mDatas = new ArrayList<>();
        mWork_select_employee_tv_select_all.setOnClickListener(this);

// 设置布局管理器
        mWork_select_employee_rcy.setLayoutManager(new LinearLayoutManager(this));
// 设置adapter
        mWorkSelectEmployeeAdapter = new WorkSelectEmployeeAdapter(this, mDatas);
        mWork_select_employee_rcy.setAdapter(mWorkSelectEmployeeAdapter);

        mWork_select_employee_rcy.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Its refresh hook goes through refreshData, the same path as a pull-to-refresh, so both
        // clear the list before reloading.
        loadUtils = new LoadUtils(this, mWork_select_employee_rcy, mWorkSelectEmployeeAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
        mWork_select_employee_rcy.setLoadingMoreEnabled(false);
    }

    /**
     * Resets the no-more state, marks the load as a refresh and rebuilds the address from mShop_id
     * before reloading through initExtra.
     */
    final void refreshData() {
        mWork_select_employee_rcy.setNoMore(false);
        isRefresh = true;
        mUrl = "https://www.shopapp.example/shop/employee/list/" + mShop_id;
        initExtra();
    }

    @Override
    protected void initExtra() {
        new HttpUtils(this).getData(mUrl, mWork_select_employee_rcy, loadUtils, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int id, String url, String result) {
                WorkSelectEmployeeBean selectEmployees = GsonUtil.parseJsonToBean(result, WorkSelectEmployeeBean.class);
                if (isRefresh) {
                    isRefresh = false;
                    mDatas.clear();
                }

                // Every incoming flag is cleared first, so only ids taken from mIds come back
                // ticked.
                for (int i = 0; i < selectEmployees.detail.size(); i++) {
                    selectEmployees.detail.get(i).flag = false;
                }

                // Example: mIds of "3,7" ticks employees 3 and 7 through the split branch, while
                // "3" has no comma and is compared whole against each id.
                if ("update".equals(mFrom) && !TextUtils.isEmpty(mIds)) {
                    if (mIds.contains(",")) {
                        String[] ids = mIds.split(",");
                        for (int i=0; i<selectEmployees.detail.size(); i++) {
                            DetailBean detailBean = selectEmployees.detail.get(i);
                            for (int j=0; j<ids.length; j++) {
                                if (detailBean.id.equals(ids[j])) {
                                    detailBean.flag = true;
                                }
                            }
                        }
                    } else {
                        for (int i=0; i<selectEmployees.detail.size(); i++) {
                            DetailBean detailBean = selectEmployees.detail.get(i);
                            if (detailBean.id.equals(mIds)) {
                                detailBean.flag = true;
                            }
                        }
                    }
                }
                // Rows are appended; only a load started through refreshData clears the old ones
                // first.
                mDatas.addAll(selectEmployees.detail);
                mWorkSelectEmployeeAdapter.notifyDataSetChanged();
                mWork_select_employee_rcy.refreshComplete();
                mWork_select_employee_rcy.loadMoreComplete();
                loadUtils.viewFinish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_select_employee_tv_select_all:
                // Saving returns only rows whose flag is set, whether set by a row tap, by
                // select-all or by the update ids.
                clickBaoCun();
                break;
        }
    }

    private void clickBaoCun() {
        List<DetailBean> list = new ArrayList<>();
        for (int i=0; i<mDatas.size(); i++) {
            DetailBean detailBean = mDatas.get(i);
            if (detailBean.flag) {
                list.add(detailBean);
            }
        }

        // Example: flagged ids 3 and 7 give "3,7", with no comma after the last id; no flagged
        // rows give an empty string.
        String id_data = "";
        for (int index=0; index<list.size(); index++) {
            DetailBean detailBean = list.get(index);
            id_data = index == list.size() - 1 ? id_data + detailBean.id : id_data + detailBean.id + ",";
        }

        Intent intent = new Intent();
        intent.putExtra("id_data", id_data);
        // The calling screen receives result code 101 with the joined ids in the id_data extra.
        setResult(101, intent);
        finish();
    }
}
