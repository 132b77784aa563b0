/*
 * Lets the user pick a job title and sends it back to the caller, with a result code and extra key
 * that are different for each title. If the stored user's role is "manager" or "conductor", the
 * manager and majordomo rows are hidden; the other rows always stay visible. Each title row sets
 * its result and then finishes. The back button finishes without setting any result.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;

public class SelectJobActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mSelectJobBack;
    /**
     * Each code tells the caller which extra key holds the chosen label; for example, 103 pairs
     * with "employee_job_manager".
     */
    public static final int majordomoResultCode = 104, managerResultCode = 103, shopkeeperResultCode = 105,
            consultantResultCode = 106, prosceniumResultCode = 107;
    private LinearLayout mSelectJobTopManager, mSelectJobTopMajordomo, mSelectJobTopManagerShopkeeper,
            mSelectJobTopManagerConsultant, mSelectJobTopManagerProscenium;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job);
        getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        mSelectJobBack = (TextView) findViewById(R.id.select_job_back);
        mSelectJobTopManager = (LinearLayout) findViewById(R.id.select_job_top_manager);//经理
        mSelectJobTopMajordomo = (LinearLayout) findViewById(R.id.select_job_top_majordomo);//总监
        mSelectJobTopManagerShopkeeper = (LinearLayout) findViewById(R.id.select_job_top_manager_shopkeeper);//店长
        mSelectJobTopManagerConsultant = (LinearLayout) findViewById(R.id.select_job_top_manager_consultant);//顾问
        mSelectJobTopManagerProscenium = (LinearLayout) findViewById(R.id.select_job_top_manager_proscenium);//前台

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // With no user info, no rows are hidden.
        if (userInfo != null) {
            String role = userInfo.getRole();
            // Calling equals on the constant first keeps a null role from throwing.
            if ("manager".equals(role) || "conductor".equals(role)) {
                mSelectJobTopManager.setVisibility(View.GONE);
                mSelectJobTopMajordomo.setVisibility(View.GONE);
            }
        }
        mSelectJobBack.setOnClickListener(this);
        mSelectJobTopManager.setOnClickListener(this);
        mSelectJobTopMajordomo.setOnClickListener(this);
        mSelectJobTopManagerShopkeeper.setOnClickListener(this);
        mSelectJobTopManagerConsultant.setOnClickListener(this);
        mSelectJobTopManagerProscenium.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.select_job_back://返回
                // No result is set, so the caller receives the default cancelled result.
                finish();
                break;
            case R.id.select_job_top_manager://经理
                // The label is stored under a key unique to this title. The caller must read
                // "employee_job_manager" when it receives managerResultCode (103).
                intent = new Intent();
                intent.putExtra("employee_job_manager", "经理");
                setResult(managerResultCode, intent);
                finish();
                break;
            case R.id.select_job_top_majordomo://总监
                intent = new Intent();
                intent.putExtra("employee_job_majordomo", "总监");
                setResult(majordomoResultCode, intent);
                finish();
                break;
            case R.id.select_job_top_manager_shopkeeper://店长
                intent = new Intent();
                intent.putExtra("employee_job_shopkeeper", "店长");
                setResult(shopkeeperResultCode, intent);
                finish();
                break;
            case R.id.select_job_top_manager_consultant://顾问
                intent = new Intent();
                intent.putExtra("employee_job_consultant", "顾问");
                setResult(consultantResultCode, intent);
                finish();
                break;
            case R.id.select_job_top_manager_proscenium://前台
                // The last title, 前台, uses prosceniumResultCode (107) and the key
                // "employee_job_proscenium".
                intent = new Intent();
                intent.putExtra("employee_job_proscenium", "前台");
                setResult(prosceniumResultCode, intent);
                finish();
                break;
        }
    }
}
