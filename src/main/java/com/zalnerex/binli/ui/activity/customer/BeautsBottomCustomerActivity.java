/*
 * Shows the customers assigned to one beautician in a paged pull-to-refresh list, and lets a
 * customer row be deleted after confirmation. Every fetch goes through loadData, which reads the
 * page at mGetAllBeautsUrl, stores the server's total in count and moves the URL on to next_url.
 * refreshData resets that URL and sets isRefresh so the next reply replaces the list rather than
 * extending it. The list is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.BeautsBottomCustomerAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.net.HttpUtils;
import com.zalnerex.binli.net.MyHttpUtilsInterface;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 美容师底下的客户
 */

public class BeautsBottomCustomerActivity extends BaseXActivity {

    NewRecyclerView mBeauts_bottom_customer_rcy;
    private String mBeautsName;

    //是否需要刷新
    boolean isRefresh=false;

    String mGetAllBeautsUrl;//获取美容师底下的客户总接口
    private String mBeautsId;
    /**
     * The adapter is given this same list object, so clearing or appending here and then calling
     * notifyDataSetChanged is how the screen is updated.
     */
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas;
    BeautsBottomCustomerAdapter mBeautsBottomCustomerAdapter;

    LoadUtils loadUtils;
    /**
     * 客户总数，用于判断是否还能加载更多
     */
    int count;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_beauts_bottom_customer);
        setBackTitle("返回");
        // Both extras come from the starting intent; the id is appended to the list URL and sent
        // as emp_id when deleting, so a missing id puts the text "null" into both.
        mBeautsName=getIntent().getStringExtra("name");
        mBeautsId=getIntent().getStringExtra("id");
        setBarTitle(mBeautsName);
    }


    @Override
    protected void initData() {
        mBeauts_bottom_customer_rcy= (NewRecyclerView) findViewById(R.id.beauts_bottom_customer_rcy);
        mBeauts_bottom_customer_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // First-page URL; refreshData builds the same string again, and after each page loadData
        // replaces it with next_url.
        mGetAllBeautsUrl = "https://www.shop-api.example/shopclient/customer/employee/"+mBeautsId;

        mDatas = new ArrayList<>();

        mBeautsBottomCustomerAdapter = new BeautsBottomCustomerAdapter(this,mDatas,mBeautsName,mBeautsId);
        mBeauts_bottom_customer_rcy.setAdapter(mBeautsBottomCustomerAdapter);

        // Pulling down always restarts from page one, while load-more fetches only while the
        // server total exceeds the rows held: with count 25 and 20 rows it fetches, and with 25
        // rows it marks the list as having no more.
        mBeauts_bottom_customer_rcy.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                if (count > mDatas.size()) {
                    loadData();
                }else{
                    mBeauts_bottom_customer_rcy.setNoMore(true);
                }
            }
        });
        // LoadUtils gets the same list view and adapter, and its own refresh hook also restarts
        // from the first page; loadData hands it to HttpUtils and calls viewFinish after each
        // page.
        loadUtils = new LoadUtils(this,mBeauts_bottom_customer_rcy,mBeautsBottomCustomerAdapter) {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };

        //列表前两项为头部，从第三项起才是客户
        mBeautsBottomCustomerAdapter.setOnItemClickListener(new BeautsBottomCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position > 1) {
                    final CustomerMoudleBean.DetailBean.ResultsBean clickedBean = mDatas.get(position - 2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BeautsBottomCustomerActivity.this);
                    builder.setTitle("是否删除");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The list position is shifted past the two header rows to index
                            // mDatas, so position 2 maps to mDatas.get(0). The row is looked up
                            // when it was clicked, not when the dialog is confirmed.
                            clickDelete(clickedBean);
                        }
                    });
                    builder.create().show();
                }
            }
        });


    }

    /**
     * 删除操作
     */
    final void clickDelete(final CustomerMoudleBean.DetailBean.ResultsBean resultsBean) {
        // The beautician id goes as emp_id and the clicked customer's id as customer_id_list, with
        // the app token in the Authorization header; tag(this) groups the request under this
        // activity in OkGo.
        HttpParams httpParams = new HttpParams();
        httpParams.put("emp_id", mBeautsId);
        httpParams.put("customer_id_list", resultsBean.id);
        OkGo.<String>post("https://www.shop-api.example/shopclient/customer/employee/delete/allowed")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A status of 0 means the reply is read as a customer page, and its
                        // results replace the whole list instead of being appended. Any other
                        // status shows the server's detail text, and a body that is not JSON shows
                        // a parse error.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status =jsonObject.optInt("status");
                            if (status == 0) {
                                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                count = customerMoudleBean.detail.count;
                                mGetAllBeautsUrl = customerMoudleBean.detail.next_url;
                                mDatas.clear();
                                mDatas.addAll(customerMoudleBean.detail.results);
                                mBeautsBottomCustomerAdapter.notifyDataSetChanged();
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
     * Fetches the page at the current URL, then moves the URL on to next_url so the next call gets
     * the following page.
     */
    protected void loadData() {
        new HttpUtils(this).getData(mGetAllBeautsUrl, mBeauts_bottom_customer_rcy, loadUtils,new MyHttpUtilsInterface() {
            @Override
            public void onSuccess(int code, String result, String des) {
                CustomerMoudleBean customerMoudleBean = GsonUtil.parseJsonToBean(des, CustomerMoudleBean.class);
                count = customerMoudleBean.detail.count;
                mGetAllBeautsUrl = customerMoudleBean.detail.next_url;
                // A pending refresh clears the old rows once, when the first page arrives, so the
                // list does not go blank while the request is in flight and later pages still
                // append.
                if (isRefresh) {
                    isRefresh = false;
                    mDatas.clear();
                }
                mDatas.addAll(customerMoudleBean.detail.results);
                mBeautsBottomCustomerAdapter.notifyDataSetChanged();
                // Both completion calls run whichever gesture started the request, so either the
                // pull-down or the load-more indicator is stopped.
                mBeauts_bottom_customer_rcy.refreshComplete();
                mBeauts_bottom_customer_rcy.loadMoreComplete();
                loadUtils.viewFinish();
            }
        });
    }


    @Override
    protected void onResume() {
        // Android also calls onResume when the screen is first shown, so the first page is
        // requested here, and it is fetched again each time the screen returns.
        super.onResume();
        refreshData();
    }

    final void refreshData(){
        // Clearing the no-more flag lets load-more work again after an earlier page ran out.
        mBeauts_bottom_customer_rcy.setNoMore(false);
        isRefresh = true;
        mGetAllBeautsUrl = "https://www.shop-api.example/shopclient/customer/employee/"+mBeautsId;
        loadData();
    }

}
