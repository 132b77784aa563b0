/*
 * Registers a new account by phone: the user first asks for an SMS code, then submits phone, code
 * and password. getCode and register validate the phone the same way and store it in mPhone, and
 * each posts to its own endpoint with OkGo. A code request the server accepts starts the shared
 * countDownTimer, whose ticks lock the code button until it finishes; onDestroy cancels it. A
 * successful registration opens LoginActivity and closes this screen, and the progress dialog
 * built in initData covers only that registration request.
 */
package com.zalnerex.binli.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.RegisterBean;
import com.zalnerex.binli.bean.ShortMsgBean;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.StringUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CountDownTimer;

public class RegisterActivity extends BaseNewActivity implements View.OnClickListener {
    private EditText et_reg_phone;
    private EditText et_reg_auth_code;
    private EditText et_reg_password;
    Button btn_reg_getcode;
    private Button btn_reg_submit;

    /**
     * Overwritten by every getCode and register call; authCode and md5Password are set only by
     * register.
     */
    private String mPhone;
    private String authCode;
    private String md5Password;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register);
        setBarTitle("注册");
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        et_reg_phone = ((EditText) findViewById(R.id.et_reg_phone));
        et_reg_auth_code = ((EditText) findViewById(R.id.et_reg_auth_code));
        et_reg_password = ((EditText) findViewById(R.id.et_reg_password));
        btn_reg_getcode = ((Button) findViewById(R.id.btn_reg_getcode));
        btn_reg_submit = ((Button) findViewById(R.id.btn_reg_submit));
    }

    @Override
    protected void initData() {
        btn_reg_getcode.setOnClickListener(this);
        btn_reg_submit.setOnClickListener(this);
        //设置页面加载样式
        setLoad();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg_getcode:
                getCode();

                break;
            case R.id.btn_reg_submit:
                register();
                break;
        }
    }

    // 重写倒计时类
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 30, 1000) {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        //countDownInterval 值是每次减少的毫秒数，设置小点可以让显示更“丝滑”

        public void onTick(long millisUntilFinished) {
            btn_reg_getcode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.txt_editsearch_hint1));
            // Integer division of the remaining milliseconds, e.g. 29,400 ms gives 29 followed by
            // the seconds suffix.
            btn_reg_getcode.setText(millisUntilFinished / 1000 + "秒");
            // Disabled on every tick so another code cannot be requested while the countdown runs.
            btn_reg_getcode.setEnabled(false); // 禁用控件button
        }
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onFinish() {
                //需要修改背景
            btn_reg_getcode.setEnabled(true); // 启用控件button
            // Restores the button's clickable look and relabels it so the user can ask for a fresh
            // code.
            btn_reg_getcode.setBackgroundResource(R.drawable.rec_button02);
            btn_reg_getcode.setText("重新获取");
            btn_reg_getcode.setTextColor(Color.parseColor("#2672E5"));

        }

    };


    private void getCode() {
        Log.e("error", "***********************getCode******************************");
        mPhone = et_reg_phone.getText().toString().trim();
        // Phone checks run before the request, so an empty or malformed number never reaches the
        // server.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", mPhone);
        params.put("type", "0");

        OkGo.<String>post("https://www.service.example/account/api/shortmsg").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onSuccess ....code=  " + response.code() + "，  body=  " + response.body());
                // Shows whatever body the failed response carried as the message.
                ToastUtil.showCenterToast(response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("error", "onSuccess ....code=  " + response.code() + "，  body=  " + response.body());
                ShortMsgBean shortMsgBean;
                try {
                    // A parse failure is treated like a null result: the method returns with no
                    // toast and no countdown.
                    shortMsgBean = GsonUtil.parseJsonToBean(response.body(), ShortMsgBean.class);
                } catch (RuntimeException e) {
                    shortMsgBean = null;
                }
                if (shortMsgBean == null) {
                    return;
                }
                // Only status 0 starts the countdown, while the server's detail is toasted for any
                // status.
                if (shortMsgBean.getStatus()==0){

                    countDownTimer.start();
                }
                ToastUtil.showShortToast(shortMsgBean.getDetail());
            }
        });

    }


    private void register() {

        mPhone = et_reg_phone.getText().toString().trim();
        String password = et_reg_password.getText().toString().trim();
        // The digest is taken before validation; only the hashed password is sent, while the rule
        // check uses the typed text.
        md5Password = MD5Utils.getMd5(password);
        authCode = et_reg_auth_code.getText().toString().trim();
        // Checks run in order: phone empty, phone format, code empty, password empty, password
        // rule; the first failure shows a centered toast and stops.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
            return;
        }
        if(!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showCenterToast("验证码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenterToast("密码不能为空！");
            return;
        }
        if (!StringUtils.isPasswordNO(password)) {
            ToastUtil.showCenterToast(getString(R.string.password_rule));
            return;
        }

        //显示加载条
        mMPDialog.show();

        HttpParams params = new HttpParams();
        params.put("phone",mPhone);
        params.put("password",md5Password);
        params.put("code",authCode);



        // Sent as multipart form data, unlike the form-encoded code request.
        OkGo.<String>post("https://www.service.example/account/api/register").tag(this).params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showCenterToast("网络异常："+response.toString());
                mMPDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                RegisterBean registerBean;
                try {
                    registerBean = GsonUtil.parseJsonToBean(response.body(), RegisterBean.class);
                } catch (RuntimeException e) {
                    registerBean = null;
                }
                // On an unparseable body the dialog is closed and nothing else is shown.
                if (registerBean == null) {
                    mMPDialog.dismiss();
                    return;
                }
                String detail = registerBean.getDetail();

                if (registerBean.getStatus() == 0) {
                    //注册请求成功
                    LogUtils.info("https://www.service.example/account/api/register");
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    // Closes registration after opening a fresh LoginActivity, so back from there
                    // does not return to this form.
                    finish();

                } else {
                    ToastUtil.showCenterToast(detail);
                }
                mMPDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown along with the activity, since its callbacks write to this
        // activity's button.
        countDownTimer.cancel();
    }

    SweetAlertDialog mMPDialog;

    private void setLoad() {
        //设置弹框加载重状态
        mMPDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        mMPDialog.setTitleText("提示框");
        mMPDialog.setTitleText("数据提交中。。。");
        mMPDialog.setCancelable(false);

    }

}
