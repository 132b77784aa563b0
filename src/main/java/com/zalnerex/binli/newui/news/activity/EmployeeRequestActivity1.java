/*
 * Lists pending employee join requests on one screen, without paging. refresh asks the presenter
 * for the review list, and setEmployeeRequestData replaces the adapter's data, showing the empty
 * state when there are none. A child click on a row sends a "yes" decision with that request's id
 * to the same review address. A "success" reply triggers a refetch, so handled requests leave the
 * list.
 */
package com.zalnerex.binli.newui.news.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.EmployeeRequestBean;
import com.zalnerex.binli.newui.base.DBaseActivity;
import com.zalnerex.binli.newui.base.DBaseContract;
import com.zalnerex.binli.newui.news.adapter.EmployeeRequestAdapter1;
import com.zalnerex.binli.newui.news.contrat.EmployeeRequestContract;
import com.zalnerex.binli.newui.news.presenter.EmployeeRequestPresenter;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class EmployeeRequestActivity1 extends DBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, EmployeeRequestContract.View {
    @BindView(R.id.employee_request_rcy)
    RecyclerView mEmployeeRequestRcy;
    @BindView(2131755613)
    FrameLayout activity_apply_shop_news;
    @BindView(R.id.vp_swipe_refresh_layout)
    VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    private EmployeeRequestAdapter1 mEmployeeRequestAdapter1;
    /**
     * Replaced wholesale by each presenter response, and then handed to the adapter.
     */
    private List<EmployeeRequestBean.DetailBean> mData;
    /**
     * The same address serves both the list fetch and the approval post.
     */
    private String employeeRequestUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_requeast1;
    }

    @Override
    protected void initData() {
        setBarTitle("员工申请");
        employeeRequestUrl = "http://www.salon-app.example/shop/api/employee/review";
        mData = new ArrayList<>();
        // Points the loading, empty and error state views at the bound root frame.
        getStateView().setRootView(activity_apply_shop_news);
        mEmployeeRequestRcy.setLayoutManager(new LinearLayoutManager(activity));
        initAdapter();
        refresh();
    }

    @Override
    protected DBaseContract.BasePresenter createPresenter() {
        return createEmployeeRequestPresenter();
    }

    protected EmployeeRequestPresenter createEmployeeRequestPresenter() {
        return new EmployeeRequestPresenter();
    }

    private void initAdapter() {
        mEmployeeRequestAdapter1 = new EmployeeRequestAdapter1(R.layout.item_employee_request1, mData);
        mEmployeeRequestRcy.setAdapter(mEmployeeRequestAdapter1);
        mEmployeeRequestAdapter1.openLoadAnimation(2);

        // 设置下拉刷新任务
        mVpSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mVpSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //错误状态view点击刷新
        getStateView().setNoDataRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        mEmployeeRequestAdapter1.setOnItemChildClickListener(this);
    }

    final void refresh() {
        // Shared by initData, pull-to-refresh and the error view. The spinner is hidden right
        // after the request is sent.
        employeeRequestUrl = "http://www.salon-app.example/shop/api/employee/review";
        ((EmployeeRequestPresenter) presenter).getEmployeeRequestData(employeeRequestUrl);

        if (mVpSwipeRefreshLayout != null) {
            mVpSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void refreshViewShow() {
        // The empty state is shown, but the adapter still receives the empty or null list.
        if (mData == null || mData.size() == 0) {
            getStateView().showDataEmpty();
        }
        mEmployeeRequestAdapter1.setNewData(mData);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Every child click reported for a row approves that row's request. The view and position
        // only select which request it is.
        EmployeeRequestBean.DetailBean detailBean = (EmployeeRequestBean.DetailBean) adapter.getData().get(position);
        ((EmployeeRequestPresenter) presenter).getSendEmployeeRequestData(employeeRequestUrl, "yes", detailBean.id);
    }

    @Override
    public void setEmployeeRequestData(List<EmployeeRequestBean.DetailBean> data) {
        mData = data;
        refreshViewShow();
    }

    @Override
    public void setSendEmployeeRequestData(String msg) {
        Logger.e("sdfjsdff","sdfjsldkfdf");
        // Any other reply leaves the list as it is, without a message.
        if ("success".equals(msg)) {
            ((EmployeeRequestPresenter) presenter).getEmployeeRequestData(employeeRequestUrl);
        }
    }

    @Override
    public void showError() {
        getStateView().showDataError();
    }

    @Override
    public void showException(String exception) {
        ToastUtil.showShortToast(exception);
    }
}
