/*
 * Edits one user's phone permission. The switch is preset from the type extra, and tapping the
 * title-bar 保存 posts the switch state for user_id to the server, closing the screen on success.
 * initData looks up the switch in the layout that initViews sets, so it relies on the base class
 * calling initViews first.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSinglePerPhoneSetting extends BaseXActivity {

    private SwitchButton mCustomer_per_phone_sb;
    private String mType;
    private String mUser_id;

    @Override
    protected void initViews() {
        setContentView(R.layout.customer_per_phone_layout);
        setBackTitle("返回");
        setBarTitle("电话权限");

        // The text view returned by showDescWithColor acts as the save button.
        showDescWithColor("保存", R.color.backTitlebarColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaocun();
            }
        });
        // Both extras are kept in fields for later use by initData and clickBaocun.
        mType = getIntent().getStringExtra("type");
        mUser_id = getIntent().getStringExtra("user_id");


    }

    @Override
    protected void initData() {
        mCustomer_per_phone_sb = (SwitchButton) findViewById(R.id.customer_per_phone_sb);
        // Only the exact string "1" turns the switch on; null, "0" or any other value leaves it
        // off.
        if ("1".equals(mType)) {
            mCustomer_per_phone_sb.setChecked(true);
        } else {
            mCustomer_per_phone_sb.setChecked(false);
        }

    }

    /**
     * Maps the switch state to "1" or "0" and sends it as the phone_right form field in a POST to
     * the user's URL.
     */
    final void clickBaocun() {
        String phoneRights = null;
        if (mCustomer_per_phone_sb.isChecked())
            phoneRights = "1";
        else
            phoneRights = "0";
        PostRequest<String> request = OkGo.<String>post("https://www.shop.example/shopclient/customer/set/phoneright/" + mUser_id).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this);
        request.params("phone_right", phoneRights);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("网络异常：" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status of 0 means the setting was saved: confirm and close. Otherwise show
                    // the server's detail text and stay open so the user can retry.
                    if (jsonObject.optInt("status") == 0) {
                        ToastUtil.showCenterToast("更改成功");
                        finish();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }
            }
        });
    }
}
