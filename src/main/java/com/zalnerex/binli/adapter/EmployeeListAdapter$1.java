package com.zalnerex.binli.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.ui.activity.shop.EmployeeGroupmanagerActivity;

import java.io.Serializable;

/**
 * Opens group management for the tapped group row.
 */
class EmployeeListAdapter$1 implements View.OnClickListener {
    final EmployeeListAdapter adapter;
    final int position;

    EmployeeListAdapter$1(final EmployeeListAdapter adapter, final int position) {
        this.adapter = adapter;
        // The position counts from the first group row, so it indexes mGroupData directly.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.mContext, EmployeeGroupmanagerActivity.class);
        // The group bean is passed as Serializable, and the shop id goes alongside.
        intent.putExtra("shop_group_data", (Serializable) adapter.mGroupData.get(position));
        intent.putExtra("shop_id", adapter.mShopID);
        adapter.mContext.startActivity(intent);
    }
}
