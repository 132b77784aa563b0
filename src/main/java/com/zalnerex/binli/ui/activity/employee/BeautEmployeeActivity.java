package com.zalnerex.binli.ui.activity.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * Colleagues of a beautician or receptionist (opened from the "joined the shop" message and push).
 * Such a user belongs to one shop, so this opens that shop's members the way MeFragment does
 * (EmployeeManagerActivity1 with type "me_fragment", shop_id, shop_name) and closes itself.
 */
public class BeautEmployeeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getShop())) {
            ToastUtil.showShortToast("暂未加入门店");
        } else {
            Intent intent = new Intent(this, EmployeeManagerActivity1.class);
            intent.putExtra("type", "me_fragment");
            intent.putExtra("shop_id", userInfo.getShop());
            intent.putExtra("shop_name", userInfo.getShop_name());
            startActivity(intent);
        }
        finish();
    }
}
