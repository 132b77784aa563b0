/*
 * Runs the workbench screen. It reads the signed-in user's role from the local database, builds
 * role-specific pages and sections, and on each load fetches the shop list from the server. A
 * successful load attaches the click listeners, replaces the locally stored shops with the server
 * list, picks the current shop (the one already chosen, or else the first) and posts it on the
 * EventBus default bus for subscribers. mGetShopId and mGetShopName hold the current shop, change
 * only through a server load or the shop-picker result, and feed the extras of the shop-related
 * screens opened from onClick. A reply that cannot be parsed as JSON signs the user out and
 * returns to the login screen.
 */
package com.zalnerex.binli.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.AddWorkEmployeeActivity;
import com.zalnerex.binli.bean.ShopInfo;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.bean.newwork.WorkShopListBean;
import com.zalnerex.binli.db.DaoSession;
import com.zalnerex.binli.db.ShopSimpleDao;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.news.activity.ShopNewsActivity1;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.appoint.MyAppointActivity;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerPerSettingActivity;
import com.zalnerex.binli.ui.activity.customer.ShopTemplateActivity;
import com.zalnerex.binli.ui.activity.newwork.KeeperLookTableListActivity;
import com.zalnerex.binli.ui.activity.newwork.MeSendTableAtivity;
import com.zalnerex.binli.ui.activity.newwork.WorkLookTableSeleteShopActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkTotalMoneyActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoActivity;
import com.zalnerex.binli.ui.activity.newwork.WritePlanAndReportActivity;
import com.zalnerex.binli.ui.activity.newwork.boss.ReportStoreListActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <工作台界面>
 */

