/*
 * Shows a paged list of customers for the shops of the user id passed in the intent, filtered by
 * time tabs shown in a three-column grid header. On start, getTitleCommunity loads the tabs, picks
 * the first tab's time and posts to mHandler, which calls refreshData. refreshData builds the
 * first-page URL, and getCustomerMouldleDataList fetches it; each response's next_url then becomes
 * the URL for load-more. Tab clicks and pull-to-refresh also go through refreshData, and the
 * request callbacks share isRefresh, mGeneration, count and mCustomerMoudleTypeUrl.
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

/**
 * 所属门店列表
 */

public class CustomerAllotMoudleBeautAllShopActivity extends BaseXActivity {
    NewRecyclerView mCustomer_allot_moudle_rcy;//列表
    /**
     * Read from the "user_id" intent extra and appended to both request URLs.
     */
    private String mUser_id;//传递user_id

    private GreenDaoUtils mGreenDaoUtils;
    private UserDao mUserDao;
    private int mUserPhoneRight;// 是否有查看手机号权限

    /**
     * getTitleCommunity first sets it to the tab index as text, then to the first tab's time when
     * the tab list is not empty; refreshData sends it as the time query parameter.
     */
    private String myCommunityPosition;//当前选中标签的时间
    ArrayList<TitleTypeBean.DetailBean> mCustomerAllotMoudleTitlesList;//客户分配的选项列表
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerAllotMoudleList;// 客户列表

    private HttpParams mParams;
    private Gson gson;

