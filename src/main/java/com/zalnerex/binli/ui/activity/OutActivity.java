/*
 * Logs the user out after confirmation. initViews shows a centred dialog that cannot be cancelled.
 * Tapping its out button dismisses the dialog and runs out, which clears the token, preferences,
 * push, analytics profile, HTTP cache and stored user. out then finishes every activity registered
 * in outLoginList and opens LoginActivity; the back key instead leaves without logging out.
 */
package com.zalnerex.binli.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.db.CacheManager;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.PreferenceUtil;

public class OutActivity extends BaseXActivity {
    @Override
    protected void initViews() {
        setTitleBarGone(true);
        setContentView(R.layout.ac_out);
        outDialog();
    }

    Dialog mOutdialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen without logging out, dismissing the dialog first if one
        // exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回
            if (mOutdialog != null) {
                Logger.e("dfkgdfgfg","sdfkusdkfdf");
                mOutdialog.setCancelable(true);
                mOutdialog.dismiss();
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void outDialog() {
        mOutdialog = new Dialog(this);
        View outdialogView = LayoutInflater.from(this).inflate(R.layout.dialog_out, null);
        TextView id_confim = (TextView) outdialogView.findViewById(R.id.out);
        id_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutdialog != null) {
                    mOutdialog.dismiss();
                }
                out();
            }
        });
        mOutdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Consumes the first back press on the dialog (repeat count 0), so back does not close
            // it; together with setCancelable(false), the dialog stays until the out button is
            // tapped.
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        mOutdialog.setCancelable(false);
        mOutdialog.setContentView(outdialogView);
        Window dialogWindow = mOutdialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//显示的位置
        mOutdialog.show();
    }

    /**
     * Session state is cleared before the screens are finished and the login screen is started, so
     * LoginActivity opens with no token or stored user.
     */
    final void out() {
        MyApplication.getInstance().setToken("");
        PreferenceUtil.clearSharePref(this);
        JPushInterface.stopPush(getApplicationContext());
        JPushInterface.stopCrashHandler(this);
        MobclickAgent.onProfileSignOff();
        new UserInfo().clear();
        CacheManager.getInstance().clear();
        UserDao mUserDao = ((MyApplication) getApplication())
                .getDaoSession().getUserDao();
        GreenDaoUtils mGreenDaoUtils = new GreenDaoUtils();
        mGreenDaoUtils.deleAll(mUserDao);
        // Finishes each activity that added itself to outLoginList, such as MainActivity in its
        // init.
        for (Activity activity : MyApplication.getInstance().outLoginList) {
            activity.finish();
        }
        Intent mIntent = new Intent();
        mIntent.setClass(OutActivity.this, LoginActivity.class);
        // CLEAR_TOP finishes any activities above an existing LoginActivity in the task and brings
        // that instance forward.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();

    }


}
