/*
 * Edits one single-text plan item and returns it to the caller through setResult. initViews reads
 * the operation code and wires the submit button. initData reads the item text and position, fills
 * the editor, and shows the title-bar delete action only when text came in. Submit returns the
 * trimmed text with the received operation code and position. Delete, after confirmation, returns
 * only the position with delete code 3, and both paths finish with RESULT_OK.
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

// 添加具体方案
public class WorkWritePlanItemActivity extends BaseNewActivity {

    private EditText et_work_add_plan;

    /**
     * Operation code from the caller, read in initViews and echoed back on submit; 0 if missing.
     */
    private int planOperate;
    private String enterInput;
    /**
     * List position of the item; 0 when the extra is absent.
     */
    int enterPosition;
    private static final int ITEM_PLAN_CREATE = 1;// 创建
    private static final int ITEM_PLAN_EDIT = 2;// 编辑
    private static final int ITEM_PLAN_DELETE = 3;// 删除

    private TextView tv_delete;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_work_write_plan_item);
        setBackTitle("返回");
        setBarTitle("添加具体方案");
        tv_delete = setBarDesc("删除",R.color.black);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    protected void initViews() {
        planOperate = getIntent().getIntExtra(getString(R.string.enter_operate), 0);
        et_work_add_plan = (EditText) findViewById(R.id.et_work_write_plan_item_edit);

        findViewById(R.id.activity_work_write_add_plan_plan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    protected void initData() {
        enterInput = getIntent().getStringExtra(getString(R.string.enter_input_one));

        enterPosition = getIntent().getIntExtra(getString(R.string.enter_position), 0);

        // With no incoming text the editor keeps its inflated content and delete is hidden, since
        // there is no existing item to remove.
        if (TextUtils.isEmpty(enterInput)) {
            tv_delete.setVisibility(View.GONE);
        } else {
            et_work_add_plan.setText(enterInput);
            et_work_add_plan.setSelection(enterInput.length());
            tv_delete.setVisibility(View.VISIBLE);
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
                        sDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.enter_position), enterPosition);
                        // The delete result carries only position and operation code; no text
                        // extra is included.
                        intent.putExtra(getString(R.string.enter_operate), ITEM_PLAN_DELETE);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
    }

    final void submit() {
        // An empty or all-blank field is still submitted, as an empty string.
        String input = et_work_add_plan.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra(getString(R.string.enter_input_one), input);
        intent.putExtra(getString(R.string.enter_operate), planOperate);
        intent.putExtra(getString(R.string.enter_position), enterPosition);

        setResult(RESULT_OK, intent);
        finish();
    }
}
