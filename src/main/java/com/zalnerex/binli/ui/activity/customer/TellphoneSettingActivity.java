/*
 * Shows the phone-number settings screen with a back label, a title and a save label; no listeners
 * or data are wired here.
 */
package com.zalnerex.binli.ui.activity.customer;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;

public class TellphoneSettingActivity extends BaseXActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tellphone_setting);
        setBackTitle("返回");
        setBarTitle("手机号");
        showDescWithColor("保存",R.color.product_back_color);
    }
}
