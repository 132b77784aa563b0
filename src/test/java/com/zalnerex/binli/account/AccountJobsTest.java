package com.zalnerex.binli.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.State;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.OutActivity;
import com.zalnerex.binli.ui.activity.SplashActivity;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.account.ForgetPasswordActivity;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.account.RegisterActivity;
import com.zalnerex.binli.utils.PreferenceUtil;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the app's start: splash, log in, WeChat, agreements, register, reset password, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppDriver d;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
    }

    @After
    public void stop() {
        d.stop();
    }

    private Activity splash() {
        return d.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    // A-J1 splash routing without a stored token: the version is stored and the user goes to log in
    @Test
    public void splashWithoutTokenGoesToLogin() {
        Activity s = splash();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals(1, PreferenceUtil.getIntValue("_version", 0, s));
    }

    // A-J1 with a stored token (a log-in before): the main screen opens after the splash's wait
    @Test
    public void splashWithStoredTokenOpensMainAfterWait() {
        splash();
        d.logIn(d.follow(), "13800000001", "123456");
        d.nextStarted();
        splash();
        assertNull(d.nextStarted());
        d.advance(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals(d.server.state.byPhone("13800000001").key, MyApplication.getInstance().getToken());
    }

    // A-J1 a new published version clears the stored preferences (the log-in with them)
    @Test
    public void newVersionClearsPreferences() {
        d.logIn("13800000001", "123456");
        d.nextStarted();
        d.server.state.app_version = 2;
        Activity s = splash();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals(2, PreferenceUtil.getIntValue("_version", 0, s));
        assertEquals("", PreferenceUtil.getStringValue("token", "", s));
    }

    // A-J3 log in: right password opens the main screen; a wrong one shows the server's message
    @Test
    public void logInRightAndWrongPassword() {
        d.logIn("13800000001", "bad");
        assertNull(d.nextStarted());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        d.logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    // A-J3 a boss without shops is sent to create one
    @Test
    public void bossWithoutShopsCreatesOne() {
        Activity login = d.logIn("13800000004", "123456");
        assertEquals(BuildShopActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals(login.getString(R.string.build_shop_msg), ShadowToast.getTextOfLatestToast());
    }

    // A-J3 the agreement must be ticked before anything is sent
    @Test
    public void logInNeedsTheAgreement() {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        d.settle();
        assertNull(d.nextStarted());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("用户服务协议"));
    }

    // A-J4 WeChat log in: the app checks for WeChat, which this machine lacks, and says so
    @Test
    public void weChatLogInWithoutWeChat() {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((android.widget.CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.iv_login_weixin).performClick();
        assertNull(d.nextStarted());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    // A-J5 the service agreement page opens with the protocol page of the server
    @Test
    public void agreementPageOpens() {
        Activity login = d.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_agreement).performClick();
        d.settle();
        Activity page = d.follow();
        assertEquals("用户服务协议", page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/web/protocol/serviceProtocol"));
    }

    // A-J6 register: the code the server "sends", then register, then log in with the new account
    @Test
    public void registerThenLogIn() {
        Activity reg = d.launch(RegisterActivity.class, new Intent());
        ((EditText) reg.findViewById(R.id.et_reg_phone)).setText("13900000009");
        reg.findViewById(R.id.btn_reg_getcode).performClick();
        d.settle();
        String code = d.server.state.codes.get("0:13900000009");
        assertNotNull(code);
        ((EditText) reg.findViewById(R.id.et_reg_auth_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_reg_password)).setText("abc123");
        reg.findViewById(R.id.btn_reg_submit).performClick();
        d.settle();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        State.User u = d.server.state.byPhone("13900000009");
        assertNotNull(u);
        d.logIn("13900000009", "abc123");
        assertEquals(BuildShopActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    // A-J7 reset a forgotten password with the code, then log in with the new one
    @Test
    public void resetPassword() {
        Activity f = d.launch(ForgetPasswordActivity.class, new Intent());
        ((EditText) f.findViewById(R.id.et_forget_phone)).setText("13800000002");
        f.findViewById(R.id.btn_forget_getcode).performClick();
        d.settle();
        String code = d.server.state.codes.get("1:13800000002");
        ((EditText) f.findViewById(R.id.et_forget_auth_code)).setText(code);
        ((EditText) f.findViewById(R.id.et_forget_password)).setText("newpw1");
        ((EditText) f.findViewById(R.id.et_forget_confirmpassword)).setText("newpw1");
        f.findViewById(R.id.btn_forget_submit).performClick();
        d.settle();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        d.logIn("13800000002", "newpw1");
        assertEquals(MainActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    // A-J48 forced logout: the dialog's button clears the session and returns to log in
    @Test
    public void forcedLogout() {
        d.logIn("13800000001", "123456");
        d.nextStarted();
        Activity out = d.launch(OutActivity.class, new Intent());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.out).performClick();
        d.settle();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getStringValue("token", "", out));
    }
}
