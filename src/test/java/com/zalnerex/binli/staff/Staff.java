package com.zalnerex.binli.staff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import android.content.Intent;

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
        View v = find(a.getWindow().getDecorView(), t);
        if (v == null) throw new AssertionError("not shown: " + t + " in " + AppDriver.texts(a));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        d.settle();
    }

    static String shown(Activity a) { return String.join("|", AppDriver.texts(a)); }

    static State.User user(AppDriver d, int id) {
        for (State.User u : d.server.state.users) if (u.id == id) return u;
        return null;
    }

    /** Taps a view that starts a screen for a result, does `inChild` there, and hands the child's result back. */
    static void pick(AppDriver d, Activity caller, int viewId, java.util.function.Consumer<Activity> inChild) {
        caller.findViewById(viewId).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult f = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        Activity child;
        try {
            child = d.launch(Class.forName(f.intent.getComponent().getClassName()).asSubclass(Activity.class), f.intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        inChild.accept(child);
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(f.intent, c.getResultCode(), c.getResultIntent());
        d.settle();
    }
}
