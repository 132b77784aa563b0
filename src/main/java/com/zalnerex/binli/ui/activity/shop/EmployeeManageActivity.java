/*
 * Lists a shop's employee groups and employees in a pull-to-refresh list and reloads them from the
 * server. onCreate takes the shop id and name from the launching intent, then initView builds the
 * shared lists, the adapter and the listeners. onResume and pull-to-refresh both go through
 * refreshData, which resets the request URL, cancels any request still tagged with this activity
 * and calls initGroupAndEmployeeData. Its callback clears the lists only on a refresh, appends the
 * parsed response and stops the list's loading indicators.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.EmployeeManagerAdapter;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the employee groups and employees of a shop.
 */
public class EmployeeManageActivity extends AppCompatActivity implements View.OnClickListener {
    public final static int createGroupRequestCode = 139;
    private static final String TAG = EmployeeManageActivity.class.getSimpleName();
    List<AllGroupAndEmployeeBean> mData;
    List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> mGroupData;
    List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> mEmployeeData;
    String mEmployeeAndGroupGroupUrl;
    EmployeeManagerAdapter mManagerAdapter;
    NewRecyclerView mEmployeeManagerRecyclerView;
    /**
     * When true, the next successful response replaces the shown data instead of appending to it;
     * the callback sets it back to false once it has cleared the lists.
     */
    boolean isRefresh;
    private String mShopID;
    private String mShopName;
    private Gson mGson;
    private LinearLayout mEmployeeManagerSearch;
    private TextView mEmployeeManagerBack;
    private LoadUtils loadUtils;

    /**
     * Holds the count field of the last successful response.
     */
    int groupCount;
    private ShopListBean mShopListBean;
    private ColleCreateBean.DetailBean shop_data;

    private AllGroupAndEmployeeBean mAllGroupAndEmployee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_manage);
        String from = getIntent().getStringExtra("from");

        // Only the two news screens pass shop_name and shop_id as separate extras; any other
        // caller, including one with no from extra, must pass a shop_staff object, or reading its
        // id throws a NullPointerException.
        if ("SystemNewsActivity".equals(from)||"NewsFragment".equals(from)) {
            mShopName = getIntent().getStringExtra("shop_name");
            mShopID = getIntent().getStringExtra("shop_id");
        }else {
            shop_data  = (ColleCreateBean.DetailBean)getIntent().getSerializableExtra("shop_staff");
            mShopID = shop_data.getId();
            mShopName = shop_data.getTitle();
        }
        initView();
    }

    /**
     * Fetches one page of groups and employees from mEmployeeAndGroupGroupUrl with the user's
     * token in the Authorization header. The request is tagged with this activity so that
     * refreshData and onDestroy can cancel it.
     */
    private void initGroupAndEmployeeData() {

        GetRequest<String> request = OkGo.<String>get(mEmployeeAndGroupGroupUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status of 0 means success, and the response's next URL is stored as the
                    // address of the following page; any other status shows the detail field as a
                    // toast.
                    if (jsonObject.optInt("status") == 0) {
                        groupCount = jsonObject.optInt("count");
                        mEmployeeAndGroupGroupUrl = jsonObject.optString("next");
                        jsonObject.optJSONObject("detail");
                        // The whole body is parsed again with Gson into the bean that holds both
                        // lists.
                        AllGroupAndEmployeeBean groupAndEmployee = new Gson().fromJson(response.body(), AllGroupAndEmployeeBean.class);
                        // Clearing here, when the response arrives rather than when the refresh
                        // starts, keeps the old rows on screen until the new ones are ready.
                        if (isRefresh) {
                            isRefresh = false;
                            mData.clear();
                            mGroupData.clear();
                            mEmployeeData.clear();
                        }
                        // mGroupData and mEmployeeData are the same list objects the adapter was
                        // given, so appending to them and calling notifyDataSetChanged updates the
                        // view.
                        mData.add(groupAndEmployee);
                        mGroupData.addAll(groupAndEmployee.detail.group_list);
                        mEmployeeData.addAll(groupAndEmployee.detail.employee_list);
                        mManagerAdapter.notifyDataSetChanged();
                        // Both indicators are stopped for every outcome (success, error status,
                        // parse failure or network error), so the list does not stay in a loading
                        // state.
                        mEmployeeManagerRecyclerView.refreshComplete();
                        mEmployeeManagerRecyclerView.loadMoreComplete();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                        mEmployeeManagerRecyclerView.refreshComplete();
                        mEmployeeManagerRecyclerView.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                    mEmployeeManagerRecyclerView.refreshComplete();
                    mEmployeeManagerRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Includes the HTTP status code of the failed response in the toast.
                ToastUtil.showShortToast("网络异常：" + response.code());
                mEmployeeManagerRecyclerView.refreshComplete();
                mEmployeeManagerRecyclerView.loadMoreComplete();
            }
        });

    }

    /**
     * Must run before any request. It creates the lists that the adapter shares and the callback
     * fills, sets the first-page URL from mShopID, and wires the click and refresh listeners.
     */
    private void initView() {
        mGson = new Gson();
        isRefresh = false;
        mEmployeeAndGroupGroupUrl = "https://api.shop.example/shop/api/employee_group/" + mShopID;
        mData = new ArrayList<>();
        mEmployeeData = new ArrayList<>();
        mGroupData = new ArrayList<>();
        mEmployeeManagerBack = (TextView) findViewById(R.id.employee_manager_back);
        mEmployeeManagerSearch = (LinearLayout) findViewById(R.id.employee_manage_ll_search);
        mEmployeeManagerRecyclerView = (NewRecyclerView) findViewById(R.id.employee_manager_recything);
        mEmployeeManagerRecyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        // The adapter holds these list references, so they are cleared and filled in place and are
        // never replaced.
        mManagerAdapter = new EmployeeManagerAdapter(this, mEmployeeData, mGroupData, mShopID, mShopName);
        mEmployeeManagerRecyclerView.setAdapter(mManagerAdapter);
        mEmployeeManagerBack.setOnClickListener(this);
        mEmployeeManagerSearch.setOnClickListener(this);
        mEmployeeManagerRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Load-more is turned off, so only pull-to-refresh and onResume trigger a load, and the
        // stored next URL is not used to page further.
        mEmployeeManagerRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Starts a full reload. It sets isRefresh so the response replaces the lists, and points the
     * URL back to the first page. It also cancels in-flight requests so a late older response
     * cannot append to the fresh data.
     */
    final void refreshData() {
        mEmployeeManagerRecyclerView.setNoMore(false);
        isRefresh = true;
        mEmployeeAndGroupGroupUrl = "https://api.shop.example/shop/api/employee_group/" + mShopID;
        OkGo.getInstance().cancelTag(this);
        initGroupAndEmployeeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_manager_back:
                finish();
                break;
            case R.id.employee_manage_ll_search:
                // The search row only shows a toast.
                ToastUtil.showCenterToast("点击搜索");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the activity comes to the foreground, including right after onCreate,
        // so changes made on other screens appear.
        isRefresh = true;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before destruction so their callbacks do not touch the views of
        // a finished activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
