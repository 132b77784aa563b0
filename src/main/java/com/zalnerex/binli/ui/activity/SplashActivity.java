/*
 * Checks a remote version file and wipes local preferences and the OkGo cache when the remote
 * version differs from the stored one. It then sends the user to login or, after restoring the
 * saved user, to the main screen. clearData runs from initContentView, and both of its callbacks
 * end in handleSplash, so navigation happens whether or not the check succeeds.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SplashActivity extends BaseNewActivity
{


    @Override
    protected void initContentView()
    {
        setTitleBarGone(true);
        setContentView(R.layout.activity_splash);
        clearData();
    }


    private void clearData()
    {
        GetRequest<String> request = OkGo.<String>get("https://apk.example/app_version.json").tag(this);
        request.execute(new StringCallback()
        {
            @Override
            public void onError(Response<String> response)
            {
                handleSplash();
            }

            @Override
            public void onSuccess(Response<String> response)
            {
                try
                {
                    if (200 == response.code())
                    {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt gives 0 when "version" is absent, which matches the stored
                        // default of 0, so a missing field on a fresh install clears nothing;
                        // stored 3 against remote 4 clears everything and stores 4.
                        int version = jsonObject.optInt("version");
                        int localVersionCode = PreferenceUtil.getIntValue("_version", 0, SplashActivity.this);
                        if (localVersionCode != version)
                        {
                            PreferenceUtil.clearSharePref(SplashActivity.this);
                            CacheManager.getInstance().clear();
                            // The new version is stored after the clear, so the clear above cannot
                            // wipe it.
                            PreferenceUtil.setIntValue("_version", version, SplashActivity.this);
                        }
                    }
                } catch (JSONException e)
                {
                }
                // Navigation continues whatever the response code or body; onError does the same.
                handleSplash();
            }
        });
    }

    void handleSplash()
    {
        String AccessToken = PreferenceUtil.getStringValue(getString(R.string.sp_login_access_token), "", this);
        // With no saved token the user goes straight to login and the splash closes with no delay.
        if (TextUtils.isEmpty(AccessToken))
        {
            //跳转到登陆页面
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else
        {
            //加载userInfo
            UserInfo userInfo = new UserInfo();
            userInfo.loadFromLocal(this);
            MyApplication.getInstance().setUserInfo(userInfo);
            // The token is kept both on the application object and under the "token" preference
            // key.
            MyApplication.getInstance().setToken(AccessToken);
            PreferenceUtil.setStringValue("token", AccessToken, this);
            //保存userInfo到greendao
            UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
            GreenDaoUtils greenDaoUtils = new GreenDaoUtils();
            // The user table is emptied before the insert, so it holds only the user just loaded.
            greenDaoUtils.deleAll(userDao);
            greenDaoUtils.insert(userDao, userInfo);
            // The main screen opens 2000 ms later, and only on this logged-in path.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    redirectTo();
                }
            }, 2000);
        }
    }

    void redirectTo()
    {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
