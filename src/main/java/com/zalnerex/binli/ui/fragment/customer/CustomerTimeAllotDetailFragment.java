/*
 * Shows a customer list that is filtered by time period and paged, inside a lazily loaded
 * fragment. initData reads the arguments and calls initView, which wires the views and adapters
 * and then calls getTitleCommunity(0). That call fetches the time-period titles, marks the first
 * one selected and calls refreshData. refreshData builds the first-page URL and calls
 * getCustomerMouldleDataList, which appends each page and stores the server's next-page URL for
 * load-more. A title chosen from the horizontal strip or the popup grid restarts the same path. A
 * sequence counter drops responses from requests that a newer refresh has replaced.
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
import android.view.ViewGroup;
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
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LazyLoadFragment;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomerTimeAllotDetailFragment extends LazyLoadFragment implements View.OnClickListener {
    private String mUserID;
    private String mRole;
    private String mTitle;
    /**
     * 大标题
     **/
    List<TitleTypeBean.DetailBean> mTitleData;
    /**
     * 内容
     **/
    List<CustomerMoudleBean.DetailBean.ResultsBean> mContentData;
    private Dialog mAddWaitServiceDialog;
    ImageView mFragment_customer_detail_iv_top;
    TextView mFragment_customer_detail_ll_refresh;
    LinearLayout mFragment_customer_detail_ll_up_title;
    NewRecyclerView mFragment_customer_detail_content_rcy;
    RelativeLayout mMy_appoint_ll_no_show;
    private RecyclerView mFragment_customer_detail_rcy;
    private View mFragment_customer_detail_line;
    CommonPopupWindow mPopupWindow;
    View mPop_view;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    FragmentCustomerDetailContentAdapter mFragmentCustomerDetailContentAdapter;
    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    /**
     * Index of the selected title in mTitleData, or 1000 until a title has been chosen;
     * refreshData turns it into the time parameter.
     */
    int mTypePosition;
    /**
     * URL of the next page to fetch: refreshData sets it to the first page, and each successful
     * response replaces it with that response's next_url.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Set by refreshData so that the first successful page clears the old rows before appending;
     * later load-more pages only append.
     */
    boolean isRefresh;
    /**
     * Incremented by every refreshData call; each request keeps the value it started with so that
     * its callbacks can tell when a newer refresh has replaced it.
     */
    int mRefreshSeq;
    SweetAlertDialog dialogLoading;
    private String mNumCount;
    /**
     * Updated from every successful page and compared with mContentData.size() in onLoadMore to
     * decide whether more pages exist.
     */
    int count;//客户总数量

    //  获取顾客列表数据
    void getCustomerMouldleDataList(int position) {
        dialogLoading.show();
        // Captured before the request starts. If the user switches title or pulls to refresh while
        // this request is in flight, mRefreshSeq moves on and this callback returns early instead
        // of mixing old rows into the new list.
        final int seq = mRefreshSeq;
        HttpParams params = new HttpParams();
        params.put("time", position);
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A stale error is ignored entirely, so it neither shows a toast nor stops the
                // indicators of the newer request.
                if (seq != mRefreshSeq) {
                    return;
                }
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                }
                ToastUtil.showShortToast("网络异常：" + response.code());
                mFragment_customer_detail_content_rcy.refreshComplete();
                mFragment_customer_detail_content_rcy.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (seq != mRefreshSeq) {
                    return;
                }
                try {
                    // A status of 0 marks success; the body is first read as a plain JSONObject so
                    // that a failure can show its "detail" text without being parsed into the
                    // bean.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 0) {
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                        count = customerMoudleBean.detail.count;
                        // Later load-more calls fetch this URL, so pages follow the chain the
                        // server returns and are not built from a page number.
                        mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                        Logger.e("sdiukfhjidkfhsdf", customerMoudleBean.detail.next_url);
                        // The old rows stay on screen until the new first page arrives, and are
                        // then swapped out in one step.
                        if (isRefresh) {
                            isRefresh = false;
                            mContentData.clear();
                        }
                        mContentData.addAll(customerMoudleBean.detail.results);
                        if (mContentData == null) {
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                        } else if (mContentData.size() != 0) {
                            mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                            mMy_appoint_ll_no_show.setVisibility(View.GONE);
                        } else {
                            mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                            mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                        }
                        // Publishes the total customer count as a string on the default EventBus
                        // after every successful page.
                        EventBus.getDefault().post(new FragmentCustomerEvent(count + ""));
                        mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                        // Every branch of both callbacks, except the stale-response early returns,
                        // calls refreshComplete and loadMoreComplete so the pull-to-refresh and
                        // load-more indicators stop whether the request succeeded or failed.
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
                    ToastUtil.showShortToast("解析异常");
                    mFragment_customer_detail_content_rcy.refreshComplete();
                    mFragment_customer_detail_content_rcy.loadMoreComplete();
                }
            }
        });
    }

    //  获取时间分类标题
    void getTitleCommunity(int position) {

        OkGo.<String>get("https://api.example/shopclient/customer/get/urlport/boss/" + mUserID)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this).execute(new StringCallback() {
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
                        TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                        Logger.e("sdalifjhsdkfdfs", response.body());
                        // The list is cleared and refilled in place because both title adapters
                        // were built on this same list instance; assigning a new list would leave
                        // them showing the old one.
                        mTitleData.clear();
                        mTitleData.addAll(titleTypeBean.detail);
                        if (mTitleData != null) {
                            // Exactly one title is marked "1" and all others "0"; the same marking
                            // is repeated in the strip and popup click handlers.
                            for (int i = 0; i < mTitleData.size(); i++) {
                                mTitleData.get(i).select = "0";
                                if (position == i) {
                                    mTitleData.get(i).select = "1";
                                }
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mTypePosition = position;
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                        // refreshData indexes mTitleData with the position, so content is only
                        // requested when at least one title came back.
                        if (!mTitleData.isEmpty()) {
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
     * init 初始化
     */
    private void initView() {
        // The loading dialog must exist first because getCustomerMouldleDataList calls show() on
        // it without a null check.
        setLoading();
        // Starts at the 1000 sentinel that refreshData recognises, so a pull-to-refresh before the
        // titles arrive still has a valid time value.
        mTypePosition = 1000;
        // Both lists are created once here and handed to the adapters below; later code only
        // clears and refills them so the adapters keep seeing the data.
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();
        mUserDao = ((MyApplication) getActivity()
                .getApplication()).getDaoSession().getUserDao();//获取数据库
        // greenDao工具类
        mGreenDaoUtils = new GreenDaoUtils();
        // 获取userid role
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);
        ImageView fragment_customer_detail_iv_top = (ImageView) findViewById(R.id.fragment_customer_detail_iv_top);
        RelativeLayout fragment_customer_detail_rl_up_title = (RelativeLayout) findViewById(R.id.fragment_customer_detail_rl_up_title);
        LinearLayout fragment_customer_detail_ll_up = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_up);
        mFragment_customer_detail_ll_up_title = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_up_title);
        RelativeLayout fragment_customer_detail_ll_top = (RelativeLayout) findViewById(R.id.fragment_customer_detail_ll_top);
        View fragment_customer_detail_view = findViewById(R.id.fragment_customer_detail_view);
        mFragment_customer_detail_rcy = (RecyclerView) findViewById(R.id.fragment_customer_detail_rcy);
        mFragment_customer_detail_content_rcy = (NewRecyclerView) findViewById(R.id.fragment_customer_detail_content_rcy);
        LinearLayout fragment_customer_detail_ll_top_title = (LinearLayout) findViewById(R.id.fragment_customer_detail_ll_refresh);
        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
        mFragment_customer_detail_line = findViewById(R.id.fragment_customer_detail_line);
        // Tapping the top bar opens the popup grid of all time titles, anchored under the divider
        // line.
        fragment_customer_detail_ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        fragment_customer_detail_rl_up_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping this view hides the expanded up panel and shows the compact title row again.
        fragment_customer_detail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_detail_ll_up.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });
        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置为横向布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // This horizontal manager replaces the vertical one set just above, so the time titles
        // scroll sideways as a strip.
        mFragment_customer_detail_rcy.setLayoutManager(layoutManager);
        mFragment_customer_detail_content_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The role read from the database is passed to the content adapter together with the
        // shared customer list.
        mFragmentCustomerDetailContentAdapter = new FragmentCustomerDetailContentAdapter(getActivity(), mContentData, mRole);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);
        // Collapses the panel and reloads the titles from the server, which resets the selection
        // to index 0 and refreshes the list.
        fragment_customer_detail_ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_customer_detail_ll_up.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
                getTitleCommunity(0);
            }
        });
        List<String> listDatas = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);
        // Choosing a title in the strip updates the selection flags and the adapter's selected
        // index, then starts a fresh first-page load for that period.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TitleTypeBean.DetailBean dataSource) {
                mTypePosition = position;
                if (mTitleData != null) {
                    for (int i = 0; i < mTitleData.size(); i++) {
                        mTitleData.get(i).select = "0";
                        if (position == i) {
                            mTitleData.get(i).select = "1";
                        }
                    }
                }
                mFragmentCustomerDetailAdapter.setSeclection(position);
                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                refreshData(position);
            }
        });
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Before any title is chosen, mTypePosition is still 1000, so this refresh takes
                // the sentinel branch in refreshData.
                refreshData(mTypePosition);
            }

            @Override
            public void onLoadMore() {
                // More pages are requested only while the server's total exceeds the loaded rows.
                // For example, with a count of 45 and 20 rows loaded another page is fetched; once
                // 45 rows are loaded, setNoMore(true) stops further load-more calls.
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                } else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }
            }
        });
        mFragmentCustomerDetailContentAdapter.setOnItemClickListener(new FragmentCustomerDetailContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String phone) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // Without that permission the handler opens the dialer with the number filled in
                // instead, and the user places the call.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    return;
                }
                getContext().startActivity(intent);
            }
        });
        // The first load goes through the titles, so the content request runs only after a title
        // list exists.
        getTitleCommunity(0);

    }

    /**
     * Restarts the list for a title position by re-enabling load-more, flagging the next page to
     * replace the rows, invalidating in-flight requests and building the first-page URL.
     */
    void refreshData(int position) {
        // Clears a no-more state left by the previous period, so load-more works again for the new
        // one.
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        mRefreshSeq++;
        // 1000 表示尚未选择分类，直接以该值作为时间参数
        if (("1000").equals(position + "")) {
            mCustomerMoudleTypeUrl = "https://api.example/shopclient/customer/into/shop/boss/" + mUserID + "?time=" + position;
        } else {
            // Any position other than 1000 must be a valid index into mTitleData; its time field
            // becomes the query value.
            mCustomerMoudleTypeUrl = "https://api.example/shopclient/customer/into/shop/boss/" + mUserID + "?time=" + mTitleData.get(position).time;
        }
        getCustomerMouldleDataList(position);
    }

    private void setLoading() {
        // The dialog is built once and reused: each request shows it, and the non-stale callbacks
        // dismiss it.
        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Builds a new popup each time it opens. Its grid adapter is created over the same mTitleData
     * list, so the grid shows the current titles and selection flags.
     */
    void showPop() {
        mPopupWindow = new CommonPopupWindow(getActivity(), R.layout.fragment_customer_detail_pop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initEvents() {
                // These listeners use mPop_view, mFragment_customer_detail_iv_top,
                // mFragment_customer_detail_ll_refresh and the grid adapter, which are assigned in
                // initViews, so initViews must run before this method.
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
                        // Closes the popup and reloads the titles, which selects index 0 and
                        // refreshes the list.
                        getTitleCommunity(0);
                    }
                });
                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean dataSource) {
                        mPopupWindow.getPopupWindow().dismiss();
                        mTypePosition = position;
                        // Same selection marking as the strip handler, so the strip and the grid
                        // agree on the chosen title.
                        for (int i = 0; i < mTitleData.size(); i++) {
                            mTitleData.get(i).select = "0";
                            if (position == i) {
                                mTitleData.get(i).select = "1";
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                        // Both adapters are notified because they read the same list, and each
                        // must redraw its selection flags.
                        mFragmentCustomerDetaiDownlAdapter.notifyDataSetChanged();
                        refreshData(position);
                    }
                });
            }

            @Override
            protected void initViews() {
                View view = getContentView();
                RecyclerView fragment_customer_detail_pop_rcy_rcy = (RecyclerView) view.findViewById(R.id.fragment_customer_detail_pop_rcy_rcy);
                mFragment_customer_detail_iv_top = (ImageView) view.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = view.findViewById(R.id.fragment_customer_detail_pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) view.findViewById(R.id.fragment_customer_detail_ll_refresh);
                // Titles in the popup are laid out in a grid of four columns.
                fragment_customer_detail_pop_rcy_rcy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                fragment_customer_detail_pop_rcy_rcy.setAdapter(mFragmentCustomerDetaiDownlAdapter);
            }

        };
        CommonPopupWindow.LayoutGravity lg = new CommonPopupWindow.LayoutGravity(288);
        // The popup is positioned relative to the divider line under the title strip.
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, lg, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_time_allot_detail;
    }

    @Override
    protected void initData() {
        // The arguments must hold a FragmentCustomerBean under the key "title"; it is read before
        // initView starts loading data.
        Bundle bundle = getArguments();
        mTitle = "";
        mTitle = ((FragmentCustomerBean) bundle.getSerializable("title")).title;
        // 初始化view
        initView();
    }

}
