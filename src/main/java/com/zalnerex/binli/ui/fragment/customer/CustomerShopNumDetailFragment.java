/*
 * Shows the signed-in user's customer list, filtered by a row of title tabs that are fetched from
 * the server, with pull-to-refresh, paging and tap-to-call. initData reads the arguments and calls
 * initView, which wires the views, reads the user ID and role from the local user table, then
 * calls getTitleCommunity(0). That fills mTitleData, selects tab 0 and calls refreshData, which
 * resets the paging URL and sets isRefresh so that the next successful page replaces mContentData
 * instead of being appended to it. Tab clicks in the strip and in the popup grid share mTitleData
 * and mTypePosition, and both reload through refreshData.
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
import com.lzy.okgo.model.HttpParams;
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

public class CustomerShopNumDetailFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Horizontal strip of title tabs, backed by mTitleData.
     */
    private RecyclerView mFragment_customer_detail_rcy;
    /**
     * Content list; its pull-to-refresh and load-more callbacks drive the paging below.
     */
    NewRecyclerView mFragment_customer_detail_content_rcy;
    //横向标题列表适配器
    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    //展开的列表适配器
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    //筛选标题接口数据
    List<TitleTypeBean.DetailBean> mTitleData;
    // 内容接口数据
    List<CustomerMoudleBean.DetailBean.ResultsBean> mContentData;
    // 内容适配器
    FragmentCustomerDetailContentAdapter mFragmentCustomerDetailContentAdapter;
    /**
     * Taken from the FragmentCustomerBean passed under the "title" argument.
     */
    private String mTitle;

    //获取列表接口
    String mCustomerMoudleTypeUrl;

    /**
     * Read from the local user table in initView and appended to both request URLs, so it must be
     * set before either request runs.
     */
    private String mUserID;
    /**
     * Passed to the content adapter when it is built.
     */
    private String mRole;
    private View mFragment_customer_detail_line;

    LinearLayout mFragment_customer_detail_ll_up_title;
    /**
     * Progress dialog built once in setLoading and shown at the start of every content request;
     * each callback branch dismisses it.
     */
    SweetAlertDialog dialogLoading;
    //当前选中的标题位置
    int mTypePosition;

    RelativeLayout mMy_appoint_ll_no_show;
    private Dialog mAddWaitServiceDialog;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    //弹出列表的控件
    ImageView mFragment_customer_detail_iv_top;
    TextView mFragment_customer_detail_ll_refresh;
    /**
     * Rebuilt on every showPop call.
     */
    CommonPopupWindow mPopupWindow;
    View mPop_view;
    /**
     * Set by refreshData and cleared by the next successful content response, which then empties
     * mContentData before adding that page.
     */
    boolean isRefresh;
    /**
     * Total row count from the last successful response; onLoadMore compares it with the rows
     * already loaded.
     */
    int count;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mTitle = "";
        mTitle = ((FragmentCustomerBean) bundle.getSerializable("title")).title;
        initView();
    }

    //获取标题
    final void getTitleCommunity(final int pos) {
        OkGo.<String>get("https://www.shop-api.example/shopclient/customer/geturl/shoprate/boss/" + mUserID)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast includes the HTTP status code of the failed request.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // Status 0 is treated as success; any other value shows the server's
                            // "detail" text.
                            if (status == 0) {
                                TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                mTitleData.clear();
                                mTitleData.addAll(titleTypeBean.detail);
                                if (mTitleData != null) {
                                    // Leaves exactly one entry flagged "1", the one at pos; with
                                    // three tabs and pos 0 the flags become "1", "0", "0". If pos
                                    // is past the end, none is flagged.
                                    for (int j = 0; j < mTitleData.size(); j++) {
                                        mTitleData.get(j).select = "0";
                                        if (pos == j) {
                                            mTitleData.get(j).select = "1";
                                        }
                                    }
                                }
                                mFragmentCustomerDetailAdapter.setSeclection(pos);
                                mTypePosition = pos;
                                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                                // Loads page one for the chosen tab only after the tabs exist,
                                // because the request reads that tab's time value.
                                refreshData(pos);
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
     * Points the paging URL back at page one for the current user, so that a refresh does not
     * continue from an earlier next_url.
     */
    private void initUrl() {
        mCustomerMoudleTypeUrl = "https://www.shop-api.example/shopclient/customer/shop/rate/boss/" + mUserID;
    }

    private void initView() {
        // Must run first: the load started at the end of initView calls dialogLoading.show().
        setLoading();

        // 1000 means no tab is chosen yet; getCustomerMouldleDataList sends time "0" for it.
        mTypePosition = 1000;
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();

        // The user ID and role come from the greenDAO session held by the application object.
        mUserDao = ((MyApplication) (getActivity().getApplication())).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);

        mCustomerMoudleTypeUrl = "https://www.shop-api.example/shopclient/customer/shop/rate/boss/" + mUserID;

        ImageView mFragment_customer_detail_iv_top = (ImageView) findViewById(R.id.fragment_customer_detail_iv_top);
        RelativeLayout mFragment_customer_detail_ll = (RelativeLayout) findViewById(R.id.fragment_customer_detail_ll);
        LinearLayout mFragment_customer_detail_ll_top = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_top);

        mFragment_customer_detail_ll_up_title = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_up_title);

        RelativeLayout mFragment_customer_detail_ll_click = (RelativeLayout) findViewById(R.id.fragment_customer_detail_ll_click);
        View mFragment_customer_detail_pack_up = findViewById(2131756278);
        mFragment_customer_detail_rcy = (RecyclerView) findViewById(R.id.fragment_customer_detail_rcy);
        mFragment_customer_detail_content_rcy = (NewRecyclerView) findViewById(R.id.fragment_customer_detail_content_rcy);
        LinearLayout fragment_customer_detail_ll_refresh = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_refresh);

        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
        mFragment_customer_detail_line = findViewById(R.id.fragment_customer_detail_line);

        // Tapping this area opens the popup grid of all tabs.
        mFragment_customer_detail_ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        mFragment_customer_detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 收起展开的标题栏
        mFragment_customer_detail_pack_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the expanded header and shows the compact title row.
                mFragment_customer_detail_ll_top.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });

        // The horizontal manager set just below replaces this one, so the title strip scrolls
        // sideways.
        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragment_customer_detail_rcy.setLayoutManager(linearLayoutManager);
        mFragment_customer_detail_content_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The role is handed to the adapter together with the shared mContentData list.
        mFragmentCustomerDetailContentAdapter = new FragmentCustomerDetailContentAdapter(getActivity(), mContentData,mRole);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);
        // Collapses the header and reloads the tabs from scratch, selecting tab 0 again.
        fragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment_customer_detail_ll_top.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
                getTitleCommunity(0);
            }
        });

        List<TitleTypeBean.DetailBean> popupList = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);
        // A tap on a tab records its position, moves the "1" flag and the adapter's selection to
        // it, then reloads page one for that tab.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TitleTypeBean.DetailBean detailBean) {
                mTypePosition = position;
                if (mTitleData != null) {
                    for (int j = 0; j < mTitleData.size(); j++) {
                        mTitleData.get(j).select = "0";
                        if (position == j) {
                            mTitleData.get(j).select = "1";
                        }
                    }
                }
                mFragmentCustomerDetailAdapter.setSeclection(position);
                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                refreshData(position);
            }
        });
        // Both callbacks rely on the paging state that the content responses leave behind.
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one of the current tab and replaces the list.
                refreshData(mTypePosition);
            }

            @Override
            public void onLoadMore() {
                // More pages are requested only while the server total is larger than the rows
                // held; for example, with count 45 and 20 rows loaded, the next_url page is
                // fetched, and once 45 rows are loaded the list is marked as having no more.
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                } else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }

            }
        });

        mFragmentCustomerDetailContentAdapter.setOnItemClickListener(new FragmentCustomerDetailContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String tel) {
                // Calls the tapped customer's number directly when CALL_PHONE is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // Without the permission, the dialer opens with the number filled in instead; no
                // permission request is made here.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                    return;
                }
                getContext().startActivity(intent);
            }
        });

        // First load: tabs, then page one of tab 0.
        getTitleCommunity(0);


    }

    final void refreshData(int pos) {
        // The order matters: setNoMore(false) turns load-more back on after an earlier end,
        // isRefresh makes the next success clear the list, and initUrl must run before the fetch
        // because the fetch reads mCustomerMoudleTypeUrl.
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        initUrl();
        getCustomerMouldleDataList(pos);
    }

    //内容接口
    final void getCustomerMouldleDataList(final int pos) {
        // Requests one page from mCustomerMoudleTypeUrl, filtered by the "time" value of the tab
        // at pos.
        dialogLoading.show();
        HttpParams params = new HttpParams();
        // Sends "0" for the 1000 sentinel or an out-of-range position. For example, if the title
        // request failed and mTitleData is empty, pos 0 fails the check 0 < 0 and "0" is sent.
        if (pos == 1000 || pos >= mTitleData.size()) {
            params.put("time", "0");
        } else {
            params.put("time", mTitleData.get(pos).time);
        }
        // The URL may be page one or a next_url from an earlier response; the time parameter is
        // added in both cases.
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        // Both completion calls are made, so whichever of refresh or load-more was
                        // running stops its indicator.
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                // Stores the total and the next page URL that onLoadMore uses.
                                count = customerMoudleBean.detail.count;
                                mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                                // The list is cleared only on the first page after a refresh, so
                                // later pages are appended.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mContentData.clear();
                                }
                                mContentData.addAll(customerMoudleBean.detail.results);
                                if (mContentData == null) {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                } else {
                                    // An empty result shows the placeholder and hides the list.
                                    if (mContentData.size() == 0) {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                    } else {
                                        mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    }
                                }
                                // Posts the server total as text, for example count 45 becomes
                                // "45".
                                EventBus.getDefault().post(new FragmentCustomerEvent(count + ""));
                                mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                // Completed only after the adapter is notified, so the list stops
                                // loading with the new rows already bound.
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
                            ToastUtil.showShortToast("解析异常");
                            mFragment_customer_detail_content_rcy.refreshComplete();
                            mFragment_customer_detail_content_rcy.loadMoreComplete();
                        }
                    }
                });
    }

    private void setLoading() {
        // Builds a progress-style dialog without a cancel button; it is only shown by
        // getCustomerMouldleDataList.
        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Builds a new popup each time, with a four-column grid over the same mTitleData, and anchors
     * it to the divider line under the header. A pick in the grid follows the same steps as a tap
     * in the strip and also refreshes the grid adapter, so both views show the same selection.
     */
    final void showPop() {
        mPopupWindow = new CommonPopupWindow(getActivity(), R.layout.fragment_customer_detail_download, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View contentView = getContentView();
                RecyclerView mFragment_customer_detail_rcy_download = (RecyclerView) contentView.findViewById(R.id.fragment_customer_detail_rcy_download);

                // Stored in fields so that initEvents, a separate override, can attach listeners
                // to these views.
                mFragment_customer_detail_iv_top = (ImageView) contentView.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = contentView.findViewById(R.id.pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) contentView.findViewById(R.id.fragment_customer_detail_ll_refresh);
                mFragment_customer_detail_rcy_download.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                mFragment_customer_detail_rcy_download.setAdapter(mFragmentCustomerDetaiDownlAdapter);
            }

            @Override
            protected void initEvents() {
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
                        // Closes the popup, then reloads the tabs and selects tab 0 again.
                        mPopupWindow.getPopupWindow().dismiss();
                        //刷新界面
                        getTitleCommunity(0);

                    }
                });
                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean detailBean) {
                        // Closes the popup before reloading, then marks the picked tab in both
                        // adapters and loads page one for it.
                        mPopupWindow.getPopupWindow().dismiss();
                        mTypePosition = position;
                        for (int j = 0; j < mTitleData.size(); j++) {
                            mTitleData.get(j).select = "0";
                            if (position == j) {
                                mTitleData.get(j).select = "1";
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                        mFragmentCustomerDetaiDownlAdapter.notifyDataSetChanged();
                        refreshData(position);
                    }
                });
            }
        };
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(288);
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, layoutGravity, 0, 0);
    }

}
