/*
 * Builds the customer screen: a collapsing app bar over six tabs, each backed by a child fragment
 * that receives a per-tab bean carrying the tab title and a shop id and name. When the view is
 * created it reads the signed-in user's role and shop from the local database, decides from the
 * role whether the shop is fixed, wires click handlers, and registers with EventBus for
 * customer-count messages that are shown beside the title. An app bar offset listener swaps
 * between the full header and a compact header as the bar collapses and expands. The add and allot
 * buttons branch on the role to open different screens, passing the remembered shop id and name.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.FragmentCustomerBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.customer.AddCustomerActivity;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.ui.activity.customer.CustomerFragmentSearchActivity;
import com.zalnerex.binli.ui.activity.event.FragmentCustomerEvent;
import com.zalnerex.binli.ui.fragment.customer.CustomerErroyTemplateFragment;
import com.zalnerex.binli.ui.fragment.customer.CustomerGetShopDetailFragment;
import com.zalnerex.binli.ui.fragment.customer.CustomerShopNumDetailFragment;
import com.zalnerex.binli.ui.fragment.customer.CustomerTimeAllotDetailFragment;
import com.zalnerex.binli.ui.fragment.customer.CustomerTimeBrithdayDetailFragment;
import com.zalnerex.binli.ui.fragment.customer.CustomerTypeDetailFragment;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerFragment extends Fragment implements View.OnClickListener {
    private AppBarLayout mFragment_customer_abl;
    private LinearLayout mFragment_customer_ll_select_name;
    private TextView mFragment_customer_tv_shopname;
    private ViewPager mFragment_customer_vp;
    private TabLayout mFragment_customer_tl;
    /**
     * One bean per tab, built in initView in the same order as the tab titles; the pager adapter
     * hands element i to page i.
     */
    private List<FragmentCustomerBean> mData;
    private LinearLayout mFragment_customer_ll_search;
    private ImageView mFragment_customer_iv_add;
    private ImageView mFragment_customer_iv_allot;
    private TextView mFragment_customer_show_tv_shopname;
    private ImageView mFragment_customer_iv_show_add;
    private ImageView mFragment_customer_iv_show_alient;
    private ImageView mFragment_customer_iv_show_search;

    /**
     * Role string read from the user table; it decides which shop values are kept and which
     * screens the add and allot buttons open.
     */
    private String mRole;
    private TextView mFragment_customer_show_tv_employeenum;
    private TextView mFragment_customer_tv_employee_num;
    /**
     * Shop name and id used for the tab beans and for intents. They start as empty strings, are
     * set to the user's own shop only for the four shop-bound roles, and are replaced in
     * onActivityResult when request 100 returns result 101.
     */
    private String mTempShopName;
    private String mTempShopId;
    /**
     * Compact header made visible only when the app bar is fully collapsed; while it shows, the
     * other layout is set INVISIBLE.
     */
    RelativeLayout mFragment_customer_rl_show;
    RelativeLayout mFragment_customer_rl_no_show;

    private String mImage_url;
    private WebView mWebView;
    private SwipeRefreshLayout swipeRefreshView;
    private RelativeLayout mCeshi;
    private RoundedImageView iv_me_icon;
    private TextView tv_me_name;
    private TextView mTv_me_job;
    private TextView tv_my_shop_name;
    private TextView tv_me_update_info;
    private RelativeLayout rl_me_setting_setting;
    private RelativeLayout rl_me_setting_feedback;
    private Gson mGson1;
    private Gson mGson;
    private LinearLayout mLinearLayout;

    /**
     * Last app bar position seen by the offset listener, so visibility is toggled only when the
     * bar moves between fully expanded, fully collapsed and in between.
     */
    enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    CollapsingToolbarLayoutState state;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so each created view registers once, and after
        // this the fragment no longer receives count events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void init() {
    }

    private void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so this must not run again
        // before the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mTempShopName = "";
        mTempShopId = "";

        mGson1 = new Gson();

        // Casts the context to MainActivity and its application to MyApplication, so this fragment
        // can only be hosted by MainActivity.
        UserDao userDao = ((MyApplication) ((MainActivity) getContext()).getApplication()).getDaoSession().getUserDao();
        GreenDaoUtils greenDaoUtils = new GreenDaoUtils();

        mRole = greenDaoUtils.getRole(userDao);
        String shopName = greenDaoUtils.getShopName(userDao);
        String shopId = greenDaoUtils.getShop(userDao);

        mFragment_customer_show_tv_employeenum = (TextView) view.findViewById(R.id.fragment_customer_show_tv_employeenum);
        mFragment_customer_tv_employee_num = (TextView) view.findViewById(R.id.fragment_customer_tv_employee_num);
        mFragment_customer_rl_show = (RelativeLayout) view.findViewById(R.id.fragment_customer_rl_show);
        mFragment_customer_rl_no_show = (RelativeLayout) view.findViewById(R.id.fragment_customer_rl_no_show);

        mFragment_customer_abl = (AppBarLayout) view.findViewById(R.id.fragment_customer_abl);
        mFragment_customer_ll_select_name = (LinearLayout) view.findViewById(R.id.fragment_customer_ll_select_name);
        mFragment_customer_tv_shopname = (TextView) view.findViewById(R.id.fragment_customer_tv_shopname);
        mFragment_customer_tl = (TabLayout) view.findViewById(R.id.fragment_customer_tl);
        mFragment_customer_vp = (ViewPager) view.findViewById(R.id.fragment_customer_vp);

        mFragment_customer_ll_search = (LinearLayout) view.findViewById(R.id.fragment_customer_ll_search);

        mFragment_customer_iv_add = (ImageView) view.findViewById(R.id.fragment_customer_iv_add);
        RelativeLayout fragment_customer_rl_show_add = (RelativeLayout) view.findViewById(R.id.fragment_customer_rl_show_add);

        fragment_customer_rl_show_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mFragment_customer_iv_allot = (ImageView) view.findViewById(R.id.fragment_customer_iv_allot);
        final LinearLayout fragment_customer_ll_allot = (LinearLayout) view.findViewById(R.id.fragment_customer_ll_allot);

        fragment_customer_ll_allot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mFragment_customer_iv_show_add = (ImageView) view.findViewById(R.id.fragment_customer_iv_show_add);
        mFragment_customer_iv_show_alient = (ImageView) view.findViewById(R.id.fragment_customer_iv_show_alient);
        mFragment_customer_iv_show_search = (ImageView) view.findViewById(R.id.fragment_customer_iv_show_search);
        mFragment_customer_show_tv_shopname = (TextView) view.findViewById(R.id.fragment_customer_show_tv_shopname);

        mFragment_customer_tv_shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // For beaut, receptionist, adviser and keeper the user's own shop is kept for the tabs and
        // intents; any other role gets the shop picker click handler below instead.
        if ("beaut".equals(mRole) || "receptionist".equals(mRole) || "adviser".equals(mRole) || "keeper".equals(mRole)) {
            mTempShopName = shopName;
            mTempShopId = shopId;
        }
        // Exact complement of the check above, so each role gets either a fixed shop or the picker
        // listener, never both.
        if (!"beaut".equals(mRole) && !"receptionist".equals(mRole) && !"adviser".equals(mRole) && !"keeper".equals(mRole)) {
            mFragment_customer_ll_select_name.setOnClickListener(this);
        }

        // Same six titles as the adapter's title array; getCount reads the adapter's array while
        // getItem indexes this list, so both must keep the same length and order.
        String[] mTabTitles = new String[]{"顾客类别", "时间分类", "到店频次", "项目预警", "近期生日", "所属门店"};
        mData = new ArrayList<>();
        for (int i = 0; i < mTabTitles.length; i++) {
            FragmentCustomerBean tabTitle = new FragmentCustomerBean();
            tabTitle.title = mTabTitles[i];
            // Null only when the database lookup returned null for a shop-bound role; the bean
            // field is then left unset.
            if (mTempShopName != null) {
                tabTitle.shopName = mTempShopName;
            }
            if (mTempShopId != null) {
                tabTitle.shopId = mTempShopId;
            }
            mData.add(tabTitle);
        }

        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        CustomerViewPagerAdapter vpAdapter = new CustomerViewPagerAdapter(getChildFragmentManager(), mData);
        mFragment_customer_vp.setAdapter(vpAdapter);
        mFragment_customer_tl.setupWithViewPager(mFragment_customer_vp);

        // The TabLayout's first child is the strip holding the tab views; showing middle dividers
        // on it places dividers between adjacent tabs, inset 50 pixels at each end, when a divider
        // drawable is set.
        mLinearLayout = ((LinearLayout) mFragment_customer_tl.getChildAt(0));
        mLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mLinearLayout.setDividerPadding(50);


        initOnclick();

        mFragment_customer_vp.getCurrentItem();
        mFragment_customer_vp.getPageMargin();

        initAppBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FragmentCustomerEvent event) {
        // The message is either the marker "xiangmuyujing", which clears both count labels, or a
        // count written into both headers, for example "12" becomes "(12人)".
        String message = event.getMessage();
        if ("xiangmuyujing".equals(message)) {
            mFragment_customer_tv_employee_num.setText("");
            mFragment_customer_show_tv_employeenum.setText("");
        } else {
            mFragment_customer_tv_employee_num.setText("(" + message + "人)");
            mFragment_customer_show_tv_employeenum.setText("(" + message + "人)");
        }
    }

    /**
     * Maps a role string to its display name; any value not matched, including null and beaut,
     * falls into the last branch.
     */
    private String getJobName(String jobName) {
        if ("boss".equals(jobName)) {
            jobName = "老板";
        } else if ("manager".equals(jobName)) {
            jobName = "经理";
        } else if ("conductor".equals(jobName)) {
            jobName = "总监";
        } else if ("adviser".equals(jobName)) {
            jobName = "顾问";
        } else if ("keeper".equals(jobName)) {
            jobName = "店长";
        } else if ("receptionist".equals(jobName)) {
            jobName = "前台";
        } else {
            jobName = "美容师";
        }
        return jobName;
    }


    private void initAppBar() {
        // Starting as EXPANDED means the first callback at offset 0 changes nothing.
        state = CollapsingToolbarLayoutState.EXPANDED;

        mFragment_customer_abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and reaches minus the total scroll range
                // when fully collapsed; for example, -300 with a range of 300 gives 300 >= 300,
                // which is the collapsed case.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        // Removes the compact header once the bar is fully expanded.
                        if (mFragment_customer_rl_show.getVisibility() == View.VISIBLE) {
                            mFragment_customer_rl_show.setVisibility(View.GONE);
                        }
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        // Shows the compact header and hides the full one with INVISIBLE, so it
                        // keeps its space in the layout.
                        if (mFragment_customer_rl_show.getVisibility() == View.GONE) {
                            mFragment_customer_rl_show.setVisibility(View.VISIBLE);
                            mFragment_customer_rl_no_show.setVisibility(View.INVISIBLE);
                        }

                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Leaving the fully collapsed position restores the full header; coming
                        // from EXPANDED leaves visibility as it is.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mFragment_customer_rl_show.setVisibility(View.GONE);
                            mFragment_customer_rl_no_show.setVisibility(View.VISIBLE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
    }

    /**
     * Creates a new child fragment per position; FragmentPagerAdapter keeps created fragments in
     * the fragment manager, so getItem is called again only if that fragment is no longer there.
     */
    private class CustomerViewPagerAdapter extends FragmentPagerAdapter {
        private List<FragmentCustomerBean> mData;
        private final String title[] = {"顾客类别", "时间分类", "到店频次", "项目预警", "近期生日", "所属门店"};

        /**
         * Stores the list itself, not a copy, so the adapter reads the fragment's own beans.
         */
        public CustomerViewPagerAdapter(FragmentManager fm, List data) {
            super(fm);
            this.mData = data;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            Bundle b = null;
            // Positions 0 to 4 map to fixed fragment classes; every other position, which here can
            // only be 5, gets the shop fragment.
            if (position == 0) {
                f = new CustomerTypeDetailFragment();
                b = new Bundle();
            } else if (position == 1) {
                f = new CustomerTimeAllotDetailFragment();
                b = new Bundle();
            } else if (position == 2) {
                f = new CustomerShopNumDetailFragment();
                b = new Bundle();
            } else if (position == 3) {
                f = new CustomerErroyTemplateFragment();
                b = new Bundle();
            } else if (position == 4) {
                f = new CustomerTimeBrithdayDetailFragment();
                b = new Bundle();
            } else {
                f = new CustomerGetShopDetailFragment();
                b = new Bundle();
            }
            // Each page receives its bean under the key "title", carrying the shop id and name as
            // they were when initView built the list.
            b.putSerializable("title", mData.get(position));
            f.setArguments(b);
            return f;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    private void initOnclick() {

        // Each action has two triggers, one in the full header and one in the compact header, and
        // both lead to the same onClick case.
        mFragment_customer_iv_show_search.setOnClickListener(this);
        mFragment_customer_ll_search.setOnClickListener(this);

        mFragment_customer_iv_show_add.setOnClickListener(this);
        mFragment_customer_iv_add.setOnClickListener(this);

        mFragment_customer_iv_show_alient.setOnClickListener(this);
        mFragment_customer_iv_allot.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 changes the shop; the new values affect later add and
        // allot intents, not beans already given to tab pages.
        if (requestCode == 100 && resultCode == 101) {
            mTempShopId = data.getStringExtra("shop_id");
            mTempShopName = data.getStringExtra("shop_name");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: search opens the search screen directly, while add and allot go
        // through the role checks below.
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.fragment_customer_iv_show_search:
            case R.id.fragment_customer_ll_search:
                intent = new Intent(getActivity(), CustomerFragmentSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_customer_iv_show_add:
            case R.id.fragment_customer_iv_add:
                clickCustomer();
                break;
            case R.id.fragment_customer_iv_show_alient:
            case R.id.fragment_customer_iv_allot:
                clickAllotCustomer();
                break;
            case R.id.fragment_customer_ll_select_name:
                break;
        }

    }

    private void clickAllotCustomer() {
        // beaut and receptionist are refused with a toast; boss, conductor and manager pick a shop
        // first with from_type AllotCustomer; any other role, such as adviser or keeper, opens
        // ClickBeautsActivity with the remembered shop.
        if ("beaut".equals(mRole) || "receptionist".equals(mRole)) {
            ToastUtil.showShortToast("亲，您没有权限");
        } else if ("boss".equals(mRole) || "conductor".equals(mRole) || "manager".equals(mRole)) {
            Intent addAllotIntent = new Intent(getActivity(), AddWorkSelectShopActivity.class);
            addAllotIntent.putExtra("from_type", "AllotCustomer");
            startActivity(addAllotIntent);
        } else {
            //选择美容师 调到门店后

            Intent clickCustomerIntent = new Intent(getActivity(), ClickBeautsActivity.class);
            clickCustomerIntent.putExtra("shop_id", mTempShopId);
            clickCustomerIntent.putExtra("shop_name", mTempShopName);
            startActivity(clickCustomerIntent);
        }
    }

    private void clickCustomer() {
        // boss, conductor and manager choose a shop first with from_type AddCustomer; any other
        // role adds directly to mTempShopId, which is empty unless a shop-bound role set it or
        // onActivityResult replaced it.
        if ("boss".equals(mRole) || "conductor".equals(mRole) || "manager".equals(mRole)) {
            Intent intent = new Intent(getActivity(), AddWorkSelectShopActivity.class);
            intent.putExtra("from_type", "AddCustomer");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AddCustomerActivity.class);
            intent.putExtra("shop_id", mTempShopId);
            startActivity(intent);
        }
    }


}
