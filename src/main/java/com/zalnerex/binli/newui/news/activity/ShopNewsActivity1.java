/*
 * Shows a message summary screen with six rows, each with a title, a time and a marker image, and
 * opens another routed screen when a row is tapped. initData binds the views, hides one row for
 * certain user roles and asks the presenter for data. The presenter answers through setShopData,
 * showError or showException. setShopData keeps the returned bean in mData, and onClick later
 * reads each section's msg_type from it. onResume requests the data again on every resume after
 * the first.
 */
package com.zalnerex.binli.newui.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.mbean.ShopNewsBean1;
import com.zalnerex.binli.newui.news.contrat.ShopNewsContract1;
import com.zalnerex.binli.newui.news.presenter.ShopNewsPresenter1;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * Registered under this path so ARouter can open the screen by path rather than by class.
 */
@Route(path = "/shop/news")
public class ShopNewsActivity1 extends DBaseActivity implements ShopNewsContract1.View, View.OnClickListener {

    private RelativeLayout mShop_news_xitong;
    private TextView mShop_news_xitong_tv_content;
    private TextView mShop_news_xitong_tv_time;
    private ImageView mShop_news_xitong_iv_image;
    private RelativeLayout mShop_news_ll_day;
    private TextView mShop_news_day_tv_content;
    private TextView mShop_news_day_tv_time;
    private ImageView mShop_news_day_iv_image;
    private RelativeLayout mShop_news_ll_week;
    private TextView mShop_news_week_tv_content;
    private TextView mShop_news_week_tv_time;
    private ImageView mShop_news_week_iv_image;
    private RelativeLayout mShop_news_ll_month;
    private TextView mShop_news_month_tv_content;
    private TextView mShop_news_month_tv_time;
    private ImageView mShop_news_month_iv_image;
    private RelativeLayout mShop_news_rl_pizhun;
    private TextView mShop_news_pizhun_tv_content;
    private TextView mShop_news_pizhun_tv_time;
    private ImageView mShop_news_pizhun_iv_image;
    private ImageView mShop_news_week_iv_image1;
    private TextView mShop_news_week_tv_time1;
    private TextView mShop_news_week_tv_content1;
    private RelativeLayout mShop_news_rl_rudian;
    private TextView mShop_news_rudian_tv_content;
    private TextView mShop_news_rudian_tv_time;
    private ImageView mShop_news_rudian_iv_image;
    private FrameLayout mShop_news_activity1_ll;
    /**
     * Same request address for the first load in initData and for every reload in onResume.
     */
    private String mShopNewsUrl;
    /**
     * Replaced on each setShopData; onClick reads msg_type values from whichever bean it holds at
     * tap time.
     */
    private ShopNewsBean1 mData;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Read from the local user store in initData and used only for the row visibility choice
     * below.
     */
    private String mRole;
    private boolean mIs_first;//是否已经刷新过 第一次不刷新 从其他activity返回才会刷新
    /**
     * Separate view toggled together with mShop_news_rl_pizhun.
     */
    private View mShop_news_rl_pizhun_line;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_news_new;
    }

    @Override
    protected void initData() {
        mShopNewsUrl = "http://www.shop.example/msg/index/test";
        mData = new ShopNewsBean1();
        setBarTitle("消息");
        mShop_news_activity1_ll = (FrameLayout) findViewById(R.id.activity_shop_news_ll);
        // The state view needs this root before showError can display anything in it.
        getStateView().setRootView(mShop_news_activity1_ll);
        // Must run before the role check below, which touches mShop_news_rl_pizhun and its line
        // view.
        initFV();
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mRole = mGreenDaoUtils.getRole(mUserDao);
        // The literal-first equals makes a null role behave like any other value. "beaut" or
        // "receptionist" hides the row and its line view; null or any other string shows both.
        if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
            mShop_news_rl_pizhun.setVisibility(View.GONE);
            mShop_news_rl_pizhun_line.setVisibility(View.GONE);
        } else {
            mShop_news_rl_pizhun.setVisibility(View.VISIBLE);
            mShop_news_rl_pizhun_line.setVisibility(View.VISIBLE);
        }
        ((ShopNewsPresenter1) presenter).getShopData(mShopNewsUrl);
    }

    /**
     * Looks up six rows with their content, time and image views, then sends all six row clicks to
     * this activity's onClick.
     */
    private void initFV() {
        mShop_news_xitong = (RelativeLayout) findViewById(R.id.shop_news_xitong);
        mShop_news_xitong_tv_content = (TextView) findViewById(R.id.shop_news_xitong_tv_content);
        mShop_news_xitong_tv_time = (TextView) findViewById(R.id.shop_news_xitong_tv_time);
        mShop_news_xitong_iv_image = (ImageView) findViewById(R.id.shop_news_xitong_iv_image);

        mShop_news_ll_day = (RelativeLayout) findViewById(R.id.shop_news_ll_day);
        mShop_news_day_tv_content = (TextView) findViewById(R.id.shop_news_day_tv_content);
        mShop_news_day_tv_time = (TextView) findViewById(R.id.shop_news_day_tv_time);
        mShop_news_day_iv_image = (ImageView) findViewById(R.id.shop_news_day_iv_image);

        mShop_news_ll_week = (RelativeLayout) findViewById(R.id.shop_news_ll_week);
        mShop_news_week_tv_content = (TextView) findViewById(R.id.shop_news_week_tv_content);
        mShop_news_week_tv_time = (TextView) findViewById(R.id.shop_news_week_tv_time);
        mShop_news_week_iv_image = (ImageView) findViewById(R.id.shop_news_week_iv_image);

        mShop_news_ll_month = (RelativeLayout) findViewById(R.id.shop_news_ll_month);
        mShop_news_month_tv_content = (TextView) findViewById(R.id.shop_news_month_tv_content);
        mShop_news_month_tv_time = (TextView) findViewById(R.id.shop_news_month_tv_time);
        mShop_news_month_iv_image = (ImageView) findViewById(R.id.shop_news_month_iv_image);

        mShop_news_rl_pizhun = (RelativeLayout) findViewById(R.id.shop_news_rl_pizhun);
        mShop_news_pizhun_tv_content = (TextView) findViewById(R.id.shop_news_pizhun_tv_content);
        mShop_news_pizhun_tv_time = (TextView) findViewById(R.id.shop_news_pizhun_tv_time);
        mShop_news_pizhun_iv_image = (ImageView) findViewById(R.id.shop_news_pizhun_iv_image);

        mShop_news_rl_rudian = (RelativeLayout) findViewById(R.id.shop_news_rl_rudian);
        mShop_news_rudian_tv_content = (TextView) findViewById(R.id.shop_news_rudian_tv_content);
        mShop_news_rudian_tv_time = (TextView) findViewById(R.id.shop_news_rudian_tv_time);
        mShop_news_rudian_iv_image = (ImageView) findViewById(R.id.shop_news_rudian_iv_image);
        mShop_news_rl_pizhun_line = findViewById(R.id.shop_news_rl_pizhun_line);

        mShop_news_xitong.setOnClickListener(this);
        mShop_news_ll_day.setOnClickListener(this);
        mShop_news_ll_week.setOnClickListener(this);
        mShop_news_ll_month.setOnClickListener(this);
        mShop_news_rl_pizhun.setOnClickListener(this);
        mShop_news_rl_rudian.setOnClickListener(this);
    }

    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply its own ShopNewsPresenter1.
        // The casts in initData and onResume need the presenter to be of that type.
        return createShopNewsPresenter();
    }

    protected ShopNewsPresenter1 createShopNewsPresenter() {
        return new ShopNewsPresenter1();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps while no bean is held.
        if (mData == null) {
            return;
        }
        // Five rows open the same route and differ only in the "type" extra, taken from their own
        // section. For example, tapping the day row passes mData.daily.msg_type, and the rudian
        // row takes its type from emp_checked. The pizhun row instead opens "/employee/Request"
        // with no extra.
        switch (v.getId()) {
            case R.id.shop_news_xitong:
                ARouter.getInstance()
                       .build("/news/apply_shop_news")
                       .withInt("type", mData.sys_notice.msg_type)
                       .navigation();
                break;
            case R.id.shop_news_ll_day:
                ARouter.getInstance()
                       .build("/news/apply_shop_news")
                       .withInt("type", mData.daily.msg_type)
                       .navigation();
                break;
            case R.id.shop_news_ll_week:
                ARouter.getInstance()
                       .build("/news/apply_shop_news")
                       .withInt("type", mData.week.msg_type)
                       .navigation();
                break;
            case R.id.shop_news_ll_month:
                ARouter.getInstance()
                       .build("/news/apply_shop_news")
                       .withInt("type", mData.month.msg_type)
                       .navigation();
                break;
            case R.id.shop_news_rl_pizhun:
                ARouter.getInstance()
                       .build("/employee/Request")
                       .navigation();
                break;
            case R.id.shop_news_rl_rudian:
                ARouter.getInstance()
                       .build("/news/apply_shop_news")
                       .withInt("type", mData.emp_checked.msg_type)
                       .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // The check comes before the flag is set, so the first resume skips the fetch and every
        // later resume reloads. The initial load comes from initData.
        if (this.mIs_first) {
            ((ShopNewsPresenter1) presenter).getShopData(mShopNewsUrl);
        }
        this.mIs_first = true;
        super.onResume();
    }

    /**
     * 通过已读情况判断 返回要显示的内容
     *
     * @param is_read 是否已读
     * @param content 需要显示的内容
     * @return 判断结果
     */
    private String contentShow(int is_read, String content) {
        // Only 0 selects the content. For example, (0, "A") returns "A", while 1 or any other
        // value returns the fixed placeholder string.
        if (is_read == 0) {
            return content;
        } else {
            return "暂无";
        }
    }

    @Override
    public void showError() {
        // Shows the data-error state inside the root view set in initData.
        getStateView().showDataError();
    }

    @Override
    public void showException(String msg) {
        // Passes the presenter's message straight to a short toast; the rows keep whatever they
        // showed before.
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void setShopData(ShopNewsBean1 data) {
        // Stored first, so later taps use this bean's msg_type values.
        mData = data;
        //==================================================系统消息===================================
        mShop_news_xitong_tv_content.setText(contentShow(data.sys_notice.is_read, data.sys_notice.title));
        mShop_news_xitong_tv_time.setText(DateUtil.showIsTodayTime(data.sys_notice.last_mod_time));
        if (data.sys_notice.is_read == 0) {
            mShop_news_xitong_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_xitong_iv_image.setVisibility(View.INVISIBLE);
        }
        //==================================================日计划===================================
        mShop_news_day_tv_content.setText(contentShow(data.daily.is_read, data.daily.title));
        mShop_news_day_tv_time.setText(DateUtil.showIsTodayTime(data.daily.last_mod_time));
        if (data.daily.is_read == 0) {
            mShop_news_day_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_day_iv_image.setVisibility(View.INVISIBLE);
        }
        //==================================================周计划===================================
        mShop_news_week_tv_content.setText(contentShow(data.week.is_read, data.week.title));
        mShop_news_week_tv_time.setText(DateUtil.showIsTodayTime(data.week.last_mod_time));
        if (data.week.is_read == 0) {
            mShop_news_week_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_week_iv_image.setVisibility(View.INVISIBLE);
        }
        //==================================================月计划===================================
        mShop_news_month_tv_content.setText(contentShow(data.month.is_read, data.month.title));
        mShop_news_month_tv_time.setText(DateUtil.showIsTodayTime(data.month.last_mod_time));
        if (data.month.is_read == 0) {
            mShop_news_month_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_month_iv_image.setVisibility(View.INVISIBLE);
        }
        //==================================================批准通知===================================
        mShop_news_pizhun_tv_content.setText(contentShow(data.emp_apply.is_read, data.emp_apply.title));
        mShop_news_pizhun_tv_time.setText(DateUtil.showIsTodayTime(data.emp_apply.last_mod_time));
        // emp_apply drives only this row's display; onClick does not read it. The row is still
        // filled when initData has hidden it for the user's role.
        if (data.emp_apply.is_read == 0) {
            mShop_news_pizhun_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_pizhun_iv_image.setVisibility(View.INVISIBLE);
        }
        //==================================================入店通知===================================
        mShop_news_rudian_tv_content.setText(contentShow(data.emp_checked.is_read, data.emp_checked.title));
        mShop_news_rudian_tv_time.setText(DateUtil.showIsTodayTime(data.emp_checked.last_mod_time));
        // emp_checked feeds both this row's display and the type passed when the row is tapped.
        if (data.emp_checked.is_read == 0) {
            mShop_news_rudian_iv_image.setVisibility(View.VISIBLE);
        } else {
            mShop_news_rudian_iv_image.setVisibility(View.INVISIBLE);
        }
    }
}
