/*
 * Hosts the main screen: a four-page pager with a custom bottom tab bar, plus start-up work that
 * runs once from onCreate. onCreate loads the saved token into the application and registers a
 * user-detail listener. It then sets push alias and tags from the local user table and binds the
 * tab views. After that, init closes the login screens, requests storage permissions, builds the
 * pages, creates storage folders and checks for an update. Tab clicks only move the pager;
 * onPageSelected repaints the bar by resetting every tab and then highlighting the chosen one,
 * which keeps the page and the highlight in step.
 */
package com.zalnerex.binli.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.fragment.CustomerFragment;
import com.zalnerex.binli.ui.fragment.FileFragment1;
import com.zalnerex.binli.ui.fragment.MeFragment;
import com.zalnerex.binli.ui.fragment.WorkFragment;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.Net.OkGoUtils;
import com.zalnerex.binli.utils.PermissionUtils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.StatusBarUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.NoScrollViewPager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Storage permissions requested at start-up; createFile writes under external storage and
     * relies on them.
     */
    private static String[] PERMISSIONS_NEED = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    private PermissionUtils permissionUtils;
    private NoScrollViewPager mViewPager;
    private PageNavigationView mPageBottomTabLayout;
    private NavigationController mNavigationController;
    private static final String[] TITLES = new String[]{"工作", "消息", "成员", "个人中心"};
    /**
     * Pages in tab order. Indices 0 to 3 must match those used by onClick, changeSelectedTabState
     * and the tab_id and id extras.
     */
    List<Fragment> mFragment = new ArrayList<>();
    private ImageView mSearchImageView, mImageChats, mImageContact, mImageFind, mMJianGuanFileImage, mMineRed;
    private TextView mTextChats, mTextContact, mTextFind, mMJianGuanFileText;
    private int mId;
    public TextView messageNum;
    UserInfo mLoginBean;
    private long exitTime;
    private ImageView moreImage;
    private String role;
    Gson gson;
    UserDao mUserDao;
    GreenDaoUtils mGreenDaoUtils;
    /**
     * Request code handed to PermissionUtils; onRequestPermissionsResult forwards results only
     * when the returned code equals it.
     */
    private int PERMISSION_CODE = 9;


    /**
     * Highlights one tab with the blue colour and its selected icon. It does not clear the other
     * tabs, so callers run changeTextViewColor first, as onPageSelected does. A position outside 0
     * to 3 changes nothing.
     */
    private void changeSelectedTabState(int position) {
        switch (position) {
            case 0:
                mTextChats.setTextColor(Color.parseColor("#3B85F4"));
                mImageChats.setImageResource(R.drawable.main_dairy_icon_checked);
                break;
            case 1:
                mTextContact.setTextColor(Color.parseColor("#3B85F4"));
                mImageContact.setImageResource(R.drawable.find);
                break;
            case 2:
                mMJianGuanFileText.setTextColor(Color.parseColor("#3B85F4"));
                mMJianGuanFileImage.setImageResource(R.drawable.lizhi_down);

                break;
            case 3:
                mTextFind.setTextColor(Color.parseColor("#3B85F4"));
                mImageFind.setImageResource(R.drawable.my_icon_checked);
                break;

        }

    }

    /**
     * Hands the permission list and PERMISSION_CODE to PermissionUtils and keeps the instance,
     * because onRequestPermissionsResult later calls back into it.
     */
    private void getPermission() {
        permissionUtils = new PermissionUtils(this);
        permissionUtils.setPermissionsNeed(PERMISSIONS_NEED, PERMISSION_CODE);
    }

    /**
     * Must run after initView, because changeSelectedTabState(0) needs the tab views. Page 0
     * appears when the adapter is set without onPageSelected firing, so tab 0 is highlighted here
     * by hand.
     */
    private void init() {
        // Finishes every screen the application tracks in loginList, so leaving the main screen
        // does not fall back into the login flow.
        if (MyApplication.getInstance().loginList != null && MyApplication.getInstance().loginList.size() > 0) {
            for (Activity activity : MyApplication.getInstance().loginList) {
                activity.finish();
            }
        }
        // Registers this activity in outLoginList; OutActivity.out finishes every entry there on
        // logout.
        MyApplication.getInstance().outLoginList.add(this);
        // Assigned here, after updateInfo has already registered the listener that reads gson, so
        // that listener depends on this having run first.
        gson = new Gson();
        JPushInterface.resumePush(getApplicationContext());
        changeSelectedTabState(0);
        getPermission();
        initFragments();
        createFile();
        update();

    }

    /**
     * Finds the pager and binds the four pages to it. This must happen before any setCurrentItem
     * call, since mViewPager is only assigned here.
     */
    private void initFragments() {


        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        UserInfo loginBean = MyApplication.getInstance().getUserInfo();
        if (loginBean != null) {
            role = loginBean.getRole();
        }
        mGreenDaoUtils.getRole(mUserDao);
        mFragment.add(0, new WorkFragment());
        mFragment.add(1, new CustomerFragment());
        mFragment.add(2, new FileFragment1());
        mFragment.add(3, new MeFragment());
        // The adapter hands back the same fragment instances held in mFragment rather than
        // creating new ones per position.
        FragmentPagerAdapter mPagerAdater = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdater);
        // A limit of 5 covers the at most three neighbours that four pages can have, so every page
        // stays alive while switching tabs.
        mViewPager.setOffscreenPageLimit(5);
        // This activity receives page changes, which drives the tab repaint in onPageSelected.
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Jumps without animation to the page named by the tab_id extra, defaulting to page 0. It is
     * called from onNewIntent after setIntent, so it reads the new intent.
     */
    private void initIntentData() {

        if (getIntent() != null) {
            int tabId = getIntent().getIntExtra("tab_id", 0);
            mViewPager.setCurrentItem(tabId, false);
        }
    }

    private void initView() {

        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relative1);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relative2);
        RelativeLayout relativeLayout4 = (RelativeLayout) findViewById(R.id.relative4);
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        mImageChats = (ImageView) findViewById(R.id.image_chats);

        mImageContact = (ImageView) findViewById(R.id.image_contact);
        mImageFind = (ImageView) findViewById(R.id.image_find);


        mTextChats = (TextView) findViewById(R.id.text_chats);
        mTextContact = (TextView) findViewById(R.id.text_contact);
        mTextFind = (TextView) findViewById(R.id.text_find);
        mMJianGuanFileImage = (ImageView) findViewById(R.id.m_jianguan_file_image);
        mMJianGuanFileText = (TextView) findViewById(R.id.m_jianguan_file_text);
        mTextChats.setText("工作台");
        mTextContact.setText("顾客");
        mMJianGuanFileText.setText("发现");
        mTextFind.setText("我的");
        // Click targets map to pages in onClick: relative1 to 0, relative2 to 1, mRelativeLayout
        // to 2 and relative4 to 3.
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        // Starts every tab in the grey, unselected state; init then highlights tab 0.
        changeTextViewColor();
    }

    /**
     * Resets all four tabs to grey text and their unselected icons; it is the counterpart of
     * changeSelectedTabState.
     */
    private void changeTextViewColor() {
        mImageChats.setImageResource(2130837812);
        mImageContact.setImageResource(R.drawable.find1);
        mMJianGuanFileImage.setImageResource(R.drawable.jianguan_file_down);
        mImageFind.setImageResource(R.drawable.more_down);
        mMJianGuanFileText.setTextColor(Color.parseColor("#666666"));
        mTextChats.setTextColor(Color.parseColor("#666666"));
        mTextContact.setTextColor(Color.parseColor("#666666"));
        mTextFind.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Fetches the account detail, sending the stored token in a Token authorization header. On
     * status 0 the detail object is parsed into mLoginBean and made the application's user;
     * otherwise the server's detail text is toasted. A body that is not JSON is only logged.
     */
    private void initdata() {
        OkGo.<String>get("http://www.shop-service.example/account/api/detail")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optInt("status") == 0) {
                        Log.e("error", "*******" + object.toString());
                        mLoginBean = GsonUtil.parseJsonToBean(object.optJSONObject("detail")
                                .toString(), UserInfo.class);
                        MyApplication.getInstance().setUserInfo(mLoginBean);
                    } else {
                        ToastUtil.showShortToast(object.optString("detail"));
                    }
                } catch (JSONException e) {
                    Log.e("error", "解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "AlterInfoActivity：code=" + response.code() + "，body=" + response.body());
                ToastUtil.showShortToast(response.body());
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        // When the activity is recreated, pops the whole fragment back stack, including the bottom
        // entry, before the pages are rebuilt.
        if (savedInstanceState != null) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        mId = getIntent().getIntExtra("id", 0);
        // The DAO and its helper are set before setJpush and initFragments, which both read the
        // user table through them.
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        // Copies the token saved under the "token" key into the application object; a missing
        // value gives an empty string.
        String token = PreferenceUtil.getStringValue("token", "", this);
        MyApplication.getInstance().setToken(token);
        new StatusBarUtils();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.theme);
        updateInfo();
        setJpush();
        // initView must come before init, because init highlights tab 0 using the views found
        // here.
        initView();
        init();
        int id = getIntent().getIntExtra("id", 0);
        Logger.e("sdkfhsdkjfd", id + "");
        // An id extra of 1 opens the last page. setCurrentItem then fires onPageSelected, which
        // resets the bar and highlights page 3 again.
        if (id == 1) {
            changeSelectedTabState(3);
            mViewPager.setCurrentItem(3, false);
        }

    }

    /**
     * Shows the unread badge. Below 1 it is hidden but keeps its space; 1 to 99 shows the number;
     * 100 or more shows "99+". For example, 42 displays "42" and 150 displays "99+".
     */
    public void setMessageCount(int count) {

        if (count < 1) {
            messageNum.setVisibility(View.INVISIBLE);
        } else {
            messageNum.setVisibility(View.VISIBLE);
            if (count < 100) {
                messageNum.setText(count + "");
            } else {
                messageNum.setText("99+");
            }
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initIntentData reads the extras of this new intent rather
        // than the launching one.
        setIntent(intent);
        initIntentData();
    }


    @Override
    public void onClick(View v) {
        // Only moves the pager; tab colours change through onPageSelected. Tapping the tab that is
        // already current selects no new page, so nothing is repainted.
        switch (v.getId()) {
            case R.id.relative1:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.relative2:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.relative4:
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.mRelativeLayout:
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
//        不回调到onSaveInstanceState的方法
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resetting and then highlighting leaves exactly one tab coloured.
        changeTextViewColor();
        changeSelectedTabState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are not forwarded.
        if (requestCode == PERMISSION_CODE) {
            permissionUtils.setPermissionBack(permissions);
        }
    }

    /**
     * Gives the shared OkGoUtils instance the account-detail URL and a listener for its JSON
     * reply.
     */
    private void updateInfo() {
        OkGoUtils.getInstance().setGetUrl("http://www.shop-service.example/account/api/detail");
        OkGoUtils.getInstance().setOnNetBackListener(new OkGoUtils.OnNetBackListener() {
            @Override
            public void onNetBack(JSONObject jsonObject) {
                int status = jsonObject.optInt("status");
                // On status 0 the user is saved to preferences, to the application and to the user
                // table; any other status shows the server's detail message.
                if (status == 0) {
                    UserInfo userInfo = gson.fromJson(jsonObject.optJSONObject("detail").toString(), UserInfo.class);
                    userInfo.saveToLocal(MainActivity.this);
                    // Reads the token stored under the key in R.string.token, then writes that
                    // same value under the literal "token" key that onCreate reads on the next
                    // start.
                    String token = PreferenceUtil.getStringValue(getString(R.string.token), "", MainActivity.this);
                    MyApplication.getInstance().setUserInfo(userInfo);
                    MyApplication.getInstance().setToken(token);
                    PreferenceUtil.setStringValue("token", token, MainActivity.this);
                    // The stored user is removed with deleAll before this userInfo is inserted, so
                    // later getRole, getUserID and getShop calls read the fresh values.
                    mGreenDaoUtils.deleAll(mUserDao);
                    mGreenDaoUtils.insert(mUserDao, userInfo);

                } else {
                    Toast.makeText(MainActivity.this, jsonObject.optString("detail"), Toast.LENGTH_LONG).show();
                    ToastUtil.showShortToast(jsonObject.optString("detail"));
                }

            }
        });
    }

    /**
     * Creates shopapp, shopapp/images and shopapp/update under external storage when they are
     * absent. mkdirs also makes missing parents, and the exists checks skip folders already
     * present. This relies on the permissions requested in getPermission.
     */
    private void createFile() {
        File created = new File(Environment.getExternalStorageDirectory() + "/shopapp/");
        if (!created.exists()) {
            created.mkdirs();
        }
        File created1 = new File(Environment.getExternalStorageDirectory() + "/shopapp/images/");
        if (!created1.exists()) {
            created1.mkdirs();
        }
        File created2 = new File(Environment.getExternalStorageDirectory() + "/shopapp/update/");
        if (!created2.exists()) {
            created2.mkdirs();

        }
    }

    /**
     * Downloads a version descriptor tagged with this activity, so OkGo can cancel the request by
     * that tag. Failures are ignored and no prompt appears.
     */
    private void update() {
        OkGo.<String>get("https://apk.cdn-service.example/app_version.json")
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (200 == response.code()) {
                                JSONObject jsonObject = new JSONObject(response.body());
                                HashMap<String, String> updateMap = new HashMap<>();
                                int a = jsonObject.optInt("version");
                                // Prompts only when the remote version is higher: remote 12
                                // against installed 10 shows the dialog, while 10 or lower does
                                // nothing. A missing version field reads as 0.
                                if (a > UpdateManager.getVersionCode(MainActivity.this)) {
                                    updateMap.put("version", jsonObject.optString("version"));
                                    updateMap.put("desc", jsonObject.optString("desc"));
                                    updateMap.put("url", jsonObject.optString("url"));
                                    int vCode = UpdateManager.getVersionCode(MainActivity.this);
                                    if (Integer.valueOf(updateMap.get("version")) > vCode) {
                                        UpdateManager manager = new UpdateManager(MainActivity.this, updateMap);
                                        manager.showUpdateUI();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("error", "SettingActivity:" + e.toString());
                        }
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads role, user id and shop from the local user table and resumes push if it was stopped.
     * It then binds the push alias, push tags and analytics profile to that user.
     */
    private void setJpush() {
        final String role = mGreenDaoUtils.getRole(mUserDao);
        final String userId = mGreenDaoUtils.getUserID(mUserDao);
        final String shop = mGreenDaoUtils.getShop(mUserDao);
        if (JPushInterface.isPushStopped(MainActivity.this)) {
            JPushInterface.resumePush(MainActivity.this);
        }
        JPushInterface.setAlias(MainActivity.this, userId, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {


            }
        });
        // The tags form a set, so when shop equals role only one tag is registered.
        Set<String> setRole = new HashSet<>();
        setRole.add(shop);
        setRole.add(role);
        JPushInterface.setTags(MainActivity.this, setRole, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // Signs the analytics profile in with the same user id used as the push alias;
        // OutActivity.out signs it off.
        MobclickAgent.onProfileSignIn(userId);
    }


}
