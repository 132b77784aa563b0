package com.zalnerex.binli.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.ui.activity.shop.EmployeeDetailActivity;

import java.io.Serializable;

/**
 * Opens employee detail for the tapped employee row.
 */
class EmployeeListAdapter$2 implements View.OnClickListener {
    final EmployeeListAdapter adapter;
    final int position;

    EmployeeListAdapter$2(final EmployeeListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.mContext, EmployeeDetailActivity.class);
        // Same offset as binding: subtract the count row and all groups.
        intent.putExtra("employee_data", (Serializable) this.adapter.mEmployeeData.get((position - 1) - this.adapter.mGroupData.size()));
        // The full group list is sent along with the employee, plus the shop id.
        intent.putExtra("shop_group_data", (Serializable) this.adapter.mGroupData);
        intent.putExtra("shop_id", this.adapter.mShopID);
        this.adapter.mContext.startActivity(intent);
    }
}
