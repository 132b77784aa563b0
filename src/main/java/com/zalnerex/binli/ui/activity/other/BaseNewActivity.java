/*
 * Gives each screen a shared title bar and runs a fixed setup sequence in `onCreate`.
 * `initActionView` installs the title-bar layout and looks up the content container. The
 * overridden `setContentView` then places each subclass layout inside that container, so the bar
 * stays. Subclasses fill the hook methods, which are called once in a set order. Pause and resume
 * are forwarded to the analytics and push SDKs.
 */
package com.zalnerex.binli.ui.activity.other;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.Net.NetWorkUtils;

public abstract class BaseNewActivity extends FragmentActivity {
    private FrameLayout mContentLayout; //带有公共样式的包含容器
    private TextView tv_base_bar_middle; //中间标题
    private TextView tv_bar_base_status; //NET 提醒
    private ImageView iv_bar_base_back;
    private TextView tv_base_back_title; //返回控件
    private ImageView iv_bar_base_image; //暂无用
    private TextView tv_bar_base_desc; //右侧控件
    private View title_bar_base;


    /**
     * Uses `super.setContentView` because the overridden version needs `mContentLayout`, which is
     * still null at this point.
     */
    private void initActionView() {
        super.setContentView(R.layout.part_title_bar_base);
        tv_base_bar_middle = (TextView) findViewById(R.id.tv_base_bar_middle);
        mContentLayout = (FrameLayout) findViewById(R.id.fl_base_root);
        iv_bar_base_back = (ImageView) findViewById(R.id.iv_bar_base_back);
        tv_base_back_title = (TextView) findViewById(R.id.tv_base_back_title);
        iv_bar_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_base_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_base_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_bar_base_image = (ImageView) findViewById(R.id.iv_bar_base_image);
        tv_bar_base_desc = (TextView) findViewById(R.id.tv_bar_base_desc);
        title_bar_base = findViewById(R.id.title_bar_base);
        // Network warning banner whose visibility is driven by `hasNet`.
        tv_bar_base_status = (TextView) findViewById(R.id.tv_bar_base_status);

    }

    /**
     * 设置右侧文字
     */
    protected TextView setBarDesc(String string) {
        // Returns the view so callers can attach their own click handling to the right-side text.
        tv_bar_base_desc.setText(string);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        return tv_bar_base_desc;
    }

    /**
     * 设置右侧文字
     */
    protected TextView setBarDesc(String string, @ColorRes int id) {
        tv_bar_base_desc.setText(string);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        tv_bar_base_desc.setTextColor(ContextCompat.getColor(this, id));
        return tv_bar_base_desc;
    }

    /**
     * 校验intent参数
     * @param bundle
     * @return 值为true时，初始化界面，否则finish
     */
    protected boolean checkArguments(Bundle bundle) {
        // Accepts every intent by default. Since `getExtras` returns null when the intent has no
        // extras, overrides must handle a null bundle.
        return true;
    }


    /**
     * Must call `setContentView`, which depends on `initActionView` having already run.
     */
    protected abstract void initContentView();



    protected void initViews() {
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    /**
     * Runs last in `onCreate`, after views and data are set up. The default does nothing.
     */
    protected void refreshData2(){

    }

    public void hasNet() {
        // Only an APN type of 0 counts as offline; any other value hides the banner.
        boolean noNetwork = NetWorkUtils.getAPNType(this) == 0 ? true : false;


        tv_bar_base_status.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the bar must exist before the subclass content is inflated into it, and
        // views must be found before `initData` uses them. A rejected intent finishes the screen
        // before any layout is built.
        if (checkArguments(getIntent().getExtras())) {
            initActionView();
            initContentView();
            initViews();
            hasNet();
            initData();
            afterInit();
            refreshData2();
        } else {
            finish();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the analytics and push session state in step with the activity lifecycle.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * 设置，如果不填写则隐藏。
     *
     * @param title
     */
    public void setBackTitle(String title) { //没参数时候取消显示
        // An empty title hides only the back arrow and leaves the back text's visibility
        // unchanged.
        if (TextUtils.isEmpty(title)) {
            iv_bar_base_back.setVisibility(View.GONE);
        } else {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);
            tv_base_back_title.setText(title);
        }

    }


    public void setBarTitle(int titleId) {
        tv_base_bar_middle.setText(titleId);
    }

    public void setBarTitle(int titleId, boolean isBack) {
        tv_base_bar_middle.setText(titleId);
        // Shows or hides the arrow and the back text together.
        if (isBack) {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);
        } else {
            iv_bar_base_back.setVisibility(View.GONE);
            tv_base_back_title.setVisibility(View.GONE);
        }
    }

    public void setBarTitle(CharSequence s) {
        tv_base_bar_middle.setText(s);
    }

    public void setBarTitle(CharSequence s, boolean isBack) {
        tv_base_bar_middle.setText(s);
        iv_bar_base_back.setVisibility(isBack ? View.VISIBLE : View.GONE);
        tv_base_back_title.setVisibility(isBack ? View.VISIBLE : View.GONE);
    }

    /**
     * The color is applied only when the text is non-empty; an empty string hides the title
     * instead.
     */
    public void setBarTitle(String string, @ColorRes int id) {
        if (TextUtils.isEmpty(string)) {
            tv_base_bar_middle.setVisibility(View.GONE);
        } else {
            tv_base_bar_middle.setText(string);
            tv_base_bar_middle.setVisibility(View.VISIBLE);
            tv_base_bar_middle.setTextColor(ContextCompat.getColor(this, id));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces only the content area below the title bar, then calls `onContentChanged` so the
        // activity still gets the content-change callback.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    public void setTitleBarGone(boolean isGone) {
        // Re-runs the network check so the banner matches the current connection after the bar is
        // toggled.
        title_bar_base.setVisibility(isGone ? View.GONE : View.VISIBLE);
        hasNet();
    }

}
