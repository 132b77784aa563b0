/*
 * Lists customers filtered by a time category, with pull-to-refresh and paging. Startup fetches
 * the categories first; their callback fills the grid header and posts to mHandler, and the
 * handler calls refreshData, which loads page one. Each list response stores next_url in
 * mCustomerMoudleTypeUrl, and onLoadMore requests it again until the list size reaches count. The
 * two callbacks share the isRefresh flag, and CustomerListCallback compares mGeneration to drop
 * responses from before the latest refresh. The click and loading listeners plus the callbacks are
 * static nested classes holding the activity.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAllotDayMoudleActivity3 extends BaseXActivity {

    /**
     * Holds the page URL to request next; refreshData sets it to page one and each successful list
     * response replaces it with next_url.
     */
    String mCustomerMoudleTypeUrl;
    CustomerAllotMoudleAdapter mCustomerAllotMoudleAdapter;
    CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;
    /**
     * Starts with one placeholder whose id is -1; the first refresh response clears it.
     */
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerAllotMoudleList;
    ArrayList<TitleTypeBean.DetailBean> mCustomerAllotMoudleTitlesList;
    NewRecyclerView mCustomer_allot_moudle_rcy;
    SweetAlertDialog dialogLoading;
    private Gson gson;
    private HttpParams mParams;
    private String mUser_id;
    private int mUserPhoneRight;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    private String mShop_id;
    /**
     * The time filter sent as "?time=". It starts as the grid index string "0" and becomes the
     * clicked category's time value after a tap.
     */
    private String myCommunityPosition;
    /**
     * Total count reported by the server; onLoadMore compares it with the list size.
     */
    int count;
    /**
     * One flag shared by both callbacks; whichever callback sees it true first clears its own list
     * and resets it.
     */
    boolean isRefresh;
    /**
     * Incremented on each refresh so that list responses started earlier can be recognized and
     * ignored.
     */
    int mGeneration;


    /**
     * Built during field initialization on the main thread, so handleMessage and therefore
     * refreshData run on the main looper.
     */
    Handler mHandler = new RefreshHandler(this);

    /**
     * 获取功能模块列表
     */
    final void getCustomerMouldleDataList() {
        // Only list requests show the loading dialog; setLoading must already have run in
        // initListener.
        dialogLoading.show();

        // The time query is appended to whatever URL is stored, including a next_url from the
        // server.
        OkGo.<String>get(mCustomerMoudleTypeUrl + "?time=" + getMyCommunityPosition())
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new CustomerListCallback(this));

    }

    /**
     * 获取时间分类数据
     */
    private void getTitleCommunity(final int position) {
        // The index itself is stored as the filter, so the first load uses time=0.
        setMyCommunityPosition(position + "");
        OkGo.<String>get("http://www.shop-server.example/shopclient/customer/get/urlport/boss/" + mUser_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new TitleListCallback(this, position));
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        mCustomer_allot_moudle_rcy.setNoMore(false);
        // Any list request already in flight keeps the old generation and its result is discarded.
        mGeneration++;
        isRefresh = true;
        // Resets paging to the first page for this user.
        mCustomerMoudleTypeUrl = "http://www.shop-server.example/shopclient/customer/into/shop/boss/" + mUser_id ;
        getCustomerMouldleDataList();
    }

    /**
     * 设置加载动画
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(CustomerAllotDayMoudleActivity3.this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......").showCancelButton(false).changeAlertType(5);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_days_moudle2);
        setBackTitle("返回");
        mUser_id = getIntent().getStringExtra("user_id");
        setBarTitle("时间分类");
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserPhoneRight = mGreenDaoUtils.getUserPhoneRight(mUserDao);
    }

    @Override
    protected void initData() {
        //初始化控件
        mCustomer_allot_moudle_rcy = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mCustomer_allot_moudle_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        //初始化标志位
        isRefresh = false;
        //初始化gson
        gson = new Gson();
        // The dialog must exist before getTitleCommunity(0) leads to getCustomerMouldleDataList
        // calling show().
        setLoading();
        //初始化第一项列表数据
        mCustomerAllotMoudleTitlesList = new ArrayList<>();
        //初始化第二项列表布局
        mCustomerAllotMoudleList = new ArrayList<>();
        // A placeholder row with id -1 is shown until the first list response replaces it.
        CustomerMoudleBean.DetailBean.ResultsBean resultsBean = new CustomerMoudleBean.DetailBean.ResultsBean();
        resultsBean.id = -1;
        mCustomerAllotMoudleList.add(resultsBean);
        mCustomerAllotMoudleAdapter = new CustomerAllotMoudleAdapter(this, mCustomerAllotMoudleList, mUserPhoneRight);
        mCustomer_allot_moudle_rcy.setAdapter(mCustomerAllotMoudleAdapter);
        mCustomer_allot_moudle_rcy.setLoadingMoreEnabled(true);
        mCustomer_allot_moudle_rcy.setLoadingListener(new ListLoadingListener(this));
        View inflate = View.inflate(this, R.layout.header_view_customer_allot_moudle_title, null);
        //设置头部时间分配的筛选条件
        final MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.customer_movdle_header_view_title);
        mCustomer_allot_moudle_rcy.addHeaderView(inflate);

        mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleTitleAdapter(this, mCustomerAllotMoudleTitlesList);
        myGridView.setNumColumns(3);
        myGridView.setAdapter(mCustomerAllotMoudleTitleAdapter);
        myGridView.setOnItemClickListener(new TitleItemClickListener(this));
        // Starts the chain: categories first, then the handler triggers the first list refresh.
        getTitleCommunity(0);
    }



    public String getMyCommunityPosition() {
        return myCommunityPosition;
    }

    public void setMyCommunityPosition(String myCommunityPosition) {
        this.myCommunityPosition = myCommunityPosition;
    }

    static class RefreshHandler extends Handler {
        final CustomerAllotDayMoudleActivity3 activity;

        RefreshHandler(CustomerAllotDayMoudleActivity3 activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            this.activity.refreshData();
        }
    }

    static class ListLoadingListener implements XRecyclerView.LoadingListener {
        final CustomerAllotDayMoudleActivity3 activity;

        ListLoadingListener(CustomerAllotDayMoudleActivity3 activity) {
            this.activity = activity;
        }

        public void onRefresh() {
            this.activity.refreshData();
        }

        public void onLoadMore() {
            // Fetches more only while the server count is larger than what is loaded. For example,
            // count 25 with 20 rows requests the next page, while 25 with 25 marks the list as
            // finished.
            if (this.activity.count > this.activity.mCustomerAllotMoudleList.size()) {
                this.activity.getCustomerMouldleDataList();
            } else {
                this.activity.mCustomer_allot_moudle_rcy.setNoMore(true);
            }
        }
    }

    static class TitleItemClickListener implements AdapterView.OnItemClickListener {
        final CustomerAllotDayMoudleActivity3 activity;

        TitleItemClickListener(CustomerAllotDayMoudleActivity3 activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.activity.mCustomerAllotMoudleTitleAdapter.setSeclection(position);
            this.activity.mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
            // A tap filters by the item's time string, not its index, and then reloads from page
            // one.
            this.activity.setMyCommunityPosition(this.activity.mCustomerAllotMoudleTitlesList.get(position).time);
            this.activity.refreshData();
        }
    }

    static class CustomerListCallback extends StringCallback {
        final CustomerAllotDayMoudleActivity3 activity;
        final int generation;

        CustomerListCallback(CustomerAllotDayMoudleActivity3 activity) {
            this.activity = activity;
            // Captures the generation at request time so onSuccess can compare it with the current
            // one.
            this.generation = activity.mGeneration;
        }

        public void onError(Response<String> response) {
            super.onError(response);
            this.activity.dialogLoading.dismiss();
            ToastUtil.showShortToast("网络异常：" + response.code());
            this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
            this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
        }

        public void onSuccess(Response<String> response) {
            // A stale response is dropped without touching the dialog or ending the refresh or
            // load-more state. Only onSuccess makes this check.
            if (this.generation != this.activity.mGeneration) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response.body());
                if (json.optInt("status") == 0) {
                    this.activity.dialogLoading.dismiss();
                    this.activity.count = json.optInt("count");
                    this.activity.mCustomerMoudleTypeUrl = json.optString("next_url");
                    // count and next_url end up taken from the parsed bean's detail, replacing the
                    // values read just above.
                    CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                    this.activity.count = customerMoudleBean.detail.count;
                    this.activity.mCustomerMoudleTypeUrl = customerMoudleBean.detail.next_url;
                    // On a refresh response the old rows, including the placeholder, are cleared;
                    // otherwise the page is appended.
                    if (this.activity.isRefresh) {
                        this.activity.isRefresh = false;
                        this.activity.mCustomerAllotMoudleList.clear();
                    }
                    this.activity.mCustomerAllotMoudleList.addAll(customerMoudleBean.detail.results);
                    // The bar title shows the server total, for example "时间分类(25人)".
                    this.activity.setBarTitle("时间分类(" + this.activity.count + "人)");
                    this.activity.mCustomerAllotMoudleAdapter.notifyDataSetChanged();
                    this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
                    this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
                    return;
                }
                this.activity.dialogLoading.dismiss();
                ToastUtil.showShortToast(json.optString("detail"));
                this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
                this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
            } catch (JSONException e) {
                this.activity.dialogLoading.dismiss();
                ToastUtil.showShortToast("解析异常");
                this.activity.mCustomer_allot_moudle_rcy.refreshComplete();
                this.activity.mCustomer_allot_moudle_rcy.loadMoreComplete();
            }
        }
    }

    static class TitleListCallback extends StringCallback {
        final CustomerAllotDayMoudleActivity3 activity;
        final int position;

        TitleListCallback(CustomerAllotDayMoudleActivity3 activity, int i) {
            this.activity = activity;
            this.position = i;
        }

        public void onError(Response<String> response) {
            super.onError(response);
            ToastUtil.showShortToast("网络异常：" + response.code());
        }

        public void onSuccess(Response<String> response) {
            try {
                JSONObject json = new JSONObject(response.body());
                if (json.optInt("status") == 0) {
                    // Grid items are appended unless isRefresh is set, and it is still false on
                    // the initial call from initListener.
                    TitleTypeBean titleTypeBean = GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class);
                    if (this.activity.isRefresh) {
                        this.activity.isRefresh = false;
                        this.activity.mCustomerAllotMoudleTitlesList.clear();
                    }
                    this.activity.mCustomerAllotMoudleTitlesList.addAll(titleTypeBean.detail);
                    // Highlights the grid cell that matches the index passed to getTitleCommunity.
                    this.activity.mCustomerAllotMoudleTitleAdapter.setSeclection(this.position);
                    this.activity.mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                    // Posting through the handler runs refreshData after this callback returns, so
                    // the list loads only once categories exist.
                    this.activity.mHandler.sendEmptyMessage(0);
                    return;
                }
                ToastUtil.showShortToast(json.optString("detail"));
            } catch (JSONException e) {
                ToastUtil.showShortToast("解析异常");
            }
        }
    }
}
