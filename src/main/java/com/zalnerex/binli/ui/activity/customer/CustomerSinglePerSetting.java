/*
 * An Android screen that edits one customer setting, chosen by the "type" intent extra, and sends
 * the trimmed text field to a server endpoint for the given user id. initViews reads the extras,
 * sets the title and wires the save button. initData binds the EditText and pre-fills it.
 * clickBaocun picks one of two request methods by type. Each request sends a token header; a JSON
 * reply with status 0 shows a toast and closes the screen, and any other status shows the reply's
 * detail text.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSinglePerSetting extends BaseXActivity {

    /**
     * Read from the "type" extra and may be null; it picks both the bar title and which endpoint
     * save posts to.
     */
    private String mType;
    private EditText mCustomer_single_per_setting_edit;
    private String mUser_id;
    /**
     * Initial field text from the "content" extra; the value "1" means no value, and the field is
     * then left empty.
     */
    private String contentStr;

    /**
     * Posts the trimmed field as choose_time to the time endpoint for mUser_id. When the field is
     * empty, no parameter is added, so the request carries only the header.
     */
    private void clickShijianfenlei() {
        HttpParams params = new HttpParams();
        String s = mCustomer_single_per_setting_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            params.put("choose_time", s);
        }
        OkGo.<String>post("https://www.shop.example/shopclient/customer/set/time/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt returns 0 when "status" is missing, so a JSON object without
                            // a status field is handled as a success.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("更改成功");
                                finish();
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object; the screen stays open so
                            // the user can retry.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * Same flow as clickShijianfenlei, but it sends the field as choose_birthday to the birthday
     * endpoint.
     */
    private void clickJinqishengri() {
        HttpParams params = new HttpParams();
        String s = mCustomer_single_per_setting_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            params.put("choose_birthday", s);
        }
        OkGo.<String>post("https://www.shop.example/shopclient/customer/set/birthday/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("更改成功");
                                finish();
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.customer_single_per_setting);
        setBackTitle("返回");
        mType = getIntent().getStringExtra("type");
        mUser_id = getIntent().getStringExtra("user_id");
        contentStr = getIntent().getStringExtra("content");
        // "shijianfenlei" gives 时间分类, "jinqishengri" gives 近期生日 and "daodianpinci" gives 到店频次; any
        // other value, including null, falls through to 拨打电话.
        setBarTitle("shijianfenlei".equals(mType) ? "时间分类" :
                ("jinqishengri".equals(mType) ? "近期生日" :
                        ("daodianpinci".equals(mType) ? "到店频次" : "拨打电话")));
        showDescWithColor("保存", R.color.colorPrimery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaocun();
            }
        });
    }

    @Override
    protected void initData() {
        // Both request methods read this field when save is tapped.
        mCustomer_single_per_setting_edit = (EditText) findViewById(R.id.customer_single_per_setting_edit);
        if(!"1".equals(contentStr)){
            mCustomer_single_per_setting_edit.setText(contentStr);
        }
    }

    /**
     * Only the shijianfenlei and jinqishengri types send a request; for every other type value,
     * including null, a tap does nothing and the screen stays open.
     */
    void clickBaocun() {
        if ("shijianfenlei".equals(mType)) {
            clickShijianfenlei();
        } else if ("jinqishengri".equals(mType)) {
            clickJinqishengri();
        }
    }
}
