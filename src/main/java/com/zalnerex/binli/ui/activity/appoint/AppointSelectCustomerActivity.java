/*
 * Lets the user pick one customer from the shop's paged customer list. initData builds the first
 * page URL and initExtra loads it. Each reply appends its customers to mCustomers and moves
 * mNextUrl to the following page, and scrolling to the last row asks for that page. showRows
 * rebuilds the visible rows from everything loaded that matches the search box, both after each
 * page and on each edit. A tapped row returns its customer to the caller.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择顾客: the customer picker of AppointCustomerActivity (extras beaut_id, shop_id; started for
 * request 100). Lists the shop's customers, the same paged list as the "所属门店" customer screens
 * (GET shopclient/customer/byshop/boss/{user_id}?time={shop_id}, loading the next page from
 * next_url when the list is scrolled to its end). The beautician's own customers (serve_employee
 * == beaut_id) are drawn highlighted. The box on top narrows the loaded rows by name or phone.
 * A tap returns result 101 with the chosen CustomerMoudleBean.DetailBean.ResultsBean as "data".
 */
public class AppointSelectCustomerActivity extends BaseXActivity {

    private EditText mSearchEdit;
    private RecyclerView mRecyclerView;
    private TextRowAdapter mAdapter;
    /**
     * Each row's tag is its customer, which the tap handler casts back and returns.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    // Every customer loaded so far, in server order; mRows is the part that matches the search box.
    private final List<CustomerMoudleBean.DetailBean.ResultsBean> mCustomers = new ArrayList<>();
    private String mBeautId;
    private String mShopId;
    /**
     * URL of the next page to load; empty, null or the text "null" means no pages are left.
     */
    private String mNextUrl;
    /**
     * True while a page request is out, so scroll events do not start a second request for the
     * same page.
     */
    private boolean mLoading;

    @Override
    protected void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSearchEdit = new EditText(this);
        mSearchEdit.setHint("请输入顾客姓名或手机号");
        mSearchEdit.setSingleLine(true);
        int pad = TextRowAdapter.dp(this, 8);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pad, pad, pad, pad);
        root.addView(mSearchEdit, editParams);
        mRecyclerView = new RecyclerView(this);
        // A height of 0 with weight 1 lets the list fill the space left under the search box.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setBackTitle("返回");
        setBarTitle("选择顾客");
    }

    @Override
    protected void initData() {
        mBeautId = getIntent().getStringExtra("beaut_id");
        mShopId = getIntent().getStringExtra("shop_id");
        UserDao userDao = MyApplication.getInstance().getDaoSession().getUserDao();
        String userId = new GreenDaoUtils().getUserID(userDao);
        // The shop id goes in the "time" query parameter, and the user id comes from the local
        // database.
        mNextUrl = "https://www.shop-api.example/shopclient/customer/byshop/boss/" + userId + "?time=" + mShopId;
    }

    @Override
    protected void initListener() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                Intent intent = new Intent();
                intent.putExtra("data", (CustomerMoudleBean.DetailBean.ResultsBean) row.tag);
                setResult(101, intent);
                finish();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires at the last row of the filtered list: with 20 rows it fires once index 19
                // is visible. With no rows, size - 1 is -1 and an empty list reports -1
                // (NO_POSITION), so it fires then too. A narrowed search therefore also loads
                // further pages.
                if (layoutManager.findLastVisibleItemPosition() >= mRows.size() - 1) {
                    loadCustomers();
                }
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters only what is already loaded; no request is made for the
                // search text.
                showRows();
            }
        });
    }

    @Override
    protected void initExtra() {
        // Without a shop id, only the toast is shown and no page is requested here.
        if (TextUtils.isEmpty(mShopId)) {
            ToastUtil.showShortToast("没有门店信息");
            return;
        }
        loadCustomers();
    }

    /**
     * Loads the page at mNextUrl and appends it. Does nothing while a page is on its way or after
     * the last page (next_url empty or null).
     */
    final void loadCustomers() {
        // Returns at once when a page is already in flight or the list has reached its end.
        if (mLoading || TextUtils.isEmpty(mNextUrl) || "null".equals(mNextUrl)) {
            return;
        }
        mLoading = true;
        OkGo.<String>get(mNextUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared first so that every outcome below, including a parse error, lets
                        // the next scroll load again.
                        mLoading = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A non-zero status keeps mNextUrl, so the next scroll to the end asks
                            // for the same page again.
                            if (jsonObject.optInt("status") != 0) {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                                return;
                            }
                            CustomerMoudleBean bean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                            if (bean == null || bean.detail == null) {
                                // An unreadable page ends paging.
                                mNextUrl = null;
                                return;
                            }
                            mNextUrl = bean.detail.next_url;
                            if (bean.detail.results != null) {
                                mCustomers.addAll(bean.detail.results);
                            }
                            // count comes from the reply, not from the size of mCustomers.
                            setBarTitle("选择顾客(" + bean.detail.count + "人)");
                            showRows();
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoading = false;
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * Rebuilds the rows from the loaded customers that match the search box (name or phone).
     */
    final void showRows() {
        // A key that is empty or blank after trim lets every customer through.
        String key = mSearchEdit.getText().toString().trim();
        mRows.clear();
        for (CustomerMoudleBean.DetailBean.ResultsBean customer : mCustomers) {
            // A customer stays when the key is empty or is found in its name or phone; for
            // example, key "1380" keeps phone "13800001111" whatever the name is.
            if (!TextUtils.isEmpty(key)
                    && !(customer.name != null && customer.name.contains(key))
                    && !(customer.phone != null && customer.phone.contains(key))) {
                continue;
            }
            // The sub-line is the phone, then two spaces and emp_name when emp_name is set; a
            // missing phone is left out.
            String sub = (customer.phone == null ? "" : customer.phone)
                    + (TextUtils.isEmpty(customer.emp_name) ? "" : "  " + customer.emp_name);
            TextRowAdapter.Row row = new TextRowAdapter.Row(customer.name, sub, customer);
            // checked marks the beautician's own customers, and none are checked when beaut_id is
            // empty.
            row.checked = !TextUtils.isEmpty(mBeautId) && mBeautId.equals(customer.serve_employee);
            mRows.add(row);
        }
        mAdapter.notifyDataSetChanged();
    }
}
