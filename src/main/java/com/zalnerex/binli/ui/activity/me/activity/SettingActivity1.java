/*
 * Settings screen that shows the app version, opens the message, account-safety and agreement
 * screens, checks for updates and logs the user out. initData shows the account-safety row only
 * when the user has a phone, wires every row to onClick and runs a silent update check. The update
 * check fetches a JSON version file with OkGo, and VersionCheckCallback compares its version with
 * the installed version code, showing a badge and the update dialog when the fetched one is
 * higher. Logout clears the token, preferences, push, analytics profile, cache and stored users,
 * finishes the tracked activities and returns to login.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.me.NewsMessageActivity;
import com.zalnerex.binli.ui.activity.me.presenter.SettingPresenter;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
@Route(path = "/me/setting")
public class SettingActivity1 extends DBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_setting_back_login)
    TextView mSettingBackLogin;
    @BindView(R.id.rl_setting_mes)
    RelativeLayout mMSettingMes;
    @BindView(R.id.rl_me_account_safe)
    RelativeLayout rl_me_account_safe;
    @BindView(R.id.iv_update_new_version)
    ImageView iv_update_new_version;
    @BindView(R.id.rl_update_new_version)
    RelativeLayout rl_update_new_version;
    @BindView(R.id.rl_protocol_service)
    RelativeLayout rl_protocol_service;
    @BindView(R.id.rl_protocol_privacy)
    RelativeLayout rl_protocol_privacy;


    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId() {
        return 2130968737;
    }

    @Override
    protected void initData() {
        setBarTitle("设置");
        // The row shows only when there is a user object and it has a non-empty phone. Otherwise
        // GONE removes it from the layout entirely.
        if (MyApplication.getInstance().getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getPhone())) {
            rl_me_account_safe.setVisibility(View.VISIBLE);
        } else {
            rl_me_account_safe.setVisibility(View.GONE);
        }

        mSettingBackLogin.setOnClickListener(this);
        mMSettingMes.setOnClickListener(this);
        rl_me_account_safe.setOnClickListener(this);
        rl_update_new_version.setOnClickListener(this);
        rl_protocol_service.setOnClickListener(this);
        rl_protocol_privacy.setOnClickListener(this);
        String versionName = UpdateManager.getAppVersionName(this);
        // If getAppVersionName returns "2.1.0", the text reads "Version 2.1.0".
        tv_version.setText("Version " + versionName);
        // 检查版本更新
        update(false);
    }

    @Override
    protected SettingPresenter createPresenter() {
        return newSettingPresenter();
    }

    protected SettingPresenter newSettingPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_back_login:
                // Made unclickable before logout so that a second tap cannot start it again while
                // the screen finishes.
                mSettingBackLogin.setClickable(false);
                outLogin();
                break;
            case R.id.rl_setting_mes:
                startActivity(new Intent(this, NewsMessageActivity.class));
                break;
            case R.id.rl_me_account_safe:
                ARouter.getInstance().build("/me/safe").navigation();
                break;
            case R.id.rl_update_new_version:
                // The manual check passes true, so the user also gets a toast when already up to
                // date; the automatic check from initData stays silent.
                update(true);
                break;
            case R.id.rl_protocol_service:
                // Both agreement rows open the same route and differ only in their url and title
                // extras.
                ARouter.getInstance().build("/ac/agreement_privacy_name")
                        .withString("url", "http://www.service.example/web/protocol/serviceProtocol")
                        .withString("title", "用户服务协议").navigation();
                break;
            case R.id.rl_protocol_privacy:
                ARouter.getInstance().build("/ac/agreement_privacy_name")
                        .withString("url", "http://www.service.example/web/protocol/privacyProtocol")
                        .withString("title", "隐私政策").navigation();
                break;
        }
    }


    @Override
    public void showError() {
    }

    @Override
    public void showException(String msg) {
    }


    /**
     *
     *  退出登录
     *
     * 1，清除数据库
     * 2，清除内存里面的账户信息
     * 3，停止推送
     * 4，回到登录界面
     * */
    private void outLogin() {

        MyApplication.getInstance().setToken("");
        PreferenceUtil.clearSharePref(this);
        //当退出时，就无法推送了
        JPushInterface.stopPush(getApplicationContext());
        //当用户结束登录时，需要清除掉错误信息接口。
        JPushInterface.stopCrashHandler(SettingActivity1.this);
        //退出清除友盟账号。
        MobclickAgent.onProfileSignOff();
        //清除用户信息数据
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.clear();
        //清楚缓存数据库里面的数据
        CacheManager cManager = CacheManager.getInstance();
        // Clears OkGo's cache database.
        cManager.clear();
        //需要删除我们存储用户信息的数据
        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        new GreenDaoUtils().deleAll(userDao);
        //所有的Activty退出，只留下登录界面
        for (Activity activity : MyApplication.getInstance().outLoginList) {
            activity.finish();
        }
        //直接回到登录 清楚容器栈的内容。
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in the
        // task. Without one, a new LoginActivity is simply started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    /**
     * 检查版本更新
     */
    private void update(final boolean showToastIfLatest) {
        final String VERSION_UPDATE_URL = "https://apk.download.example/app_version.json";

        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>get(VERSION_UPDATE_URL).tag(this).execute(new VersionCheckCallback(this, showToastIfLatest));
    }

    /**
     * Static callback with an explicit activity reference. showToastIfLatest decides whether the
     * up-to-date case also shows a toast.
     */
    static class VersionCheckCallback extends StringCallback {
        final SettingActivity1 settingActivity;

        final boolean showToastIfLatest;

        VersionCheckCallback(SettingActivity1 settingActivity, boolean showToastIfLatest) {
            this.settingActivity = settingActivity;
            this.showToastIfLatest = showToastIfLatest;
        }

        @Override
        public void onError(Response<String> response) {
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                // Only HTTP 200 is handled; any other code leaves the badge unchanged.
                if (200 == response.code()) {
                    JSONObject object = new JSONObject(response.body());

                    // optInt returns 0 when "version" is missing or not a number, so such a
                    // response takes the no-update branch for any non-negative installed code.
                    int version = object.optInt("version");
                    // With a server version of 12 and an installed code of 10, 12 > 10 shows the
                    // badge and goes on to the dialog. With 10 against 10 it takes the else
                    // branch.
                    if (version > UpdateManager.getVersionCode(settingActivity.activity)) {
                        // 有新版本
                        settingActivity.iv_update_new_version.setVisibility(View.VISIBLE);

                        HashMap<String, String> data = new HashMap<>();
                        // optString keeps the version as text, and Integer.valueOf below parses it
                        // back, so "12" becomes 12.
                        data.put("version", object.optString("version"));
                        data.put("desc", object.optString("desc"));
                        data.put("url", object.optString("url"));

                        int thisVersionCode = UpdateManager.getVersionCode(settingActivity.activity);

                        // Repeats the comparison above, this time on the string copy of the
                        // version and a fresh read of the installed code.
                        if ((Integer.valueOf(data.get("version"))) > thisVersionCode) {
                            // 服务器上的版本高于当前版本
                            UpdateManager updateManager = new UpdateManager(settingActivity.activity, data);
                            // UpdateManager gets the version, desc and url map and shows its own
                            // update UI.
                            updateManager.showUpdateUI();
                        }
                    } else {
                        // 没有新版本
                        settingActivity.iv_update_new_version.setVisibility(View.GONE);
                        if (showToastIfLatest) ToastUtil.showShortToast("当前已经是最新版本");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the badge is left as it was.
                Log.e("error", "SettingActivity:" + e.toString());
            }
        }
    }
}
