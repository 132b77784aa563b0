/*
 * Click handler that only shows a centred toast with the text "搜索".
 */
package com.zalnerex.binli.ui.activity;

import android.view.View;

import com.zalnerex.binli.utils.ToastUtil;

class StaffListActivity$1 implements View.OnClickListener {
    final StaffListActivity activity;

    StaffListActivity$1(StaffListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showCenterToast("搜索");
    }
}
