/*
 * Loads every group of the shop given in the intent, page after page, into one tickable list, and
 * returns the ticked groups' ids and names. load appends each page's groups. It then follows the
 * next link in the same body until that link is missing or not an http URL. Taps toggle a row, and
 * the done button walks the rows in order, so the two returned lists line up index by index.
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
import com.zalnerex.binli.bean.other.FindAllGroupBean;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups an adviser (顾问) looks after (ManagerGroupActivity, extra "shop_data"): the shop's
 * groups from GET shop/api/group/all/list/{shop}; rows tick on tap; "完成" returns 131 with
 * "group_id_data" and "group_name_data" (ArrayList&lt;String&gt;, same order).
 */
public class ShopGroupEmployeeActivity extends BaseNewActivity {

    public static final int RESULT_GROUPS = 131;

    private ColleCreateBean.DetailBean mShopData;
    private RecyclerView mRecyclerView;
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;

    @Override
    protected void initContentView() {
        // Shop bean from the caller; initViews builds the first page URL from its id.
        mShopData = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        setBarTitle("选择分组");
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                row.checked = !row.checked;
                mAdapter.notifyItemChanged(position);
            }
        });
        setBarDesc("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (TextRowAdapter.Row row : mRows) {
                    if (row.checked) {
                        // The tag is the group bean set in load, so its id stays paired with the
                        // row title.
                        ids.add(((FindAllGroupBean.DetailBean) row.tag).id);
                        names.add(row.title);
                    }
                }
                // At least one group must be ticked before the screen can return.
                if (ids.isEmpty()) {
                    ToastUtil.showShortToast("请选择分组");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("group_id_data", ids);
                data.putExtra("group_name_data", names);
                setResult(RESULT_GROUPS, data);
                finish();
            }
        });
        // Started after the adapter exists because the callback appends to its rows.
        load("https://www.shop-api.example/shop/api/group/all/list/" + mShopData.getId());
    }

    final void load(String url) {
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FindAllGroupBean bean = GsonUtil.parseJsonToBean(response.body(), FindAllGroupBean.class);
                        // A failed parse, a nonzero status or a missing list shows one message and
                        // stops paging; rows from earlier pages stay.
                        if (bean == null || bean.status != 0 || bean.detail == null) {
                            ToastUtil.showShortToast("获取分组失败");
                            return;
                        }
                        // Rows are appended and never cleared, so pages accumulate in server
                        // order.
                        for (FindAllGroupBean.DetailBean group : bean.detail) {
                            mRows.add(new TextRowAdapter.Row(group.name, group.member_count + "人", group));
                        }
                        mAdapter.notifyDataSetChanged();
                        // The body is parsed a second time into NextPage just to read its next
                        // field; an empty string on the last page fails the http test and ends the
                        // chain.
                        String next = GsonUtil.parseJsonToBean(response.body(), NextPage.class).next;
                        if (next != null && next.startsWith("http")) {
                            load(next);
                        }
                    }
                });
    }

    /** The page link of a paged reply ("" on the last page). */
    static class NextPage {
        String next;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also stops a page chain in progress, since every page request carries this tag.
        OkGo.getInstance().cancelTag(this);
    }
}
