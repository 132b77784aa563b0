/*
 * Lets the user change the account password. The submit action in the title bar reads the password
 * field, rejects an empty value with a toast, and hands the MD5Utils hash and the reset endpoint
 * to SettingPasssWordPresenter. The presenter answers through the SettingPasssWordContrat.View
 * callbacks below. initData casts the inherited presenter field to SettingPasssWordPresenter, so
 * createPresenter must keep returning that type.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.ui.activity.me.contrat.SettingPasssWordContrat;
import com.zalnerex.binli.ui.activity.me.presenter.SettingPasssWordPresenter;
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.ToastUtil;

/*修改密码*/
@Route(path = "/setting/password")
public class SettingPasssWordActivity1 extends DBaseActivity implements SettingPasssWordContrat.View{
    /**
     * Assigned by SettingPasssWordActivity1_ViewBinding, which fails if the layout has no view
     * with this id.
     */
    @BindView(R.id.et_alter_info_password)
    EditText et_alter_info_password;

    @Override
    protected int getLayoutId() {
        return R.layout.set_alter_password;
    }

    @Override
    protected SettingPasssWordPresenter createPresenter() {
        return new SettingPasssWordPresenter();
    }

    @Override
    protected void initData() {
        setBarTitle("修改密码");
        showBarDesc("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input of only spaces counts as empty, and leading or
                // trailing spaces never become part of the hashed password.
                String password=et_alter_info_password.getText().toString().trim();
                if (TextUtils.isEmpty(password))
                {
                    ToastUtil.showShortToast("密码不能为空");
                }
                else {
                    // Only this hash reaches the presenter, not the typed text.
                    String mymd5 =MD5Utils.getMd5(password);
                    ((SettingPasssWordPresenter) presenter).getPasswordData("http://www.app.example/account/api/password/reset",mymd5);
                }
            }
        });
    }

    @Override
    public void showError() {
        ToastUtil.showShortToast("上传数据失败,请重试;");
    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void setPasswordData(String data) {
        ToastUtil.showShortToast("修改成功");
        // The screen closes only on success, so after showError or showException the entered value
        // stays in place for a retry.
        finish();
    }
}
