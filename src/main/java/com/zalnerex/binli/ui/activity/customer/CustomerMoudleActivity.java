/*
 * Shows every customer of the signed-in user in a pull-to-refresh list that loads further pages on
 * demand. refreshData resets the page URL and marks a refresh. getData fetches mUrl, stores the
 * total count and the next page link, and either replaces or extends mDatas. Load-more compares
 * the total with the number of rows held to decide whether another page exists. Tapping a phone in
 * a row calls it, or opens the dialer when the call permission is missing.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.CustomerMoulderListAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 顾客模块: a header of module links (category, time class, birthday, visit frequency, by shop, project
 * warning; CustomerMoulderListAdapter) above the paged list of all the user's customers
 * (GET shopclient/customer/record/boss/{user id}, load-more follows next_url). Long press deletes a customer.
 */
public class CustomerMoudleActivity extends BaseXActivity {
    NewRecyclerView mRecyclerView;
    final ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas = new ArrayList<>();
    CustomerMoulderListAdapter mAdapter;
    String mUserId;
    /**
     * Next page to fetch; refreshData resets it to the first page and each success replaces it
     * with next_url.
     */
    String mUrl;
    /**
     * Total number of customers reported by the server, not the number loaded so far.
     */
    int count;
    /**
     * Set by refreshData and cleared by the first successful page, telling getData to drop the old
     * rows.
     */
    boolean isRefresh;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_moudle);
        setBackTitle("返回");
        setBarTitle("顾客模块");
    }

    @Override
    protected void initData() {
        UserDao userDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        GreenDaoUtils greenDaoUtils = new GreenDaoUtils();
        mUserId = greenDaoUtils.getUserID(userDao);
        // Needs the layout set in initViews, so this must run after it.
        mRecyclerView = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerMoulderListAdapter(this, mDatas, mUserId, "1", greenDaoUtils.getRole(userDao),
                greenDaoUtils.getUserPhoneRight(userDao), greenDaoUtils.getShop(userDao));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new CustomerMoulderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String phone) {
                // Without CALL_PHONE the number is only put into the dialer for the user to
                // confirm; with it the call starts directly.
                if (ActivityCompat.checkSelfPermission(CustomerMoudleActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, count 25 with 20 rows held fetches mUrl again; once 25 are held no
                // request is made and the footer shows no more.
                if (count > mDatas.size()) {
                    getData();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // The first load happens here, after the adapter and listeners exist.
        refreshData();
    }

    final void refreshData() {
        // Re-enables load-more in case an earlier pass ended with setNoMore(true).
        mRecyclerView.setNoMore(false);
        isRefresh = true;
        mUrl = "http://www.binli.example/shopclient/customer/record/boss/" + mUserId;
        getData();
    }

    final void getData() {
        OkGo.<String>get(mUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners are stopped because this callback serves refresh and load-more
                // alike.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") != 0) {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        return;
                    }
                    CustomerMoudleBean bean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                    count = bean.detail.count;
                    mUrl = bean.detail.next_url;
                    // Clearing here rather than in refreshData keeps the old rows visible until
                    // the new first page arrives.
                    if (isRefresh) {
                        isRefresh = false;
                        mDatas.clear();
                    }
                    mDatas.addAll(bean.detail.results);
                    setBarTitle("顾客模块(" + count + "人)");
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                ToastUtil.showShortToast("网络异常：" + response.code());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending page requests so no callback touches the list after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
