/*
 * Shows the current user's customers grouped by birthday-time categories, with a horizontal
 * category strip, a popup grid of the same categories and a paged list that supports
 * pull-to-refresh. initData reads the arguments and calls initView, which wires the views and
 * adapters and then calls getTitleCommunity. Its success marks the chosen category and calls
 * refreshData, which resets the list URL and calls getCustomerMouldleDataList. The strip and the
 * grid share mTitleData and its "select" flags, and mTypePosition holds the chosen index that
 * refresh and load-more reuse. Later pages follow the next_url the server returns, and each
 * successful page posts the server's total count on EventBus.
 */
package com.zalnerex.binli.ui.fragment.customer;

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
import com.zalnerex.binli.utils.PreferenceUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LazyLoadFragment;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomerTimeBrithdayDetailFragment extends LazyLoadFragment implements View.OnClickListener{

    /**
     * Collapsed title bar; it is made visible again whenever the down panel is hidden.
     */
    LinearLayout mFragment_customer_detail_ll_up_title;
    RelativeLayout mMy_appoint_ll_no_show;
    private String mTitle;
    private GreenDaoUtils mGreenDaoUtils;
    private UserDao mUserDao;
    /**
     * Read from GreenDao in initView and appended to both endpoint paths, so it must be set before
     * any request is built.
     */
    private String mUserID;
    /**
     * Passed to the content adapter when it is created.
     */
    private String mRole;
    private View mFragment_customer_detail_line;
    private RecyclerView mFragment_customer_detail_rcy;
    CommonPopupWindow mPopupWindow;
    /**
     * Shared by the strip adapter and the popup grid adapter; it is refilled in place with clear
     * and addAll so both adapters keep the same list instance.
     */
    List<TitleTypeBean.DetailBean> mTitleData;
    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    /**
     * Rows shown by the content adapter; successful pages are appended to it and it is cleared
     * only when a refresh is pending.
     */
    List<CustomerMoudleBean.DetailBean.ResultsBean> mContentData;
    NewRecyclerView mFragment_customer_detail_content_rcy;
    FragmentCustomerDetailContentAdapter mFragmentCustomerDetailContentAdapter;
    ImageView mFragment_customer_detail_iv_top;
    TextView mFragment_customer_detail_ll_refresh;
    /**
     * URL of the next list request; refreshData resets it to the first page and each successful
     * response replaces it with the server's next_url.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Index of the chosen category in mTitleData; 1000 means no category, which makes the list
     * request send time "0".
     */
    int mTypePosition;
    /**
     * Set by refreshData and consumed by the next successful list response, which clears the old
     * rows before appending.
     */
    boolean isRefresh;
    /**
     * Built by setLoading before any request is sent, because getCustomerMouldleDataList calls
     * show() on it without a null check.
     */
    SweetAlertDialog dialogLoading;
    View mPop_view;
    private Dialog mAddWaitServiceDialog;
    /**
     * Total number of rows reported by the server; load-more compares it with the number of rows
     * already loaded.
     */
    int count;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    /**
     * Expects the arguments to hold a FragmentCustomerBean under "title"; if they don't, the cast
     * or the field access fails here.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        mTitle = "";
        FragmentCustomerBean fragmentCustomerBean = (FragmentCustomerBean) arguments.getSerializable("title");
        mTitle = fragmentCustomerBean.title;
        initView();
    }
    @Override
    public void onClick(View v) {
       switch (v.getId()){
           default:
               break;
       }
    }

    /**
     * Order matters: the loading dialog and both adapters must exist before getTitleCommunity runs
     * at the end, because its callbacks notify those adapters and show the dialog.
     */
    private void initView() {
        setLoading();
        // Starts at the no-category sentinel until the categories arrive and getTitleCommunity
        // sets index 0.
        mTypePosition = 1000;
        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();
        //GreenDao获取userId,获取角色数据
        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);

        // First-page URL; refreshData rebuilds this same value before every reload.
        mCustomerMoudleTypeUrl = "https://api.shop.example/shopclient/customer/choose/birth/boss/" + mUserID;
        ImageView fragment_customer_detail_iv_top = (ImageView) findView(R.id.fragment_customer_detail_iv_top);
        RelativeLayout ll_back = (RelativeLayout) findView(R.id.ll_back);
        LinearLayout fragment_customer_detail_ll_down = (LinearLayout) findView(R.id.fragment_customer_detail_ll_down);
        mFragment_customer_detail_ll_up_title = (LinearLayout) findView(R.id.fragment_customer_detail_ll_up_title);
        RelativeLayout fragment_customer_detail_ll_up = (RelativeLayout) findView(R.id.fragment_customer_detail_ll_up);
        View fragment_customer_detail_line_ll = findView(R.id.fragment_customer_detail_line_ll);
        mFragment_customer_detail_rcy = (RecyclerView) findView(R.id.fragment_customer_detail_rcy);
        mFragment_customer_detail_content_rcy = (NewRecyclerView) findView(R.id.fragment_customer_detail_content_rcy);
        LinearLayout ll_down = (LinearLayout) findView(R.id.fragment_customer_detail_ll_refresh);
        mMy_appoint_ll_no_show = (RelativeLayout) findView(R.id.my_appoint_ll_no_show);
        mFragment_customer_detail_line = findView(R.id.fragment_customer_detail_line);

        fragment_customer_detail_ll_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPop();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        // Tapping the line area collapses the down panel back to the title bar without reloading
        // anything.
        fragment_customer_detail_line_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragment_customer_detail_ll_down.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });
        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The category strip scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragment_customer_detail_rcy.setLayoutManager(layoutManager);
        mFragment_customer_detail_content_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFragmentCustomerDetailContentAdapter = new FragmentCustomerDetailContentAdapter(getActivity(),mContentData,mRole);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);

        // Collapses the panel and reloads the categories, which resets the selection to index 0
        // and reloads the list.
        ll_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragment_customer_detail_ll_down.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
                //获取标题栏目
                getTitleCommunity(0);
            }
        });
        List<CustomerMoudleBean.DetailBean.ResultsBean> mList = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);
        // Clears every select flag and sets only the tapped item's flag to "1", then records the
        // index and reloads the list from the first page for that category.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position, TitleTypeBean.DetailBean data) {
                if (mTitleData != null) {
                    for (int i = 0; i < mTitleData.size(); i++) {
                        mTitleData.get(i).select = "0";
                        if (position == i) {
                            mTitleData.get(i).select = "1";
                        }
                    }
                }
                mTypePosition = position;
                mFragmentCustomerDetailAdapter.setSeclection(position);
                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                //根据分类获取列表数据
                refreshData(position);

            }
        });
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull-to-refresh reloads the first page of the current category and re-enables
            // load-more.
            public void onRefresh() {

                refreshData(mTypePosition);

            }

            // Fetches the next page only while the server total exceeds the loaded rows; e.g. with
            // count 45 and 20 rows loaded it requests next_url, and at 45 rows it marks the list
            // as having no more.
            public void onLoadMore() {
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                }else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }

            }
        });
        //item点击事件
        mFragmentCustomerDetailContentAdapter.setOnItemClickListener(new FragmentCustomerDetailContentAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position, String phone) {
                // Builds a direct-call intent for the tapped customer's number.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // Without CALL_PHONE the tap opens the dialler with the number.
                if (ActivityCompat.checkSelfPermission(getContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    return;
                }
                getContext().startActivity(intent);
            }
        });
        //获取标题栏目
        getTitleCommunity(0);
    }
    /*
    根据分类获取列表数据
     */
    final void refreshData(int position) {
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        mCustomerMoudleTypeUrl = "https://api.shop.example/shopclient/customer/choose/birth/boss/" + mUserID;
        getCustomerMouldleDataList(position);
    }

    /*
     获取标题栏目
  */
    final void getTitleCommunity(final int position) {
        OkGo.<String>get("https://api.shop.example/shopclient/customer/info/birth/boss/" + mUserID)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .execute(new StringCallback() {
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 is treated as success; any other status shows the
                            // response's "detail" text as a toast.
                            if (jsonObject.optInt("status") == 0) {
                                TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);

                                // Clearing and refilling, rather than replacing the list, keeps
                                // the references held by both adapters valid.
                                mTitleData.clear();
                                mTitleData.addAll(titleTypeBean.detail);

                                if (mTitleData != null) {
                                    for (int i = 0; i < mTitleData.size(); i++) {
                                        mTitleData.get(i).select = "0";
                                        if (position == i) {
                                            mTitleData.get(i).select = "1";
                                        }
                                    }
                                }
                                // The adapter selection, mTypePosition and the select flags are
                                // all set to the same index so the strip and later list requests
                                // agree.
                                mFragmentCustomerDetailAdapter.setSeclection(position);
                                mTypePosition = position;
                                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                                // Chains straight into the first list page for the selected
                                // category.
                                refreshData(position);

                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only produces a toast; the categories
                            // and list are left unchanged.
                            ToastUtil.showShortToast("\u89e3\u6790\u5f02\u5e38");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures show a toast that ends with the HTTP status code.
                        ToastUtil.showShortToast("\u7f51\u7edc\u5f02\u5e38\uff1a" + response.code());
                    }
                });
    }
    /*
      获取客户列表数据，showID 为 1000 时不按时间分类
     */
    final void getCustomerMouldleDataList(int showID) {
        // Shown before the request; every callback path below dismisses it.
        dialogLoading.show();
        HttpParams params = new HttpParams();
        // Falls back to time "0" for the sentinel or an index past the list; e.g. with 3
        // categories, showID 5 sends "0" and showID 1 sends the second category's time.
        if (showID==1000 || showID >= mTitleData.size()){
            params.put("time","0");
        }else {
            params.put("time",mTitleData.get(showID).time);
        }
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                // Stores the total for load-more and swaps the URL for the next
                                // page, so the following load-more call continues where this page
                                // ended.
                                count = customerMoudleBean.detail.count;
                                mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                                // A refresh replaces the rows; otherwise the page is appended for
                                // load-more.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mContentData.clear();
                                }
                                mContentData.addAll(customerMoudleBean.detail.results);
                                if (mContentData == null) {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                } else {
                                    // Shows the empty-state layout instead of the list when no
                                    // rows are loaded.
                                    if (mContentData.size() != 0) {
                                        mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    } else {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                    }
                                }
                                // Publishes the total as a string so other subscribers can display
                                // it.
                                EventBus.getDefault().post(new FragmentCustomerEvent(count + ""));
                                mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                                // The same callback serves both pull-to-refresh and load-more, so
                                // both completion calls are made to stop whichever indicator is
                                // running.
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();

                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // Non-zero status: the server's "detail" text is shown and the
                                // rows are left as they were.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("\u89e3\u6790\u5f02\u5e38");
                            mFragment_customer_detail_content_rcy.refreshComplete();
                            mFragment_customer_detail_content_rcy.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("\u7f51\u7edc\u5f02\u5e38\uff1a" + response.code());
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    }
                });
    }


      /*
        初始化加载对话框
     */

    private void setLoading() {
        // Builds a progress-style dialog without a cancel button; it is only shown later by
        // getCustomerMouldleDataList.
        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("\u52a0\u8f7d\u4e2d").
                setContentText("\u8bf7\u7b49\u5f85......").
                showCancelButton(false).
                changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Builds a new popup on each call; its 4-column grid adapter reads the same mTitleData as the
     * strip, so both show the same categories and selection.
     */
    final void showPop() {
        mPopupWindow = new CommonPopupWindow(this.getActivity(), R.layout.pop_customer_y, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View contentView = getContentView();
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_customer_rcy);
                mFragment_customer_detail_iv_top = (ImageView) contentView.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = contentView.findViewById(R.id.pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) contentView.findViewById(R.id.fragment_customer_detail_ll_refresh);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                recyclerView.setAdapter(mFragmentCustomerDetaiDownlAdapter);
            }

            @Override
            protected void initEvents() {
                mPop_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Tapping the background view only closes the popup.
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });
                mFragment_customer_detail_iv_top.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                });
                // Closes the popup and reloads the categories, resetting the selection to index 0.
                mFragment_customer_detail_ll_refresh.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mPopupWindow.getPopupWindow().dismiss();
                        getTitleCommunity(0);
                    }
                });

                // Applies the same selection logic as the strip, then notifies both adapters so
                // the strip and the grid show the same selected item before the list reloads.
                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean data) {
                        mPopupWindow.getPopupWindow().dismiss();
                        mTypePosition = position;
                        for (int i = 0; i < mTitleData.size(); i++) {
                            mTitleData.get(i).select = "0";
                            if (position == i) {
                                mTitleData.get(i).select = "1";
                            }
                        }
                        mFragmentCustomerDetailAdapter.setSeclection(position);
                        mFragmentCustomerDetailAdapter.notifyDataSetChanged();

                        mFragmentCustomerDetaiDownlAdapter.notifyDataSetChanged();
                        //根据分类获取列表数据
                        refreshData(position);

                    }
                });

            }
        };
        // Anchors the popup to the divider view with zero offsets.
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, new CommonPopupWindow.LayoutGravity(288), 0, 0);
    }

}
