/*
 * Shows the account's phone number and links to the phone and password screens. The phone screen
 * is started for a result with request code 9, and when it returns RESULT_OK the label is read
 * again from the application's user info. refreshData2 reads it the same way, while the password
 * screen is started without waiting for a result.
 */
package com.zalnerex.binli.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

public class MySafeActivity extends BaseNewActivity implements View.OnClickListener {

    private LinearLayout ll_me_safe_phone, ll_me_safe_password;
    private TextView tv_my_safe_phone;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_safe);
        setBarTitle("账号与安全");
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        ll_me_safe_phone = (LinearLayout) findViewById(R.id.ll_me_safe_phone);
        ll_me_safe_password = (LinearLayout) findViewById(R.id.ll_me_safe_password);
        tv_my_safe_phone = (TextView) findViewById(R.id.tv_my_safe_phone);
        tv_my_safe_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
    }

    @Override
    protected void initData() {
        ll_me_safe_phone.setOnClickListener(this);
        ll_me_safe_password.setOnClickListener(this);
    }

    @Override
    protected void refreshData2() {
        tv_my_safe_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 9, the one onClick uses for the phone screen, together with a successful
        // result triggers the refresh. The returned intent is not read, because the new phone is
        // taken from the shared user info.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            tv_my_safe_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_me_safe_phone:
                Intent intent = new Intent(this, SettingPhoneActivity.class);
                startActivityForResult(intent, 9);
                break;
            case R.id.ll_me_safe_password:
                Intent intent1 = new Intent(this, SettingPasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
