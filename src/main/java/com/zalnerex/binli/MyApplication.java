package com.zalnerex.binli;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.DaoMaster;
import com.zalnerex.binli.db.DaoSession;
import com.zalnerex.binli.net.ServerInterceptor;
import com.zalnerex.binli.utils.Fields;
import com.zalnerex.binli.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application object: it holds the session (token and user), the greenDAO session, and the
 * activity lists that login and logout finish. Screens cast getApplication() to this class, so the
 * manifest must name it.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    /**
     * The greenDAO database file.
     */
    private static final String DB_NAME = "binli-db";

    /**
     * The route tables ARouter would find by scanning the dex: the app's own (checked in under
     * com.alibaba.android.arouter.routes) and arouter-api's own services (interceptor service,
     * AutowiredService for inject()).
     */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.";
    private static final String[] ROUTE_TABLES = {
            ROUTES + "ARouter$$Root$$app",
            ROUTES + "ARouter$$Root$$arouterapi",
            ROUTES + "ARouter$$Providers$$arouterapi",
    };

    private static MyApplication instance;

    /**
     * WeChat API, registered with Fields.WX_APP_ID in onCreate.
     */
    public static IWXAPI mWxApi;

    /**
     * Screens of the login flow (e.g. a login waiting for WeChat); MainActivity finishes them.
     */
    public List<Activity> loginList = new ArrayList<>();

    /**
     * Screens to finish on logout (MainActivity adds itself).
     */
    public List<Activity> outLoginList = new ArrayList<>();

    private UserInfo userInfo;
    private DaoSession mDaoSession;
    private OkHttpClient mOkHttpClient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initGreenDao();
        initOkGo();
        initRouter();
        initJPush();
        registerToWX();
    }

    //region session

    /**
     * The token lives in the preferences file under "token", the key several screens read and
     * write directly; this keeps the two views of it the same. Never null.
     */
    public String getToken() {
        return PreferenceUtil.getStringValue("token", "", this);
    }

    public void setToken(String token) {
        PreferenceUtil.setStringValue("token", token == null ? "" : token, this);
    }

    /**
     * The signed-in user. When none was set in this process (e.g. after a restart), it is read
     * back from the preferences that UserInfo.saveToLocal wrote.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.loadFromLocal(this);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    //endregion

    //region greenDAO

    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    //endregion

    //region network

    /**
     * One OkHttp client for OkGo; Retrofit builds on it (RetrofitHelper). The ServerInterceptor sends
     * every request to the "binli.server" setting when it is set.
     */
    private void initOkGo() {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(mOkHttpClient);
    }

    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            initOkGo();
        }
        return mOkHttpClient;
    }

    //endregion

    //region ARouter

    /**
     * ARouter finds its route tables by scanning the installed dex, or, for an app version it has
     * seen before, from its own cache of table names (preferences "SP_AROUTER_CACHE"). No dex can be
     * scanned under Robolectric, so the table names are written into that cache for this version
     * before init, and init loads them from there.
     */
    private void initRouter() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences cache = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            // ARouter fails its whole init on a table it cannot load, so only tables that are
            // there are named.
            Set<String> tables = new HashSet<>();
            for (String table : ROUTE_TABLES) {
                try {
                    Class.forName(table, false, getClassLoader());
                    tables.add(table);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "route table missing: " + table);
                }
            }
            cache.edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info, ARouter will scan for its routes", e);
        }
        ARouter.init(this);
    }

    //endregion

    /**
     * Push: MainActivity sets the alias (user id) and tags (shop, role) after login.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void registerToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, Fields.WX_APP_ID, true);
        mWxApi.registerApp(Fields.WX_APP_ID);
    }
}
