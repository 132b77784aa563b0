/*
 * Shows a customer's cost records as a paged list with pull-to-refresh and load-more. initViews
 * reads the customer id from the intent, initData gives the list a linear layout, and initListener
 * builds the first-page address, the backing list, the adapter and both refresh paths. initExtra
 * fetches whatever address is current, and each success stores the server's total and its
 * next-page link, so a later load-more gets the following page. refreshData resets to the first
 * page, and a generation counter makes responses to requests started before the latest refresh be
 * ignored.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.AppointAllMoneyAdapter;
import com.zalnerex.binli.bean.customer.RecentTemplateBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApointAllMoneyActivity extends BaseXActivity {


    NewRecyclerView mRecent_template_rcy;
    AppointAllMoneyAdapter mAppointAllMoneyAdapter;


    String mRecentTemplateUrl;
    List<RecentTemplateBean.DetailBean.ResultsBean> mData;

    /**
     * Set by refreshData and cleared by the first response of that refresh, which replaces the
     * list instead of appending to it.
     */
    boolean isRefresh;
    /**
     * Bumped on every refresh; a request remembers the value it started with, and its response is
     * dropped if the value has moved on.
     */
    int mRefreshGeneration;
    private String mCustomerId;


    LoadUtils loadUtils;
    /**
     * Total record count from the last response, compared with the loaded size to decide whether
     * more pages exist.
     */
    int count;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_appoint_all_money);
        setBackTitle("返回");
        setBarTitle("消费记录");
        boolean isFromCustomer = "CustomerShowActivity".equals(getIntent().getStringExtra("from"));
        mCustomerId = getIntent().getStringExtra("customer_id");
    }

    @Override
    protected void initData() {
        mRecent_template_rcy = (NewRecyclerView) findViewById(R.id.recent_template_rcy);
        mRecent_template_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        mRecentTemplateUrl = "https://www.shop-api.example/shopclient/customer/cost/count/" + mCustomerId;
        mData = new ArrayList<>();
        mAppointAllMoneyAdapter = new AppointAllMoneyAdapter(this, mData);
        mRecent_template_rcy.setAdapter(mAppointAllMoneyAdapter);
        mRecent_template_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // load the next page only while the server reports more records
                if (count > mData.size()) {
                    // With a total of 25 and 20 rows loaded, another page is fetched; at 25 rows
                    // the footer shows that there are no more.
                    initExtra();
                } else {
                    mRecent_template_rcy.setNoMore(true);
                }

            }
        });
        loadUtils = new LoadUtils(this, mRecent_template_rcy, mAppointAllMoneyAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

    }

    final void refreshData() {
        // Re-enables load-more, since an end reached earlier may no longer hold after reloading.
        mRecent_template_rcy.setNoMore(false);
        isRefresh = true;
        mRefreshGeneration++;
        mRecentTemplateUrl = "https://www.shop-api.example/shopclient/customer/cost/count/" + mCustomerId;
        initExtra();//进行刷新

    }

    @Override
    protected void initExtra() {


        // Captured now so the callback judges the response by the state when the request was made,
        // not when it arrives.
        final int generation = mRefreshGeneration;
        final boolean refreshing = isRefresh;
        final HttpUtils httpUtils = new HttpUtils(this);
        httpUtils.getData(mRecentTemplateUrl, mRecent_template_rcy, loadUtils, new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                if (generation != mRefreshGeneration) {
                    return;
                }
                RecentTemplateBean recentTemplateBean = GsonUtil.parseJsonToBean(json, RecentTemplateBean.class);
                count = recentTemplateBean.detail.count;
                // The next link replaces the address, so the following initExtra fetches the next
                // page; an http link is upgraded to https first.
                mRecentTemplateUrl = toHttps(recentTemplateBean.detail.next);
                List<RecentTemplateBean.DetailBean.ResultsBean> data = recentTemplateBean.detail.results;
                if (refreshing) {
                    isRefresh = false;
                    mData.clear();
                }
                mData.addAll(recentTemplateBean.detail.results);


                mAppointAllMoneyAdapter.notifyDataSetChanged();
                mRecent_template_rcy.refreshComplete();
                mRecent_template_rcy.loadMoreComplete();
                loadUtils.viewFinish();
            }


        });

    }

    private static String toHttps(String url) {
        // Case-insensitive test on the seven-character prefix; a null link or any other scheme is
        // returned unchanged.
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }


}
