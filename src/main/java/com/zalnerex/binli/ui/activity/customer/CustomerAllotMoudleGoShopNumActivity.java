/*
 * Shows customers grouped by how often they visit the shop, as a paged list under a grid of filter
 * tabs. initListener builds both adapters, then getTitleCommunity loads the tabs and, through
 * mHandler, calls refreshData, which resets the list URL and fetches the first page with
 * getCustomerMouldleDataList. Tapping a tab stores that tab's time value and refreshes again.
 * Load-more follows the next_url returned with each page until the list holds count entries.
 * isRefresh, mGeneration, count and mCustomerMoudleTypeUrl are shared by these calls, and
 * initListener needs the recycler view that initData looks up.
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
 * 到店频次 -- 指标分布
 */
public class CustomerAllotMoudleGoShopNumActivity extends BaseXActivity {

    NewRecyclerView mCustomer_allot_moudle_rcy;


    private String mUser_id;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Read once from the local user table in initViews and passed to the list adapter.
     */
    private int mUserPhoneRight;

    ArrayList<TitleTypeBean.DetailBean> mCustomerAllotMoudleTitlesList;
    /**
     * Starts with one placeholder row whose id is -1; the first successful refresh clears it
     * because refreshData sets isRefresh.
     */
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerAllotMoudleList;
    CustomerAllotMoudleAdapter mCustomerAllotMoudleAdapter;
    
    CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;

    /**
     * Created by setLoading in initListener, so any fetch before that point would fail on this
     * field.
     */
    SweetAlertDialog dialogLoading;

    /**
     * Total number of matching customers reported by the server; onLoadMore compares it with the
     * list size to decide whether another page exists.
     */
    int count;
    private Gson gson;

