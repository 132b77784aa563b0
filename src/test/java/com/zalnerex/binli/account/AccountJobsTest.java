package com.zalnerex.binli.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.State;
import cn.jpush.android.api.JPushInterface;
import android.content.Context;
import com.zalnerex.binli.main.Screens;
import org.robolectric.RuntimeEnvironment;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.OutActivity;
import com.zalnerex.binli.ui.activity.SplashActivity;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.BuildShopSuccessActivity;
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

    // A-J3 a boss without shops is sent to create one; A-J8 the shop is created and the success screen offers staff
    @Test
    public void bossWithoutShopsCreatesOne() {
        Activity login = d.logIn("13800000004", "123456");
        assertEquals(login.getString(R.string.build_shop_msg), ShadowToast.getTextOfLatestToast());
        Activity build = d.follow();
        assertEquals(BuildShopActivity.class, build.getClass());
        ((EditText) build.findViewById(R.id.build_shop_name)).setText("缤丽二店");
        Activity done = Screens.open(d, build.findViewById(R.id.build_shop_buttom));
        assertEquals(BuildShopSuccessActivity.class, done.getClass());
        assertEquals("缤丽二店", done.getIntent().getStringExtra("shop"));
        assertTrue(AppDriver.texts(done).containsAll(java.util.List.of("添加员工", "跳过")));
        State.User boss = d.server.state.byPhone("13800000004");
        assertEquals(1, d.server.state.shopsOf(boss).size());
        assertEquals("缤丽二店", d.server.state.shopsOf(boss).get(0).title);
        Screens.tap(done.findViewById(R.id.shop_success_skip));
        assertTrue(done.isFinishing());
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

    // A-J4 WeChat log in: without WeChat the app says so; with it (its package and the certificate the SDK checks)
    // the app sends WeChat the SendAuth request and waits in loginList for the answer
    @Test
    public void weChatLogInSendsTheRequestToWeChat() {
        splash();
        Activity login = d.follow();
        ((android.widget.CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.iv_login_weixin).performClick();
        assertNull(d.nextStarted());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        AppDriver.installWeChat(login);
        login.findViewById(R.id.iv_login_weixin).performClick();
        Intent req = d.nextStarted();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("www_service_example_jianguan", req.getStringExtra("_wxapi_sendauth_req_state"));
        assertTrue(MyApplication.getInstance().loginList.contains(login));
        assertEquals("微信登录调用中,请稍等", ShadowToast.getTextOfLatestToast());
    }

    // A-J5 the service agreement page opens with the protocol page of the server
    @Test
    public void agreementPageOpens() {
        Activity login = d.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_agreement).performClick();
        d.settle();
        Activity page = d.follow();
        assertEquals("用户服务协议", page.getIntent().getStringExtra("title"));
        assertTrue(AppDriver.texts(page).contains("用户服务协议"));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/web/protocol/serviceProtocol"));
    }

    // A-J6 register (from the log-in screen's 注册账号): the code the server "sends", then register, then log in
    @Test
    public void registerThenLogIn() {
        Activity reg = Screens.open(d, d.launch(LoginActivity.class, new Intent()).findViewById(R.id.tv_login_register));
        assertEquals(RegisterActivity.class, reg.getClass());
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

    // A-J7 reset a forgotten password (from the log-in screen's 忘记密码) with the code, then log in with the new one;
    // a password against the rule is refused on the screen with the rule
    @Test
    public void resetPassword() {
        Activity f = Screens.open(d, d.launch(LoginActivity.class, new Intent()).findViewById(R.id.tv_login_forgot));
        assertEquals(ForgetPasswordActivity.class, f.getClass());
        ((EditText) f.findViewById(R.id.et_forget_phone)).setText("13800000002");
        f.findViewById(R.id.btn_forget_getcode).performClick();
        d.settle();
        String code = d.server.state.codes.get("1:13800000002");
        ((EditText) f.findViewById(R.id.et_forget_auth_code)).setText(code);
        ((EditText) f.findViewById(R.id.et_forget_password)).setText("12345");
        ((EditText) f.findViewById(R.id.et_forget_confirmpassword)).setText("12345");
        f.findViewById(R.id.btn_forget_submit).performClick();
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        assertNull(d.nextStarted());
        ((EditText) f.findViewById(R.id.et_forget_password)).setText("newpw1");
        ((EditText) f.findViewById(R.id.et_forget_confirmpassword)).setText("newpw1");
        f.findViewById(R.id.btn_forget_submit).performClick();
        d.settle();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        d.logIn("13800000002", "newpw1");
        assertEquals(MainActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    // A-J48 forced logout: the push of type 9 opens the screen; the dialog's button clears the session and returns to log in
    @Test
    public void forcedLogout() {
        d.logIn("13800000001", "123456");
        Context c = RuntimeEnvironment.getApplication();
        while (d.nextStarted() != null) { }
        c.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(c.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_type\":9}"));
        d.settle();
        Activity out = d.follow();
        assertEquals(OutActivity.class, out.getClass());
        d.checkDialog();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.out));
        d.settle();
        assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getStringValue("token", "", out));
    }
}
