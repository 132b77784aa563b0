package com.zalnerex.binli.news;

import android.app.Activity;
import android.content.Intent;
import binli.server.AppDriver;
import binli.server.State;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.SplashActivity;
import com.zalnerex.binli.utils.PreferenceUtil;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/** Signs in as SplashActivity's stored-login branch does, for the message and learning-file tests. */
public final class SignIn {
    private SignIn() {}

    /** Stores the seeded user's log-in (as a log-in would) and starts the app at SplashActivity, which restores it. */
    public static State.User as(AppDriver d, String phone) {
        State.User u = d.server.state.byPhone(phone);
        android.content.Context c = RuntimeEnvironment.getApplication();
        for (String[] kv : new String[][] {{"id", "" + u.id}, {"username", u.username}, {"phone", u.phone}, {"nick", u.nick},
                {"key", u.key}, {"shop", u.shop == 0 ? "" : "" + u.shop}, {"role", u.role}, {"real_name", u.real_name},
                {"employee_id", "" + u.id}, {"permission", "boss".equals(u.role) ? "check,emp,level,shop,notice,report" : ""}}) {
            PreferenceUtil.setStringValue(kv[0], kv[1], c);
        }
        PreferenceUtil.setStringValue(c.getString(R.string.sp_login_access_token), u.key, c);
        PreferenceUtil.setIntValue("_version", d.server.state.app_version, c);  // the app's version seen before
        d.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        for (int i = 0; i < 20 && !u.key.equals(MyApplication.getInstance().getToken()); i++) d.settle();
        if (!u.key.equals(MyApplication.getInstance().getToken())) throw new AssertionError("not signed in");
        routes();
        return u;
    }

    /**
     * ARouter loads its groups from ARouter$$Root$$app, which stays out of the build until every screen it names
     * compiles; until then the groups these jobs navigate through are registered here as that table does.
     */
    @SuppressWarnings("unchecked")
    static void routes() {
        try {
            // ARouter initialises once per JVM: later tests' applications and main loopers are handed to it here
            Class<?> r = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = r.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            Field handler = r.getDeclaredField("mHandler");
            handler.setAccessible(true);
            handler.set(null, new android.os.Handler(android.os.Looper.getMainLooper()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            return;
        } catch (ClassNotFoundException absent) {
            // registered below
        }
        try {
            Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
            f.setAccessible(true);
            Map<String, Class<? extends IRouteGroup>> groups = (Map<String, Class<? extends IRouteGroup>>) f.get(null);
            for (String g : new String[] {"news", "receive", "employee", "report_plan", "shop"}) {
                groups.put(g, (Class<? extends IRouteGroup>) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + g));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as above and lets the splash screen go on to the main screen, which it returns. */
    public static Activity main(AppDriver d, String phone) {
        as(d, phone);
        d.advance(java.time.Duration.ofMillis(2100));
        return d.follow();
    }

    /** The screen the app started last, or null. */
    public static String next(AppDriver d) {
        Intent i = d.nextStarted();
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
    }

    static <T extends Activity> T at(Activity a, Class<T> cls) { return cls.cast(a); }
}
