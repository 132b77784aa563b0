/*
 * Lists the shops returned for the signed-in user's token, one row each with its title and
 * employee count. A tap opens that shop's members by passing the whole shop bean. loadShops runs
 * in onResume, so the list is fetched on first show and again whenever the user comes back. The
 * row tag carries the shop bean from the response to the click handler.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事 (MeFragment, roles other than beaut/receptionist): the user's shops (GET shop/api/create),
 * each with its employee count. A tap opens that shop's members (EmployeeManagerActivity1, extra
 * "shop_staff"), as the shop list of the colleague tab does. Reloaded on every resume, so a shop
 * renamed on the next screen shows its new name.
 */
public class EmployeeActivity extends BaseNewActivity {

    private RecyclerView mRecyclerView;
    /**
     * Shared with mAdapter and rebuilt in place on every load.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;

    @Override
    protected void initContentView() {
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        setBarTitle("同事");
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                Intent intent = new Intent(EmployeeActivity.this, EmployeeManagerActivity1.class);
                // The tag set in loadShops is the shop bean, passed on whole as the extra.
                intent.putExtra("shop_staff", (ColleCreateBean.DetailBean) row.tag);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback uses mAdapter, so initViews must have run before the first resume.
        loadShops();
    }

    final void loadShops() {
        OkGo.<String>get("https://www.shop-api.example/shop/api/create")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("status") != 0) {
                                ToastUtil.showShortToast(json.optString("detail"));
                                return;
                            }
                            ColleCreateBean bean = GsonUtil.parseJsonToBean(response.body(), ColleCreateBean.class);
                            // Cleared before rebuilding so repeated resumes do not duplicate rows;
                            // a null detail leaves the list empty.
                            mRows.clear();
                            if (bean.getDetail() != null) {
                                for (ColleCreateBean.DetailBean shop : bean.getDetail()) {
                                    // The subtitle is the count followed by 人, so 5 becomes "5人".
                                    mRows.add(new TextRowAdapter.Row(shop.getTitle(), shop.getEmployee_count() + "人", shop));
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
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight load so its callback cannot run after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
