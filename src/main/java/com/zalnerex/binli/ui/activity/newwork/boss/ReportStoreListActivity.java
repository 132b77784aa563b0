/*
 * Loads the boss's shop list once from the server, keeps the parsed stores and one text row per
 * store, and shows the rows with TextRowAdapter. Each row's tag is its store bean, so the click
 * listener casts it back and openStore passes it on. openStore fills three sets of extras under
 * different string-resource keys, each holding the shop id, the store bean and the from-type 6, so
 * whichever tab BossWorkLookTableListActivity shows finds its data.
 */
package com.zalnerex.binli.ui.activity.newwork.boss;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.newwork.BossWorkLookTableListActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属门店 (boss tile "查看" on the workbench): the boss's shops from /workbench/report/index. A
 * tap opens that shop's day/week/month tables (BossWorkLookTableListActivity). The three boss
 * fragments read the shop under different keys, so each key is filled.
 */
public class ReportStoreListActivity extends BaseNewActivity {

    /** The report "from" type the boss fragments use for a boss/manager. */
    private static final int FROM_REPORT_STORE_MANAGE = 6;

    private RecyclerView mRecyclerView;
    /**
     * Kept in step with mRows: both are cleared and refilled together, one row per store in the
     * same order.
     */
    private final List<ReportStore> mStores = new ArrayList<>();
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;

    @Override
    protected void initContentView() {
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        setBarTitle("门店列表");
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // The cast holds because every row built in initData carries its ReportStore as
                // its tag.
                openStore((ReportStore) row.tag);
            }
        });
    }

    @Override
    protected void initData() {
        // Tagged with this activity so onDestroy can cancel the request if the screen closes
        // first.
        OkGo.<String>get("https://www.shopapp.example/workbench/report/index")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("status") == 0) {
                                // optString returns "detail" as text, which Gson parses as a list
                                // of stores; an empty text may give null, and the check below
                                // handles that case.
                                List<ReportStore> stores = new Gson().fromJson(json.optString("detail"), new TypeToken<List<ReportStore>>() {
                                }.getType());
                                // Both lists are cleared before refilling, so a reload never
                                // duplicates rows, even when the new list is null or empty.
                                mStores.clear();
                                mRows.clear();
                                if (stores != null) {
                                    mStores.addAll(stores);
                                    for (ReportStore store : stores) {
                                        // Description goes under the title; a null or empty
                                        // description leaves the row with only its title line.
                                        mRows.add(new TextRowAdapter.Row(store.getTitle(), store.getDesc(), store));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // An empty result still clears the rows on screen and then tells
                                // the user there are no shops.
                                if (mStores.isEmpty()) {
                                    ToastUtil.showShortToast("暂无门店");
                                }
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

    /**
     * The same three values go under every key set, so the order of the puts does not change what
     * any tab reads, even if two keys resolve to the same text.
     */
    final void openStore(ReportStore store) {
        Intent intent = new Intent(this, BossWorkLookTableListActivity.class);
        // day fragment
        intent.putExtra(getString(R.string.shop_id_key), store.getShop_id());
        intent.putExtra(getString(R.string.report_store), store);
        intent.putExtra(getString(R.string.report_store_from_type), FROM_REPORT_STORE_MANAGE);
        // week fragment
        intent.putExtra(getString(R.string.SHOP_ID), store.getShop_id());
        intent.putExtra(getString(R.string.MIAN_INTENT_REPORT_STORE), store);
        intent.putExtra(getString(R.string.REPORT_INTENT_FROM_TYPE), FROM_REPORT_STORE_MANAGE);
        // month fragment
        intent.putExtra(getString(R.string.shop_id), store.getShop_id());
        intent.putExtra(getString(R.string.report_store_name), store);
        intent.putExtra(getString(R.string.type_from), FROM_REPORT_STORE_MANAGE);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request if it is still running, so its callback does not update a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
