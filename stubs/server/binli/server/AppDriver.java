/*
 * The host's part for the stand-in backend's runs (the start command and the tests): starts BinliServer on a free
 * port of 127.0.0.1, points the app's binli.server setting at it, launches screens under Robolectric, lets the
 * network and the main looper run, follows the screens the app starts, and reads what a screen shows. Each screen it
 * launches or follows is looked at with ScreenCheck once it has settled: a finding fails the run.
 */
package binli.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppDriver {
    public final BinliServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * When false (the start command, or -Dbinli.screencheck=print while a screen is being worked on), each screen
     * launched is printed with what ScreenCheck finds there instead of failing.
     */
    public boolean failOnProblems = !"print".equals(System.getProperty("binli.screencheck"));

    public AppDriver() throws Exception {
        server = new BinliServer(State.seeded());
        server.start(0);
        System.setProperty("binli.server", server.base());
        // ARouter keeps the first Application it was given in statics; each run here has a new one
        Application app = RuntimeEnvironment.getApplication();
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mHandler", new android.os.Handler(Looper.getMainLooper()));
        setStatic("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", app);
        // the Retrofit services are built once on the application's OkHttp client: build them on this one's
        setStatic("com.zalnerex.binli.newui.net.RetrofitHelper", "instance", null);
    }

    private static void setStatic(String cls, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop();
        System.clearProperty("binli.server");
    }

    /** Starts an activity as the system would: created, started, resumed and visible, then lets it settle. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        settle();
        if (!failOnProblems) print(c.get());
        check(c.get());
        return c.get();
    }

    /** Looks at a screen, a dialog's or a popup's view as a person would (ScreenCheck); fails on a finding. */
    public void check(View root, String what) {
        List<String> p = ScreenCheck.problems(root);
        if (p.isEmpty()) return;
        String text = "ScreenCheck on " + what + ":\n  " + String.join("\n  ", p);
        if (failOnProblems) throw new AssertionError(text);
        System.out.println(text);
    }

    public void check(Activity a) {
        check(a.getWindow().getDecorView(), a.getClass().getSimpleName());
    }

    /** Looks at the dialog that the app showed last. */
    public void checkDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog is shown");
        check(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
    }

    /** Looks at the popup window that the app showed last. */
    public void checkPopup() {
        android.widget.PopupWindow w = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) throw new AssertionError("no popup is shown");
        check(w.getContentView().getRootView(), "PopupWindow");
    }

    /** Launches the activity that the app started last (startActivity), or fails when there is none. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        return follow(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Launches the activity of an intent that the app started. */
    @SuppressWarnings("unchecked")
    public Activity follow(Intent next) {
        if (next == null || next.getComponent() == null) throw new AssertionError("no activity was started");
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the IntentService that the app started last (startService) as the system would: its intent is handled on a
     * worker thread while the main looper runs, then it is destroyed and left to settle.
     */
    @SuppressWarnings("unchecked")
    public void runService() {
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        if (next == null || next.getComponent() == null) throw new AssertionError("no service was started");
        try {
            org.robolectric.android.controller.IntentServiceController<android.app.IntentService> service = Robolectric
                    .buildIntentService((Class<android.app.IntentService>) Class.forName(next.getComponent().getClassName()), next)
                    .create();
            java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service.get(), next);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }, "IntentService");
            worker.start();
            long end = System.currentTimeMillis() + 20000;
            while (worker.isAlive() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                worker.join(25);
            }
            if (worker.isAlive()) throw new AssertionError("the service's intent was still being handled after 20 s");
            service.destroy();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** The intent that the app started last, without launching it (null when none). */
    public Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the server has been quiet for a while and the app's HTTP client has no call queued
     * or running (answers arrive on OkHttp threads).
     */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            shadowOf(Looper.getMainLooper()).idle();
            long since = System.currentTimeMillis() - server.lastActivity;
            okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            boolean idle = server.inFlight == 0 && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            quiet = idle && since > 60 ? quiet + 1 : 0;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work of the app run (e.g. the splash screen's 2 s wait). */
    public void advance(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        settle();
    }

    /**
     * Logs in as a user would: opens LoginActivity, types the phone and password, ticks the agreement and taps 登录.
     * Returns the log-in screen; what it started next is for the caller to follow.
     */
    public Activity logIn(String phone, String password) {
        return logIn(launch(com.zalnerex.binli.ui.activity.account.LoginActivity.class, new Intent()), phone, password);
    }

    /** Types into a log-in screen that is already open (e.g. the one the splash screen started) and taps 登录. */
    public Activity logIn(Activity login, String phone, String password) {
        ((android.widget.EditText) login.findViewById(com.zalnerex.binli.R.id.et_login_username)).setText(phone);
        ((android.widget.EditText) login.findViewById(com.zalnerex.binli.R.id.et_login_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(com.zalnerex.binli.R.id.ch_agreement)).setChecked(true);
        login.findViewById(com.zalnerex.binli.R.id.btn_login).performClick();
        settle();
        return login;
    }

    /** The texts a person sees on a screen: every shown, non-empty TextView, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // a password shows as dots, as the screen draws it
            android.text.method.TransformationMethod m = ((TextView) v).getTransformationMethod();
            if (t != null && m instanceof android.text.method.PasswordTransformationMethod) t = m.getTransformation(t, v);
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // a pager shows one page: the one scrolled into view
                if (g instanceof ViewPager && c.getLeft() != g.getScrollX()) continue;
                collect(c, out);
            }
        }
    }

    public static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + String.join(" | ", texts(a)));
    }

    /** Presents WeChat as installed (its package and the certificate the SDK checks), for the log-in and invite tests. */
    public static void installWeChat(Activity a) {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(WECHAT_CERTIFICATE)};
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
