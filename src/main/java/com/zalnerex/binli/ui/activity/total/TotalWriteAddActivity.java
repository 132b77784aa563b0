/*
 * Edits one text item of a plan or summary list and hands it back to the calling activity as a
 * result. initData reads the item kind, operation code, list position and current text from the
 * intent. It fills the input, sets the title and hint from the kind, and shows the delete action
 * only for code 2. submit returns the trimmed text with the unchanged code and position. After
 * confirmation, delete returns only the position with code 3.
 */
package com.zalnerex.binli.ui.activity.total;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

public class TotalWriteAddActivity extends BaseNewActivity {
    //计划总结添加

    private int total_type;//条目操作类型(新增/修改)
    /**
     * List position from the caller, 0 when the extra is absent; submit and delete both return it
     * unchanged.
     */
    int total_position;
    private String total_input;
    private EditText et_work_add_total_input;
    private TextView tvDelete;
    private static final int ITEM_TOTAL_CREATE = 1;     //不可删除
    private static final int ITEM_TOTAL_EDIT = 2;       //可删除
    private static final int ITEM_TOTAL_DELETE = 3;       //删除
    private static final int ADD_OTHER_NEIRONG = 18;                  //新增
    private static final int ADD_OTHER_JIEGUO = 19;                  //新增
    private static final int ADD_ITEM_WENTI = 24;                  //新增
    private static final int ADD_ITEM_YOUDIAN = 25;                  //新增
    private static final int ADD_ITEM_FANGAN = 26;                  //新增

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_total_write_add);
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        et_work_add_total_input = (EditText) findViewById(R.id.et_work_add_total_input);
        tvDelete = setBarDesc("删除", R.color.black);
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra(getString(R.string.total_add_type), 0);
        total_type = getIntent().getIntExtra(getString(R.string.total_type), 0);
        total_position = getIntent().getIntExtra(getString(R.string.total_position), 0);
        total_input = getIntent().getStringExtra(getString(R.string.work_plan_add_input));

        // A missing extra gives null, which TextUtils.isEmpty treats as empty; when there is text,
        // the cursor is placed at its end so typing continues after it.
        if (TextUtils.isEmpty(total_input)) {
            et_work_add_total_input.setText("");
        } else {
            et_work_add_total_input.setText(total_input);
            et_work_add_total_input.setSelection(total_input.length());
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        tvDelete.setVisibility(ITEM_TOTAL_EDIT == total_type ? View.VISIBLE : View.GONE);
        // Any kind other than 18, 19, 24, 25 or 26 leaves the title and hint as the layout set
        // them.
        if (ADD_ITEM_WENTI == type) {     //问题
            setBarTitle("添加问题");
            et_work_add_total_input.setHint("请输入添加的问题");
        } else if (ADD_ITEM_YOUDIAN == type) {     //优点
            setBarTitle("添加优点");
            et_work_add_total_input.setHint("请输入添加的优点");
        } else if (ADD_ITEM_FANGAN == type) {     //方案
            setBarTitle("添加方案");
            et_work_add_total_input.setHint("请输入添加的方案");
        } else if (ADD_OTHER_NEIRONG == type) {    //其他内容
            setBarTitle("添加内容");
            et_work_add_total_input.setHint("请输入添加的内容");
        } else if (ADD_OTHER_JIEGUO == type) {  //结果
            setBarTitle("添加结果");
            et_work_add_total_input.setHint("请输入添加的结果");
        }

        findViewById(R.id.tv_work_add_total_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    final void submit() {
        // Whitespace-only input comes back as an empty string.
        String addInput = et_work_add_total_input.getText().toString().trim();//去掉首尾空格
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.work_plan_add_input), addInput);
        intent.putExtra(getString(R.string.total_type), total_type);
        intent.putExtra(getString(R.string.total_position), total_position);
        // Both submit and delete finish with RESULT_OK, so the results differ only in total_type
        // (3 for delete) and in delete carrying no text.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * delete
     */
    final void delete() {
        new SweetAlertDialog(TotalWriteAddActivity.this, 3).setTitleText("删除提示框").setContentText("确定要删除当前条目吗？")
                .setCancelText("取消").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                //删除只需回传条目的position和删除类型
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.total_position), total_position);
                intent.putExtra(getString(R.string.total_type), ITEM_TOTAL_DELETE);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }).show();
    }
}
