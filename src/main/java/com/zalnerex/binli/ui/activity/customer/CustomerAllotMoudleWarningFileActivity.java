/*
 * Shows a project warning screen: a three-column grid header of category titles above a paged
 * customer list, both loaded from the shop API with the stored token. The title request runs
 * first, with type 0. Its success posts a message to mHandler, which calls refreshData and so
 * starts the first list request. Tapping a title stores its index as the type parameter and
 * refreshes. Pull-to-refresh does the same with the current type, and load-more follows the
 * server's next_url while the loaded size is below the reported count. mGeneration and isRefresh
 * are shared between these requests to drop late answers and to clear lists before new data is
 * added.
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
import com.zalnerex.binli.adapter.customer.CustomerAllotMoudleWarningFileTitleAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.WranningFileBean;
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

public class CustomerAllotMoudleWarningFileActivity extends BaseXActivity {

    private String mUser_id;
    private String mShop_id;
    private HttpParams mParams;

    private UserDao mUserDao;
    //保存涉及沟通的权限
    private int mUserPhoneRight;
    private GreenDaoUtils mGreenDaoUtils;

    /**
     * Base URL for the next list request. refreshData resets it to the template's first page, and
     * each successful page replaces it with the server's next_url. The type query is appended to
     * it on every request.
     */
    String mCustomerMoudleTypeUrl;
    /**
     * Category type sent as the type query parameter, kept as text. It starts at "0" and then
     * holds the index field of the tapped title.
     */
    private String myCommunityPosition;

    /**
     * Set by refreshData so the next successful list response clears the list before adding to it.
     * The title request also reads and clears it.
     */
    boolean isRefresh;
    /**
     * Request counter bumped by every refreshData. Each list request captures it, and its success
     * is ignored if a newer refresh has started since.
     */
    int mGeneration;
    /**
     * Total number of items reported by the last list page. It is shown in the bar title and
     * compared to the list size to decide whether load-more fetches.
     */
    int count;
    /**
     * Progress dialog built in setLoading. Every list response that is not dropped as stale
     * dismisses it.
     */
    SweetAlertDialog dialogLoading;
    private Gson gson;


    ArrayList<WranningFileBean.DetailBean> mCustomerAllotMoudleTitlesList;
    CustomerAllotMoudleWarningFileTitleAdapter mCustomerAllotMoudleTitleAdapter;
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerAllotMoudleList;
    CustomerAllotMoudleAdapter mCustomerAllotMoudleAdapter;
    NewRecyclerView mCustomer_allot_moudle_rcy;

    /**
     * Any message refreshes the list. The title request sends one after its titles are in, so the
     * list is first loaded only once a type has been set.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
        }
    };

    private String mTemplate_id;

    /**
     * Reads the user, shop and template ids from the launching intent; template_id forms the list
     * URL path in refreshData. The phone right comes from the local user table and is passed to
     * the list adapter.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activitiy_customer_allot_moudle);
        setBackTitle("返回");
        setBarTitle("项目预警");

        mUser_id = getIntent().getStringExtra("user_id");
        mShop_id = getIntent().getStringExtra("shop_id");
        mTemplate_id = getIntent().getStringExtra("template_id");

        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mUserPhoneRight = mGreenDaoUtils.getUserPhoneRight(mUserDao);

    }

    /**
     * Binds the recycler, which needs the content view set in initViews. The adapter is attached
     * later, in initListener.
     */
    @Override
    protected void initData() {
        mCustomer_allot_moudle_rcy = (NewRecyclerView) findViewById(R.id.customer_allot_moudle_rcy);
        mCustomer_allot_moudle_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds the lists, adapters and listeners, then starts loading with the title request for
     * type 0.
     */
    @Override
    protected void initListener() {
        isRefresh = false;
        gson = new Gson();
        setLoading();
        mCustomerAllotMoudleTitlesList = new ArrayList<>();
        mCustomerAllotMoudleList = new ArrayList<>();

        // Seeds the list with one placeholder item with id -1 so the adapter has a row before data
        // arrives. The first refresh clears it, but until then it counts toward the size in the
        // load-more check.
        CustomerMoudleBean.DetailBean.ResultsBean resultsBean = new CustomerMoudleBean.DetailBean.ResultsBean();
        resultsBean.id = -1;
        mCustomerAllotMoudleList.add(resultsBean);


        mCustomerAllotMoudleAdapter = new CustomerAllotMoudleAdapter(CustomerAllotMoudleWarningFileActivity.this, mCustomerAllotMoudleList, mUserPhoneRight);
        mCustomer_allot_moudle_rcy.setAdapter(mCustomerAllotMoudleAdapter);


        //设置上拉加载
        mCustomer_allot_moudle_rcy.setLoadingMoreEnabled(true);
        mCustomer_allot_moudle_rcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Loads more only while the server count exceeds the loaded rows. With count 25
                // and 20 rows it fetches next_url; at 25 rows it marks the list as having no more.
                if (count > mCustomerAllotMoudleList.size()) {
                    getCustomerMouldleDataList();
                } else {

                    mCustomer_allot_moudle_rcy.setNoMore(true);
                }
            }
        });

        // The title grid is added as a header view inside the recycler, so it scrolls with the
        // list.
        View view = View.inflate(this, R.layout.item_customer_allot_moudle_titles, null);
        MyGridView mCustomer_allot_moudle_titles_mgv = (MyGridView) view.findViewById(R.id.customer_allot_moudle_titles_mgv);
        mCustomer_allot_moudle_rcy.addHeaderView(view);

        mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleWarningFileTitleAdapter(this, mCustomerAllotMoudleTitlesList);
        mCustomer_allot_moudle_titles_mgv.setNumColumns(3);
        mCustomer_allot_moudle_titles_mgv.setAdapter(mCustomerAllotMoudleTitleAdapter);
        mCustomer_allot_moudle_titles_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell, makes that title's index the type, and reloads the
                // list from the first page.
                mCustomerAllotMoudleTitleAdapter.setSeclection(position);
                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();
                setMyCommunityPosition(mCustomerAllotMoudleTitlesList.get(position).index);
                refreshData();
            }
        });
        getTitleCommunity(0);
    }

    /**
     * Sets the type to index before fetching, so the list request that the handler triggers uses
     * it. index also picks the highlighted title.
     */
    private void getTitleCommunity(final int index) {
        setMyCommunityPosition(index + "");
        OkGo.<String>get("http://www.shop-api.example/shopclient/customer/product/list/top")
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("status") == 0) {
                                WranningFileBean WranningFileBean = GsonUtil.parseJsonToBean(response.body(), WranningFileBean.class);

                                // The title list is cleared only if a refresh is pending. On the
                                // first call from initListener, isRefresh is still false, so the
                                // titles are appended.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleTitlesList.clear();
                                }

                                mCustomerAllotMoudleTitlesList.addAll(WranningFileBean.detail);
                                mCustomerAllotMoudleTitleAdapter.setSeclection(index);
                                mCustomerAllotMoudleTitleAdapter.notifyDataSetChanged();

                                // Starts the first list load now that the titles and the type are
                                // set.
                                mHandler.sendEmptyMessage(0);

                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * Starts the list from page one. It re-enables load-more, bumps mGeneration so that in-flight
     * pages are ignored, flags the list for clearing, and resets the URL to the template's first
     * page.
     */
    final void refreshData() {
        mCustomer_allot_moudle_rcy.setNoMore(false);
        mGeneration++;
        isRefresh = true;
        mCustomerMoudleTypeUrl = "http://www.shop-api.example/shopclient/customer/product/list/bottom/" + mTemplate_id;

        getCustomerMouldleDataList();
    }

    /**
     * Fetches one page from the current URL with the current type. Refresh and load-more both come
     * here, and only the isRefresh flag decides whether the page replaces or extends the list.
     */
    final void getCustomerMouldleDataList() {
        final int generation = mGeneration;
        OkGo.<String>get(mCustomerMoudleTypeUrl + "?type=" + getMyCommunityPosition())
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogLoading.dismiss();

                        ToastUtil.showShortToast( "网络异常：" + response.code());
                        mCustomer_allot_moudle_rcy.refreshComplete();
                        mCustomer_allot_moudle_rcy.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops a page from an older generation. Tapping title A and then title B
                        // leaves A's response with generation 1 against mGeneration 2, so it is
                        // ignored. A load-more page that arrives after a refresh is dropped the
                        // same way. onError does not check this.
                        if (generation != mGeneration) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("status") == 0) {
                                dialogLoading.dismiss();

                                // count and next_url are read from the raw JSON first and then
                                // overwritten by the parsed bean's detail values, which are the
                                // ones kept.
                                count = object.optInt("count");
                                mCustomerMoudleTypeUrl = object.optString("next_url");
                                CustomerMoudleBean CustomerMoudleBean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                                count = CustomerMoudleBean.detail.count;
                                mCustomerMoudleTypeUrl = CustomerMoudleBean.detail.next_url;

                                // Clearing here, once the new page is in hand, keeps the old rows
                                // on screen while a refresh is loading.
                                if (isRefresh) {
                                    isRefresh = false;
                                    mCustomerAllotMoudleList.clear();
                                }
                                mCustomerAllotMoudleList.addAll(CustomerMoudleBean.detail.results);
                                // The bar title shows the server total, for example 项目预警(25人) for
                                // a count of 25.
                                setBarTitle("项目预警(" + count + "人)");
                                mCustomerAllotMoudleAdapter.notifyDataSetChanged();
                                // Both the refresh and the load-more indicators are ended on every
                                // handled path, since either action may have started this request.
                                mCustomer_allot_moudle_rcy.refreshComplete();
                                mCustomer_allot_moudle_rcy.loadMoreComplete();

                            } else {
                                dialogLoading.dismiss();
                                ToastUtil.showShortToast(object.optString("detail"));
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
     * Builds the progress dialog without a cancel button; nothing here shows it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * The value is sent as-is as the type query parameter.
     */
    public String getMyCommunityPosition() {
        return myCommunityPosition;
    }

    public void setMyCommunityPosition(String myCommunityPosition) {
        this.myCommunityPosition = myCommunityPosition;
    }
}
