/*
 * Click handler for one "店长" employee tile: opens StaffDetailActivity with that employee's
 * DetailBean as the staff_bean extra, then calls Utils.acivityLogin on the activity reached
 * through the callback.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.utils.Utils;

class StaffIdentitySettingActivity$3$1 implements View.OnClickListener {
    final StaffIdentitySettingActivity$3 callback;
    /**
     * Each tile gets its own instance holding its own bean, so a click opens the employee that
     * tile was built for.
     */
    final StaffManageBean.DetailBean detailBean;

    StaffIdentitySettingActivity$3$1(StaffIdentitySettingActivity$3 callback, StaffManageBean.DetailBean detailBean) {
        this.callback = callback;
        this.detailBean = detailBean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.callback.activity, StaffDetailActivity.class);
        intent.putExtra("staff_bean", detailBean);
        this.callback.activity.startActivity(intent);
        Utils.acivityLogin(this.callback.activity);
    }
}
