/*
 * Loads a server-provided list of time-range tabs and, for the selected tab, a paged list of
 * customer records. The tabs appear in two places: a horizontal strip and a four-column grid
 * inside a drop-down popup. initData reads the "title" argument and calls initView, which wires
 * the views and calls getTitleCommunity(0). That request fills mTitleData, marks the chosen tab
 * and calls refreshData, which builds the first-page URL and hands off to
 * getCustomerMouldleDataList. Each page response stores the server's total count and next_url in
 * fields that pull-to-refresh, load-more and tab clicks all share. Both tab adapters hold the same
 * mTitleData list.
 */
package com.zalnerex.binli.ui.fragment.customer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.FragmentCustomerDetaiDownlAdapter;
import com.zalnerex.binli.adapter.customer.FragmentCustomerDetailAdapter;
import com.zalnerex.binli.adapter.customer.FragmentCustomerDetailContentAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.FragmentCustomerBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.event.FragmentCustomerEvent;
import com.zalnerex.binli.utils.CommonPopupWindow;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LazyLoadFragment;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily loaded fragment; the views that react to clicks get their own anonymous listeners in
 * initView and showPop.
 */
public class CustomerGetShopDetailFragment extends LazyLoadFragment implements View.OnClickListener {

    private String mTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }
    /**
     * Tab list shared by the strip adapter and the popup grid adapter. Each item's select field is
     * "1" for the chosen tab and "0" for the rest. It is cleared and refilled in place, never
     * reassigned, so both adapters keep seeing the current data.
     */
    List<TitleTypeBean.DetailBean> mTitleData;
    CommonPopupWindow mPopupWindow;
    private RecyclerView mFragment_customer_detail_rcy;
    ImageView mFragment_customer_detail_iv_top;
    /**
     * 伸缩时间轴
     */
    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    private View mFragment_customer_detail_line;
    /**
     * Index into mTitleData of the selected tab. It is 1000 before any tab is chosen.
     * Pull-to-refresh and load-more use it to know which tab they belong to.
     */
    int mTypePosition;
    View mPop_view;
    /**
     * 顶部刷新文字点击事件
     */
    TextView mFragment_customer_detail_ll_refresh;
    /**
     * 时间轴布局
     */
    LinearLayout mFragment_customer_detail_ll_up_title;
    /**
     * URL of the next page to request. refreshData sets it to the first page; every successful
     * response overwrites it with next_url, so load-more simply reuses this field.
     */
    String mCustomerMoudleTypeUrl;
    NewRecyclerView mFragment_customer_detail_content_rcy;
    /**
     * 当前页面数据
     */
    List<CustomerMoudleBean.DetailBean.ResultsBean> mContentData;
    FragmentCustomerDetailContentAdapter mFragmentCustomerDetailContentAdapter;
    /**
     * Total number of records the server reports for the current tab. onLoadMore fetches again
     * only while this exceeds the loaded rows: with count 25 and 20 rows it requests another page,
     * with 25 rows it sets no-more.
     */
    int count;
    /**
     * Set by refreshData so that the next successful page clears mContentData before appending;
     * load-more requests leave it false, so their pages accumulate.
     */
    boolean isRefresh;
    RelativeLayout mMy_appoint_ll_no_show;
    private String mUserID;
    /**
     * Role string read from the local user table. It is passed to the content adapter and checked
     * when tabs are loaded.
     */
    String mRole;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private Dialog mAddWaitServiceDialog;
    /**
     * Wires all views and listeners, then starts the first tab request. setLoading must run first,
     * because getCustomerMouldleDataList calls dialogLoading.show() directly.
     */
    private void initView() {
        setLoading();
        mTypePosition = 1000;
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();
        // User id and role come from the greenDAO user table reached through the application's
        // DaoSession. The id is part of both request URLs.
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);
        ImageView mFragment_customer_detail_iv_top = (ImageView) findView(R.id.fragment_customer_detail_iv_top);
        RelativeLayout fragment_customer_detail_rl_pop = (RelativeLayout) findView(R.id.fragment_customer_detail_rl_pop);
        LinearLayout fragment_customer_rl_down = (LinearLayout) findView(R.id.fragment_customer_rl_down);
        mFragment_customer_detail_ll_up_title = (LinearLayout) findView(R.id.fragment_customer_detail_ll_up_title);
        RelativeLayout fragment_customer_detail_ll = (RelativeLayout) findView(R.id.fragment_customer_detail_ll);
        View fragment_customer_detail_pop = findView(R.id.fragment_customer_detail_pop);
        mFragment_customer_detail_rcy = (RecyclerView) findView(R.id.fragment_customer_detail_rcy);
        mFragment_customer_detail_content_rcy = (NewRecyclerView) findView(R.id.fragment_customer_detail_content_rcy);
        LinearLayout fragment_customer_detail_ll_refresh = (LinearLayout) findView(R.id.fragment_customer_detail_ll_refresh);
        mMy_appoint_ll_no_show = (RelativeLayout) findView(R.id.my_appoint_ll_no_show);
        mFragment_customer_detail_line = findView(R.id.fragment_customer_detail_line);
        // Tapping the header row opens the popup grid of tabs, anchored under the divider line.
        fragment_customer_detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showPop();
            }
        });
        fragment_customer_detail_rl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Collapses the down layout and shows the up title strip again.
        fragment_customer_detail_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_rl_down.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });
        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Replaces the vertical manager set just above, so the tab strip scrolls horizontally.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(getActivity());
        layoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragment_customer_detail_rcy.setLayoutManager(layoutManagers);

        mFragment_customer_detail_content_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the mContentData list itself. The response handler changes that
        // same list and then calls notifyDataSetChanged, so the field must not be reassigned.
        mFragmentCustomerDetailContentAdapter = new FragmentCustomerDetailContentAdapter(getActivity(),mContentData,mRole);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);
        // Collapses the down layout, then reloads the tab list from the server with the first tab
        // selected.
        fragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_rl_down.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
                getTitleCommunity(0);
            }
        });
        List<FragmentCustomerBean> recommendBeens = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);

        // A strip tap marks only the tapped item as selected, redraws the strip and reloads page
        // one for that tab's time.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TitleTypeBean.DetailBean bean) {
                mTypePosition = position;
                if (mTitleData != null) {
                    for (int i = 0; i < mTitleData.size(); i++) {
                        mTitleData.get(i).select = "0";
                        if (position == i) {
                            mTitleData.get(position).select = "1";
                        }
                    }
                }
                mFragmentCustomerDetailAdapter.setSeclection(position);
                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                refreshData(position);
            }
        });
        // Pull-to-refresh restarts the current tab from page one. Load-more continues from the
        // stored next-page URL until the loaded rows reach count.
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
               refreshData(mTypePosition);
            }

            @Override
            public void onLoadMore() {
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                } else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }
            }
        });
        // Calls the customer's number directly when CALL_PHONE is granted. Otherwise it opens the
        // dialer with the number filled in, which needs no permission.
        mFragmentCustomerDetailContentAdapter.setOnItemClickListener(new FragmentCustomerDetailContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String customer_phone) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customer_phone));
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer_phone)));
                    return;
                }
                getContext().startActivity(intent);
            }
        });
        // First load of the tabs, selecting index 0; this in turn triggers the first page request.
        getTitleCommunity(0);
    }
    /**
     * Adapter of the popup grid. It is created anew each time showPop builds the popup.
     */
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    /**
     * 抽屉伸缩
     */
    final void showPop() {
        // Builds a new full-width, wrap-height popup on every call. initViews binds the popup's
        // own views into the fragment's fields, and initEvents relies on those fields, so
        // initViews must run first.
        mPopupWindow = new CommonPopupWindow(getActivity(),R.layout.popup_fragment_customer,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View view = getContentView();
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_fragment_customer_rcy);
                mFragment_customer_detail_iv_top = (ImageView) view.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = view.findViewById(R.id.pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) view.findViewById(R.id.fragment_customer_detail_ll_refresh);

                // Four-column grid over the same mTitleData, so selection marks made from either
                // list show in both.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                recyclerView.setAdapter(mFragmentCustomerDetaiDownlAdapter);
            }

            @Override
            protected void initEvents() {

                // The backdrop view, the top arrow and the refresh text each dismiss the popup;
                // the refresh text also reloads the tab list.
                mPop_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });
                mFragment_customer_detail_iv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });
                mFragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                        getTitleCommunity(0);
                    }
                });
                // Choosing a tab in the grid closes the popup, then updates the selection and
                // reloads data exactly as a tap in the strip does.
                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean bean) {
                        mPopupWindow.getPopupWindow().dismiss();
                        mTypePosition = position;
                        for (int i = 0; i < mTitleData.size(); i++) {
                            mTitleData.get(i).select = "0";
                            if (position == i) {
                                mTitleData.get(position).select = "1";
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                        refreshData(position);
                    }
                });

            }

        };
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(288);
        // Shows the popup at the divider line with no x or y offset.
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, layoutGravity,0, 0);
    }
    /**
     * Resets the list's no-more state, flags the next page to replace existing rows, and builds
     * the first-page URL. For position 1000 the number itself becomes the time parameter.
     * Otherwise the tab's time field is used: tab 2 with time "7" gives "...?time=7". Any position
     * other than 1000 must therefore be a valid index into mTitleData.
     */
    final void refreshData(int position) {
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        // Comparing the string forms here is the same as testing position == 1000.
        if ("1000".equals(position + "")) {
            mCustomerMoudleTypeUrl = "https://shop.example/shopclient/customer/byshop/boss/" +mUserID + "?time=" + position ;
        } else {
            mCustomerMoudleTypeUrl = "https://shop.example/shopclient/customer/byshop/boss/" +mUserID + "?time=" + mTitleData.get(position).time;
        }
        getCustomerMouldleDataList(position);
    }
    SweetAlertDialog dialogLoading;

    /**
     * Builds the progress dialog once, with its cancel button hidden. It is shown only when a page
     * request starts.
     */
    private void setLoading() {

        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Fetches mCustomerMoudleTypeUrl with the stored token in the Authorization header. The
     * request is tagged with this fragment, so OkGo can cancel it by tag. Every path dismisses the
     * dialog and ends the list's refresh and load-more states; otherwise the list would stay in
     * its loading state.
     */
    final void getCustomerMouldleDataList(int position) {
        dialogLoading.show();

        OkGo.<String>get(mCustomerMoudleTypeUrl)//
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))//

                .tag(this)//
                .execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                }
                // Shows the HTTP status code; the loaded rows and the next-page URL are left
                // unchanged.
                ToastUtil.showShortToast("网络异常：" + response.code());
                mFragment_customer_detail_content_rcy.refreshComplete();
                mFragment_customer_detail_content_rcy.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status of 0 means success. Any other status shows the server's detail text
                    // and leaves the data unchanged.
                    if (jsonObject.optInt("status") == 0) {
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        CustomerMoudleBean tReportDateBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                        count = tReportDateBean.detail.count;
                        // Storing next_url here is what makes the following load-more fetch the
                        // next page instead of the same one.
                        mCustomerMoudleTypeUrl = tReportDateBean.detail.next_url;
                        // The first page after refreshData replaces the old rows; later pages are
                        // added after them.
                        if (isRefresh) {
                            isRefresh = false;
                            mContentData.clear();
                        }
                        mContentData.addAll(tReportDateBean.detail.results);
                        if (mContentData == null) {
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                        } else {
                            // The empty placeholder is shown only when no rows are loaded at all;
                            // otherwise the list is shown.
                            if (mContentData.size() != 0) {
                                mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                                mMy_appoint_ll_no_show.setVisibility(View.GONE);
                            } else {
                                mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                            }
                        }
                       // Sends the total count as a string on the default EventBus, for any
                       // subscriber to FragmentCustomerEvent.
                       EventBus.getDefault().post(new FragmentCustomerEvent(count+""));
                        mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    } else {
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    if (dialogLoading != null) {
                        dialogLoading.dismiss();
                    }
                    // A body that is not valid JSON lands here and is reported with a toast.
                    ToastUtil.showShortToast("解析异常");
                    mFragment_customer_detail_content_rcy.refreshComplete();
                    mFragment_customer_detail_content_rcy.loadMoreComplete();
                }
            }
        });
    }
    /**
     * 查询类型列表
     */
    final void getTitleCommunity(final int position) {

        // Fetches the tab list for this user and refills mTitleData in place. It then selects the
        // tab at position and loads its first page. On error or a non-zero status only a toast is
        // shown and the existing tabs stay.
        OkGo.<String>get("https://shop.example/shopclient/customer/geturl/byshop/boss/"+mUserID)//
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                TitleTypeBean tReportDateBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                mTitleData.clear();
                                // For the four listed roles the tabs are added only when detail is
                                // non-empty; for other roles, whenever detail is non-null. Either
                                // way a null detail leaves mTitleData empty.
                                if ("beaut".equals(mRole) || "adviser".equals(mRole) || "keeper".equals(mRole)|| "receptionist".equals(mRole)) {
                                    if (tReportDateBean.detail!=null&&tReportDateBean.detail.size()>0){
                                        mTitleData.addAll(tReportDateBean.detail);
                                    }
                                }else if (tReportDateBean.detail != null) {
                                    mTitleData.addAll(tReportDateBean.detail);
                                }
                                if (mTitleData != null) {
                                    // Marks only the tab at position as selected. If position is
                                    // past the end, every tab ends up unselected.
                                    for (int i = 0; i < mTitleData.size(); i++) {
                                        mTitleData.get(i).select = "0";
                                        if (position == i) {
                                            mTitleData.get(position).select = "1";
                                        }
                                    }
                                }
                                mFragmentCustomerDetailAdapter.setSeclection(position);
                                mTypePosition = position;
                                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                                // When the server returns fewer tabs than position, no page
                                // request is made, and the content list keeps whatever it showed
                                // before.
                                if (position < mTitleData.size()) {
                                    refreshData(position);
                                }

                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }

                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }
    /**
     * Reads the FragmentCustomerBean stored under "title" in the arguments, then builds the view.
     * The bundle and that entry must both be present, since they are dereferenced without a check.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        mTitle = "";
        FragmentCustomerBean storeStockBeen = (FragmentCustomerBean) arguments.getSerializable("title");
        mTitle = storeStockBeen.title;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