public class WorkFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageView mFragment_work_iv_news;//消息
    /**
     * Null until the first successful load or a shop-picker result; initData treats an empty
     * string the same as null when it chooses the shop.
     */
    String mGetShopId;//获得的门店id
    String mGetShopName;//获得的门店名称
    /**
     * Set to the title of whichever shop initData selects.
     */
    TextView mTvWorkShopName;//工作室标题
    /**
     * Hidden when the server returns exactly one shop and for the beaut, receptionist, adviser and
     * keeper roles; no code in this class makes it visible again.
     */
    TextView mTvWorkSelectShop;//多门店选择，如果门店为两个及以上就显示
    private UserDao mUserDao;
    /**
     * 用户身份权限
     */
    private String mRole;
    private String mGreenDaoUtilsShopId;

    private LinearLayout mRlLook;//查看已提交的工作
    private LinearLayout mLlWorkAddEmployee;//添加员工
    private LinearLayout mRl_work_beauts;//美容师
    private LinearLayout mRl_work_template;//门店模板
    private LinearLayout mLl_work_other_setting;//客户个性化设置
    private LinearLayout mLl_work_boss_appoint;//老板预约
    private RelativeLayout mRl_work_boss_video;//管理学习视频
    private LinearLayout mRl_work_total_money;//整店业绩
    private LinearLayout mRl_other_work_ll_manage;//管理
    private RelativeLayout mRl_other_work_rl_appoint_table;//管理中的预约表
    private RelativeLayout mRl_other_work_rl_manage_study_video;//管理中的学习视频
    private LinearLayout mRl_other_work_ll_beaut;//美容的
    private RelativeLayout mRl_other_work_rl_beaut_study_video;//美容的学习视频
    private RelativeLayout mRl_other_work_rl_beaut_appoint_table;//美容的预约表
    private RelativeLayout mRl_other_work_rl_template;//门店模板
    private RelativeLayout mRl_other_work_rl_total_money;//整店业绩

    //其他的布局显示
    private LinearLayout mLlOtherWorkWriteDayPlan;//日计划
    private LinearLayout mLlOtherWorkWriteWeekPlan;//周计划
    private LinearLayout mLlOtherWorkWriteMonthPlan;//月计划
    private LinearLayout mLlOtherWorkLookGet;//查看收到的工作表
    /**
     * Holds the two tab buttons; hidden for boss and beaut, which each get a single page.
     */
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private RadioButton radioButtonLeft;
    private RadioButton radioButtonRight;

    VpSwipeRefreshLayout mWorkRefresh;//工作台下拉刷新
    private LinearLayout mLlOtherWorkWriteMonthReport;
    private LinearLayout mLlOtherWorkWriteWeekReport;
    private LinearLayout mMLlOtherWorkWritefDayReport;
    private LinearLayout mLlOtherWorkLookSend;
    /**
     * Created in initView and used for the role lookup, the shop cache replacement and the user
     * wipe on sign-out, so initData and out rely on initView having run first.
     */
    GreenDaoUtils mGreenDaoUtils;
    ShopSimpleDao mShopSimpleDao;
    /**
     * Pages handed to the pager adapter; created once in the constructor and cleared in initView,
     * so a recreated view does not append a second set.
     */
    private List<Fragment> fragments;


    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public WorkFragment() {
        fragments = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every view lookup in initView runs against this returned
        // view, so setup has to happen here before it is returned.
        View view = inflater.inflate(R.layout.fragment_work_main, null);
        initView(view);
        return view;

    }

    /**
     * 初始化数据
     */
    final void initData() {
        // Fetches the shop list with the saved token in an Authorization header. tag(this) links
        // the request to this fragment so onDestroy can cancel it. Called from initView, from each
        // pull-to-refresh, from onResume and after a shop is picked.
        String url = "https://www.shop-service.example/shop/api/shop";
        String token = PreferenceUtil.getStringValue("token", "", getActivity());
        OkGo.<String>get(url).tag(this)
                .headers("Authorization", "Token " + token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status 0 means success. click() runs before the list is checked, so
                            // the listeners are attached on the first good reply even when the
                            // list is empty, and the shop_id extras may then still be null.
                            if (jsonObject.optInt("status") == 0) {
                                click();
                                // The body is parsed a second time, now into the bean, whose
                                // detail field is the shop list.
                                WorkShopListBean mWorkShoplistbean = new Gson().fromJson(response.body(), WorkShopListBean.class);
                                if (mWorkShoplistbean.detail != null && mWorkShoplistbean.detail.size() != 0) {
                                    //删除本地门店
                                    mGreenDaoUtils.deleAllShop(mShopSimpleDao);
                                    // The insert follows the delete, so the local shop table holds
                                    // the server list in place of earlier rows.
                                    mGreenDaoUtils.insertShop(mShopSimpleDao, mWorkShoplistbean.detail);
                                    // With a single shop there is nothing to choose between, so
                                    // the picker link is hidden.
                                    if (mWorkShoplistbean.detail.size() == 1) {
                                        mTvWorkSelectShop.setVisibility(View.GONE);
                                    }
                                    //选择第一个,mGetShop为空的时候
                                    if ("".equals(mGetShopId) || mGetShopId == null) {
                                        // Example: for a reply with shops A and B and no earlier
                                        // choice, A's id and title are kept, A's title is shown,
                                        // and A itself is posted to subscribers.
                                        mGetShopId = mWorkShoplistbean.detail.get(0).getShopId();
                                        mGetShopName = mWorkShoplistbean.detail.get(0).getShopTitle();
                                        mTvWorkShopName.setText(mWorkShoplistbean.detail.get(0).getShopTitle());
                                        EventBus.getDefault().post(mWorkShoplistbean.detail.get(0));
                                    } else {
                                        // A saved choice, from an earlier load or from
                                        // onActivityResult, is looked up by id. If no shop in the
                                        // new list matches, nothing is posted and the id, name and
                                        // shown title keep their old values.
                                        for (ShopInfo info : mWorkShoplistbean.detail) {
                                            //若果本地选择的shopId和请求的一致，就选择这一个
                                            if (mGetShopId.equals(info.getShopId())) {
                                                mGetShopId = info.getShopId();
                                                mGetShopName = info.getShopTitle();
                                                mTvWorkShopName.setText(info.getShopTitle());
                                                EventBus.getDefault().post(info);
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    // No shops: an empty ShopInfo is posted so subscribers still
                                    // get an event. The stored id and the local shop table are
                                    // left as they were.
                                    Toast.makeText(getActivity(), getString(R.string.zanwumendian), Toast.LENGTH_LONG).show();
                                    EventBus.getDefault().post(new ShopInfo());
                                }

                            } else {
                                // Non-zero status: the server's detail text is shown and the
                                // spinner is stopped; this reply does not attach the listeners.
                                Toast.makeText(getActivity(), jsonObject.optString("detail"), Toast.LENGTH_LONG).show();
                                if (mWorkRefresh != null)
                                    mWorkRefresh.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON ends the session: out() clears the
                            // stored credentials and opens login.
                            Toast.makeText(getActivity(), "解析异常", Toast.LENGTH_LONG).show();
                            if (mWorkRefresh != null)
                                mWorkRefresh.setRefreshing(false);
                            out();
                        }
                    }
                });
    }

    /**
     * Opens the received-tables screen for the current role. manager and conductor go to the
     * shop-selection list; keeper, adviser, beaut and receptionist go to the table list. Each
     * intent carries an extra under the from_store_person string resource with the value
     * from_store_<role>. boss and any other role match no case, so nothing opens.
     */
    private void initIntent() {
        Intent intent;
        switch (mRole) {
            case "manager":
                intent = new Intent();
                intent.setClass(this.getContext(), WorkLookTableSeleteShopActivity.class);
                // The extra key is read from a string resource, so the receiving screen has to
                // look it up under the same resource.
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_manager");
                getContext().startActivity(intent);

                break;
            case "keeper":
                intent = new Intent();
                intent.setClass(this.getContext(), KeeperLookTableListActivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_keeper");
                getContext().startActivity(intent);
                break;
            case "adviser":
                intent = new Intent();
                intent.setClass(this.getContext(), KeeperLookTableListActivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_adviser");
                getContext().startActivity(intent);
                break;
            case "beaut":
                intent = new Intent();
                intent.setClass(this.getContext(), KeeperLookTableListActivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_beaut");
                getContext().startActivity(intent);
                break;
            case "receptionist":

                intent = new Intent();
                intent.setClass(this.getContext(), KeeperLookTableListActivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_receptionist");
                getContext().startActivity(intent);
                break;
            case "conductor":
                intent = new Intent();
                intent.setClass(this.getContext(), WorkLookTableSeleteShopActivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_conductor");
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Opens MeSendTableAtivity for each of the six staff roles; the intents differ only in the
     * from_store_<role> extra. As in initIntent, boss or an unknown role opens nothing, and mRole
     * must be non-null for the switch.
     */
    private void initSendIntent() {
        Intent intent;
        switch (mRole) {
            case "manager":
                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_manager");
                getContext().startActivity(intent);

                break;
            case "keeper":
                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_keeper");
                getContext().startActivity(intent);
                break;
            case "adviser":
                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_adviser");
                getContext().startActivity(intent);
                break;
            case "beaut":
                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_beaut");
                getContext().startActivity(intent);
                break;
            case "receptionist":

                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_receptionist");
                getContext().startActivity(intent);
                break;
            case "conductor":
                intent = new Intent();
                intent.setClass(this.getContext(), MeSendTableAtivity.class);
                intent.putExtra(getContext().getString(R.string.from_store_person), "from_store_conductor");
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Wires the DAOs, builds the pages and role-dependent sections, sets up pull-to-refresh and
     * starts the first load. getContext() is cast to MainActivity, so the fragment must be hosted
     * by MainActivity or the cast throws ClassCastException.
     */
    private void initView(View view) {
        MyApplication application = (MyApplication) ((MainActivity) getContext()).getApplication();
        DaoSession daoSession = application.getDaoSession();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserDao = daoSession.getUserDao();
        mShopSimpleDao = daoSession.getShopSimpleDao();
        //拿到本地存的用户身份权限
        mRole = mGreenDaoUtils.getRole(mUserDao);

        // Both top-level blocks are looked up here; which one is shown depends on the role and is
        // set further down.
        LinearLayout activity_work_boss = (LinearLayout) view.findViewById(R.id.activity_work_boss);
        LinearLayout activity_work_other = (LinearLayout) view.findViewById(R.id.activity_work_other);
        radioButtonLeft = (RadioButton) view.findViewById(R.id.radioButton_left);
        radioButtonRight = (RadioButton) view.findViewById(R.id.radioButton_right);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Cleared first because the list outlives the view; without this, a second onCreateView
        // would double the pages.
        fragments.clear();
        // Page plan by role: boss gets only a type 1 page with no tabs, and beaut only a type 2
        // page with no tabs. adviser gets type 1 labelled 整组 plus type 2, and every other role
        // gets type 1 labelled 整店 plus type 2. The shop id passed is whatever is held now, which
        // on first creation is still null.
        if ("boss".equals(mRole)) {//老板
            radioGroup.setVisibility(View.GONE);
            fragments.add(WorkShopFragment.newInstance(mGetShopId, 1));
        } else {
            if ("beaut".equals(mRole)) {//美容师
                radioGroup.setVisibility(View.GONE);
            } else if ("adviser".equals(mRole)) {
                radioGroup.setVisibility(View.VISIBLE);
                radioButtonLeft.setText("整组");
                fragments.add(WorkShopFragment.newInstance(mGetShopId, 1));
            } else {//不是老板的都有两个选项
                radioGroup.setVisibility(View.VISIBLE);
                radioButtonLeft.setText("整店");
                fragments.add(WorkShopFragment.newInstance(mGetShopId, 1));
            }

            fragments.add(WorkShopFragment.newInstance(mGetShopId, 2));
        }

        // The pages are this fragment's children: the main screen's pager has the same id, and page tags built on it must not meet. Page order follows the order of the fragments list. Page 0 maps to the left radio button
        // and page 1 to the right one in onPageSelected and onClick.
        ViewPageAdapter adapter = new ViewPageAdapter(getChildFragmentManager(), fragments, getContext());
        viewPager.setAdapter(adapter);
        // The left tab and page 0 are selected together so the two start in step; the check is
        // made even when the group is hidden.
        radioGroup.check(R.id.radioButton_left);
        viewPager.setCurrentItem(0);

        // Only one of the two top-level blocks is made visible here; the other keeps the
        // visibility the layout gives it.
        if ("boss".equals(mRole)) {
            activity_work_boss.setVisibility(View.VISIBLE);
        } else
            activity_work_other.setVisibility(View.VISIBLE);

        NestedScrollView mNestedScroll = (NestedScrollView) view.findViewById(R.id.nestedscrollview);

        mFragment_work_iv_news = (ImageView) view.findViewById(R.id.fragment_work_iv_news);//消息

        mTvWorkShopName = (TextView) view.findViewById(R.id.tvWorkShopName);
        mTvWorkSelectShop = (TextView) view.findViewById(R.id.tvWorkSelectShop);

        //老板的
        mRlLook = (LinearLayout) view.findViewById(R.id.rlLook);
        mLlWorkAddEmployee = (LinearLayout) view.findViewById(R.id.llWorkAddEmployee);
        mRl_work_beauts = (LinearLayout) view.findViewById(R.id.rl_work_beauts);
        mRl_work_template = (LinearLayout) view.findViewById(R.id.rl_work_template);
        mLl_work_other_setting = (LinearLayout) view.findViewById(R.id.ll_work_other_setting);
        mLl_work_boss_appoint = (LinearLayout) view.findViewById(R.id.ll_work_boss_appoint);
        mRl_work_total_money = (LinearLayout) view.findViewById(R.id.rl_work_total_money);
        mRl_work_boss_video = (RelativeLayout) view.findViewById(R.id.rl_work_boss_video);
        //这些身份隐藏选择门店
        if ("beaut".equals(mRole) || "receptionist".equals(mRole) || "adviser".equals(mRole) || "keeper".equals(mRole)) {
            mTvWorkSelectShop.setVisibility(View.GONE);
        }

        //其他工作台岗位的
        //日计划
        mLlOtherWorkWriteDayPlan = (LinearLayout) view.findViewById(R.id.ll_other_work_write_day_plan);
        //周计划
        mLlOtherWorkWriteWeekPlan = (LinearLayout) view.findViewById(R.id.ll_other_work_write_week_plan);
        //月计划
        mLlOtherWorkWriteMonthPlan = (LinearLayout) view.findViewById(R.id.ll_other_work_write_month_plan);


        //写日报
        mMLlOtherWorkWritefDayReport = (LinearLayout) view.findViewById(R.id.ll_other_work_do_day_report);
        //写周报
        mLlOtherWorkWriteWeekReport = (LinearLayout) view.findViewById(R.id.ll_other_work_do_week_report);
        //写月报
        mLlOtherWorkWriteMonthReport = (LinearLayout) view.findViewById(R.id.ll_other_work_do_month_report);

        //查看收到的未读
        mLlOtherWorkLookGet = (LinearLayout) view.findViewById(R.id.ll_other_work_look_put);

        //查看我提交的
        mLlOtherWorkLookSend = (LinearLayout) view.findViewById(R.id.ll_other_work_look_submit);


        mRl_other_work_rl_appoint_table = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_appoint_table);//管理的预约表
        mRl_other_work_rl_template = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_template);//管理的模板
        mRl_other_work_rl_total_money = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_total_money);//管理的业绩
        mRl_other_work_rl_manage_study_video = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_manage_study_video);//管理的视频
        mRl_other_work_ll_beaut = (LinearLayout) view.findViewById(R.id.rl_other_work_ll_beaut);//美容的
        mRl_other_work_ll_manage = (LinearLayout) view.findViewById(R.id.rl_other_work_ll_manage);//管理的
        mRl_other_work_rl_beaut_study_video = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_beaut_study_video);//美容的视频
        mRl_other_work_rl_beaut_appoint_table = (RelativeLayout) view.findViewById(R.id.rl_other_work_rl_beaut_appoint_table);//美容的预约表
        //根据身份
        if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
            mRl_other_work_ll_beaut.setVisibility(View.VISIBLE);
            mRl_other_work_ll_manage.setVisibility(View.GONE);
        } else {
            mRl_other_work_ll_manage.setVisibility(View.VISIBLE);
            mRl_other_work_ll_beaut.setVisibility(View.GONE);
            mRl_other_work_rl_template.setVisibility(View.VISIBLE);
        }
        //根据身份
        if ("beaut".equals(mRole) || "receptionist".equals(mRole) || "adviser".equals(mRole) || "keeper".equals(mRole)) {
            mRl_other_work_rl_total_money.setVisibility(View.GONE);
        } else {
            mRl_other_work_rl_total_money.setVisibility(View.VISIBLE);
        }


        //下拉刷新
        mWorkRefresh = (VpSwipeRefreshLayout) view.findViewById(R.id.mWorkRefresh);
        mWorkRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mWorkRefresh.setColorSchemeResources(R.color.main_color, R.color.color_books, R.color.color_concer);
        // setRefreshing(false) follows initData at once, so the spinner stops as soon as the
        // request is sent, not when the reply arrives; the error branches in initData also stop
        // it.
        mWorkRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                mWorkRefresh.setRefreshing(false);

            }
        });
        // First load. onResume calls initData again once the fragment resumes, so a fresh display
        // sends the request from both places.
        initData();
    }

    /**
     * 退出
     */

    final void out() {
        // Sign-out sequence: clear the in-memory token and every stored preference, stop push and
        // its crash handler, end the analytics profile, clear the HTTP cache and delete the stored
        // users, then finish each activity registered in outLoginList and open login.
        MyApplication.getInstance().setToken("");
        PreferenceUtil.clearSharePref(getActivity());
        JPushInterface.stopPush(getActivity().getApplicationContext());
        JPushInterface.stopCrashHandler(getActivity());
        MobclickAgent.onProfileSignOff();
        UserInfo userInfo = new UserInfo();
        userInfo.clear();
        CacheManager.getInstance().clear();
        // Deleting the users also removes the stored role, which initView reads the next time it
        // runs.
        mGreenDaoUtils.deleAll(mUserDao);
        List<Activity> activityList = MyApplication.getInstance().outLoginList;
        for (Activity activity : activityList) {
            activity.finish();
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        // The host activity is finished explicitly after login is started, whether or not it was
        // in outLoginList.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 设置全部点击事件
     */
    final void click() {
        // Registers this fragment as the listener for every row of both the boss and staff
        // layouts, hidden ones included, plus the two tabs and the pager. It runs on each
        // successful load: setOnClickListener replaces the same listener, while
        // addOnPageChangeListener adds this fragment to the pager again. onPageSelected only sets
        // a checked state, so repeated calls have the same effect.
        mFragment_work_iv_news.setOnClickListener(this);
        mTvWorkSelectShop.setOnClickListener(this);
        mRlLook.setOnClickListener(this);
        mLlWorkAddEmployee.setOnClickListener(this);
        mRl_work_beauts.setOnClickListener(this);
        mRl_work_template.setOnClickListener(this);
        mLl_work_other_setting.setOnClickListener(this);
        mLl_work_boss_appoint.setOnClickListener(this);
        mRl_work_total_money.setOnClickListener(this);
        mRl_work_boss_video.setOnClickListener(this);
        mLlOtherWorkLookGet.setOnClickListener(this);//收
        mLlOtherWorkLookSend.setOnClickListener(this);//发
        //日周月计划
        mLlOtherWorkWriteDayPlan.setOnClickListener(this);//日计划
        mLlOtherWorkWriteWeekPlan.setOnClickListener(this);//周
        mLlOtherWorkWriteMonthPlan.setOnClickListener(this);//月
        //日周月报
        mMLlOtherWorkWritefDayReport.setOnClickListener(this);//日
        mLlOtherWorkWriteWeekReport.setOnClickListener(this);//周
        mLlOtherWorkWriteMonthReport.setOnClickListener(this);//月
        //管理的预约表
        mRl_other_work_rl_appoint_table.setOnClickListener(this);
        //管理的模板
        mRl_other_work_rl_template.setOnClickListener(this);
        //管理的业绩
        mRl_other_work_rl_total_money.setOnClickListener(this);
        //管理的视频
        mRl_other_work_rl_manage_study_video.setOnClickListener(this);
        //美容的视频
        mRl_other_work_rl_beaut_study_video.setOnClickListener(this);
        //美容的预约表
        mRl_other_work_rl_beaut_appoint_table.setOnClickListener(this);
        //配置两个tab键
        radioButtonLeft.setOnClickListener(this);
        radioButtonRight.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 成功跳转到选择门店回调
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shop picker's reply is handled. Request 100 is the code used when
        // tvWorkSelectShop is tapped, and only result 101 carries a choice, read from data without
        // a null check. The chosen id then drives initData, which finds it in the fresh list,
        // shows its title and posts it.
        if (requestCode == 100 && resultCode == 101) {
            mGetShopId = data.getStringExtra("shop_id");
            mGetShopName = data.getStringExtra("shop_name");
            //重新获取一次
            initData();
        }
    }

    /**
     * Routes each registered row by view id. Shop-related rows pass the current shop_id and
     * shop_name, or only shop_id for the template screen, read at tap time.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_work_iv_news://消息
                startActivity(new Intent(getActivity(), ShopNewsActivity1.class));
                break;
            case R.id.tvWorkSelectShop://选择门店
                // Started for result with code 100 so that onActivityResult receives the chosen
                // shop.
                startActivityForResult(new Intent(getActivity(), AddWorkSelectShopActivity.class), 100);
                break;
            case R.id.radioButton_left:
                // Tab taps move the pager; onPageSelected then checks the same tab again.
                viewPager.setCurrentItem(0);
                break;
            case R.id.radioButton_right:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rlLook://查看下属门店的工作
                intent = new Intent();
                intent.setClass(getActivity(), ReportStoreListActivity.class);
                startActivity(intent);
                break;
            case R.id.llWorkAddEmployee://添加员工
                intent = new Intent();
                intent.setClass(getActivity(), AddWorkEmployeeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_work_beauts://美容师
                intent = new Intent(getActivity(), ClickBeautsActivity.class);
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
            case R.id.rl_work_template://门店模板
                intent = new Intent(getActivity(), ShopTemplateActivity.class);
                intent.putExtra("shop_id", mGetShopId);
                startActivity(intent);
                break;
            case R.id.ll_work_other_setting://客户个性化设置
                intent = new Intent(getActivity(), CustomerPerSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_work_boss_appoint://老板预约
                intent = new Intent(getActivity(), MyAppointActivity.class);
                intent.putExtra("from", "workFragment");
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
            case R.id.rl_work_total_money://整店业绩
                intent = new Intent(getActivity(), WorkTotalMoneyActivity.class);
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
            case R.id.rl_work_boss_video://视频学习
                intent = new Intent(getActivity(), WorkVideoActivity.class);
                startActivity(intent);
                break;
            //日计划
            case R.id.ll_other_work_write_day_plan://日计划
                // The three plan rows and three report rows share WritePlanAndReportActivity and
                // differ only in the index extra: day_plan, week_plan, month_plan, day_report,
                // week_report, month_report.
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "day_plan");
                startActivity(intent);
                break;
            //周计划
            case R.id.ll_other_work_write_week_plan://周计划
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "week_plan");
                startActivity(intent);
                break;
            //月计划
            case R.id.ll_other_work_write_month_plan:
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "month_plan");
                startActivity(intent);
                break;
            //查看收到工作表
            case R.id.ll_other_work_look_put:
                // The role decides the target; see initIntent.
                initIntent();
                break;
            //查看提交的
            case R.id.ll_other_work_look_submit:
                initSendIntent();
                break;

            //日周月报
            case R.id.ll_other_work_do_day_report:
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "day_report");
                startActivity(intent);
                break;
            case R.id.ll_other_work_do_week_report://写周报
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "week_report");
                startActivity(intent);
                break;
            case R.id.ll_other_work_do_month_report://写月报
                intent = new Intent(getActivity(), WritePlanAndReportActivity.class);
                intent.putExtra("index", "month_report");
                startActivity(intent);
                break;
            //管理的预约表
            case R.id.rl_other_work_rl_appoint_table:
                // Same target and extras as the boss's appointment row.
                intent = new Intent(getActivity(), MyAppointActivity.class);
                intent.putExtra("from", "workFragment");
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
            //模板
            case R.id.rl_other_work_rl_template:

                // beaut and receptionist do nothing here; initView hides this row's section for
                // them. adviser and keeper open the beautician list for the current shop.
                // conductor and manager first pick a shop, started without a request code, so
                // onActivityResult never receives that choice. boss and any other role do nothing.
                if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
                    //无法点击
                } else if ("adviser".equals(mRole) || "keeper".equals(mRole)) {
                    intent = new Intent(getActivity(), ClickBeautsActivity.class);
                    intent.putExtra("shop_id", mGetShopId);
                    intent.putExtra("shop_name", mGetShopName);
                    startActivity(intent);
                } else if ("conductor".equals(mRole) || "manager".equals(mRole)) {
                    intent = new Intent(getActivity(), AddWorkSelectShopActivity.class);
                    intent.putExtra("from_type", "beauts");
                    startActivity(intent);
                }
                break;
            //管理的业绩
            case R.id.rl_other_work_rl_total_money:
                intent = new Intent(getActivity(), WorkTotalMoneyActivity.class);
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
            //管理的视频
            case R.id.rl_other_work_rl_manage_study_video:
                intent = new Intent(getActivity(), WorkVideoActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_other_work_rl_beaut_study_video://美容的视频学习
                intent = new Intent(getActivity(), WorkVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_other_work_rl_beaut_appoint_table://美容的预约表
                intent = new Intent(getActivity(), MyAppointActivity.class);
                intent.putExtra("from", "workFragment");
                intent.putExtra("shop_id", mGetShopId);
                intent.putExtra("shop_name", mGetShopName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Refetches the shop list and reposts the current shop each time the fragment resumes.
        super.onResume();
        //重新获取一次
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending under this fragment's tag, which initData sets, before
        // the fragment goes away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Empty; required by ViewPager.OnPageChangeListener, as is onPageScrollStateChanged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the user swipes; at most two pages are built, so positions
        // above 1 do not occur.
        switch (position) {
            case 0:
                radioButtonLeft.setChecked(true);
                break;
            case 1:
                radioButtonRight.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