    /**
     * URL of the next page request: refreshData sets it to the first page of the current tab, and
     * each successful page replaces it with the server's next_url, so onLoadMore continues where
     * the last page ended.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Set by refreshData so the next successful response replaces a list instead of appending;
     * both the customer and the tab success handlers clear their own list and reset it, so
     * whichever runs first consumes it.
     */
    boolean isRefresh;
    /**
     * Incremented by each refreshData; a page request remembers the value when sent and drops its
     * response if a newer refresh has started since.
     */
    int mGeneration;
    //标签adapter
    CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;
    CustomerAllotMoudleAdapter mCustomerAllotMoudleAdapter;
    SweetAlertDialog dialogLoading;
    /**
     * Calls refreshData for any message, ignoring its content; getTitleCommunity posts here once
     * the tabs load, so the first customer request follows the tab response.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
        }
    };
    /**
     * Total customer count from the last page response; compared with the list size to decide
     * whether more pages exist, and shown in the bar title.
     */
    int count;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_moulde);
        setBackTitle("返回");
        setBarTitle("所属门店");
        mUser_id = getIntent().getStringExtra("user_id");

        // The phone-permission flag is read once here and passed to the list adapter in
        // initListener.
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserPhoneRight = mGreenDaoUtils.getUserPhoneRight(mUserDao);

    }

    @Override
    protected void initData() {
        // Must run before initListener, which sets the adapter, loading listener and header on
        // this view.
        mCustomer_allot_moudle_rcy = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCustomer_allot_moudle_rcy.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        isRefresh=false;
        gson = new Gson();
        // Creates the progress dialog that every page request shows, so it has to exist before the
        // first request.
        setLoading();
        mCustomerAllotMoudleTitlesList = new ArrayList<>();
        mCustomerAllotMoudleList = new ArrayList<>();
        //占位项
        CustomerMoudleBean.DetailBean.ResultsBean resultsBean1 = new CustomerMoudleBean.DetailBean.ResultsBean();
        // The list starts with one placeholder row with id -1; the first successful refresh clears
        // the list and removes it. Until then the list size is 1, which onLoadMore compares with
        // count.
        resultsBean1.id = -1;
        mCustomerAllotMoudleList.add(resultsBean1);
        mCustomerAllotMoudleAdapter = new CustomerAllotMoudleAdapter(CustomerAllotMoudleBeautAllShopActivity.this, mCustomerAllotMoudleList, mUserPhoneRight);
        mCustomer_allot_moudle_rcy.setAdapter(mCustomerAllotMoudleAdapter);
        mCustomer_allot_moudle_rcy.setLoadingMoreEnabled(true);//开启上拉加载更多
        //xRecyclerView刷新监听
        mCustomer_allot_moudle_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            /*上拉加载*/
            @Override
            public void onLoadMore() {
                // Fetches another page only while the server's total exceeds the rows held: count
                // 25 with 20 rows loads the page at next_url, while 25 rows marks the list as
                // finished.
                if(count>mCustomerAllotMoudleList.size()){
                    getCustomerMouldleDataList();
                }else{
                    mCustomer_allot_moudle_rcy.setNoMore(true);
                }
            }
            /*下拉刷新*/
            @Override
            public void onRefresh() {
                refreshData();
            }
        });


        // The tab grid becomes a header view of the recycler list, so it scrolls with the
        // customers.
        View header = View.inflate(this, R.layout.item_recycler_header_customer_moudle, null);
        final MyGridView gridView = (MyGridView) header.findViewById(R.id.customer_allot_moudle_rcy_header_title);
        mCustomer_allot_moudle_rcy.addHeaderView(header);
        mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleTitleAdapter(CustomerAllotMoudleBeautAllShopActivity.this,mCustomerAllotMoudleTitlesList);
        gridView.setNumColumns(3);
        gridView.setAdapter(mCustomerAllotMoudleTitleAdapter);
        //点击不同标签时
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();

                // The tapped tab's time becomes the query value, and refreshData restarts paging
                // from the first page for that tab.
                setMyCommunityPosition(mCustomerAllotMoudleTitlesList.get(position).time);
                refreshData();
            }
        });

        // Loading the tabs is what starts the first customer request, through mHandler once the
        // tabs arrive.
        getTitleCommunity(0);
    }

    final void refreshData(){
        // Clears any no-more state set by onLoadMore, since a new first page may again have
        // further pages.
        mCustomer_allot_moudle_rcy.setNoMore(false);
        mGeneration++;
        isRefresh=true;
        mCustomerMoudleTypeUrl="http://www.shop-api.example/shopclient/customer/byshop/boss/" + mUser_id+"?time="+getMyCommunityPosition();
        getCustomerMouldleDataList();
    }
    /**
     * 获取客户模块
     */
    final void getCustomerMouldleDataList() {

        // Shown for each page request; the callbacks below dismiss it.
        dialogLoading.show();
        final int generation = mGeneration;
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops a response sent before the latest refreshData, such as a page for
                        // an earlier tab finishing after a tab switch.
                        if (generation != mGeneration) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success; any other status shows the server's
                            // detail message instead.
                            if (jsonObject.optInt("status") == 0) {
                                dialogLoading.dismiss();
                                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                count =customerMoudleBean.detail.count;
                                // Storing next_url here is what makes the next onLoadMore fetch
                                // the following page.
                                mCustomerMoudleTypeUrl=customerMoudleBean.detail.next_url;
                                // Only the first page after refreshData replaces the list, which
                                // also drops the placeholder row; later pages append.
                                if(isRefresh){
                                    isRefresh=false;
                                    mCustomerAllotMoudleList.clear();
                                }
                                mCustomerAllotMoudleList.addAll(customerMoudleBean.detail.results);
                                //更新标题人数
                                 CustomerAllotMoudleBeautAllShopActivity.this.setBarTitle("所属门店("+count+"人)");
                                mCustomerAllotMoudleAdapter.notifyDataSetChanged();
                                // Both completion calls are made in every path, so whichever
                                // indicator started the request stops.
                                mCustomer_allot_moudle_rcy.refreshComplete();
                                mCustomer_allot_moudle_rcy.loadMoreComplete();
                            } else {
                                dialogLoading.dismiss();
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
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

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogLoading.dismiss();
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        mCustomer_allot_moudle_rcy.refreshComplete();
                        mCustomer_allot_moudle_rcy.loadMoreComplete();
                    }
                });
    }

    /*获取列表时间*/
    private void getTitleCommunity(final int position) {

        // The tab index as text serves as the time value until the tab response supplies a real
        // one.
        setMyCommunityPosition(position+"");
        OkGo.<String>get("http://www.shop-api.example/shopclient/customer/geturl/byshop/boss/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                TitleTypeBean mTitleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                // On the first load the flag is still false from initListener, so
                                // tabs are appended to the empty list.
                                if(isRefresh){
                                    isRefresh=false;
                                    mCustomerAllotMoudleTitlesList.clear();
                                }
                                mCustomerAllotMoudleTitlesList.addAll(mTitleTypeBean.detail);
                                if (!mTitleTypeBean.detail.isEmpty()) {
                                    TitleTypeBean.DetailBean selectTimeBean = mTitleTypeBean.detail.get(0);
                                    setMyCommunityPosition(selectTimeBean.time);
                                }

                                // Highlights the tab at the given position, which is always 0 from
                                // initListener, matching the first tab whose time was chosen
                                // above.
                                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                                // Hands off to mHandler, which calls refreshData to load the first
                                // page for the chosen time.
                                mHandler.sendEmptyMessage(0);

                            } else {
                                // On a failed status or a parse error no message is posted, so no
                                // customer request is made.
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }

                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }


                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * Builds the progress dialog without a cancel button; only getCustomerMouldleDataList shows
     * and dismisses it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(CustomerAllotMoudleBeautAllShopActivity.this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    public String getMyCommunityPosition() {
        return myCommunityPosition;
    }

    public void setMyCommunityPosition(String myCommunityPosition) {
        this.myCommunityPosition = myCommunityPosition;
    }
}
