package com.zalnerex.binli.staff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.employee.EmployeeActivity;

/** What the staff tests share: log in as the app does, find and tap what a person sees. */
final class Staff {
    private Staff() {}

    /** Logs in on LoginActivity with a seeded phone (password 123456); the main screen it starts is not opened. */
    static void login(AppDriver d, String phone) {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        d.settle();
        while (d.nextStarted() != null) { }
    }

    /** The shop of the seed as the shop list hands it on. */
    static com.zalnerex.binli.bean.ColleCreateBean.DetailBean shop() {
        com.zalnerex.binli.bean.ColleCreateBean.DetailBean s = new com.zalnerex.binli.bean.ColleCreateBean.DetailBean();
        s.setId("1");
        s.setTitle("缤丽旗舰店");
        return s;
    }

    /** A-J12's screen as the app opens it: 同事 (the screen "我的" opens for a boss or manager), then the shop's row. */
    static Activity members(AppDriver d) {
        Activity colleagues = d.launch(EmployeeActivity.class, new Intent());
        tap(d, colleagues, "缤丽旗舰店");
        return d.follow();
    }

    /** A-J13's screen: the members overview, then the group 一组. */
    static Activity group(AppDriver d) {
        tap(d, members(d), "一组");
        return d.follow();
    }

    /**
     * Lets a screen's animation run as its frames are drawn (a drawer slides in as it is drawn: DrawerLayout moves
     * it in computeScroll), for a second of the looper's clock.
     */
    static void frames(AppDriver d, Activity a) {
        View root = a.getWindow().getDecorView();
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            root.draw(c);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        d.settle();
    }

    /** The last dialog shown. */
    static android.app.Dialog dialog() { return org.robolectric.shadows.ShadowDialog.getLatestDialog(); }

    /** The shown TextView whose text starts with t (null when none). */
    static TextView find(View v, String t) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().startsWith(t)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the text t where a person would: the text itself or the row holding it. */
    static void tap(AppDriver d, Activity a, String t) {
        tap(d, a.getWindow().getDecorView(), t);
    }

    /** Taps the text t inside root (a screen, a dialog's window). */
    static void tap(AppDriver d, View root, String t) {
        View v = find(root, t);
        if (v == null) throw new AssertionError("not shown: " + t + " in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        d.settle();
    }

    /** Taps t in the dialog shown last, after ScreenCheck has looked at it. */
    static void tapInDialog(AppDriver d, String t) {
        d.checkDialog();
        tap(d, dialog().getWindow().getDecorView(), t);
    }

    /** The first input shown on a screen. */
    static EditText input(Activity a) {
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) q.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no input on " + a);
    }

    static String shown(Activity a) { return String.join("|", AppDriver.texts(a)); }

    private static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    static State.User user(AppDriver d, int id) {
        for (State.User u : d.server.state.users) if (u.id == id) return u;
        return null;
    }

    /** Taps the text t, which starts a screen for a result, does `inChild` there, and hands the child's result back. */
    static void pick(AppDriver d, Activity caller, String t, java.util.function.Consumer<Activity> inChild) {
        tap(d, caller, t);
        org.robolectric.shadows.ShadowActivity.IntentForResult f = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        if (f == null) throw new AssertionError("no screen was started for a result by " + t);
        Activity child = d.follow(f.intent);
        inChild.accept(child);
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(f.intent, c.getResultCode(), c.getResultIntent());
        d.settle();
    }

    /** Presents WeChat as installed (its package and the certificate the SDK checks), as AccountJobsTest does. */
    static void installWeChat(Activity a) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        org.robolectric.Shadows.shadowOf(a.getPackageManager()).installPackage(weChat);
    }

    /** The certificate of WeChat's package that the SDK's own check compares (WXApiImplComm.validateAppSignature). */
    private static final String WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";
}
