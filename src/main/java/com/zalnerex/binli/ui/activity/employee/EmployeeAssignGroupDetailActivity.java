/*
 * Shows three label/value rows for one employee and lets the user edit them on another screen. The
 * employee and shop beans come from the intent. The edit button converts the employee bean to the
 * type the edit screen expects and waits for its result. A matching result replaces the three rows
 * with the returned strings.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.EmployeeShowBean;
import com.zalnerex.binli.bean.other.EmployeeListLevelBean;
import com.zalnerex.binli.ui.activity.AddEmployeeJobUpdateActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One employee's position (a row of EmployeeJobSettingActivity; extras "employee_manager_data" =
 * EmployeeListLevelBean.DetailBean, "shop_data"): job, scope and permissions. "修改" opens
 * AddEmployeeJobUpdateActivity with the same employee; its result 0x97 shows the new values.
 */
public class EmployeeAssignGroupDetailActivity extends BaseNewActivity {

    /**
     * Request code matched in onActivityResult; any value works as long as both places use the
     * same one.
     */
    private static final int REQUEST_UPDATE = 100;

    private EmployeeListLevelBean.DetailBean mEmployee;
    private ColleCreateBean.DetailBean mShopData;
    private RecyclerView mRecyclerView;
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;

    @Override
    protected void initContentView() {
        // mEmployee is dereferenced at once for the title, so the caller must supply this extra.
        mEmployee = (EmployeeListLevelBean.DetailBean) getIntent().getSerializableExtra("employee_manager_data");
        mShopData = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        setBarTitle(mEmployee.name);
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        show(mEmployee.level_display, mEmployee.manage_str, mEmployee.permission_display);
        setBarDesc("修改").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Intent intent = new Intent(EmployeeAssignGroupDetailActivity.this, AddEmployeeJobUpdateActivity.class);
                // The Gson round trip copies fields whose JSON names match between the two bean
                // types; fields with no match stay at their defaults.
                intent.putExtra("employee_manager_data", gson.fromJson(gson.toJson(mEmployee), EmployeeShowBean.DetailBean.class));
                intent.putExtra("shop_data", mShopData);
                startActivityForResult(intent, REQUEST_UPDATE);
            }
        });
    }

    private void show(String job, String scope, String power) {
        // Cleared first so each call shows exactly three rows, in job, scope, permissions order.
        mRows.clear();
        mRows.add(new TextRowAdapter.Row("职位", job, null));
        mRows.add(new TextRowAdapter.Row("管理范围", scope, null));
        mRows.add(new TextRowAdapter.Row("管理权限", power, null));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancellation, another result code or missing data leaves the current rows in place.
        if (requestCode == REQUEST_UPDATE && resultCode == AddEmployeeJobUpdateActivity.ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE && data != null) {
            show(data.getStringExtra("employee_job"), data.getStringExtra("manager_ranage"), data.getStringExtra("manager_pms"));
        }
    }
}
