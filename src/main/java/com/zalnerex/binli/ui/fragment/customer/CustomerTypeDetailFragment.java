/*
 * Shows one user's customers filtered by customer type, with the types offered both as a
 * horizontal tab strip and as a grid in a popup. Start-up loads the type list first; its success
 * callback selects index 0 and then requests the first customer page. Paging follows the next_url
 * returned by the server, so mCustomerMoudleTypeUrl is shared state that each successful page
 * advances and each refresh resets. The selected index, the total count and the isRefresh flag are
 * shared by the tab, popup and pull-to-refresh handlers and the response callback, which decides
 * whether to replace or append rows. Tapping a customer row calls or dials the number the adapter
 * passes back.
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
import com.lzy.okgo.request.GetRequest;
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
 * The View.OnClickListener implementation handles no view ids. The listeners that do something are
 * registered inline in initView and showPop.
 */
public class CustomerTypeDetailFragment extends LazyLoadFragment implements View.OnClickListener {
    LinearLayout mFragment_customer_detail_ll_up_title;
    private Dialog mAddWaitServiceDialog;
    private String mUserID;//登录的userID
    private String mTitle;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private RecyclerView mFragment_customer_detail_rcy;
    NewRecyclerView mFragment_customer_detail_content_rcy;
    private String mRole;
    private LinearLayout mCustomer_detail_group;

    FragmentCustomerDetailAdapter mFragmentCustomerDetailAdapter;
    FragmentCustomerDetaiDownlAdapter mFragmentCustomerDetaiDownlAdapter;
    /**
     * Type entries shared by the tab strip adapter and the popup grid adapter. After any
     * selection, the entry at the chosen index has select "1" and every other entry has "0".
     */
    List<TitleTypeBean.DetailBean> mTitleData;
    /**
     * Customer rows gathered across pages. The content adapter holds this same list, so it is
     * changed in place and never reassigned.
     */
    List<CustomerMoudleBean.DetailBean.ResultsBean> mContentData;
    FragmentCustomerDetailContentAdapter mFragmentCustomerDetailContentAdapter;
    /**
     * Index of the selected type. It is sent as the time request parameter and reused by
     * pull-to-refresh and load-more.
     */
    int mTypePosition;
    private View mFragment_customer_detail_line;
    CommonPopupWindow mPopupWindow;
    View mPop_view;
    ImageView mFragment_customer_detail_iv_top;
    TextView mFragment_customer_detail_ll_refresh;
    /**
     * Total customers reported by the latest page. onLoadMore fetches again while this exceeds the
     * rows held. For example, count 45 with 20 rows loaded fetches the next page, while 45 with 45
     * rows marks the list as having no more.
     */
    int count;
    /**
     * Set by refreshData so that the next successful response replaces the rows instead of
     * appending to them. That response clears the flag again.
     */
    boolean isRefresh;
    /**
     * URL of the next page to fetch. It starts as the base type URL, is replaced by next_url after
     * every successful page, and is rebuilt by initUrl on each refresh.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Created once in setLoading and shown on every customer request. Each callback branch
     * dismisses it.
     */
    SweetAlertDialog dialogLoading;
    RelativeLayout mMy_appoint_ll_no_show;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mTitle = "";
        // The arguments must carry a serializable FragmentCustomerBean under the "title" key;
        // without it this cast or dereference throws.
        mTitle = ((FragmentCustomerBean) bundle.getSerializable("title")).title;

