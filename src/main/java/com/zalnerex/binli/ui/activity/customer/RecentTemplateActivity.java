/*
 * Shows a customer's cost-statistics entries in a paged list that supports pull-to-refresh and
 * load-more. Each response supplies the total count and the URL of the next page. Load-more
 * requests that next URL until the loaded size reaches the total. A refresh resets the URL to the
 * first page and bumps a generation counter. Any response that started before the latest refresh
 * is then dropped, and the first response after a refresh replaces the list rather than appending
 * to it.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.RecentTemplateAdapter;
import com.zalnerex.binli.bean.customer.RecentTemplateBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecentTemplateActivity extends BaseXActivity {
    /**
     * Total number of entries reported by the server. Load-more compares it with the size of
     * mData.
     */
    int count;
    /**
     * Set by refreshData and cleared by the first accepted response after it, which is also the
     * response that clears mData.
     */
    boolean isRefresh;
    /**
     * Incremented on each refresh. Responses carrying an older value are ignored.
     */
    int mRefreshGeneration;
    LoadUtils loadUtils;
    private String mCustomerId;
    List<RecentTemplateBean.DetailBean.ResultsBean> mData;
    RecentTemplateAdapter mRecentTemplateAdapter;
    /**
     * Points at the next page to fetch. It starts at the first page and is replaced by the
     * server's "next" value after each successful load.
     */
    String mRecentTemplateUrl;
    NewRecyclerView mRecent_template_rcy;

    @Override
    protected void initViews() {
        setContentView(R.layout.recent_template_layout);
        setBackTitle("返回");
        setBarTitle("消费统计");
        mCustomerId = getIntent().getStringExtra("customer_id");
    }

    @Override
    protected void initData() {
        mRecent_template_rcy = (NewRecyclerView) findViewById(R.id.recent_template_rcy);
        mRecent_template_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        mRecentTemplateUrl = "https://www.server.example/shopclient/customer/cost/count/" + this.mCustomerId;
        mData = new ArrayList();
        mRecentTemplateAdapter = new RecentTemplateAdapter(this, mData);
        mRecent_template_rcy.setAdapter(mRecentTemplateAdapter);
        mRecent_template_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                refreshData();
            }

            public void onLoadMore() {
                // With count 25 and 20 rows loaded, the next page is fetched. Once 25 rows are
                // loaded, the footer is set to no-more.
                if (RecentTemplateActivity.this.count > mData.size()) {
                    initExtra();
                } else {
                    mRecent_template_rcy.setNoMore(true);
                }
            }
        });
        // A refresh triggered through LoadUtils goes down the same reset path as pull-to-refresh.
        this.loadUtils = new LoadUtils(this, this.mRecent_template_rcy, this.mRecentTemplateAdapter) {
            public void onRefresh() {
                refreshData();
            }
        };
    }

    final void refreshData() {
        // Resets the footer so load-more works again after a previous end of data.
        this.mRecent_template_rcy.setNoMore(false);
        this.isRefresh = true;
        mRefreshGeneration++;
        this.mRecentTemplateUrl = "https://www.server.example/shopclient/customer/cost/count/" + this.mCustomerId;
        initExtra();
    }

    @Override
    protected void initExtra() {
        // Both values are captured when the request starts. The callback then judges it by the
        // state at that moment, not by later changes.
        final int generation = mRefreshGeneration;
        final boolean refreshing = isRefresh;
        new HttpUtils(this).getData(this.mRecentTemplateUrl, this.mRecent_template_rcy, this.loadUtils, new MyHttpUtilsInterface() {
            public void onSuccess(int code, String url, String data) {
                // If a refresh started after this request, the result belongs to stale paging. It
                // is dropped so it can't append to, or overwrite the URL of, the refreshed list.
                if (generation != mRefreshGeneration) {
                    return;
                }
                RecentTemplateBean recentTemplateBean = GsonUtil.parseJsonToBean(data, RecentTemplateBean.class);
                count = recentTemplateBean.detail.count;
                mRecentTemplateUrl = recentTemplateBean.detail.next;
                List<RecentTemplateBean.DetailBean.ResultsBean> weixinArticlesList = recentTemplateBean.detail.results;
                // Only a request that was started by a refresh clears the list. Ordinary load-more
                // pages append.
                if (refreshing) {
                    isRefresh = false;
                    mData.clear();
                }
                mData.addAll(recentTemplateBean.detail.results);
                mRecentTemplateAdapter.notifyDataSetChanged();
                // Both loading indicators are ended whichever kind of load finished, along with
                // the LoadUtils state.
                mRecent_template_rcy.refreshComplete();
                mRecent_template_rcy.loadMoreComplete();
                loadUtils.viewFinish();
            }
        });
    }
}
