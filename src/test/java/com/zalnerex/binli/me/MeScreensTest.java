/*
 * Drives the Me tab and the profile, settings, account safety and feedback screens under
 * Robolectric against the in-process server that AppDriver holds in d.server.state. Each test
 * builds its own AppDriver and stops it in a finally block, so one test's server and activities
 * never reach the next. Newer screens are reached as a person would, through Screens.main,
 * Screens.tab and Screens.open. Older screens are launched directly after signIn has put the
 * user's token and info in place. Checks read both the texts on screen and the server's State
 * fields (phone, nick, password, image, media, feedback), so an edit counts only once it has
 * reached the server, which is why d.settle() follows each tap that sends a request.
 */
package com.zalnerex.binli.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.State;
import com.soundcloud.android.crop.Crop;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.main.Screens;
import com.zalnerex.binli.ui.activity.UserSettingsActivity;
import com.zalnerex.binli.ui.activity.me.AlterInfoActivity;
import com.zalnerex.binli.ui.activity.me.AlterInfoNickActivity;
import com.zalnerex.binli.ui.activity.me.FeedbackActivity;
import com.zalnerex.binli.ui.activity.me.NewsMessageActivity;
import com.zalnerex.binli.ui.activity.me.SettingActivity;
import org.robolectric.shadows.ShadowActivity;
import com.zalnerex.binli.ui.activity.me.MySafeActivity;
import com.zalnerex.binli.ui.activity.me.activity.AlterInfoActivity1;
import com.zalnerex.binli.ui.activity.me.activity.FeedBackActivity;
import com.zalnerex.binli.ui.activity.me.activity.MySafeActivity1;
import com.zalnerex.binli.ui.activity.me.activity.SettingActivity1;
import com.zalnerex.binli.ui.activity.me.activity.SettingPasssWordActivity1;
import com.zalnerex.binli.ui.activity.me.activity.SettingPhoneActivity1;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.MD5Utils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.quere.UploadUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import me.iwf.photopicker.PhotoPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "me" screens (A-J43..A-J47, A-J49), signed in as a seeded user of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /** Signs in as SplashActivity's stored-login branch does, with the key the stand-in gave the user. */
    private static State.User signIn(AppDriver d, String phone) {
        // The seeded user's key serves as the session token; byPhone is how every test gets the
        // server-side record whose fields it later asserts on.
        State.User u = d.server.state.byPhone(phone);
        MyApplication app = MyApplication.getInstance();
        // The token is both stored in preferences and set on the application object, and the
        // UserInfo is both set on the application and inserted into the GreenDao user table, so
        // screens that read any of these places find the same signed-in user.
        PreferenceUtil.setStringValue("token", u.key, app);
        app.setToken(u.key);
        UserInfo info = new UserInfo();
        info.setId(String.valueOf(u.id));
        info.setKey(u.key);
        info.setPhone(u.phone);
        info.setNick(u.nick);
        info.setRole(u.role);
        app.setUserInfo(info);
        new GreenDaoUtils().insert(app.getDaoSession().getUserDao(), info);
        return u;
    }

    /**
     * Sets the text directly, without key events; the id must name an EditText or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Writes an 8x8 ARGB bitmap as a PNG at the path, creating missing parent folders, and returns
     * the absolute path; it serves as a picked photo, as the crop output and as an upload file.
     */
    private static String png(String path) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Logs in and opens the main screen's Me tab, as a person does. */
    private static Activity meTab(AppDriver d, String phone) {
        // Goes through the real log-in, so these screens run with the session the app itself
        // built.
        Activity main = Screens.main(d, phone);
        Screens.tab(d, main, R.id.relative4);
        return main;
    }

    // N-J20 the Me tab: the profile it loads, and its colleagues link for a beautician
    @Test
    public void nJ20MeTab() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = meTab(d, "13800000003");
            assertTrue(AppDriver.texts(main).containsAll(java.util.Arrays.asList("张敏", "缤丽旗舰店", "美容师", "编辑资料", "设置", "意见反馈")));
            // Drains intents started earlier, so the nextStarted call below returns the one
            // started by the colleague tap.
            while (d.nextStarted() != null) { }
            Screens.tap(main.findViewById(R.id.me_fragment_ll_colleague));
            Intent colleagues = d.nextStarted();
            assertEquals(EmployeeManagerActivity1.class.getName(), colleagues.getComponent().getClassName());
            // The colleagues screen gets shop_id "1", the same value the workbench tiles pass in
            // MainTabsTest.
            assertEquals("1", colleagues.getStringExtra("shop_id"));
        } finally {
            d.stop();
        }
    }

    // A-J43 edit profile (Me tab, 编辑资料): the nick editor hands its text back, then a picked and cropped avatar is uploaded
    @Test
    public void aJ43EditProfile() throws Exception {
        AppDriver d = new AppDriver();
        try {
            State.User u = d.server.state.byPhone("13800000003");
            // Screens.open drains earlier starts, taps, settles and returns the activity the tap
            // started, here the profile editor.
            AlterInfoActivity1 info = (AlterInfoActivity1) Screens.open(d, meTab(d, "13800000003").findViewById(R.id.tv_me_update_info));
            assertTrue(AppDriver.texts(info).containsAll(java.util.Arrays.asList("张美容师", "张敏", "缤丽旗舰店", "美容师")));
            Activity nick = Screens.open(d, info.findViewById(R.id.ll_me_info_nick));
            // Robolectric does not pass results between activities by itself, so the request code
            // 11 and intent are kept and nick's result is fed back to info below.
            ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
            assertEquals(11, asked.requestCode);
            assertTrue(AppDriver.texts(nick).containsAll(java.util.Arrays.asList("修改昵称", "保存")));
            type(nick, R.id.et_alter_info_nick, "小张");
            // This bar action is the nick screen's save; it sets a result on the nick activity
            // that carries the new text.
            Screens.tap(nick.findViewById(R.id.tv_bar_base_desc));
            shadowOf(info).receiveResult(asked.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
            d.settle();
            // The nick changes in server state, so the profile screen sent the text it was handed
            // back, and the next line shows it also refreshed its own view.
            assertEquals("小张", u.nick);
            assertTrue(AppDriver.texts(info).contains("小张"));

            // The photo picker is not run; its result is given straight to onActivityResult with
            // the picker's request code and a one-item list of the file just written.
            Screens.tap(info.findViewById(R.id.ll_alter_info_head));
            ArrayList<String> picked = new ArrayList<>();
            picked.add(png(info.getCacheDir() + "/picked.png"));
            info.onActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
            // Handling the picked photo starts the crop screen for result; its intent carries the
            // "output" Uri the crop would write to.
            Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
            // the crop screen writes its square into the output it was given
            png(((android.net.Uri) crop.getParcelableExtra("output")).getPath());
            // An empty intent is enough here, since the crop output file already exists at the Uri
            // the screen chose.
            info.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
            d.settle();
            // The upload counts only when the user's image key begins with "upload/", the server
            // holds non-empty bytes under that key, and the app's UserInfo has the same key.
            assertTrue(u.image.startsWith("upload/"));
            assertTrue(d.server.state.media.get(u.image).length > 0);
            assertEquals(u.image, MyApplication.getInstance().getUserInfo().getImage());
        } finally {
            d.stop();
        }
    }

    // A-J44 settings (Me tab, 设置): version row, version check, the message switches, the update dialog, then log out
    @Test
    public void aJ44Settings() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // The second seeded phone is the shop manager in MainTabsTest; settings opens as
            // SettingActivity1.
            Activity s = Screens.open(d, meTab(d, "13800000002").findViewById(R.id.rl_me_setting_setting));
            assertEquals(SettingActivity1.class, s.getClass());
            assertTrue(AppDriver.texts(s).containsAll(java.util.Arrays.asList("Version 1.0", "账号与安全", "退出登录")));
            Screens.tap(s.findViewById(R.id.rl_update_new_version));
            d.settle();
            // With the server's app_version left at its seeded value, the check reports the app is
            // current by toast.
            assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
            Activity news = Screens.open(d, s.findViewById(R.id.rl_setting_mes));
            assertEquals(NewsMessageActivity.class, news.getClass());
            // Raising the published version to 2 makes the same row open the update dialog instead
            // of a toast.
            d.server.state.app_version = 2;
            Screens.tap(s.findViewById(R.id.rl_update_new_version));
            d.settle();
            android.app.Dialog update = Screens.shownDialog("发现新版本");
            d.check(update.getWindow().getDecorView(), "update dialog");
            // button2 is the dialog's negative button; after dismissing, the settings row shows
            // its new-version marker.
            Screens.tap(update.findViewById(android.R.id.button2));
            assertTrue(s.findViewById(R.id.iv_update_new_version).isShown());
            // Drained so the log-out tap's start is the next one read.
            while (d.nextStarted() != null) { }
            Screens.tap(s.findViewById(R.id.tv_setting_back_login));
            // Logging out clears the token to an empty string, starts LoginActivity and finishes
            // settings.
            assertEquals("", MyApplication.getInstance().getToken());
            assertEquals(LoginActivity.class.getName(), d.nextStarted().getComponent().getClassName());
            assertTrue(s.isFinishing());
        } finally {
            d.stop();
        }
    }

    /** Me tab → 设置 → 账号与安全. */
    private static Activity safety(AppDriver d, String phone) {
        // Two Screens.open steps, each waiting for its screen, so the caller gets the safety
        // screen ready to use.
        Activity s = Screens.open(d, meTab(d, phone).findViewById(R.id.rl_me_setting_setting));
        Activity safe = Screens.open(d, s.findViewById(R.id.rl_me_account_safe));
        assertEquals(MySafeActivity1.class, safe.getClass());
        return safe;
    }

    // A-J45 account safety and change phone: a code sent to the current phone, then the new phone
    @Test
    public void aJ45ChangePhone() throws Exception {
        AppDriver d = new AppDriver();
        try {
            State.User u = d.server.state.byPhone("13800000002");
            Activity safe = safety(d, "13800000002");
            // The safety screen shows the current number before any change.
            assertTrue(AppDriver.texts(safe).contains("13800000002"));
            Activity p = Screens.open(d, safe.findViewById(R.id.ll_me_safe_phone));
            assertEquals(SettingPhoneActivity1.class, p.getClass());
            type(p, R.id.et_alter_phone, "13800000002");
            Screens.tap(p.findViewById(R.id.btn_alter_phone_code));
            d.settle();
            // After the code is sent, the button shows a countdown that ends in 秒.
            assertTrue(((android.widget.Button) p.findViewById(R.id.btn_alter_phone_code)).getText().toString().endsWith("秒"));
            // The code is read from the server's codes map under "1:" plus the phone, so the test
            // types exactly what the server issued.
            type(p, R.id.et_alter_phone_code, d.server.state.codes.get("1:13800000002"));
            type(p, R.id.et_alter_new_phone, "13900000009");
            Screens.tap(p.findViewById(R.id.btn_alter_phone_submit));
            d.settle();
            // Both the server record and the app's UserInfo carry the new phone, and the screen
            // finishes.
            assertEquals("13900000009", u.phone);
            assertEquals("13900000009", MyApplication.getInstance().getUserInfo().getPhone());
            assertTrue(p.isFinishing());
        } finally {
            d.stop();
        }
    }

    // A-J46 change password (账号与安全 → 修改密码)
    @Test
    public void aJ46ChangePassword() throws Exception {
        AppDriver d = new AppDriver();
        try {
            State.User u = d.server.state.byPhone("13800000002");
            Activity p = Screens.open(d, safety(d, "13800000002").findViewById(R.id.ll_me_safe_password));
            assertEquals(SettingPasssWordActivity1.class, p.getClass());
            type(p, R.id.et_alter_info_password, "654321");
            Screens.tap(p.findViewById(R.id.tv_bar_base_desc));
            d.settle();
            // The server keeps the MD5 of the new password, as MD5Utils computes it, not the plain
            // text.
            assertEquals(MD5Utils.getMd5("654321"), u.password);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertTrue(p.isFinishing());
        } finally {
            d.stop();
        }
    }

    // A-J47 feedback (Me tab, 意见反馈)
    @Test
    public void aJ47Feedback() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity f = Screens.open(d, meTab(d, "13800000003").findViewById(R.id.rl_me_setting_feedback));
            assertEquals(FeedBackActivity.class, f.getClass());
            type(f, R.id.et_me_setting_feedback, "预约页面希望能按周查看");
            Screens.tap(f.findViewById(R.id.tv_bar_base_desc));
            d.settle();
            // The submitted text is the content of the first entry in the server's feedback list.
            assertEquals("预约页面希望能按周查看", d.server.state.feedback.get(0).get("content"));
            assertEquals("反馈的问题已提交!", ShadowToast.getTextOfLatestToast());
            assertTrue(f.isFinishing());
        } finally {
            d.stop();
        }
    }

    // A-J49 the older duplicates: account safety → change phone (for request 9: the safety screen shows the new
    // number it is handed back) → change password (OkGo)
    @Test
    public void aJ49OlderSafePhoneAndPassword() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // No log-in screen here: signIn sets the session and the older safety screen is
            // launched directly.
            State.User u = signIn(d, "13800000001");
            Activity safe = d.launch(MySafeActivity.class, new Intent());
            assertTrue(AppDriver.texts(safe).contains("13800000001"));
            Activity phone = Screens.open(d, safe.findViewById(R.id.ll_me_safe_phone));
            ShadowActivity.IntentForResult asked = shadowOf(safe).getNextStartedActivityForResult();
            // The older safety screen asks for the phone change with request code 9; its result is
            // passed back by hand after the change.
            assertEquals(9, asked.requestCode);
            type(phone, R.id.et_alter_phone, "13800000001");
            Screens.tap(phone.findViewById(R.id.btn_alter_phone_code));
            d.settle();
            type(phone, R.id.et_alter_phone_code, d.server.state.codes.get("1:13800000001"));
            type(phone, R.id.et_alter_new_phone, "13900000008");
            // The older phone screen submits with btn_alter_phone_ok rather than
            // btn_alter_phone_submit.
            Screens.tap(phone.findViewById(R.id.btn_alter_phone_ok));
            d.settle();
            assertEquals("13900000008", u.phone);
            assertTrue(phone.isFinishing());
            shadowOf(safe).receiveResult(asked.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
            // The safety screen shows the new number only after it receives the result intent from
            // the phone screen.
            assertTrue(AppDriver.texts(safe).contains("13900000008"));

            Activity p = Screens.open(d, safe.findViewById(R.id.ll_me_safe_password));
            type(p, R.id.et_alter_info_password, "abcdef");
            Screens.tap(p.findViewById(R.id.tv_bar_base_desc));
            d.settle();
            assertEquals(MD5Utils.getMd5("abcdef"), u.password);
            assertTrue(p.isFinishing());
        } finally {
            d.stop();
        }
    }

    // A-J49 the older profile, settings and feedback screens: the profile from the server, the safety row for a
    // user with a phone, a feedback that reaches the server
    @Test
    public void aJ49OlderProfileSettingsFeedback() throws Exception {
        AppDriver d = new AppDriver();
        try {
            signIn(d, "13800000003");
            // Each older screen is launched with an empty intent and checked only for texts it
            // loads or lays out.
            assertTrue(AppDriver.texts(d.launch(AlterInfoActivity.class, new Intent())).containsAll(java.util.Arrays.asList("张美容师", "张敏")));
            assertTrue(AppDriver.texts(d.launch(SettingActivity.class, new Intent())).containsAll(java.util.Arrays.asList("账号与安全", "退出登录")));
            assertTrue(AppDriver.texts(d.launch(UserSettingsActivity.class, new Intent())).contains("头像"));
            Activity f = d.launch(FeedbackActivity.class, new Intent());
            type(f, R.id.et_me_setting_feedback, "希望增加夜间模式");
            Screens.tap(f.findViewById(R.id.tv_bar_base_desc));
            d.settle();
            assertEquals("希望增加夜间模式", d.server.state.feedback.get(0).get("content"));
        } finally {
            d.stop();
        }
    }

    // Rules: empty fields are stopped on the screen; a wrong SMS code is refused by the server and shown
    @Test
    public void emptyFieldsAndWrongCode() throws Exception {
        AppDriver d = new AppDriver();
        try {
            State.User u = signIn(d, "13800000002");
            FeedBackActivity f = d.launch(FeedBackActivity.class, new Intent());
            // performClick is used without Screens.tap, since only the screen's own check on the
            // empty field is exercised.
            f.findViewById(R.id.tv_bar_base_desc).performClick();
            assertEquals("反馈的问题不能为空", ShadowToast.getTextOfLatestToast());
            Activity nick = d.launch(AlterInfoNickActivity.class, new Intent());
            nick.findViewById(R.id.tv_bar_base_desc).performClick();
            assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
            SettingPhoneActivity1 p = d.launch(SettingPhoneActivity1.class, new Intent());
            type(p, R.id.et_alter_phone, "13800000002");
            // The code "000000" is not the one the server issued, so the server refuses it and the
            // screen shows its error toast.
            type(p, R.id.et_alter_phone_code, "000000");
            type(p, R.id.et_alter_new_phone, "13900000009");
            p.findViewById(R.id.btn_alter_phone_submit).performClick();
            d.settle();
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // The refused change leaves the phone as it was, and the empty feedback earlier never
            // reached the server.
            assertEquals("13800000002", u.phone);
            assertTrue(d.server.state.feedback.isEmpty());
        } finally {
            d.stop();
        }
    }

    // Qiniu: the served SDK uploads with a token from the stand-in, and its upload host is the stand-in
    @Test
    public void qiniuUploadGoesToStandIn() throws Exception {
        AppDriver d = new AppDriver();
        try {
            signIn(d, "13800000003");
            // The file sits under external storage, where the upload code is given a path as the
            // app's own calls would give it.
            String file = png(Environment.getExternalStorageDirectory() + "/qiniu/a.png");
            // the app calls it on its upload thread (UploadUtils.MyThread), where it waits for the upload
            new Thread(() -> UploadUtils.doEveryThing(file, "7")).start();
            // the SDK's first use (class loading under Robolectric) can outlast one quiet spell of the server
            for (long end = System.currentTimeMillis() + 30000; d.server.state.media.isEmpty() && System.currentTimeMillis() < end; ) {
                d.settle();
            }
            assertEquals(1, d.server.state.media.size());
        } finally {
            d.stop();
        }
    }
}
