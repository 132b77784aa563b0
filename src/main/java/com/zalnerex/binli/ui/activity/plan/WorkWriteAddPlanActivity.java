/*
 * Edits one plan entry made of a plan text and a result text, and returns the outcome to the
 * caller through setResult. initData reads the operation code, the two texts and the entry
 * position from the launching intent. The title-bar delete action is shown only when at least one
 * of the two texts arrived. Submit sends back both trimmed texts with the received operation code
 * and position. Delete asks for confirmation and then returns only the position with delete code
 * 3, and both paths finish with RESULT_OK.
 */
package com.zalnerex.binli.ui.activity.plan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

// 添加计划
public class WorkWriteAddPlanActivity extends BaseNewActivity {

    private EditText et_work_add_plan_plan;
    private EditText et_work_add_plan_result;

    /**
     * Operation code from the caller, echoed back unchanged on submit; 0 if the extra is missing.
     */
    private int planOperate;
    /**
     * Position of the entry in the caller's list; it defaults to 0 when absent, so a missing
     * position and the first entry look the same.
     */
    int enterPosition;
    private static final int ITEM_PLAN_CREATE = 1;// 创建
    private static final int ITEM_PLAN_EDIT = 2;// 编辑
    private static final int ITEM_PLAN_DELETE = 3;// 删除

    private TextView tv_delete;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_work_write_add_plan);
        setBackTitle("返回");
        setBarTitle("添加计划");
        // setBarDesc returns the title bar's right-hand text view, which is kept so initData can
        // hide or show it.
        tv_delete = setBarDesc("删除",R.color.black);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        findViewById(R.id.activity_work_write_add_plan_plan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initViews() {
        et_work_add_plan_plan = (EditText) findViewById(R.id.et_work_add_plan_plan);
        et_work_add_plan_result = (EditText) findViewById(R.id.et_work_add_plan_result);
    }

    @Override
    protected void initData() {
        planOperate = getIntent().getIntExtra(getString(R.string.enter_operate), 0);

        String plan = getIntent().getStringExtra(getString(R.string.enter_input_two));
        String result = getIntent().getStringExtra(getString(R.string.enter_input_three));
        enterPosition = getIntent().getIntExtra(getString(R.string.enter_position), 0);

        // An entry counts as existing, and so deletable, when either text was passed in; two empty
        // or null texts hide delete.
        if (TextUtils.isEmpty(plan) && TextUtils.isEmpty(result)) {
            tv_delete.setVisibility(View.GONE);
        } else {
            tv_delete.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(plan)) {
            et_work_add_plan_plan.setText("");
        } else {
            et_work_add_plan_plan.setText(plan);
            // Puts the cursor after the last character of the prefilled text, for example at
            // offset 5 for a five-character plan.
            et_work_add_plan_plan.setSelection(plan.length());
        }

        if (TextUtils.isEmpty(result)) {
            et_work_add_plan_result.setText("");
        } else {
            et_work_add_plan_result.setText(result);
            et_work_add_plan_result.setSelection(result.length());
        }
    }

    /**
     * 确认后以删除操作返回当前条目位置
     */
    final void delete() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("删除提示框")
                .setContentText("确定要删除当前条目吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Dismissed before finishing so the dialog does not stay attached to the
                        // closing window.
                        sDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.enter_position), enterPosition);
                        intent.putExtra(getString(R.string.enter_operate), ITEM_PLAN_DELETE);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
    }

    final void submit() {
        // Both texts are trimmed and returned even when empty, so the caller gets empty strings
        // rather than missing extras.
        String plan = et_work_add_plan_plan.getText().toString().trim();
        String result = et_work_add_plan_result.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra(getString(R.string.enter_input_two), plan);
        intent.putExtra(getString(R.string.enter_input_three), result);
        // The operation code is passed back exactly as it was received; submit never changes it.
        intent.putExtra(getString(R.string.enter_operate), planOperate);
        intent.putExtra(getString(R.string.enter_position), enterPosition);

        setResult(RESULT_OK, intent);
        finish();
    }
}
