/*
 * Sets a new account password. The bar's submit action is wired in initContentView and reads the
 * field found in initViews. submit rejects blank input and posts the MD5Utils.getMd5 result of the
 * trimmed password, with the stored token as an Authorization header. The screen closes when the
 * server reports status 0.
 */
package com.zalnerex.binli.ui.activity.me;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordActivity extends BaseNewActivity {

    private EditText et_alter_info_password;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_alter_info_password);
        setBackTitle("返回");
        setBarTitle("修改密码");
        setBarDesc("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void initViews() {
        et_alter_info_password = (EditText) findViewById(R.id.et_alter_info_password);
    }

    void submit() {
        // Surrounding spaces are trimmed before hashing, so a password typed with leading or
        // trailing spaces is sent as if they were not there.
        String password = et_alter_info_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("密码不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("password", MD5Utils.getMd5(password));
        PostRequest request = OkGo.post("http://www.server.example/account/api/password/reset")
                .tag(this)
                .params(params);
        request.headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // Request failures are only logged: the user sees no message and the
                        // screen stays open.
                        super.onError(response);
                        Log.e("error", "SettingPasswordActivity ：code=" + response.code() + "，body=" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // A body lacking status reads as 0 through optInt and is treated as
                            // success. Any other status shows the server's detail in a centred
                            // toast.
                            if (status == 0) {
                                ToastUtil.showShortToast("修改成功");
                                finish();
                            } else {
                                ToastUtil.showCenterToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // Bodies that are not JSON show the parse exception and keep the
                            // screen open.
                            ToastUtil.showCenterToast("解析异常:" + e.toString());
                        }
                    }
                });
    }
}