        initView();
    }

    private void initView() {
        // The dialog has to exist before getTitleCommunity's callback reaches
        // getCustomerMouldleDataList, which shows it.
        setLoading();
        mTypePosition = 1000;

        mTitleData = new ArrayList<>();
        mContentData = new ArrayList<>();

        mUserDao = ((MyApplication) getActivity().getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        // User id and role come from the local GreenDao user table. The id is appended to both
        // request URLs, and the role is handed to the content adapter.
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);

        mCustomerMoudleTypeUrl = "http://api.shop.example/shopclient/customer/type/boss/" + mUserID;

        RelativeLayout popup_width_null = (RelativeLayout) findView(R.id.popup_width_null);
        final LinearLayout id_popup_window_top = (LinearLayout) findView(R.id.id_popup_window_top);
        mFragment_customer_detail_ll_up_title = (LinearLayout) findView(R.id.fragment_customer_detail_ll_up_title);
        RelativeLayout frgmcustomertitleRl = (RelativeLayout) findView(R.id.frgmcustomertitle_rl);
        View mFragment_customer_detail_iv_down = findView(R.id.fragment_customer_detail_iv_down);
        RecyclerView mTitle_Rcy = (RecyclerView) findView(R.id.fragment_customer_detail_title);
        mFragment_customer_detail_rcy = (RecyclerView) findView(R.id.fragment_customer_detail_rcy);

        mFragment_customer_detail_content_rcy = (NewRecyclerView) findView(R.id.fragment_customer_detail_content_rcy);
        mMy_appoint_ll_no_show = (RelativeLayout) findView(R.id.my_appoint_ll_no_show);

        mCustomer_detail_group = (LinearLayout) findView(R.id.customer_detail_group);
        mFragment_customer_detail_line = findView(R.id.fragment_customer_detail_line);

        // Tapping the title bar opens the popup grid of types.
        frgmcustomertitleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        // Registering a listener makes this view clickable, so taps on it are consumed here and do
        // nothing further.
        popup_width_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mFragment_customer_detail_iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_popup_window_top.setVisibility(View.GONE);
                mFragment_customer_detail_ll_up_title.setVisibility(View.VISIBLE);
            }
        });
        mTitle_Rcy.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        mFragment_customer_detail_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Type tabs are laid out in a single horizontally scrolling row.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragment_customer_detail_rcy.setLayoutManager(linearLayoutManager1);

        mFragment_customer_detail_content_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over mContentData, so notifyDataSetChanged after the list changes
        // is enough to redraw the rows.
        mFragmentCustomerDetailContentAdapter = new FragmentCustomerDetailContentAdapter(getActivity(), mContentData,mRole);
        mFragment_customer_detail_content_rcy.setAdapter(mFragmentCustomerDetailContentAdapter);
        List<String> titleData = new ArrayList<>();
        mFragmentCustomerDetailAdapter = new FragmentCustomerDetailAdapter(getActivity(), mTitleData);
        mFragment_customer_detail_rcy.setAdapter(mFragmentCustomerDetailAdapter);

        // A tab tap marks only the tapped entry as selected, records its index and reloads that
        // type from its first page.
        mFragmentCustomerDetailAdapter.setOnItemClickListener(new FragmentCustomerDetailAdapter.OnItemClickListener() {
            @Override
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

                refreshData(position);
            }
        });
        mFragment_customer_detail_content_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the currently selected type from its first page.
                refreshData(mTypePosition);
            }

            @Override
            public void onLoadMore() {
                // The next page uses the URL saved from the previous response, so no position
                // reset happens here.
                if (count > mContentData.size()) {
                    getCustomerMouldleDataList(mTypePosition);
                } else {
                    mFragment_customer_detail_content_rcy.setNoMore(true);
                }
            }
        });
        mFragmentCustomerDetailContentAdapter.setOnItemClickListener(new FragmentCustomerDetailContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // ACTION_CALL is used only when CALL_PHONE is granted. Otherwise ACTION_DIAL opens
                // the dialer with the number filled in, which needs no permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+data));
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+data)));
                    return;
                }
                getContext().startActivity(intent);
            }
        });
        // Starts the load chain: types first, then their callback selects index 0 and fetches the
        // first customer page.
        getTitleCommunity(0);

    }

    /**
     * Resets paging for a type: it clears the no-more state, marks the next response to replace
     * the rows, points the URL back at the first page and fetches.
     */
    final void refreshData(int position) {
        mFragment_customer_detail_content_rcy.setNoMore(false);
        isRefresh = true;
        initUrl();
        getCustomerMouldleDataList(position);
    }

    /**
     * Builds the same first-page URL as initView, discarding any next_url saved from earlier
     * pages.
     */
    private void initUrl() {
        mCustomerMoudleTypeUrl = "http://api.shop.example/shopclient/customer/type/boss/" + mUserID;
    }

    /**
     * Builds a progress-style dialog without a cancel button. It is created once and reused for
     * every page request.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(getContext());
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Fetches one page from mCustomerMoudleTypeUrl, sending the type index as time and the stored
     * token in the Authorization header. The parameter shadows the field of the same name, so the
     * caller decides which index is sent.
     */
    final void getCustomerMouldleDataList(int mTypePosition) {
        dialogLoading.show();
        GetRequest<String> stringGetRequest;
        HttpParams params = new HttpParams();
        // 1000 is the initial position and is sent as time 0
        if (mTypePosition==1000){
            params.put("time","0");
        }else {
            params.put("time", mTypePosition);
        }
        stringGetRequest = OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this)
                .params(params)
        ;
        stringGetRequest
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading!=null){dialogLoading.dismiss();}
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mFragment_customer_detail_content_rcy.refreshComplete();
                        mFragment_customer_detail_content_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success. Any other status shows the server's
                            // detail text and leaves the rows unchanged.
                            if (jsonObject.optInt("status") == 0) {
                                if (dialogLoading!=null){dialogLoading.dismiss();}
                                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                // The count and next_url from this page drive the next onLoadMore.
                                count = customerMoudleBean.detail.count;
                                mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                                // Rows are cleared only once the refreshed page arrives, so the
                                // old rows stay visible while the request is in flight.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mContentData.clear();
                                }
                                mContentData.addAll(customerMoudleBean.detail.results);

                                // If the rows are empty after this page, the no-data view replaces
                                // the list.
                                if (mContentData != null) {
                                    if (mContentData.size() != 0) {
                                        mFragment_customer_detail_content_rcy.setVisibility(View.VISIBLE);
                                        mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    } else {
                                        mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                        mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                    }
                                } else {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mFragment_customer_detail_content_rcy.setVisibility(View.GONE);
                                }
                                // Posts the total as text for FragmentCustomerEvent subscribers;
                                // count 45 is sent as "45".
                                EventBus.getDefault().post(new FragmentCustomerEvent(count+""));
                                mFragmentCustomerDetailContentAdapter.notifyDataSetChanged();
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();
                            } else {
                                if (dialogLoading!=null){dialogLoading.dismiss();}
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                mFragment_customer_detail_content_rcy.refreshComplete();
                                mFragment_customer_detail_content_rcy.loadMoreComplete();
                            }

                        } catch (JSONException e) {
                            if (dialogLoading!=null){dialogLoading.dismiss();}
                            ToastUtil.showShortToast("解析异常");
                            mFragment_customer_detail_content_rcy.refreshComplete();
                            mFragment_customer_detail_content_rcy.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Loads the type list into mTitleData, marks position as selected and loads that type's first
     * page. On network or status errors it only shows a toast, so no customer request is made.
     */
    final void getTitleCommunity(final int position) {
        GetRequest<String> stringGetRequest;
        stringGetRequest = OkGo.<String>get("http://api.shop.example/shopclient/customer/geturl/type/boss/" + mUserID)
                .headers("Authorization", "Token " + PreferenceUtil.getStringValue("token", "", getActivity()))
                .tag(this);
        stringGetRequest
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
                                TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                mTitleData.clear();
                                mTitleData.addAll(titleTypeBean.detail);
                                mFragmentCustomerDetailAdapter.setSeclection(position);
                                if (mTitleData != null) {
                                    for (int i = 0; i < mTitleData.size(); i++) {
                                        mTitleData.get(i).select = "0";
                                        if (position == i) {
                                            mTitleData.get(i).select = "1";
                                        }
                                    }
                                }
                                mTypePosition = position;
                                mFragmentCustomerDetailAdapter.notifyDataSetChanged();
                                refreshData(position);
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
     * Builds a new popup on every open. Its grid has four columns over the shared mTitleData and
     * is anchored to the divider line view.
     */
    final void showPop() {
        mPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_title_type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                View contentView = getContentView();
                RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.popup_title_type_rcy);
                mFragment_customer_detail_iv_top = (ImageView) contentView.findViewById(R.id.fragment_customer_detail_iv_top);
                mPop_view = contentView.findViewById(R.id.pop_view);
                mFragment_customer_detail_ll_refresh = (TextView) contentView.findViewById(R.id.fragment_customer_detail_ll_refresh);

                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                // Because this adapter wraps the same list as the tab strip, a selection made in
                // either view shows in the other after notifyDataSetChanged.
                mFragmentCustomerDetaiDownlAdapter = new FragmentCustomerDetaiDownlAdapter(getActivity(), mTitleData);
                mRecyclerView.setAdapter(mFragmentCustomerDetaiDownlAdapter);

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
                        mPopupWindow.getPopupWindow().dismiss();
                        // Reloads the types from the server and resets the selection to the first
                        // type, which also refreshes the customer rows.
                        getTitleCommunity(0);
                    }
                });

                mFragmentCustomerDetaiDownlAdapter.setOnItemClickListener(new FragmentCustomerDetaiDownlAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, TitleTypeBean.DetailBean data) {
                        // Performs the same selection steps as a tab tap and also redraws the
                        // popup grid before reloading rows for the chosen type.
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
                        refreshData(position);
                    }
                });
            }
        };

        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(288);
        mPopupWindow.showBashOfAnchor(mFragment_customer_detail_line, layoutGravity,
                0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
