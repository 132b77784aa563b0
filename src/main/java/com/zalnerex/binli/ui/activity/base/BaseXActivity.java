package com.zalnerex.binli.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.Net.NetWorkUtils;
import com.zalnerex.binli.utils.anti.AntiShake;

/**
 * Base screen with the shared title bar (layout part_title_bar_base): the bar is in place before
 * any hook runs, so subclasses may set titles before or after their setContentView, which fills
 * the area under the bar. onCreate runs the hooks in a fixed order: initViews (layout and views),
 * initData (state and adapters), initListener (listeners), initExtra (first request); the later
 * hooks rely on what the earlier ones set up.
 */
public abstract class BaseXActivity extends AppCompatActivity {
    private FrameLayout mContentLayout; //带有公共样式的包含容器
    private TextView tv_base_bar_middle; //中间标题
    private TextView tv_bar_base_status; //NET 提醒
    private ImageView iv_bar_base_back;
    private TextView tv_base_back_title; //返回控件
    private ImageView iv_bar_base_image; //右侧图标
    private TextView tv_bar_base_desc; //右侧控件
    private View title_bar_base;

    private void initActionView() {
        // super, because this class's setContentView fills mContentLayout, which is found here.
        super.setContentView(R.layout.part_title_bar_base);
        tv_base_bar_middle = (TextView) findViewById(R.id.tv_base_bar_middle);
        mContentLayout = (FrameLayout) findViewById(R.id.fl_base_root);
        iv_bar_base_back = (ImageView) findViewById(R.id.iv_bar_base_back);
        tv_base_back_title = (TextView) findViewById(R.id.tv_base_back_title);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        iv_bar_base_back.setOnClickListener(back);
        tv_base_back_title.setOnClickListener(back);
        iv_bar_base_image = (ImageView) findViewById(R.id.iv_bar_base_image);
        tv_bar_base_desc = (TextView) findViewById(R.id.tv_bar_base_desc);
        title_bar_base = findViewById(R.id.title_bar_base);
        tv_bar_base_status = (TextView) findViewById(R.id.tv_bar_base_status);
    }

    /**
     * Sets the layout (setContentView) and finds the views.
     */
    protected abstract void initViews();

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Runs last; most screens start their first request here.
     */
    protected void initExtra() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionView();
        initViews();
        hasNet();
        initData();
        initListener();
        initExtra();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the calls in onResume.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Shows the "no network" line under the bar while there is no connection (APN type 0).
     */
    public void hasNet() {
        boolean noNetwork = NetWorkUtils.getAPNType(this) == 0;
        tv_bar_base_status.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty title hides the back arrow only; otherwise arrow and label show the title.
     */
    public void setBackTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            iv_bar_base_back.setVisibility(View.GONE);
        } else {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);
            tv_base_back_title.setText(title);
        }
    }

    public void setBarTitle(String title) {
        tv_base_bar_middle.setText(title);
    }

    public void setBarTitle(int titleId) {
        tv_base_bar_middle.setText(titleId);
    }

    /**
     * The right-hand text of the bar, shown; the caller adds its click listener.
     */
    public TextView setRightTitle(String text) {
        tv_bar_base_desc.setText(text);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        return tv_bar_base_desc;
    }

    /**
     * Like setRightTitle, in the given colour resource.
     */
    public TextView showDescWithColor(String text, @ColorRes int color) {
        tv_bar_base_desc.setText(text);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        tv_bar_base_desc.setTextColor(ContextCompat.getColor(this, color));
        return tv_bar_base_desc;
    }

    /**
     * The right-hand icon of the bar, shown; the caller adds its click listener.
     */
    public ImageView showImage(@DrawableRes int drawableRes) {
        iv_bar_base_image.setImageResource(drawableRes);
        iv_bar_base_image.setVisibility(View.VISIBLE);
        return iv_bar_base_image;
    }

    /**
     * A view of the content (or the bar) by id.
     */
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * True when a click may go ahead: false for a second click on this screen within a second of
     * the last (AntiShake), so a double tap starts nothing twice.
     */
    public boolean fastClick() {
        return !AntiShake.check(this);
    }

    /**
     * Re-checks the network line after the bar's visibility changes.
     */
    public void setTitleBarGone(boolean isGone) {
        title_bar_base.setVisibility(isGone ? View.GONE : View.VISIBLE);
        hasNet();
    }

    /**
     * Replaces only the area under the bar.
     */
    @Override
    public void setContentView(int layoutResID) {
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
}
