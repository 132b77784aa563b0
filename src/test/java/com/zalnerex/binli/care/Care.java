package com.zalnerex.binli.care;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import binli.server.AppDriver;
import binli.server.CareApi;
import binli.server.State;
import com.google.gson.Gson;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.PreferenceUtil;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the care tests share: signing in as SplashActivity's stored-login branch does, rows, dialogs. */
final class Care {
    private Care() {}

    /** Signs in as the seeded user with this id (token, user info, the user table), as a stored login does. */
    static void login(AppDriver d, int id) {
        State.User u = null;
        for (State.User x : d.server.state.users) if (x.id == id) u = x;
        State.Shop shop = d.server.state.shop(u.shop);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("username", u.username);
        m.put("phone", u.phone);
        m.put("nick", u.nick);
        m.put("key", u.key);
        m.put("shop", String.valueOf(u.shop));
        m.put("role", u.role);
        m.put("shop_name", shop == null ? "" : shop.title);
        m.put("real_name", u.real_name);
        m.put("employee_id", String.valueOf(u.id));
        m.put("phone_right", u.phone_right);
        UserInfo info = new Gson().fromJson(new Gson().toJson(m), UserInfo.class);
        Context c = RuntimeEnvironment.getApplication();
        info.saveToLocal(c);
        MyApplication.getInstance().setUserInfo(info);
        MyApplication.getInstance().setToken(u.key);
        PreferenceUtil.setStringValue("token", u.key, c);
        UserDao dao = ((MyApplication) c).getDaoSession().getUserDao();
        GreenDaoUtils g = new GreenDaoUtils();
        g.deleAll(dao);
        g.insert(dao, info);
    }

    /** Starts the app as the boss who logged in before (SplashActivity restores the login) and returns the main screen. */
    static Activity main(AppDriver d) {
        login(d, 1);
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtil.setIntValue("_version", d.server.state.app_version, c);
        PreferenceUtil.setStringValue(c.getString(com.zalnerex.binli.R.string.sp_login_access_token), MyApplication.getInstance().getToken(), c);
        d.launch(com.zalnerex.binli.ui.activity.SplashActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
        d.advance(java.time.Duration.ofMillis(2100));
        return d.follow();
    }

    /** The care log of 陈静 (customer 1 of shop 1), as her screen's 护理档案 opens it. */
    static Activity careLog(AppDriver d) {
        android.content.Intent i = new android.content.Intent().putExtra("id", "1").putExtra("name", "陈静").putExtra("shop_id", "1")
                .putExtra("beaut_id", "3").putExtra("shop_name", "缤丽旗舰店");
        Activity show = d.launch(com.zalnerex.binli.ui.activity.customer.CustomerShowActivity.class, i);
        click(d, show, com.zalnerex.binli.R.id.customer_show_tv_huli_file);
        return d.follow();
    }

    /** The shown view of a screen or dialog whose text is exactly this one. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps what a person taps to reach the text: the view itself, or the nearest clickable view that holds it. */
    static void tap(AppDriver d, View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        d.settle();
    }

    /** Screens of earlier tests are never destroyed: drops their EventBus subscriptions (EventBus is process-wide). */
    static void forgetSubscribers() throws Exception {
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        Map<?, ?> m = (Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault());
        for (Object s : new java.util.ArrayList<>(m.keySet())) org.greenrobot.eventbus.EventBus.getDefault().unregister(s);
    }

    static CareApi care(AppDriver d) {
        return CareApi.of(d.server);
    }

    /** The view of adapter position i of a list (laid out first). */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("no row " + i);
        return h.itemView;
    }

    /** Looks at the dialog shown last (ScreenCheck) and taps its positive button. */
    static void confirm(AppDriver d) {
        d.settle();
        d.checkDialog();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((AlertDialog) dlg).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    static void click(AppDriver d, Activity a, int id) {
        a.findViewById(id).performClick();
        d.settle();
    }
}
