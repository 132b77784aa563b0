/*
 * Changes the account's phone number in two steps. The code button validates the current number
 * and asks SettingPhonePresenter to send a verification code to it. The submit button checks the
 * current number, the new number and the code before sending the new number and code to the reset
 * endpoint. A "success" reply to the code request starts a countdown that disables the code
 * button. A "success" reply to the submit stores the new number in MyApplication's user info and
 * closes the screen. Failures only show toasts.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPhoneContrat;
import com.zalnerex.binli.ui.activity.me.presenter.SettingPhonePresenter;
import com.zalnerex.binli.utils.StringUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.CountDownTimer;

@Route(path = "/setting/phone")
public class SettingPhoneActivity1 extends DBaseActivity implements View.OnClickListener ,SettingPhoneContrat.View{
    @BindView(R.id.et_alter_phone)
    EditText et_alter_phone;
    @BindView(R.id.et_alter_phone_code)
    EditText et_alter_phone_code;
    @BindView(R.id.et_alter_new_phone)
    EditText et_alter_new_phone;

    @BindView(R.id.btn_alter_phone_code)
    Button btn_alter_phone_code;
    @BindView(R.id.btn_alter_phone_submit)
    Button btn_alter_phone_submit;
    /**
     * Kept as a field because setSubmitPhoneData needs the number that submit sent once the reply
     * arrives.
     */
    private String newPhone;
    private String oldPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.set_alter_phone;
    }

    @Override
    protected SettingPhonePresenter createPresenter() {
        return new SettingPhonePresenter();
    }

    @Override
    protected void initData() {
        setBarTitle("修改手机号");
        btn_alter_phone_code.setOnClickListener(this);
        btn_alter_phone_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener. Ids without a case here are ignored.
        switch (v.getId()) {
            case R.id.btn_alter_phone_code:
                sendCode();
                break;

            case R.id.btn_alter_phone_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        oldPhone = et_alter_phone.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtil.showCenterToast("手机号不能为空");
            return;
        } else if (!StringUtils.isMobileNO(oldPhone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;//验证手机号正确
        }
        ((SettingPhonePresenter) presenter).getShoutData("http://www.app.example/account/api/shortmsg", oldPhone,"1");

    }

    private void submit() {
        oldPhone = et_alter_phone.getText().toString().trim();
        newPhone = et_alter_new_phone.getText().toString().trim();
        String code = et_alter_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(oldPhone)) {
            ToastUtil.showCenterToast("当前手机号不能为空");
            return;
        }else if (!StringUtils.isMobileNO(oldPhone)){
            ToastUtil.showCenterToast("请输入当前正确的手机号");
            return;//验证手机号正确
        }
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showCenterToast("新的手机号不能为空");
            return;
        }

        else if (!StringUtils.isMobileNO(newPhone)){
            ToastUtil.showCenterToast("请输入新的正确的手机号");
            return;//验证手机号正确
        }
        else if (TextUtils.isEmpty(code)) {
            ToastUtil.showCenterToast("验证码不能为空！");
            return;
        }
        ((SettingPhonePresenter) presenter).getSubmitPhoneData("http://www.app.example/account/api/phone/reset", newPhone, code);

    }

    @Override
    public void showError() {
        ToastUtil.showShortToast("提交失败，请重试；");
    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void setShoutData(String data) {
        // Any reply other than "success" leaves the button enabled and shows nothing.
        if (data.equals("success")){
            countDownTimer.start();
        }
    }

    @Override
    public void setSubmitPhoneData(String data) {
        if ("success".equals(data)) {
            // Keeps the user info held by MyApplication in step with the new number before the
            // screen closes. Any other reply leaves both the user info and the screen unchanged.
            MyApplication.getInstance().getUserInfo().setPhone( newPhone);
            finish();
        }
    }

    /**
     * Built with 30000 and 1000, and onTick reads its argument as milliseconds. For example, 29500
     * left gives 29500 / 1000 = 29 by integer division, so the button shows 29 with the seconds
     * suffix.
     */
    CountDownTimer countDownTimer = new CountDownTimer(30000L, 1000L) {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onTick(long millisUntilFinished) {
            btn_alter_phone_code.setText(millisUntilFinished / 1000 + "秒");
            btn_alter_phone_code.setBackgroundResource(R.drawable.common_day_btn);
            // Context.getColor(int) exists only from API 23, which is why both callbacks carry
            // RequiresApi.
            btn_alter_phone_code.setTextColor(getColor(R.color.white));
            // Disabling the button on every tick blocks further code requests until onFinish
            // enables it again.
            btn_alter_phone_code.setEnabled(false);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onFinish() {
            btn_alter_phone_code.setEnabled(true);
            btn_alter_phone_code.setBackgroundResource(R.drawable.common_day_btn_white);
            btn_alter_phone_code.setTextColor(getColor(R.color.content_text_color));
            btn_alter_phone_code.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks from updating buttons of a destroyed activity.
        countDownTimer.cancel();
    }

}
