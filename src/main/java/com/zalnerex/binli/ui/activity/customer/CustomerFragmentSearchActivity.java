/*
 * Builds a search screen in code, with a one-line text field and a button above a list. Either the
 * button or the keyboard's search action calls search. It sends the trimmed text and the shop id
 * read from the local user table, and on a zero status hands the parsed customers to showResults.
 * Each row keeps its customer bean in the row tag, which the click listener reads to open that
 * customer's file. Pending requests are tagged with the activity and dropped in onDestroy.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索顾客 (search box of the customer tab): finds the shop's customers by name or phone with GET
 * shopclient/customer/filter?shop=&name=, lists them, and opens a customer's file
 * (ARouter /anew/customer_file) on tap.
 */
public class CustomerFragmentSearchActivity extends BaseNewActivity {

    private EditText mSearchEdit;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with mAdapter; showResults refills it in place, so the adapter must keep
     * this same instance.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;
    private String mShopId;

    @Override
    protected void initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp converted to pixels, used on all four sides of the search bar.
        int pad = TextRowAdapter.dp(this, 8);
        bar.setPadding(pad, pad, pad, pad);
        mSearchEdit = new EditText(this);
        mSearchEdit.setHint("请输入顾客姓名或手机号");
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the text field take whatever width the button leaves.
        bar.addView(mSearchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button searchButton = new Button(this);
        searchButton.setText("搜索");
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        bar.addView(searchButton);
        root.addView(bar);
        mRecyclerView = new RecyclerView(this);
        // Height 0 with weight 1 gives the list the rest of the screen below the bar.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setBackTitle("返回");
        setBarTitle("搜索顾客");
    }

    @Override
    protected void initViews() {
        UserDao userDao = MyApplication.getInstance().getDaoSession().getUserDao();
        // Shop id of the signed-in user, sent with every search and used as the fallback when a
        // result has no shop.
        mShopId = new GreenDaoUtils().getShop(userDao);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // showResults sets each row's tag to its bean, so this cast holds for every row.
                CustomerMoudleBean.DetailBean.ResultsBean bean = (CustomerMoudleBean.DetailBean.ResultsBean) row.tag;
                // A customer with an empty shop field is opened under the user's own shop.
                ARouter.getInstance()
                        .build("/anew/customer_file")
                        .withString("shop_id", TextUtils.isEmpty(bean.shop) ? mShopId : bean.shop)
                        .withString("customer_id", bean.id + "")
                        .navigation();
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    final void search() {
        String name = mSearchEdit.getText().toString().trim();
        // Blank or whitespace-only input never reaches the server.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入搜索内容");
            return;
        }
        OkGo.<String>get("https://www.shop-api.example/shopclient/customer/filter")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params("shop", mShopId)
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A nonzero status carries its message in detail, which is shown as
                            // is.
                            if (json.optInt("status") != 0) {
                                ToastUtil.showShortToast(json.optString("detail"));
                                return;
                            }
                            showResults(parseResults(json));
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

    /**
     * "detail" is either the list itself or a page {count, next_url, results}.
     */
    static List<CustomerMoudleBean.DetailBean.ResultsBean> parseResults(JSONObject json) {
        Gson gson = new Gson();
        Object detail = json.opt("detail");
        String results = null;
        // For example, {"detail":[...]} is used whole and {"detail":{"count":3,"results":[...]}}
        // yields just results. A string or missing detail, or a page without results, gives an
        // empty list rather than null.
        if (detail instanceof JSONArray) {
            results = detail.toString();
        } else if (detail instanceof JSONObject) {
            JSONArray array = ((JSONObject) detail).optJSONArray("results");
            results = array == null ? null : array.toString();
        }
        if (results == null) {
            return new ArrayList<>();
        }
        List<CustomerMoudleBean.DetailBean.ResultsBean> list = gson.fromJson(results, new TypeToken<List<CustomerMoudleBean.DetailBean.ResultsBean>>() {
        }.getType());
        // Gson returns null for the JSON literal null, so callers always get a list.
        return list == null ? new ArrayList<CustomerMoudleBean.DetailBean.ResultsBean>() : list;
    }

    final void showResults(List<CustomerMoudleBean.DetailBean.ResultsBean> list) {
        // Replaces the earlier results rather than appending to them.
        mRows.clear();
        for (CustomerMoudleBean.DetailBean.ResultsBean bean : list) {
            // The subtitle is the phone, then the employee name after two spaces; for example, a
            // null phone and emp_name "A" give "  A".
            String sub = (bean.phone == null ? "" : bean.phone) + (TextUtils.isEmpty(bean.emp_name) ? "" : "  " + bean.emp_name);
            mRows.add(new TextRowAdapter.Row(bean.name, sub, bean));
        }
        mAdapter.notifyDataSetChanged();
        // The list is redrawn before the empty notice, so old rows disappear as well.
        if (list.isEmpty()) {
            ToastUtil.showShortToast("没有找到顾客");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no callback touches views after they are
        // gone.
        OkGo.getInstance().cancelTag(this);
    }
}
