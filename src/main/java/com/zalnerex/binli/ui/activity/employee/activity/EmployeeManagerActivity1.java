/*
 * Shows one shop's groups and employees in two lists, and sends taps to the group,
 * employee-detail, group-creation and shop-management screens. initData reads the user's role from
 * the local user database and the shop id and name from the launching intent, then sets up the
 * bar. It then calls init to wire adapters and listeners, and refresh to request data through the
 * presenter. The presenter answers through setEmployeeData, which refills the two list fields that
 * the adapters and click listeners use. onResume reloads on every return after the first, so
 * changes made on child screens show up here.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean.DetailBean.EmployeeListBean;
import com.zalnerex.binli.bean.ColleCreateBean.DetailBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.ui.activity.employee.ShopManageActivity;
import com.zalnerex.binli.ui.activity.employee.adapter.EmployeeManagerEmployeeAdapter;
import com.zalnerex.binli.ui.activity.employee.contrat.EmployeeManageContract;
import com.zalnerex.binli.ui.activity.employee.presenter.EmployeeManagerPresenter;
import com.zalnerex.binli.ui.activity.shop.CreateGroupActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeDetailActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageGroupAdapter;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmployeeManagerActivity1 extends DBaseActivity<EmployeeManagerPresenter> implements View.OnClickListener, EmployeeManageContract.View {


    @BindView(R.id.employee_manager1_ll_create_group)
    LinearLayout employee_manager1_ll_create_group;
    @BindView(R.id.activity_employee_manage_group_rcy)
    RecyclerView activity_employee_manage_group_rcy;
    @BindView(R.id.activity_employee_manage_employee_rcy)
    RecyclerView activity_employee_manage_employee_rcy;
    @BindView(R.id.vpSwipeRefreshLayout)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    @BindView(R.id.employee_manager1_tv_num)
    TextView employee_manager1_tv_num;
    @BindView(R.id.employee_manager1_view_line)
    View employee_manager1_view_line;
    /**
     * Both adapters are built in init over mGroupData and mEmployeeData, and their click handlers
     * read the adapter's own data at the tapped position.
     */
    EmployeeManageGroupAdapter mEmployeeManageGroupAdapter;
    EmployeeManagerEmployeeAdapter mEmployeeManagerEmployeeAdapter;

    private String mRole;
    private String mType;
    private String mEmployeeUrl;
    /**
     * Set only when the intent's type is not "me_fragment"; this is the shop object handed to
     * ShopManageActivity.
     */
    private DetailBean shop_data;
    String mShopID;
    String mShopName;
    /**
     * Passed whole as a Serializable extra to the employee-detail screen, so it must hold the
     * current groups when an employee is tapped.
     */
    List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> mGroupData;
    private List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> mEmployeeData;
    /**
     * False until the first onResume ends; this lets onResume skip a second load right after
     * initData has already called refresh.
     */
    private boolean mIsFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_manager1;
    }

    @Override
    protected void initData() {
        mIsFirst = false;
        mEmployeeData = new ArrayList<>();
        mGroupData = new ArrayList<>();


        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mRole = new GreenDaoUtils().getRole(userDao);
        // The "type" extra chooses where the shop comes from: "me_fragment" gives plain id and
        // name strings, while any other value, or none, needs a serialized shop under
        // "shop_staff".
        mType = getIntent().getStringExtra("type");
        if ("me_fragment".equals(mType)) {
            mShopID = getIntent().getStringExtra("shop_id");
            mShopName = getIntent().getStringExtra("shop_name");
        } else {
            shop_data = (DetailBean) getIntent().getSerializableExtra("shop_staff");
            mShopID = shop_data.getId();
            mShopName = shop_data.getTitle();
        }
        setBarTitle(mShopName);
        // Five roles get the "管理" bar action and the create-group row; any other role, including a
        // null one, gets both hidden, because equals is called on the literal.
        if ("boss".equals(mRole) || "manager".equals(mRole) || "conductor".equals(mRole) || "keeper".equals(mRole) || "adviser".equals(mRole)) {

            // The returned view is the bar's text action; a tap opens ShopManageActivity with
            // request code 100, and onActivityResult handles its result.
            showBarDescColor("管理", R.color.code_15c990).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickManager();
                }
            });
            //店员没有创建群组权限
            employee_manager1_ll_create_group.setVisibility(View.VISIBLE);
            employee_manager1_view_line.setVisibility(View.VISIBLE);
        } else {
            employee_manager1_ll_create_group.setVisibility(View.GONE);
            employee_manager1_view_line.setVisibility(View.GONE);
        }
        init();
        refresh();
    }

    @Override
    protected EmployeeManagerPresenter createPresenter() {
        return createEmployeeManagerPresenter();
    }

    /**
     * Subclasses may override this factory to supply a different presenter.
     */
    protected EmployeeManagerPresenter createEmployeeManagerPresenter() {
        return new EmployeeManagerPresenter();
    }

    final void clickManager() {
        Intent intent = new Intent(activity, ShopManageActivity.class);
        intent.putExtra("shop_data", shop_data);
        startActivityForResult(intent, 100);
    }

    /**
     * Must run before refresh, since setEmployeeData writes into the adapters created here.
     */
    private void init() {
        employee_manager1_ll_create_group.setOnClickListener(this);
        activity_employee_manage_group_rcy.setLayoutManager(new LinearLayoutManager(this));
        mEmployeeManageGroupAdapter = new EmployeeManageGroupAdapter(2131756630, mGroupData);
        activity_employee_manage_group_rcy.setAdapter(mEmployeeManageGroupAdapter);
        activity_employee_manage_employee_rcy.setLayoutManager(new LinearLayoutManager(this));
        mEmployeeManagerEmployeeAdapter = new EmployeeManagerEmployeeAdapter(R.layout.item_employee_manager_employee, mEmployeeData);
        activity_employee_manage_employee_rcy.setAdapter(mEmployeeManagerEmployeeAdapter);

        // Pulling down calls refresh, which stops the spinner right after sending the request
        // rather than when the data arrives.
        vpSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        vpSwipeRefreshLayout.setColorSchemeResources(R.color.code_198e76, R.color.code_14e21d, R.color.code_0179d5);
        vpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mEmployeeManageGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which setNewData replaced with the latest group
                // list, so the position matches the row on screen.
                AllGroupAndEmployeeBean.DetailBean.GroupListBean groupListBean = mEmployeeManageGroupAdapter.getData().get(position);
                Intent intent = new Intent(activity, EmployeeManagerGroupManagerActivity1.class);
                intent.putExtra("shop_group_data", groupListBean);
                intent.putExtra("shop_id", mShopID);
                intent.putExtra("shop_name", mShopName);
                activity.startActivity(intent);
            }
        });
        mEmployeeManagerEmployeeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmployeeListBean employeeListBean = mEmployeeManagerEmployeeAdapter.getData().get(position);
                Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                intent.putExtra("employee_data", employeeListBean);
                // The cast holds because mGroupData is always the ArrayList created in initData.
                intent.putExtra("shop_group_data", (Serializable) mGroupData);
                intent.putExtra("shop_id", mShopID);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds the shop's employee-group address from mShopID on each call and asks the presenter to
     * load it; the result comes back later through setEmployeeData or showException.
     */
    final void refresh() {
        mEmployeeUrl = "http://www.sample-shop.example/shop/api/employee_group/" + mShopID;
        presenter.getEmployeeData(mEmployeeUrl);
        if (vpSwipeRefreshLayout != null) {
            vpSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 closes this screen too, but only when the "ShopManageActivity" extra holds
        // that same string; result 102 carries a new shop name, which goes into the bar title
        // unless it is empty; any other result is ignored.
        if (100 == requestCode && 101 == resultCode) {
            if ("ShopManageActivity".equals(data.getStringExtra("ShopManageActivity"))) {
                finish();
            }
        } else if (100 == requestCode && 102 == resultCode) {
            String shopName = data.getStringExtra("shop_name");
            if (!TextUtils.isEmpty(shopName)) {
                setBarTitle(shopName);
            }

        }
    }

    /**
     * Left empty, so a failed load shows nothing and keeps the previous lists.
     */
    @Override
    public void showError() {

    }

    @Override
    public void showException(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * Only the create-group row is handled; it needs a logged-in user whose permission string
     * contains "shop", else a toast appears, and with no user the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_manager1_ll_create_group:
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if (null != userInfo) {
                    String permission = userInfo.getPermission();
                    if (permission != null && permission.contains("shop")) {
                        Intent intent = new Intent(activity, CreateGroupActivity.class);
                        intent.putExtra("shop_id", mShopID);
                        intent.putExtra("shop_name", mShopName);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("暂无权限");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, on the first resume after initData the flag is false, so there is no reload
        // and the flag becomes true; returning later from EmployeeDetailActivity reloads the
        // lists.
        if (mIsFirst) {
            refresh();
        }
        mIsFirst = true;
    }

    @Override
    public void setEmployeeData(AllGroupAndEmployeeBean allGroupAndEmployeeBean) {
        // Expects detail and both lists to be non-null; a null here would throw.
        AllGroupAndEmployeeBean.DetailBean detail = allGroupAndEmployeeBean.detail;
        List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> employeeList = detail.employee_list;
        List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> groupList = detail.group_list;
        // The adapters receive the response lists through setNewData, while the two fields keep
        // their own refilled copies for the click listeners; with 3 employees, the header count
        // reads 3.
        mGroupData.clear();
        mEmployeeData.clear();
        employee_manager1_tv_num.setText("所有成员（" + employeeList.size() + "人）");
        mEmployeeData.addAll(employeeList);
        mGroupData.addAll(groupList);

        mEmployeeManageGroupAdapter.setNewData(groupList);
        mEmployeeManagerEmployeeAdapter.setNewData(employeeList);

    }
}