    /**
     * Holds the URL of the next page to fetch. refreshData resets it to the first page, and each
     * successful page replaces it with the server's next_url.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Sent as the time query parameter; it is "0" until a tab is tapped, then it is that tab's
     * time value.
     */
    private String myCommunityPosition;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_moudle);
        setBackTitle("返回");
        setBarTitle("到店频次");
        mUser_id = getIntent().getStringExtra("user_id");
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserPhoneRight = mGreenDaoUtils.getUserPhoneRight(mUserDao);
    }
    @Override
    protected void initData() {
        mCustomer_allot_moudle_rcy = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mCustomer_allot_moudle_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Runs refreshData when it receives any message; the title request posts here once the tabs
     * are filled.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
        }
    };
    private HttpParams mParams;
    @Override
    protected void initListener() {
        isRefresh = false;
        gson = new Gson();
        setLoading();
        mCustomerAllotMoudleTitlesList = new ArrayList<>();
        mCustomerAllotMoudleList = new ArrayList<>();
        // Placeholder row so the adapter has an entry before data arrives.
        CustomerMoudleBean.DetailBean.ResultsBean resultsBean = new CustomerMoudleBean.DetailBean.ResultsBean();
        resultsBean.id = -1;
        mCustomerAllotMoudleList.add(resultsBean);
        mCustomerAllotMoudleAdapter = new CustomerAllotMoudleAdapter(this,mCustomerAllotMoudleList,mUserPhoneRight);
        mCustomer_allot_moudle_rcy.setAdapter(mCustomerAllotMoudleAdapter);
        mCustomer_allot_moudle_rcy.setLoadingMoreEnabled(true);
        mCustomer_allot_moudle_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, with count 45 and 20 rows loaded another page is requested; once 45
                // rows are present, no-more is shown instead.
                if (count > mCustomerAllotMoudleList.size()) {
                    getCustomerMouldleDataList();
                } else {
                    mCustomer_allot_moudle_rcy.setNoMore(true);
                }
            }
        });
        // The tab grid sits inside the list header, so it scrolls with the rows.
        View mHeaderView = View.inflate(this, R.layout.item_no_r_colligation_moudle_top, null);
        MyGridView mCol_top_gird = (MyGridView) mHeaderView.findViewById(R.id.col_top_gird);
        mCustomer_allot_moudle_rcy.addHeaderView(mHeaderView);
        mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleTitleAdapter(this,mCustomerAllotMoudleTitlesList);
        mCol_top_gird.setNumColumns(3);
        mCol_top_gird.setAdapter(mCustomerAllotMoudleTitleAdapter);
        mCol_top_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                // The tab's time value becomes the filter, and refreshData restarts paging from
                // the first URL.
                setMyCommunityPosition(mCustomerAllotMoudleTitlesList.get(position).time);
                refreshData();
            }
        });
        // Loads the tabs with position 0 highlighted; the first page of customers is requested
        // only after the tabs arrive.
        getTitleCommunity(0);
    }

    /**
     * Shows the loading dialog, requests mCustomerMoudleTypeUrl with the current time filter, and
     * then either replaces or appends rows depending on isRefresh.
     */
    final void getCustomerMouldleDataList() {
        dialogLoading.show();
        mParams = new HttpParams();
        mParams.put("time",getMyCommunityPosition());
        mParams.toString();
        // Captures the refresh generation, so a page from a request made before a later refresh
        // can be recognised on arrival.
        final int generation = mGeneration;
        OkGo.<String>get(mCustomerMoudleTypeUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())// 设置请求头
                .tag(this)
                .params(mParams)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A newer refreshData has started since this request was sent, so this
                        // response is dropped. Only the success path makes this check.
                        if (generation != mGeneration) {
                            return;
                        }
                        try {
                            JSONObject mJSONObject = new JSONObject(response.body());
                            int status = mJSONObject.optInt("status");
                            if (status == 0) {
                                dialogLoading.dismiss();
                                CustomerMoudleBean mCustomerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                count = mCustomerMoudleBean.detail.count;
                                // The next load-more request uses this URL without resetting it.
                                mCustomerMoudleTypeUrl = mCustomerMoudleBean.detail.next_url;
                                // The first page after a refresh replaces the old rows, which
                                // include the initial placeholder; later pages are appended.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleList.clear();
                                }
                                mCustomerAllotMoudleList.addAll(mCustomerMoudleBean.detail.results);
                                // The title shows the total, for example count 12 gives
                                // "到店频次(12人)".
                                setBarTitle("到店频次" + "(" +count + "人"+")");
								mCustomerAllotMoudleAdapter.notifyDataSetChanged();
								// Both refresh and load-more indicators are ended, because this
								// method serves pull-to-refresh and load-more alike.
								mCustomer_allot_moudle_rcy.refreshComplete();
                                mCustomer_allot_moudle_rcy.loadMoreComplete();
                            } else {
                                dialogLoading.dismiss();
                                String msg = mJSONObject.optString("detail");
                                ToastUtil.showShortToast(msg);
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
                        // Shows the HTTP status code from the response.
                        ToastUtil.showShortToast("网络异常：" + response.code());
						mCustomer_allot_moudle_rcy.refreshComplete();
                        mCustomer_allot_moudle_rcy.loadMoreComplete();
                    }
                });
    }

    /**
     * Fetches the filter tabs for mUser_id, highlights the given position, and then triggers the
     * first list refresh through mHandler.
     */
    private void getTitleCommunity(final int position) {

        // Until a tab is tapped, the position number itself is used as the time filter, so
        // position 0 sends "0".
        setMyCommunityPosition(position + "");

        OkGo.<String>get("http://www.binli.example/shopclient/customer/geturl/shoprate/boss/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())// 设置请求头
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject mJSONObject = new JSONObject(response.body());
                            int status = mJSONObject.optInt("status");
                            if (status == 0) {
                                TitleTypeBean mtitleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                                // This uses the same isRefresh flag as the list request;
                                // initListener sets it false, so here the tabs are appended to the
                                // empty list.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleTitlesList.clear();
                                }
                                mCustomerAllotMoudleTitlesList.addAll(mtitleTypeBean.detail);
                                mCustomerAllotMoudleTitleAdapter.setSeclection(position);// 先选择高亮
                                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                                // The list fetch starts only after the tabs are in place, through
                                // the handler.
                                mHandler.sendEmptyMessage(0);
                            } else {
                                String msg = mJSONObject.optString("detail");
                                ToastUtil.showShortToast(msg);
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
     * Set by refreshData and cleared by whichever request succeeds first, telling it to clear its
     * list before adding items.
     */
    boolean isRefresh;
    /**
     * Incremented on each refresh; responses whose captured value no longer matches are ignored.
     */
    int mGeneration;

    /**
     * Re-enables load-more, starts a new generation, points back at the first page for mUser_id
     * and fetches it, replacing the current rows on success.
     */
    final void  refreshData() {
        mCustomer_allot_moudle_rcy.setNoMore(false);
        mGeneration++;
        isRefresh = true;
        mCustomerMoudleTypeUrl ="http://www.binli.example/shopclient/customer/shop/rate/boss/"+mUser_id;
        getCustomerMouldleDataList();
    }


    /**
     * Builds the progress dialog once with no cancel button; getCustomerMouldleDataList shows it
     * and every outcome dismisses it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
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
