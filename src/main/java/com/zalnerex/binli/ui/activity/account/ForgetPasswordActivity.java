/*
 * A password-reset screen: the user asks for an SMS verification code for a phone number, then
 * submits the phone, the code and a new password. The overridden hooks set the layout and titles,
 * look up the views, attach the click listeners and build the progress dialog that submit shows.
 * getCode checks the phone and posts it; a parsed reply with status 0 starts a 30-second countdown
 * that keeps the code button disabled. submit checks every field and sends the phone, the code and
 * the MD5 of the password as a multipart POST. On status 0 it opens LoginActivity and closes this
 * screen. onDestroy cancels the countdown.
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
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.StringUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CountDownTimer;

public class ForgetPasswordActivity extends BaseNewActivity implements View.OnClickListener {
    Button btn_forget_getcode;
    /**
     * Built in setLoading, shown just before the reset request and dismissed on each callback path
     * of that request.
     */
    SweetAlertDialog mMMPDialog;

    /**
     * Counts down 30000 ms in 1000 ms steps once getCode calls start() after a successful code
     * request.
     */
    CountDownTimer  codeTimer =  new CountDownTimer(30000, 1000) {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onFinish() {
            // Once the countdown ends, the button is enabled again and gets back its white
            // background, its blue text and a "retry" label.
            btn_forget_getcode.setEnabled(true);
            btn_forget_getcode.setBackgroundResource(R.drawable.reg_bg_white);
            btn_forget_getcode.setTextColor(Color.parseColor("#2672E5"));
            btn_forget_getcode.setText("重新获取");
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29400 ms left shows as "29秒". The button is
            // disabled again on every tick, so it stays unclickable until onFinish.
            btn_forget_getcode.setText(millisUntilFinished / 1000 + "秒");
            btn_forget_getcode.setBackgroundResource(R.drawable.reg_bg_write);
            btn_forget_getcode.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.color_dddddd));
            btn_forget_getcode.setEnabled(false);
        }
    };
    private Button btn_forget_submit;
    /**
     * Read again from the phone field at the start of both getCode and submit, so it holds the
     * value from whichever ran last.
     */
    private String mPhone;
    private EditText et_forget_phone;
    private EditText et_forget_auth_code;
    private EditText et_forget_password;
    private EditText et_forget_confirmpassword;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forget_password);
        setBarTitle("忘记密码");
        setBackTitle("返回");
    }

    @Override
    protected void initViews() {
        et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
        et_forget_auth_code = (EditText) findViewById(R.id.et_forget_auth_code);
        et_forget_password = (EditText) findViewById(R.id.et_forget_password);
        et_forget_confirmpassword = (EditText) findViewById(R.id.et_forget_confirmpassword);
        btn_forget_getcode = (Button) findViewById(R.id.btn_forget_getcode);
        btn_forget_submit = (Button) findViewById(R.id.btn_forget_submit);
    }

    @Override
    protected void initData() {
        btn_forget_getcode.setOnClickListener(this);
        btn_forget_submit.setOnClickListener(this);
        // Only builds and sets up the dialog; submit shows it later.
        setLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_getcode:
                getCode();
                break;
            case R.id.btn_forget_submit:
                submit();
                break;
        }
    }

    private void getCode() {
        // The phone number is trimmed first. An empty value or one that fails
        // StringUtils.isMobileNO stops with a toast and sends no request.
        mPhone = et_forget_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
        } else if (!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
        } else {
            HttpParams params = new HttpParams();
            params.put("phone", mPhone);
            params.put("type", "1");
            OkGo.<String>post("https://www.salon-service.example/account/api/shortmsg")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("error", "onError：  code = " + response.code() + "，body=" + response.body());
                            // The toast shows the raw response body.
                            ToastUtil.showCenterToast(response.body());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("error", "onSuccess：  code = " + response.code() + "，body=" + response.body());
                            ShortMsgBean bean;
                            // If parsing throws a RuntimeException or returns null, the callback
                            // ends silently: no toast and no countdown.
                            try {
                                bean = GsonUtil.parseJsonToBean(response.body(), ShortMsgBean.class);
                            } catch (RuntimeException e) {
                                bean = null;
                            }
                            if (bean == null) {
                                return;
                            }
                            // Only status 0 starts the countdown; the server's detail text is
                            // shown for every parsed status.
                            if (bean.getStatus() == 0) {
                                codeTimer.start();
                            }
                            ToastUtil.showCenterToast(bean.getDetail());
                        }
                    });
        }
    }

    private void setLoading() {
        mMMPDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mMMPDialog.setTitleText("提示框");
        mMMPDialog.setTitleText("数据提交中。。。");
        mMMPDialog.setCancelable(false);
    }

    private void submit() {
        mPhone = et_forget_phone.getText().toString().trim();
        String authCode = et_forget_auth_code.getText().toString().trim();
        String password = et_forget_password.getText().toString().trim();
        String mConfirmpassword = et_forget_confirmpassword.getText().toString().trim();

        // Checks run in order and the first failure shows its toast and stops: empty phone, bad
        // phone, empty code, empty password, mismatched confirmation, then password format.
        if(TextUtils.isEmpty(mPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
        } else if(!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
        }else if (TextUtils.isEmpty(authCode)){
            ToastUtil.showCenterToast("验证码不能为空！");
        } else if(TextUtils.isEmpty(password)) {
            ToastUtil.showCenterToast("密码不能为空！");
        } else if(!mConfirmpassword.equals(password)) {
            ToastUtil.showCenterToast("密码输入不一致");
        } else if (!StringUtils.isPasswordNO(password) && !StringUtils.isPasswordNO(mConfirmpassword)) {
            ToastUtil.showCenterToast(getString(R.string.error_internation));
        } else if (!mConfirmpassword.equals(password)) {
            ToastUtil.showCenterToast("密码输入不一致");
        } else {
            // The password is sent as its digest from MD5Utils, not as typed; the phone and code
            // go as trimmed.
            String md5Password = MD5Utils.getMd5(password);
            HttpParams params = new HttpParams();
            params.put("phone", mPhone);
            params.put("password", md5Password);
            params.put("code", authCode);

            // Shown before the request starts; every callback path below dismisses it.
            mMMPDialog.show();

            OkGo.<String>post("https://www.salon-service.example/account/api/find/pwd")
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Shows response.toString() in the toast, then closes the dialog.
                            ToastUtil.showCenterToast("网络异常：" + response.toString());
                            mMMPDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            RegisterBean registerBean;
                            try {
                                registerBean = GsonUtil.parseJsonToBean(response.body(), RegisterBean.class);
                            } catch (RuntimeException e) {
                                registerBean = null;
                            }
                            // An unparseable or null body closes the dialog without any message.
                            if (registerBean == null) {
                                mMMPDialog.dismiss();
                                return;
                            }
                            int status = registerBean.getStatus();
                            String detail = registerBean.getDetail();
                            // Status 0 opens the login screen and finishes this one, so Back does
                            // not return here. Any other status shows the server's detail and
                            // leaves the form as it was.
                            if (status == 0) {
                                Intent toLogin = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                                startActivity(toLogin);
                                finish();
                            } else {
                                ToastUtil.showShortToast(detail);
                            }
                            // Runs on both branches, including after finish() has been called.
                            mMMPDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer change the button after the activity is
        // destroyed.
        codeTimer.cancel();
    }
}
