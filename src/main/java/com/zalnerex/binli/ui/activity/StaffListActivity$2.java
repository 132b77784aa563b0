/*
 * Click handler that opens InviteActivity with the owning activity's shop title as shop_name and
 * its id as shop_id, then calls Utils.acivityLogin.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.utils.Utils;

class StaffListActivity$2 implements View.OnClickListener {
    final StaffListActivity activity;

    StaffListActivity$2(StaffListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InviteActivity.class);
        // shop_staff is read at click time, and it must be non-null because both getters are
        // called on it.
        intent.putExtra("shop_name", this.activity.shop_staff.getTitle());
        intent.putExtra("shop_id", this.activity.shop_staff.getId());
        this.activity.startActivity(intent);
        Utils.acivityLogin(this.activity);
    }
}
