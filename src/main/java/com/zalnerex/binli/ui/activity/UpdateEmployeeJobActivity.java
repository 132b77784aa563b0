/*
 * Shows an employee's current position, shop and permission text, read from a serialized bean
 * passed in the launching Intent, and handles taps on the screen's rows. onCreate reads the extra
 * before initView fills three labels from it and registers the activity as the one click listener
 * for all five views. onClick tells them apart by view id. The back label finishes the screen and
 * the job row opens a job-selection screen; the range row, power row and OK button only show a
 * toast.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.other.EmployeeListLevelBean.DetailBean;
import com.zalnerex.binli.ui.activity.employee.SelectJobActivity;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * 员工职位变更页面
 */

public class UpdateEmployeeJobActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout mUpdateEmployeeJobLlJob;
    private LinearLayout mUpdateEmployeeJobLlRange;
    private LinearLayout mUpdateEmployeeJobLlPower;
    private TextView mUpdateEmployeeJobTvBack;
    private TextView mUpdateEmployeeJobTvJobShow;
    private TextView mUpdateEmployeeJobTvRangeShow;
    private TextView mUpdateEmployeeJobTvPowerShow;
    private Button mUpdateEmployeeJobBtOk;
    /**
     * Filled from the "employee_manager_data" extra. initView reads its fields directly, so the
     * launching Intent has to carry this extra.
     */
    private DetailBean detailBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_employee_job);

        // Must run before initView, which reads detailBean to fill the labels.
        detailBean = (DetailBean) getIntent().getSerializableExtra("employee_manager_data");

        initView();
    }

    private void initView() {
        mUpdateEmployeeJobTvBack = (TextView) findViewById(R.id.update_employee_job_tv_back);
        mUpdateEmployeeJobLlJob = (LinearLayout) findViewById(R.id.update_employee_job_ll_job);
        mUpdateEmployeeJobTvJobShow = (TextView) findViewById(R.id.update_employee_job_tv_job_show);
        mUpdateEmployeeJobLlRange = (LinearLayout) findViewById(R.id.update_employee_job_ll_range);
        mUpdateEmployeeJobTvRangeShow = (TextView) findViewById(R.id.update_employee_job_tv_range_show);
        mUpdateEmployeeJobLlPower = (LinearLayout) findViewById(R.id.update_employee_job_ll_power);
        mUpdateEmployeeJobTvPowerShow = (TextView) findViewById(R.id.update_employee_job_tv_power_show);
        mUpdateEmployeeJobBtOk = (Button) findViewById(R.id.update_employee_job_bt_ok);

        // The bean's level_str, shop and permission_display values are shown as they are, with no
        // formatting.
        mUpdateEmployeeJobTvJobShow.setText(detailBean.level_str);
        mUpdateEmployeeJobTvRangeShow.setText(detailBean.shop);
        mUpdateEmployeeJobTvPowerShow.setText(detailBean.permission_display);

        mUpdateEmployeeJobTvBack.setOnClickListener(this);
        mUpdateEmployeeJobLlJob.setOnClickListener(this);
        mUpdateEmployeeJobLlRange.setOnClickListener(this);
        mUpdateEmployeeJobLlPower.setOnClickListener(this);
        mUpdateEmployeeJobBtOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One switch on the view id serves all five registered views; an id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.update_employee_job_tv_back:
                //返回
                finish();
                break;

            case R.id.update_employee_job_ll_job:

                ToastUtil.showCenterToast("点击了设置职位");
                Intent intent = new Intent(UpdateEmployeeJobActivity.this, SelectJobActivity.class);
                // Passes this screen's name under the "from" key. The activity is started without
                // asking for a result, so nothing chosen there comes back to this screen.
                intent.putExtra("from", "UpdateEmployeeJobActivity");
                startActivity(intent);

                break;

            case R.id.update_employee_job_ll_range:
                //设置范围
                ToastUtil.showCenterToast("点击了设置范围");
                break;

            case R.id.update_employee_job_ll_power:
                //设置权限
                ToastUtil.showCenterToast("点击了设置权限");
                break;

            case R.id.update_employee_job_bt_ok:
                ToastUtil.showCenterToast("点击了设置确定");
                break;
        }

    }
}
