/*
 * Click handler that opens AddStaffActivity for the owning activity's shop with identity "顾问",
 * then calls Utils.acivityLogin on that activity.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.utils.Utils;

class StaffIdentitySettingActivity$2 implements View.OnClickListener {
    final StaffIdentitySettingActivity activity;

    StaffIdentitySettingActivity$2(StaffIdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddStaffActivity.class);
        // shop_data is read from the activity when the click happens, so it sends whatever that
        // field holds at that moment.
        intent.putExtra("shop_data", this.activity.shop_data);
        intent.putExtra("identity", "顾问");
        this.activity.startActivity(intent);
        Utils.acivityLogin(this.activity);
    }
}
