/*
 * Shows the user's stores fetched from a workbench report endpoint and offers a button to create a
 * new shop. initData looks up the views and wires the create-shop click, while initListener builds
 * the Gson instance, the shared store list and the adapter that renders it. initExtra sends the
 * authorised GET request, and it runs again on each onResume and on each pull-to-refresh.
 * StoreListCallback parses the reply into that same list, switches between the list and an
 * empty-state text, and ends the refresh indicator.
 */
package com.zalnerex.binli.adapter.work;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.newwork.AddWorkEmployeeAdapter;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkEmployeeActivity extends BaseXActivity {


    private LinearLayout mCreateShop;
    Gson gson;
    /**
     * The adapter holds this same instance, so the callback refills it in place instead of
     * assigning a new list.
     */
    ArrayList<ReportStore> mAddEmployeeList;
    AddWorkEmployeeAdapter mAdapter;
    TextView mAddWorkEmployeeContent;
    NewRecyclerView mAddWorkEmployeeRcy;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_addworkemployee_layout);
        setBarTitle("店铺列表");
        setBackTitle("返回");

    }

    @Override
    protected void initData() {
        mAddWorkEmployeeRcy = (NewRecyclerView) findView(R.id.add_work_employee_rcy);
        mCreateShop = (LinearLayout) findView(R.id.add_work_employee_create_shop);
        mAddWorkEmployeeContent = (TextView) findView(R.id.add_work_employee_content);

        mCreateShop.setOnClickListener(new CreateShopClickListener(this));

    }

    @Override
    protected void initListener() {
        gson = new Gson();
        mAddEmployeeList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddWorkEmployeeRcy.setLayoutManager(linearLayoutManager);
        // fastClick() is evaluated once here, and its result is passed to the adapter as a value.
        mAdapter = new AddWorkEmployeeAdapter(this, mAddEmployeeList, fastClick());
        mAddWorkEmployeeRcy.setAdapter(mAdapter);
        // Paging is turned off, and pull-to-refresh reloads the whole list through initExtra.
        mAddWorkEmployeeRcy.setLoadingMoreEnabled(false);
        mAddWorkEmployeeRcy.setLoadingListener(new StoreListRefreshListener(this));
    }

    @Override
    protected void initExtra() {
        // The token from MyApplication goes in the Authorization header with a "Token " prefix,
        // and StoreListCallback handles the reply asynchronously.
        OkGo.<String>get("https://www.shop.example/workbench/report/index")//
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StoreListCallback(this));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so coming back from
        // BuildShopActivity reloads the list.
        initExtra();
    }

    static class CreateShopClickListener implements View.OnClickListener {
        final AddWorkEmployeeActivity activity;

        CreateShopClickListener(AddWorkEmployeeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the create-shop screen only when fastClick() returns true.
            if(this.activity.fastClick()) {
                Intent intent = new Intent(this.activity, BuildShopActivity.class);
                this.activity.startActivity(intent);
            }

        }
    }

    static class StoreListRefreshListener implements XRecyclerView.LoadingListener {
        final AddWorkEmployeeActivity activity;

        StoreListRefreshListener(AddWorkEmployeeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            this.activity.initExtra();
        }

        @Override
        public void onLoadMore() {
        }
    }

    static class StoreListCallback extends StringCallback {
        final AddWorkEmployeeActivity activity;

        StoreListCallback(AddWorkEmployeeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Only HTTP 200 is processed; inside, a JSON "status" of 0 means success, and any
            // other value shows the "detail" string as a toast.
            if(response.code() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if(jsonObject.optInt("status") == 0) {
                        // The "detail" array is turned back into text and parsed by Gson into
                        // ReportStore objects, with the type token keeping the List<ReportStore>
                        // element type.
                        List addEmployeeList = this.activity.gson.fromJson(jsonObject.optJSONArray("detail").toString(), new StoreListTypeToken(this).getType());
                        if(addEmployeeList.size() == 0) {
                            // The empty-state text replaces the list when no stores come back.
                            this.activity.mAddWorkEmployeeRcy.setVisibility(View.GONE);
                            this.activity.mAddWorkEmployeeContent.setVisibility(View.VISIBLE);
                        } else {
                            this.activity.mAddWorkEmployeeRcy.setVisibility(View.VISIBLE);
                            this.activity.mAddWorkEmployeeContent.setVisibility(View.GONE);
                        }

                        // Clearing and refilling keeps the list the adapter was given, and
                        // notifyDataSetChanged redraws all rows.
                        this.activity.mAddEmployeeList.clear();
                        this.activity.mAddEmployeeList.addAll(addEmployeeList);
                        this.activity.mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("解析异常");
                }

                // Runs after both the parsed path and the JSONException path, so the
                // pull-to-refresh indicator stops either way.
                this.activity.mAddWorkEmployeeRcy.refreshComplete();
            }

        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // On a network or HTTP failure, the code and body are logged, the code is shown in a
            // toast and the refresh indicator is stopped.
            Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
            ToastUtil.showShortToast("网络异常：" + response.code());
            this.activity.mAddWorkEmployeeRcy.refreshComplete();
        }

        /**
         * Subclassing TypeToken records the generic type List<ReportStore>, which getType returns
         * for Gson.
         */
        static class StoreListTypeToken extends TypeToken<List<ReportStore>> {
            final StoreListCallback callback;

            StoreListTypeToken(StoreListCallback callback) {
                this.callback = callback;
            }
        }
    }
}
