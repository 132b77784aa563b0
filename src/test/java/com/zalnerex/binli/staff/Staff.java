package com.zalnerex.binli.staff;

import android.app.Activity;
import android.content.Intent;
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
}
