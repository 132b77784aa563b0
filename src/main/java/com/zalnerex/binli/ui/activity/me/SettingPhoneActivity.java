/*
 * Lets a signed-in user change the account phone number in two steps. Tapping the code button runs
 * sendCode, which checks the current number and posts it to the short-message endpoint; a zero
 * status starts a 30-second countdown that keeps the button disabled. Tapping confirm runs submit,
 * which checks both numbers and the code, then posts the new number and code with the user's
 * token. On a zero status the cached user gets the new number and the screen closes; onDestroy
 * stops the countdown.
 */
package com.zalnerex.binli.ui.activity.me;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ShortMsgBean;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.StringUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPhoneActivity extends BaseNewActivity {
    private EditText et_alter_phone;
    private EditText et_alter_new_phone;
    private EditText et_alter_phone_code;
    String newPhone;
    private String oldPhone;
    Button btn_alter_phone_code;
    /**
     * Counts down 30000 ms in 1000 ms steps, and both callbacks change btn_alter_phone_code, which
     * is only bound in initViews; sendCode, the only caller of start, is reached through a
     * listener set there.
     */
    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        @RequiresApi(api = 23)
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, so 29500 ms remaining reads as 29.
            btn_alter_phone_code.setText(millisUntilFinished / 1000 + "秒");
            btn_alter_phone_code.setBackgroundResource(R.drawable.selector_tv_login_enabled_false);
            btn_alter_phone_code.setTextColor(getColor(R.color.bar_grey));
            // Disabling on every tick keeps the user from requesting another code until onFinish
            // enables the button again.
            btn_alter_phone_code.setEnabled(false);
        }

        @Override
        @RequiresApi(api = 23)
        public void onFinish() {
            // Restores the enabled background and colour and relabels the button so a new code can
            // be requested.
            btn_alter_phone_code.setEnabled(true);
            btn_alter_phone_code.setBackgroundResource(R.drawable.selector_tv_login);
            btn_alter_phone_code.setTextColor(getColor(R.color.white));
            btn_alter_phone_code.setText("重新获取");
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_phone);
        setBackTitle("返回");
        setBarTitle("修改手机号");
    }

    @Override
    protected void initViews() {
        et_alter_phone = (EditText) findViewById(R.id.et_alter_phone);
        et_alter_phone_code = (EditText) findViewById(R.id.et_alter_phone_code);
        et_alter_new_phone = (EditText) findViewById(R.id.et_alter_new_phone);
        btn_alter_phone_code = (Button) findViewById(R.id.btn_alter_phone_code);
        btn_alter_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_alter_phone_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void sendCode() {
        // The trimmed number is kept in oldPhone; an empty or malformed number stops here with a
        // toast and sends nothing.
        oldPhone = et_alter_phone.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(oldPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", oldPhone);
        params.put("type", "1");
        // The request is tagged with this activity so OkGo can group it by that tag.
        PostRequest postRequest = OkGo.post("https://www.shop.example/account/api/shortmsg").tag(this);
        postRequest.params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showCenterToast(response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                ShortMsgBean shortMsgBean;
                // A body that fails to parse becomes null, and the callback then returns with no
                // toast and no countdown.
                try {
                    shortMsgBean = GsonUtil.parseJsonToBean(response.body(), ShortMsgBean.class);
                } catch (RuntimeException e) {
                    shortMsgBean = null;
                }
                if (shortMsgBean == null) {
                    return;
                }
                // Only a zero status starts the countdown, but the server's detail text is shown
                // either way, so a refused send still shows the reason.
                if (shortMsgBean.getStatus() == 0) {
                    countDownTimer.start();
                }
                ToastUtil.showCenterToast(shortMsgBean.getDetail());
            }
        });
    }

    void submit() {
        // All fields are read again here, so edits made after the code was sent are also checked;
        // checks run in field order and stop at the first failure with its own toast.
        oldPhone = et_alter_phone.getText().toString().trim();
        newPhone = et_alter_new_phone.getText().toString().trim();
        String code = et_alter_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtil.showCenterToast("当前手机号不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(oldPhone)) {
            ToastUtil.showCenterToast("请输入当前正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showCenterToast("新的手机号不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(newPhone)) {
            ToastUtil.showCenterToast("请输入新的正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCenterToast("验证码不能为空！");
            return;
        }
        // Only the new number and the code are posted; the current number is checked on the device
        // but not sent.
        HttpParams params = new HttpParams();
        params.put("phone", newPhone);
        params.put("code", code);
        // The token is read from MyApplication at send time, and the body is sent as multipart
        // form data.
        OkGo.<String>post("https://www.shop.example/account/api/phone/reset").tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showCenterToast("网络异常：" + response.toString());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt gives 0 when "status" is absent, and this branch treats 0 as success.
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        // The cached user is updated before the screen closes, so other screens
                        // reading MyApplication see the new number; RESULT_OK makes MySafeActivity show it.
                        MyApplication.getInstance().getUserInfo().setPhone(newPhone);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged; no message is shown and the screen
                    // stays open.
                    Log.e("error", "SettingPhoneActivity：解析异常");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
    }
}
