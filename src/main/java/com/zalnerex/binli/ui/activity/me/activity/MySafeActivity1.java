/*
 * Account-and-security screen with two rows that open the phone and password settings routes, and
 * a text showing the current user's phone. It has no presenter, so its error callbacks do nothing.
 * The phone number is set in onResume rather than initData, so a change made on the phone screen
 * shows when the user returns here.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;

/**
 * 账号与安全
 */

@Route(path = "/me/safe")
public class MySafeActivity1 extends DBaseActivity<DBaseContract.BasePresenter<DBaseContract.BaseView>>
        implements View.OnClickListener {
    @BindView(R.id.ll_me_safe_phone)
    LinearLayout ll_me_safe_phone;
    @BindView(R.id.tv_my_safe_phone)
    TextView tv_my_safe_phone;
    @BindView(R.id.ll_me_safe_password)
    LinearLayout ll_me_safe_password;


    @Override
    protected int getLayoutId() {
        return 2130968700;
    }

    @Override
    protected void initData() {
        setBarTitle("账号与安全");
        // The activity handles both rows itself, and onClick tells them apart by view id.
        ll_me_safe_phone.setOnClickListener(this);
        ll_me_safe_password.setOnClickListener(this);
    }

    @Override
    protected DBaseContract.BasePresenter<DBaseContract.BaseView> createPresenter() {
        // This screen creates no presenter.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two rows fall through without any action.
        switch (view.getId()) {
            case R.id.ll_me_safe_phone:
                ARouter.getInstance().build("/setting/phone").navigation();
                break;
            case R.id.ll_me_safe_password:
                ARouter.getInstance().build("/setting/password").navigation();
                break;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone is read again from the application's user info on every resume.
        tv_my_safe_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
    }
}
