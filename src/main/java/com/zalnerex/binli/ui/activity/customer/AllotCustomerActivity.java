/*
 * Builds a screen that loads customers page by page into a checkable list and sends the ticked
 * ones to the server in a single request. initContentView creates the RecyclerView and reads the
 * extras. initViews then attaches the adapter, the row toggle, scroll-driven paging and the
 * confirm button to that view, and initData uses the employee id to start the first load. loadPage
 * and allot share mRows, whose rows carry each result bean as their tag. mNextUrl, mCount and
 * mLoading decide when another page may be fetched. Every request is tagged with the activity and
 * cancelled in onDestroy.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配顾客 (from the header of BeautsBottomCustomerActivity; extras "name", "id" of the employee).
 * Lists the customers the employee is not yet allowed to see (GET
 * shopclient/customer/employee/allowed?emp_id=, paged by next_url), lets the user tick them, and
 * "确定" allots the ticked ones (POST shopclient/customer/employee/add/customer with emp_id and
 * customer_id_list "id,id"), then closes.
 */
public class AllotCustomerActivity extends BaseNewActivity {

    /**
     * Built in code rather than inflated from a layout, and used as the entire content under the
     * bar.
     */
    private RecyclerView mRecyclerView;
    /**
     * Grows one page at a time and is never cleared, so rows from earlier pages keep their checked
     * flags. The adapter displays this same list.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;
    /**
     * Taken from the "id" extra. It is sent both in the first list URL and as emp_id in the allot
     * request.
     */
    private String mEmployeeId;
    /**
     * The URL of the next page to fetch. A null value, an empty string or the literal text "null"
     * all mean there is no further page.
     */
    private String mNextUrl;
    /**
     * The total reported by the server. For example, a count of 45 with 20 rows loaded means the
     * scroll listener may fetch another page, while 45 rows loaded means it stops.
     */
    private int mCount;
    /**
     * Set to true while a page request is in flight, so that the repeated onScrolled calls during
     * a fling do not send the same URL twice.
     */
    private boolean mLoading;

    @Override
    protected void initContentView() {
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        String name = getIntent().getStringExtra("name");
        // Without a "name" extra, the bar shows only the plain title.
        setBarTitle(name == null ? "分配顾客" : "分配顾客给" + name);
        mEmployeeId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // Only the flag on the row object changes. allot later reads the flag, so a redraw
                // of this one item is enough.
                row.checked = !row.checked;
                mAdapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when the last row comes into view and the server reports more.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 20 rows the last index is 19. Once position 19 is visible and
                // mCount is 45, loadPage runs, and mLoading keeps further scroll events from
                // stacking requests.
                if (manager.findLastVisibleItemPosition() >= mRows.size() - 1 && mCount > mRows.size()) {
                    loadPage();
                }
            }
        });
        // setBarDesc returns the right-hand bar view, so the confirm click is attached directly to
        // it.
        setBarDesc("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allot();
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first page is built from mEmployeeId. Every later page comes from the next_url
        // returned by the server.
        mNextUrl = "https://www.shop-api.example/shopclient/customer/employee/allowed?emp_id=" + mEmployeeId;
        loadPage();
    }

    final void loadPage() {
        if (mLoading || mNextUrl == null || mNextUrl.isEmpty() || "null".equals(mNextUrl)) {
            return;
        }
        // Set before sending. Each callback clears it, otherwise paging would stop for good.
        mLoading = true;
        OkGo.<String>get(mNextUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before parsing, so the next scroll can retry even after an error
                        // status or a JSONException.
                        mLoading = false;
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A non-zero status leaves mNextUrl and the rows unchanged, so a later
                            // scroll repeats the same request.
                            if (json.optInt("status") != 0) {
                                ToastUtil.showShortToast(json.optString("detail"));
                                return;
                            }
                            CustomerMoudleBean bean = GsonUtil.parseJsonToBean(response.body(), CustomerMoudleBean.class);
                            mCount = bean.detail.count;
                            mNextUrl = absolute(bean.detail.next_url);
                            // Each row keeps its result bean as the tag, which allot uses to read
                            // the customer id.
                            if (bean.detail.results != null) {
                                for (CustomerMoudleBean.DetailBean.ResultsBean result : bean.detail.results) {
                                    mRows.add(new TextRowAdapter.Row(result.name, result.phone, result));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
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
     * next_url may come as a path ("/shopclient/...?page=2"); it is resolved against the host.
     */
    static String absolute(String url) {
        if (url != null && url.startsWith("/")) {
            return "https://www.shop-api.example" + url;
        }
        return url;
    }

    final void allot() {
        // Ids are joined with commas between them. For example, ticked rows with ids 3 and 7 give
        // "3,7", and a single ticked row gives "3" with no comma.
        StringBuilder ids = new StringBuilder();
        for (TextRowAdapter.Row row : mRows) {
            if (row.checked) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                // Every row is created in loadPage with a ResultsBean tag, which is why this cast
                // holds.
                ids.append(((CustomerMoudleBean.DetailBean.ResultsBean) row.tag).id);
            }
        }
        // Nothing ticked means nothing is sent. The user sees a prompt instead.
        if (ids.length() == 0) {
            ToastUtil.showShortToast("请选择顾客");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("emp_id", mEmployeeId);
        params.put("customer_id_list", ids.toString());
        OkGo.<String>post("https://www.shop-api.example/shopclient/customer/employee/add/customer")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // RESULT_OK is set only when the server accepts the request. On
                            // failure the screen stays open and the ticks are kept for another
                            // try.
                            if (json.optInt("status") == 0) {
                                ToastUtil.showShortToast("分配成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so that the pending callbacks belonging
        // to it are dropped.
        OkGo.getInstance().cancelTag(this);
    }
}
