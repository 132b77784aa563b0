/*
 * Shows the members of one staff group in a shop. The group bean, shop id and shop name arrive as
 * intent extras. initData wires the views and then calls refresh, which asks the presenter for the
 * group detail by the group's id. The presenter answers through setGroupEmployeeData, which
 * updates the title, the member count and the adapter's list, or through showError and
 * showException. A right-side drawer, toggled by a bar action for certain roles, offers renaming
 * the group and picking members; the add card opens a bottom dialog for adding an employee by hand
 * or by invite link. Child screens started with request code 120 report back in onActivityResult,
 * which either reloads or closes this screen.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.ui.activity.GroupEmployeeDetailActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.employee.adapter.EmployeeManagerGroupAdapter;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageGroupManagerContract;
import com.zalnerex.binli.ui.activity.employee.presenter.EmployeeManagerGroupManagerPresenter;
import com.zalnerex.binli.ui.activity.shop.AddEmployeeActivity;
import com.zalnerex.binli.ui.activity.shop.GroupAllEmployeeManagerActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class EmployeeManagerGroupManagerActivity1 extends DBaseActivity implements View.OnClickListener, EmployeeManageGroupManagerContract.View {
    @BindView(R.id.employee_manager1_cd_add_employee)
    CardView employee_manager1_cd_add_employee;
    @BindView(R.id.employee_manager1_tv_num)
    TextView employee_manager1_tv_num;
    @BindView(R.id.activity_employee_manage_group_rcy)
    RecyclerView activity_employee_manage_group_rcy;
    @BindView(R.id.vpSwipeRefreshLayout)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    @BindView(R.id.employee_manager_geoup_fm)
    FrameLayout employee_manager_geoup_fm;
    /**
     * Stays false through the first onResume, so only later resumes, such as returning from
     * another screen, call refresh.
     */
    private boolean mIsFirst;
    /**
     * Shared by the member detail screen and the group member picker; onActivityResult checks it
     * before reading the result code.
     */
    public final static int Employee_Group_manager_Activity_RequestCode = 120;
    /**
     * Backing list handed to the adapter in init. setGroupEmployeeData clears and refills this
     * same instance, so initData must create it before init runs.
     */
    private List<GroupDetailBean.DetailBean.MemberListBean> mEmployeeData;
    String shopId;
    EmployeeManagerGroupAdapter mEmployeeManagerGroupAdapter;
    private Dialog mBottomDialog;
    private String mRole;
    private String mGroupEmployeeUrl;
    /**
     * Read from the shop_group_data extra. Its id builds the detail request and the rename route,
     * and initData reads its name at once, so it must be present before init and refresh.
     */
    AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroupData;
    /**
     * Starts as the bean's name and is replaced by the server's name on each load, so the rename
     * screen receives the latest value.
     */
    private String mGroupName;
    @BindView(R.id.right_drawerLayout)
    DrawerLayout right_drawer_layout;
    @BindView(R.id.geoup_manager_nav_view)
    NavigationView geoup_manager_nav_view;
    private String mShopName;


    /**
     * Opens the end-side drawer, or closes it if it is open. The bar action and the drawer header
     * both lead here.
     */
    final void clickManager() {
        if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
            right_drawer_layout.closeDrawer(Gravity.END);
        } else {
            right_drawer_layout.openDrawer(Gravity.END);
        }
    }

    /**
     * Called from initData after the views are bound and mEmployeeData exists. It routes the
     * drawer header's two actions and the add card to this activity's onClick, styles the swipe
     * spinner and attaches the adapter.
     */
    private void init() {
        // Header index 0 is the navigation view's first header, which holds both drawer actions.
        View headerView = geoup_manager_nav_view.getHeaderView(0);
        TextView group_employee_update = (TextView) headerView.findViewById(R.id.group_employee_update);
        TextView group_employee_add = (TextView) headerView.findViewById(R.id.group_employee_add);
        group_employee_update.setOnClickListener(this);
        group_employee_add.setOnClickListener(this);
        employee_manager1_cd_add_employee.setOnClickListener(this);
        vpSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        vpSwipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.colorPrimary, R.color.orange_primary);
        vpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        activity_employee_manage_group_rcy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same list instance that later loads refill.
        mEmployeeManagerGroupAdapter = new EmployeeManagerGroupAdapter(R.layout.item_list_manage, mEmployeeData);
        activity_employee_manage_group_rcy.setAdapter(mEmployeeManagerGroupAdapter);


        // Tapping the state view's no-data placeholder retries the load.
        getStateView().setNoDataRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mEmployeeManagerGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which setGroupEmployeeData
                // keeps equal to mEmployeeData.
                GroupDetailBean.DetailBean.MemberListBean listBean = mEmployeeManagerGroupAdapter.getData().get(position);
                Intent intent = new Intent(EmployeeManagerGroupManagerActivity1.this.activity, GroupEmployeeDetailActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("group_employee_data", listBean);
                intent.putExtra("group_data", mGroupData);
                // The reply comes back to onActivityResult; result code 121 or 123 there reloads
                // the list.
                startActivityForResult(intent, Employee_Group_manager_Activity_RequestCode);
            }

        });
    }

    /**
     * Builds the detail request from mGroupData.id and hands it to the presenter, which replies
     * through setGroupEmployeeData, showError or showException.
     */
    final void refresh() {
        mGroupEmployeeUrl = "https://www.company.example/shop/api/group/detail/" + mGroupData.id;
        ((EmployeeManagerGroupManagerPresenter) presenter).getGroupEmployeeData(mGroupEmployeeUrl);
        // The swipe spinner is stopped right after the request is handed off; the null check
        // covers a view that is not bound.
        if (vpSwipeRefreshLayout != null) {
            vpSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds a new bottom dialog on each call and stores it in mBottomDialog, which the dialog
     * cases in onClick dismiss. The dialog's three buttons all route to onClick.
     */
    private void showeDialog() {
        mBottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.content_buttom_dialog, null);
        TextView group_dialog_cancle = (TextView) contentView.findViewById(R.id.group_dialog_cancle);
        TextView employee_dialog_add_by_hand = (TextView) contentView.findViewById(R.id.employee_dialog_add_by_hand);
        TextView employee_dialog_add_by_link = (TextView) contentView.findViewById(R.id.employee_dialog_add_by_link);
        group_dialog_cancle.setOnClickListener(this);
        employee_dialog_add_by_hand.setOnClickListener(this);
        employee_dialog_add_by_link.setOnClickListener(this);
        mBottomDialog.setContentView(contentView);
        // The width is set after setContentView, when the content view has layout params; the
        // screen's pixel width makes the sheet span the full display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchored to the bottom of the window and given the BottomDialog_Animation style's window
        // animations.
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_manager_group_manager;
    }

    @Override
    protected void initData() {
        // The group bean is required, because its name is read two lines below and its id is read
        // by refresh.
        mGroupData = (AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent().getSerializableExtra("shop_group_data");
        shopId = getIntent().getStringExtra("shop_id");
        mShopName = getIntent().getStringExtra("shop_name");
        mEmployeeData = new ArrayList<>();
        mGroupName = mGroupData.name;
        setBarTitle(mGroupName);

        //判断角色
        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mRole = new GreenDaoUtils().getRole(userDao);
        // Only these five role strings get the bar action that toggles the drawer; any other role,
        // including null, gets none.
        if ("boss".equals(mRole) || "manager".equals(mRole) || "conductor".equals(mRole) ||
                "keeper".equals(mRole) || "adviser".equals(mRole)) {
            TextView barDescColor = showBarDescColor("管理", R.color.bar_desc_color);
            //管理员
            barDescColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickManager();
                }
            });
        }
        // Empty and error states are drawn inside this frame.
        getStateView().setRootView(employee_manager_geoup_fm);
        // init must run before refresh, because the presenter's reply fills the adapter that init
        // creates.
        init();
        refresh();
    }

    /**
     * refresh casts the presenter field back to EmployeeManagerGroupManagerPresenter, so the type
     * created here must match that cast.
     */
    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        return createEmployeeManagerPresenter();
    }

    protected EmployeeManagerGroupManagerPresenter createEmployeeManagerPresenter() {
        return new EmployeeManagerGroupManagerPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 120 with result 121 or 123 reloads the list. For example, 120 with 123
        // matches the second half of the first condition and calls refresh.
        if (requestCode == Employee_Group_manager_Activity_RequestCode && resultCode == 121
                || requestCode == Employee_Group_manager_Activity_RequestCode && resultCode == 123) {
            refresh();
        } else if (requestCode == Employee_Group_manager_Activity_RequestCode && resultCode == 111 &&
                "GroupAllEmployeeManagerActivity".equals(data.getStringExtra("GroupAllEmployeeManagerActivity"))) {
            finish();
        }

    }

    /**
     * Cases that return finish their work in place. The two add-employee dialog cases break out
     * with an intent, which the shared startActivity at the end launches without waiting for a
     * result.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.group_dialog_cancle:
                mBottomDialog.dismiss();
                return;
            // Adding by hand passes the shop id and the group bean to AddEmployeeActivity.
            case R.id.employee_dialog_add_by_hand: {
                mBottomDialog.dismiss();
                intent = new Intent(EmployeeManagerGroupManagerActivity1.this, AddEmployeeActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("group_data", mGroupData);
                break;
            }
            // Adding by invite link passes the shop name and shop id to InviteActivity.
            case R.id.employee_dialog_add_by_link: {
                mBottomDialog.dismiss();
                intent = new Intent(EmployeeManagerGroupManagerActivity1.this, InviteActivity.class);
                intent.putExtra("shop_name", mShopName);
                intent.putExtra("shop_id", shopId);
                break;
            }
            case R.id.employee_manager1_cd_add_employee:
                showeDialog();
                return;
            // Rename goes through the router to UpdateShopAndGroupNameActivity with type
            // group_name. It is not started for a result, so the new name appears through the
            // refresh in onResume.
            case R.id.group_employee_update: {//修改组名
                if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
                    right_drawer_layout.closeDrawer(Gravity.END);
                }
                ARouter.getInstance().build("/update/shop_and_group_name")
                        .withString("type", "group_name")
                        .withString("group_id", mGroupData.id)
                        .withString("group_name", mGroupName)
                        .navigation();
                return;
            }
            case R.id.group_employee_add: {
                if (right_drawer_layout.isDrawerOpen(Gravity.END)) {
                    right_drawer_layout.closeDrawer(Gravity.END);
                }
                intent = new Intent(EmployeeManagerGroupManagerActivity1.this, GroupAllEmployeeManagerActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("group_data", mGroupData);
                // Started for a result so that onActivityResult can reload or close this screen on
                // the reply.
                startActivityForResult(intent, Employee_Group_manager_Activity_RequestCode);
                return;
            }
            default:
                return;
        }
        // Reached only from the two dialog add cases, which are the only cases that set intent.
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads, which picks up changes made on screens started
        // without a result.
        if (mIsFirst) {
            refresh();
        }
        mIsFirst = true;

    }

    /**
     * The server's name replaces both the title and mGroupName. The count label shows
     * member_count, and the shared list is refilled before the adapter is given it again.
     */
    @Override
    public void setGroupEmployeeData(GroupDetailBean data) {
        setBarTitle(data.detail.name);
        mGroupName = data.detail.name;

        employee_manager1_tv_num.setText("所有成员(" + data.detail.member_count + "人)");
        // Clearing and refilling keeps the same list instance that the adapter was built with.
        mEmployeeData.clear();
        mEmployeeData.addAll(data.detail.member_list);
        // An empty member list switches the state view to its empty display, and the adapter is
        // still updated.
        if (mEmployeeData == null || mEmployeeData.size() == 0) {
            getStateView().showDataEmpty();
        }
        mEmployeeManagerGroupAdapter.setNewData(mEmployeeData);

    }

    @Override
    public void showError() {
        // Error replies only switch the state view; the list keeps its last contents.
        getStateView().showDataError();
    }

    @Override
    public void showException(String msg) {
        // Exception replies only show a short toast with the message.
        ToastUtil.showShortToast(msg);
    }
}
