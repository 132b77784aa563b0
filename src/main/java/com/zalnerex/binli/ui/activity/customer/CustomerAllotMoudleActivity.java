/*
 * Shows a grid of category titles above a paged customer list, and a tap on a title reloads the
 * list for that category. The first steps run in a fixed order. initViews sets the layout and
 * reads user_id, which the URLs need. initData builds the list with a placeholder row and the grid
 * header. initListener adds the pull and load-more hooks and requests the titles, and when they
 * arrive the first title is selected and the list refreshed. refreshData starts a new generation
 * and resets the URL, while getData fetches mUrl with the time filter. Subclasses change the
 * title, the URLs and the filter through name, titleUrl, listUrl and time.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.CustomerAllotMoudleAdapter;
import com.zalnerex.binli.adapter.customer.CustomerAllotMoudleTitleAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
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
 * 顾客类别 (from the customer-module header; extra user_id): the category titles
 * (GET shopclient/customer/geturl/type/boss/{uid}) in a 3-column grid above the paged customers of the
 * chosen category (GET shopclient/customer/type/boss/{uid}?time=title index). The bar shows "name(N人)".
 * CustomerAllotMoudleBrithdayActivity is the same screen for birthdays.
 */
public class CustomerAllotMoudleActivity extends BaseXActivity {
    /**
     * Found in initData, not in initViews, so it is null until initData has run.
     */
    NewRecyclerView mRecyclerView;
    String mUserId;
    /**
     * Filled once by the title request. The grid adapter shows this same list.
     */
    final ArrayList<TitleTypeBean.DetailBean> mTitles = new ArrayList<>();
    /**
     * Starts with a placeholder whose id is -1. The first page accepted after a refresh clears it.
     */
    final ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas = new ArrayList<>();
    CustomerAllotMoudleAdapter mAdapter;
    CustomerAllotMoudleTitleAdapter mTitleAdapter;
    /**
     * The URL for the next getData call. refreshData resets it to listUrl(), and each accepted
     * page replaces it with that page's next_url. The filter travels separately as the time
     * parameter.
     */
    String mUrl;
    /**
     * "0" is the index of the first title, used until a title is chosen.
     */
    String mTime = "0";
    /**
     * The total from the last accepted page. onLoadMore compares it with mDatas.size().
     */
    int count;
    /**
     * Tells the next accepted response to replace the list rather than append to it.
     */
    boolean isRefresh;
    /**
     * Raised on every refresh, and responses captured under an older value are ignored. For
     * example, tapping title 1 and then title 2 quickly gives generations 1 and 2. When the answer
     * for title 1 arrives, 1 is not equal to 2, so it is dropped and the two categories do not
     * mix.
     */
    int mGeneration;

    /** The bar title. */
    protected String name() {
        return "顾客类别";
    }

    protected String titleUrl() {
        return "https://www.binli.example/shopclient/customer/geturl/type/boss/" + mUserId;
    }

    protected String listUrl() {
        return "https://www.binli.example/shopclient/customer/type/boss/" + mUserId;
    }

    /** The list filter of a title: a category is sent as its index. */
    protected String time(int position) {
        // For example, position 2 is sent as "2".
        return position + "";
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_allot_moudle);
        setBackTitle("返回");
        setBarTitle(name());
        // Read here because initListener's title request and every list URL are built from it.
        mUserId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initData() {
        mRecyclerView = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // a placeholder row until the first page arrives
        CustomerMoudleBean.DetailBean.ResultsBean dummy = new CustomerMoudleBean.DetailBean.ResultsBean();
        dummy.id = -1;
        mDatas.add(dummy);
        // The adapter is given mDatas itself, so changes show once notifyDataSetChanged is called.
        mAdapter = new CustomerAllotMoudleAdapter(this, mDatas, new GreenDaoUtils().getUserPhoneRight(((MyApplication) getApplication()).getDaoSession().getUserDao()));
        mRecyclerView.setAdapter(mAdapter);
        // The grid is added as a header of the list, so it scrolls together with the customers.
        View header = View.inflate(this, R.layout.item_no_r_colligation_moudle_top, null);
        MyGridView grid = (MyGridView) header.findViewById(R.id.col_top_gird);
        mRecyclerView.addHeaderView(header);
        mTitleAdapter = new CustomerAllotMoudleTitleAdapter(this, mTitles);
        grid.setNumColumns(3);
        grid.setAdapter(mTitleAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen title is highlighted before the refresh, and the filter changes to
                // its index.
                mTitleAdapter.setSeclection(position);
                mTitleAdapter.notifyDataSetChanged();
                mTime = time(position);
                refreshData();
            }
        });
    }

    @Override
    protected void initListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // For example, a count of 30 with 20 rows loaded fetches the next page from mUrl.
                // At 30 rows, load-more is turned off.
                if (count > mDatas.size()) {
                    getData();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // The titles are requested only after both adapters exist, because the success path
        // updates mTitleAdapter and refreshes the list.
        OkGo.<String>get(titleUrl()).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") != 0) {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        return;
                    }
                    // Titles are appended. The request runs once per screen, so they are not
                    // duplicated.
                    mTitles.addAll(GsonUtil.parseJsonToBean(response.body(), TitleTypeBean.class).detail);
                    mTitleAdapter.setSeclection(0);
                    mTitleAdapter.notifyDataSetChanged();
                    mTime = time(0);
                    refreshData();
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

    final void refreshData() {
        // Turns load-more back on after an earlier setNoMore for a shorter category.
        mRecyclerView.setNoMore(false);
        mGeneration++;
        isRefresh = true;
        mUrl = listUrl();
        getData();
    }

    final void getData() {
        // Captured per request, so the callback can tell whether a newer refresh started
        // meanwhile.
        final int generation = mGeneration;
        OkGo.<String>get(mUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .params("time", mTime).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners stop before the generation check, so even a dropped response ends
                // the loading indicator.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (generation != mGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") != 0) {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        return;
                    }
                    CustomerMoudleBean bean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                    count = bean.detail.count;
                    // The next request reuses this URL as given and adds the time parameter again.
                    mUrl = bean.detail.next_url;
                    // The list is cleared only for the first page after a refresh, which also
                    // removes the placeholder row.
                    if (isRefresh) {
                        isRefresh = false;
                        mDatas.clear();
                    }
                    mDatas.addAll(bean.detail.results);
                    // For example, a count of 12 shows "顾客类别(12人)" here, or a subclass's own
                    // name().
                    setBarTitle(name() + "(" + count + "人)");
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
        // Cancels the title and list requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
