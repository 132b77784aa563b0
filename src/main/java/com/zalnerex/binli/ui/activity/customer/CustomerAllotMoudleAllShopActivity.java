/*
 * Shows one boss's shop customers as a paged, pull-to-refresh list, filtered by a grid of time
 * categories in the list header. On startup the categories load first, and a handler message then
 * starts the first list refresh. Tapping a category stores its time value and refreshes again.
 * Each list request follows the server's next_url, so loading more reuses the URL left by the
 * previous page, while refreshData resets it to the first page. A generation counter drops success
 * responses from superseded requests, and isRefresh, shared by both loaders, decides whether the
 * next successful response clears its list first.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.CustomerAllotMoudleAdapter;
import com.zalnerex.binli.adapter.customer.CustomerAllotMoudleTitleAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.MyGridView;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CustomerAllotMoudleAllShopActivity extends BaseXActivity {

    NewRecyclerView mCustomer_allot_moudle_rcy;

    CustomerAllotMoudleAdapter mCustomerAllotMoudleAdapter;

    /**
     * Rows shown by the list adapter; starts with a single placeholder whose id is -1, which the
     * first successful refresh removes.
     */
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerAllotMoudleList;

    ArrayList<TitleTypeBean.DetailBean> mCustomerAllotMoudleTitlesList;

    CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;
    SweetAlertDialog dialogLoading;
    /**
     * Total rows reported by the server on the last successful page; onLoadMore compares it with
     * the list size to decide whether another page exists.
     */
    int count;

    /**
     * Set by refreshData and consumed by whichever success handler runs next, which clears its
     * list before appending; the title loader and the customer loader both read and reset it.
     */
    boolean isRefresh;
    /**
     * Incremented by every refreshData; a page request remembers the value at send time, and its
     * success handler ignores the response once the value differs.
     */
    int mGeneration;
    private Gson gson;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private int mUserPhoneRight;
    /**
     * Value sent as the time query parameter; holds the position string "0" until a category is
     * tapped, then that category's time field.
     */
    private String myCommunityPosition;
    private HttpParams mParams;
    /**
     * URL of the next page to fetch; refreshData sets it to the first page and each successful
     * page replaces it with next_url.
     */
    String mCustomerMoudleTypeUrl;
    private String mUser_id;

    /**
     * Bound to the looper of the thread that creates the activity; any message it receives starts
     * a full refresh, which is how the title loader triggers the first list load.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
        }
    };

    /**
     * 获取客户模块列表
     */
    final void getCustomerMouldleDataList() {
        dialogLoading.show();
        // Captured so that a response to a request superseded by a later refreshData can be
        // recognised and dropped.
        final int generation = mGeneration;
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogLoading.dismiss();
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mCustomer_allot_moudle_rcy.refreshComplete();
                        mCustomer_allot_moudle_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stale response: tapping a second category raises mGeneration from 1 to
                        // 2, so the reply to the first request (generation 1) is ignored, and the
                        // newer request's reply dismisses the dialog and ends the refresh state.
                        if (generation != mGeneration) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.optInt("status") == 0) {
                                dialogLoading.dismiss();
                                CustomerMoudleBean mCustomerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);

                                count = mCustomerMoudleBean.detail.count;
                                // Advancing the URL here lets the next onLoadMore fetch the
                                // following page without computing any offset.
                                mCustomerMoudleTypeUrl = mCustomerMoudleBean.detail.next_url;


                                // Clearing only here, after a good response, keeps the old rows
                                // (including the initial placeholder) visible while a refresh is
                                // in flight.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleList.clear();
                                }

                                mCustomerAllotMoudleList.addAll(mCustomerMoudleBean.detail.results);

                                setBarTitle("所属门店(" + count + "人)");

                                mCustomerAllotMoudleAdapter.notifyDataSetChanged();
                                // Both completion calls run on every outcome, so neither the
                                // pull-to-refresh indicator nor the load-more indicator keeps
                                // spinning.
                                mCustomer_allot_moudle_rcy.refreshComplete();
                                mCustomer_allot_moudle_rcy.loadMoreComplete();
                            } else {
                                dialogLoading.dismiss();
                                ToastUtil.showShortToast(obj.optString("detail"));

                                mCustomer_allot_moudle_rcy.refreshComplete();
                                mCustomer_allot_moudle_rcy.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            dialogLoading.dismiss();
                            ToastUtil.showShortToast("解析异常");
                            mCustomer_allot_moudle_rcy.refreshComplete();
                            mCustomer_allot_moudle_rcy.loadMoreComplete();
                        }
                    }
                });
    }


    /**
     * 获取顶部标题列表，并选中指定位置
     */
    private void getTitleCommunity(final int position) {
        // Seeds the time filter with the position as text, so the first list request sends time=0
        // before any category is tapped.
        setMyCommunityPosition(position + "");

        OkGo.<String>get("http://www.server.example/shopclient/customer/geturl/byshop/boss/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.optInt("status") == 0) {

                                TitleTypeBean mTitleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);

                                // isRefresh is set false in initListener, so the first title load
                                // appends without clearing.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleTitlesList.clear();
                                }
                                mCustomerAllotMoudleTitlesList.addAll(mTitleTypeBean.detail);

                                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                                // The list refresh starts only after the titles arrive and the
                                // selection is set; if the title request fails, no list request is
                                // made.
                                mHandler.sendEmptyMessage(0);
                            } else {
                                ToastUtil.showShortToast(obj.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });

    }

    /**
     * 从第一页重新请求列表数据
     */
    final void refreshData() {
        // Re-enables load-more, which onLoadMore may have switched off at the end of the previous
        // result set.
        mCustomer_allot_moudle_rcy.setNoMore(false);
        mGeneration++;
        isRefresh = true;
        // Rebuilds the first-page URL from the boss id and the current time filter, discarding any
        // next_url from earlier paging.
        mCustomerMoudleTypeUrl = "http://www.server.example/shopclient/customer/byshop/boss/" + mUser_id + "?time=" + getMyCommunityPosition();
        getCustomerMouldleDataList();
    }

    /**
     * 设置加载框
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(5);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_moudule);
        setBackTitle("返回");
        setBarTitle("所属门店");

        // Boss id appended to both request URLs.
        mUser_id = getIntent().getStringExtra("user_id");

        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        // Read here because initListener passes it to the list adapter.
        mUserPhoneRight = mGreenDaoUtils.getUserPhoneRight(mUserDao);

    }

    @Override
    protected void initData() {
        mCustomer_allot_moudle_rcy = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mCustomer_allot_moudle_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Needs the recycler view found in initData and mUserPhoneRight from initViews to be set
     * already.
     */
    @Override
    protected void initListener() {
        isRefresh = false;
        gson = new Gson();
        setLoading();
        mCustomerAllotMoudleTitlesList = new ArrayList<>();

        mCustomerAllotMoudleList = new ArrayList<CustomerMoudleBean.DetailBean.ResultsBean>();
        /**
         * 添加 id 为 -1 的占位项
         */
        CustomerMoudleBean.DetailBean.ResultsBean mModuleBean = new CustomerMoudleBean.DetailBean.ResultsBean();
        mModuleBean.id = -1;
        mCustomerAllotMoudleList.add(mModuleBean);
        mCustomerAllotMoudleAdapter = new CustomerAllotMoudleAdapter(this, mCustomerAllotMoudleList, mUserPhoneRight);
        mCustomer_allot_moudle_rcy.setAdapter(mCustomerAllotMoudleAdapter);

        mCustomer_allot_moudle_rcy.setLoadingMoreEnabled(true);
        mCustomer_allot_moudle_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // With count 25 and 20 rows loaded, the next page is fetched; at 25 rows the list
                // is marked as having no more.
                if (count > mCustomerAllotMoudleList.size()) {
                    getCustomerMouldleDataList();
                } else {
                    mCustomer_allot_moudle_rcy.setNoMore(true);
                }

            }
        });

        View mheaderView = View.inflate(this, R.layout.view_title_type, null);

        final MyGridView mCustomerMoudleTitleGd = (MyGridView) mheaderView.findViewById(R.id.customer_moudle_title_gd);

        mCustomer_allot_moudle_rcy.addHeaderView(mheaderView);
        mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleTitleAdapter(this, mCustomerAllotMoudleTitlesList);
        mCustomerMoudleTitleGd.setNumColumns(3);
        mCustomerMoudleTitleGd.setAdapter(mCustomerAllotMoudleTitleAdapter);

        mCustomerMoudleTitleGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();

                // Filters by the tapped category's time value rather than by its position.
                setMyCommunityPosition(mCustomerAllotMoudleTitlesList.get(position).time);
                refreshData();
            }
        });
        // Starts the load chain: titles first, then the first page through mHandler.
        getTitleCommunity(0);

    }


    public String getMyCommunityPosition() {
        return myCommunityPosition;
    }

    public void setMyCommunityPosition(String myCommunityPosition) {
        this.myCommunityPosition = myCommunityPosition;
    }
}
