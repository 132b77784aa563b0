/*
 * Shows a group's employee screen with a back control, a batch-manage control and a delete-group
 * row, each of which leaves or opens a bottom dialog. onClick serves both the layout's views and
 * the buttons inside the batch-manage dialog, because showAllManageDialog registers this activity
 * as their listener. Both dialogs are sized to the full screen width, pinned to the bottom and
 * given the same window animation. Only the batch-manage dialog is kept in a field, so its cancel
 * button can dismiss it.
 */
package com.zalnerex.binli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.employee.AllDeleteActivity;

public class GroupEmployeeActivity1 extends AppCompatActivity implements View.OnClickListener {

    private TextView mGroupEmployeeBack;
    private LinearLayout mGroupEmployeeFind;
    private ListView mGroupEmployeeListView;
    private Button mGroupEmployeeAddEmployee;
    private TextView mGroupEmployeeAllManage;
    private RelativeLayout mGroupEmployeeDeleteGroup;
    private TextView mGroupEmployeeAllCancel;
    private TextView mGroupEmployeeAllMove;
    private TextView mGroupEmployeeAllDelete;
    /**
     * Holds the most recently shown batch-manage dialog; each call to showAllManageDialog replaces
     * it.
     */
    private Dialog mAllManageDialog;

    /**
     * Only these three views get this activity as their click listener here.
     */
    private void initView() {
        mGroupEmployeeBack = (TextView) findViewById(R.id.group_employee_back);
        mGroupEmployeeAllManage = (TextView) findViewById(R.id.group_employee_all_manage);
        mGroupEmployeeFind = (LinearLayout) findViewById(R.id.group_employee_find);
        mGroupEmployeeListView = (ListView) findViewById(R.id.group_employee_listView);
        mGroupEmployeeDeleteGroup = (RelativeLayout) findViewById(R.id.group_employee_delete_group);
        mGroupEmployeeBack.setOnClickListener(this);
        mGroupEmployeeAllManage.setOnClickListener(this);
        mGroupEmployeeDeleteGroup.setOnClickListener(this);
    }

    private void showAllManageDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        mAllManageDialog = dialog;
        // Inflated with no parent, so the view has no layout params until setContentView attaches
        // it to the dialog.
        View allManage = LayoutInflater.from(this).inflate(R.layout.group_employee_delete_dialog, null);
        mGroupEmployeeAllCancel = (TextView) allManage.findViewById(R.id.group_employee_all_cancel);
        mGroupEmployeeAllDelete = (TextView) allManage.findViewById(R.id.group_employee_all_delete);
        mGroupEmployeeAllCancel.setOnClickListener(this);
        mGroupEmployeeAllDelete.setOnClickListener(this);
        dialog.setContentView(allManage);
        // Read after setContentView, which gives the view its layout params; read earlier, this
        // would be null.
        ViewGroup.LayoutParams layoutParams = allManage.getLayoutParams();
        // Makes the content span the full display width in pixels.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        allManage.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        // Pins the window to the bottom of the screen, and the next line applies the animation
        // style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialog.show();

    }

    /**
     * Built the same way as the batch-manage dialog, but this code sets no click listeners on its
     * content and keeps no reference to it.
     */
    private void showeDeleteGroupDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.group_employee_delete_group, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialog.show();

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_employee);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_employee_back:
                finish();
                break;
            case R.id.group_employee_all_manage:
                showAllManageDialog();
                break;
            // This id belongs to the batch-manage dialog, so this case fires only after
            // showAllManageDialog has run. AllDeleteActivity gets the shop and its employees that
            // this screen was given (the extras it reads), without expecting a result.
            case R.id.group_employee_all_delete:
                startActivity(new Intent(this, AllDeleteActivity.class)
                        .putExtra("shop_data", getIntent().getSerializableExtra("shop_data"))
                        .putExtra("shop_employeee_data", getIntent().getSerializableExtra("shop_employeee_data")));
                break;
            case R.id.group_employee_delete_group:
                showeDeleteGroupDialog();
                break;
            // The guard covers a click that arrives before any batch-manage dialog was created.
            case R.id.group_employee_all_cancel:
                if (mAllManageDialog != null) {
                    mAllManageDialog.dismiss();
                }
                break;
        }
    }


}
