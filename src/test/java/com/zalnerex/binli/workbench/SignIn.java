package com.zalnerex.binli.workbench;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.SplashActivity;
import com.zalnerex.binli.utils.PreferenceUtil;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;

/** Test steps: start the app as a user who logged in before, read a text, tap a list row by its text. */
final class SignIn {
    private SignIn() {}

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen's texts once it shows the given text (answers may arrive after AppDriver.settle()). */
    static java.util.List<String> textsWith(AppDriver d, Activity a, String text) {
        for (int i = 0; i < 40 && !AppDriver.texts(a).contains(text); i++) d.settle();
        return AppDriver.texts(a);
    }

    /** Taps the list row (a RecyclerView child) that shows the text, as a person would. */
    static void tapRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Starts the app as a user who logged in before: the stored login that SplashActivity restores, then MainActivity. */
    static Activity asStoredUser(AppDriver d, String phone) {
        State.User u = d.server.state.byPhone(phone);
        Context c = RuntimeEnvironment.getApplication();
        UserInfo info = new UserInfo();
        info.setId(String.valueOf(u.id));
        info.setPhone(u.phone);
        info.setNick(u.nick);
        info.setKey(u.key);
        info.setShop(String.valueOf(u.shop));
        info.setRole(u.role);
        info.saveToLocal(c);
        PreferenceUtil.setIntValue("_version", d.server.state.app_version, c);  // the app version stored at that login
        PreferenceUtil.setStringValue(c.getString(R.string.sp_login_access_token), u.key, c);
        d.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        d.advance(Duration.ofMillis(2100));
        Activity a = d.follow();
        return a;
    }
}
