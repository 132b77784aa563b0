/*
 * Shows the user's customer-module settings, loaded from the shop API for the stored user id: the
 * time classification days, the upcoming-birthday days and the phone right. loadSettingInfo fills
 * the labels and keeps the parsed bean and a phone type code, which onClick passes to the edit
 * screens. Settings are loaded in initListener and again in onResume, so values changed on an edit
 * screen show when the user returns.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerPerSettingBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPerSettingActivity extends BaseXActivity implements View.OnClickListener {


    private ImageView mCustomer_per_setting_iv_shijianfenlei;
    private ImageView mCustomer_per_setting_iv_jinqishengri;
    private ImageView mCustomer_per_setting_iv_phone;
    TextView mCustomer_per_setting_tv_shijianfenlei;
    TextView mCustomer_per_setting_tv_jinqishengri;
    TextView mCustomer_per_setting_tv_phone;

    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private String mUserID;
    /**
     * Last parsed settings. It is null until the first successful load, and taps on the two day
     * settings do nothing while it is null.
     */
    CustomerPerSettingBean mCustomerPerSettingBean;
    /**
     * Phone type for the phone edit screen, set by the last load: "1" when phone_right is on and
     * "2" when it is off. It is null before any load.
     */
    String mPhoneType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_per_setting);
        setBackTitle("返回");
        setBarTitle("顾客模块权限");

        // User id from the local user table. It forms the settings URL and is passed to each edit
        // screen.
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);

    }

    @Override
    protected void initData() {
        mCustomer_per_setting_iv_shijianfenlei = (ImageView) findViewById(R.id.customer_per_setting_iv_shijianfenlei);
        mCustomer_per_setting_tv_shijianfenlei = (TextView) findViewById(R.id.customer_per_setting_tv_shijianfenlei);
        mCustomer_per_setting_iv_jinqishengri = (ImageView) findViewById(R.id.customer_per_setting_iv_jinqishengri);
        mCustomer_per_setting_tv_jinqishengri = (TextView) findViewById(R.id.customer_per_setting_tv_jinqishengri);
        mCustomer_per_setting_iv_phone = (ImageView) findViewById(R.id.customer_per_setting_iv_phone);
        mCustomer_per_setting_tv_phone = (TextView) findViewById(R.id.customer_per_setting_tv_phone);

    }

    /**
     * Starts the settings load before wiring the three icons. Taps on the two day settings before
     * the response arrives fall through the null checks in onClick.
     */
    @Override
    protected void initListener() {
        loadSettingInfo();

        mCustomer_per_setting_iv_shijianfenlei.setOnClickListener(this);
        mCustomer_per_setting_iv_jinqishengri.setOnClickListener(this);
        mCustomer_per_setting_iv_phone.setOnClickListener(this);


    }

    /**
     * GETs the settings for mUserID. On status 0 it parses the body, replaces
     * mCustomerPerSettingBean and refreshes all three labels. Other statuses toast the server's
     * detail text and leave the previous values in place.
     */
    protected void loadSettingInfo() {
        OkGo.<String>get("http://www.shop-api.example/shopclient/customer/get/set/info/" + mUserID)
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("status") == 0) {
                                mCustomerPerSettingBean = GsonUtil.parseJsonToBean(response.body(), CustomerPerSettingBean.class);
                                // A value of 0 means unset, so 0 shows 未设置 and 7 shows 7天.
                                if (mCustomerPerSettingBean.detail.time != 0) {
                                    mCustomer_per_setting_tv_shijianfenlei.setText(mCustomerPerSettingBean.detail.time + "天");
                                } else {
                                    mCustomer_per_setting_tv_shijianfenlei.setText("未设置");
                                }
                                if (mCustomerPerSettingBean.detail.birthday != 0) {
                                    mCustomer_per_setting_tv_jinqishengri.setText(mCustomerPerSettingBean.detail.birthday + "天");
                                } else {
                                    mCustomer_per_setting_tv_jinqishengri.setText("未设置");

                                }
                                // The phone label shows 已开启 when the right is on and 未设置
                                // otherwise, and the matching type code is kept for the phone edit
                                // screen.
                                if (mCustomerPerSettingBean.detail.phone_right) {
                                    mPhoneType = "1";
                                    mCustomer_per_setting_tv_phone.setText("已开启");
                                } else {
                                    mPhoneType = "2";
                                    mCustomer_per_setting_tv_phone.setText("未设置");
                                }
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }

                    }
                });
    }


    /**
     * Each icon opens an edit screen with the user id. The day settings also pass a type key and
     * their current value as text, while the phone setting passes mPhoneType as its type.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.customer_per_setting_iv_shijianfenlei:
                if (mCustomerPerSettingBean == null) {
                    break;
                }
                intent = new Intent(this, CustomerSinglePerSetting.class);
                intent.putExtra("type", "shijianfenlei");
                intent.putExtra("user_id", mUserID);
                // content is the current day count as text, "0" when unset.
                intent.putExtra("content", mCustomerPerSettingBean.detail.time == 0?"0":mCustomerPerSettingBean.detail.time + "");

                startActivity(intent);
                break;
            case R.id.customer_per_setting_iv_jinqishengri:
                if (mCustomerPerSettingBean == null) {
                    break;
                }
                intent = new Intent(this, CustomerSinglePerSetting.class);
                intent.putExtra("type", "jinqishengri");
                intent.putExtra("user_id", mUserID);
                intent.putExtra("content", mCustomerPerSettingBean.detail.birthday == 0?"0": mCustomerPerSettingBean.detail.birthday + "");
                startActivity(intent);
                break;
            case R.id.customer_per_setting_iv_phone:
                intent = new Intent(this, CustomerSinglePerPhoneSetting.class);
                intent.putExtra("type", mPhoneType);
                intent.putExtra("user_id", mUserID);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads on every resume, so edits made on CustomerSinglePerSetting or
     * CustomerSinglePerPhoneSetting show here. This adds to the load started in initListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSettingInfo();
    }
}
