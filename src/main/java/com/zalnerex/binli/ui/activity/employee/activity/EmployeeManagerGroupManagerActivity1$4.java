/*
 * Item-click listener that opens the member detail screen for the tapped row. It passes the shop
 * id, the tapped member bean and the group bean, and waits for a result under request code 120.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.ui.activity.GroupEmployeeDetailActivity;

class EmployeeManagerGroupManagerActivity1$4 implements BaseQuickAdapter.OnItemClickListener {
    final EmployeeManagerGroupManagerActivity1 activity;

    EmployeeManagerGroupManagerActivity1$4(EmployeeManagerGroupManagerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the adapter's current data list, so the row and the list must
        // match.
        GroupDetailBean.DetailBean.MemberListBean listBean = (GroupDetailBean.DetailBean.MemberListBean) this.activity.mEmployeeManagerGroupAdapter.getData().get(position);
        Intent intent = new Intent(this.activity.activity, GroupEmployeeDetailActivity.class);
        intent.putExtra("shop_id", this.activity.shopId);
        intent.putExtra("group_employee_data", listBean);
        intent.putExtra("group_data", this.activity.mGroupData);
        // 120 equals Employee_Group_manager_Activity_RequestCode, so the activity's
        // onActivityResult handles the reply.
        this.activity.startActivityForResult(intent, 120);
    }
}
