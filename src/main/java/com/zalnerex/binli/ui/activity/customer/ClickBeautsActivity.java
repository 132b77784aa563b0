/*
 * Lists the beauticians of one shop for the logged-in user in a pull-to-refresh list and passes
 * the shop id and name to the adapter. The request URL is built from the user id, read from the
 * local GreenDao user table, and the shop id from the intent. Both refresh paths reset the URL and
 * set isRefresh, and initExtra then fetches and clears the old rows once when the reply arrives.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.ClickBeautsAdapter;
import com.zalnerex.binli.bean.customer.BeautsBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;

/**
 * 门店的美容师列表页面
 */

public class ClickBeautsActivity extends BaseXActivity {

    NewRecyclerView mClick_beauts_rcy;

    //是否刷新
    boolean isRefresh=false;

    private String mClickBeautsUrl;//获取美容师列表的接口

    private String mUserID;
    private GreenDaoUtils mGreenDaoUtils;
    private String mShop_id;
    private String mShop_name;
    ArrayList<BeautsBean.DetailBean> mDatas;
    ClickBeautsAdapter mClickBeautsAdapter;
    private UserDao mUserDao;

    LoadUtils loadUtils;
    /**
     * 列表总数，用于判断是否还能加载更多
     */
    int count;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_click_beauts);
        setBackTitle("返回");
        setBarTitle("美容师列表");
        // The shop id goes into the request URL, and both values are handed to the adapter.
        mShop_id=getIntent().getStringExtra("shop_id");
        mShop_name=getIntent().getStringExtra("shop_name");
    }

    @Override
    protected void initData() {
        mClick_beauts_rcy=(NewRecyclerView) findViewById(R.id.click_beauts_rcy);
        mClick_beauts_rcy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initListener() {
        //本地数据库
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserID = mGreenDaoUtils.getUserID(mUserDao);
        mClickBeautsUrl = "https://www.shop-api.example/shopclient/customer/getshop/employee/boss/" + mUserID + "/" + mShop_id;

        mDatas = new ArrayList<>();
        mClickBeautsAdapter = new ClickBeautsAdapter(this, mDatas, mShop_id,mShop_name);
        mClick_beauts_rcy.setAdapter(mClickBeautsAdapter);
        mClick_beauts_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches again only while count exceeds the number of beauticians held;
                // otherwise the list is marked as having no more.
                if (count > mDatas.size()) {
                    initExtra();
                }else{
                    mClick_beauts_rcy.setNoMore(true);
                }
            }
        });
        // LoadUtils shares the list view and adapter, and its refresh hook restarts the load
        // through refreshData.
        loadUtils = new LoadUtils(this,mClick_beauts_rcy,mClickBeautsAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

    }

    @Override
    protected void initExtra() {
        // The reply's detail array is taken as the page of beauticians; neither the URL nor count
        // is changed here, so a later call fetches the same address.
        new HttpUtils(this).getData(mClickBeautsUrl, mClick_beauts_rcy, loadUtils,new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int code, String result, String des) {
                BeautsBean beautsBean = GsonUtil.parseJsonToBean(des, BeautsBean.class);
                // Clearing happens once, when the refresh reply arrives, so the old rows stay
                // visible until then.
                if (isRefresh) {
                    mDatas.clear();
                    isRefresh = false;
                }
                mDatas.addAll(beautsBean.detail);
                mClickBeautsAdapter.notifyDataSetChanged();
                mClick_beauts_rcy.refreshComplete();
                mClick_beauts_rcy.loadMoreComplete();
                loadUtils.viewFinish();
            }
        });
    }

    /**
     * 刷新
     */
    final void refreshData() {
        // Clears the no-more flag, marks a refresh and rebuilds the same URL as initListener
        // before fetching.
        mClick_beauts_rcy.setNoMore(false);
        isRefresh = true;
        mClickBeautsUrl = "https://www.shop-api.example/shopclient/customer/getshop/employee/boss/" + mUserID + "/" + mShop_id;
        initExtra();
    }
}
