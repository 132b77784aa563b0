/*
 * Runs the settings screen: navigation to account safety and notification settings, a version
 * check, and logout. initData shows the account-safety row only when the shared user info has a
 * non-empty phone, wires the four rows to onClick and checks for an update without a toast.
 * Tapping the update row repeats the check and says so when the app is already current. Logout
 * clears session state across the app, finishes the activities registered for logout and opens the
 * login screen.
 */
package com.zalnerex.binli.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseNewActivity implements View.OnClickListener {
    private TextView mSettingBackLogin;
    private RelativeLayout mMSettingMes;
    private RelativeLayout rl_me_account_safe;
    private RelativeLayout rl_update_new_version;
    /**
     * Marker next to the update row; it is shown when the server reports a higher version code and
     * hidden otherwise.
     */
    ImageView iv_update_new_version;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_me_setting);
        setBackTitle("返回");
        setBarTitle("设置");
    }

    @Override
    protected void initViews() {
        mSettingBackLogin = (TextView) findViewById(R.id.mSettingBackLogin);
        rl_me_account_safe = (RelativeLayout) findViewById(R.id.rl_me_account_safe);
        mMSettingMes = (RelativeLayout) findViewById(R.id.mMSettingMes);
        iv_update_new_version = (ImageView) findViewById(R.id.iv_update_new_version);
        rl_update_new_version = (RelativeLayout) findViewById(R.id.rl_update_new_version);
    }

    @Override
    protected void initData() {
        // The null check comes first so that getPhone is only called on an existing user info
        // object.
        if (MyApplication.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getPhone())) {
            rl_me_account_safe.setVisibility(View.GONE);
        } else {
            rl_me_account_safe.setVisibility(View.VISIBLE);
        }
        mSettingBackLogin.setOnClickListener(this);
        mMSettingMes.setOnClickListener(this);
        rl_me_account_safe.setOnClickListener(this);
        rl_update_new_version.setOnClickListener(this);
        //检测版本更新
        update(false);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mSettingBackLogin:
                // Disabling the button before logging out stops a second tap from running the
                // teardown again while this activity is finishing.
                mSettingBackLogin.setClickable(false);
                outLogin();
                break;
            case R.id.rl_me_account_safe:
                intent = new Intent(SettingActivity.this, MySafeActivity.class);
                startActivity(intent);
                break;
            case R.id.mMSettingMes:
                intent = new Intent(SettingActivity.this, NewsMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update_new_version:
                update(true);
                break;
        }
    }

    private void outLogin() {
        out();
    }

    /**
     * Clears each piece of local session state in turn: the token, shared preferences, push, the
     * analytics profile, user info, the OkGo cache and the stored user rows. Only then does it
     * leave for the login screen, so nothing from the previous account carries over.
     */
    private void out() {
        //清除TOKEN
        MyApplication.getInstance().setToken("");
        //清除SharePreferenceUtil下的信息
        PreferenceUtil.clearSharePref(this);
        //清除推送ID
        JPushInterface.stopPush(getApplicationContext());
        JPushInterface.stopCrashHandler(this);
        //清除umeng下的ID
        MobclickAgent.onProfileSignOff();
        //清除UserInfo数据
        new UserInfo().clear();
        //清除okgo下的缓存信息
        CacheManager.getInstance().clear();
        //清除greendao下的数据
        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        new GreenDaoUtils().deleAll(userDao);
        //清除活动
        for (Activity activity : MyApplication.getInstance().outLoginList) {
            // Each activity in the application's outLoginList is finished so that none of them
            // remains on the back stack behind the login screen.
            activity.finish();
        }
        //退出到登陆页面
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing login instance in the
        // task and brings that instance to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SettingActivity.this.startActivity(intent);
        finish();
    }

    /**
     * Fetches version.json and compares its integer "version" with the installed version code from
     * UpdateManager. For example, a server version of 12 against an installed 11 shows the marker
     * and the update dialog. A server version of 11 against 11 hides the marker and reports that
     * the app is current, but only when toast is true. Responses other than 200, parse failures
     * and request errors change nothing on screen.
     */
    private void update(final boolean toast) {
        GetRequest request = OkGo.get("https://apk.update.example/version.json").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (200 == response.code()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A missing or non-numeric version reads as 0, which sends any positive
                        // installed version code into the up-to-date branch.
                        int new_version = jsonObject.optInt("version");
                        if (new_version > UpdateManager.getVersionCode(SettingActivity.this)) {
                            iv_update_new_version.setVisibility(View.VISIBLE);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("version", jsonObject.optString("version"));
                            map.put("desc", jsonObject.optString("desc"));
                            map.put("url", jsonObject.optString("url"));
                            int currentVersion = UpdateManager.getVersionCode(SettingActivity.this);
                            if (Integer.valueOf(map.get("version")) > currentVersion) {
                                // UpdateManager receives the version, desc and url strings taken
                                // from the response, passed in the map.
                                UpdateManager updateManager = new UpdateManager(SettingActivity.this, map);
                                //显示更新界面
                                updateManager.showUpdateUI();
                            }
                        } else {
                            iv_update_new_version.setVisibility(View.GONE);
                            if (toast) {
                                ToastUtil.showShortToast("当前已经是最新版本");
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("error", "SettingActivity:" + e.toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }
}
