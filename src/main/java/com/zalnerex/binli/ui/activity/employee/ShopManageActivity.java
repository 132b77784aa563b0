/*
 * Shows a three-row settings list for one shop and handles each tap by the row's tag string. The
 * rename row opens an edit dialog, the review row opens the join-request screen, and any other row
 * opens the invite screen with the shop's name and id. The shop bean from the intent is shared
 * state: it fills the first row's subtitle, gates every tap, supplies the id for the rename
 * request, and is updated in place once the server accepts the new title. A successful rename also
 * refreshes row 0 and sets the activity result, so the caller receives the latest name when this
 * screen closes.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.ui.activity.EmployeeRequestActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店管理 (bar action "管理" of EmployeeManagerActivity1; extra "shop_data" =
 * ColleCreateBean.DetailBean, request 100). Rename the shop (POST shop/api/shop/{id} with title;
 * the new name goes back as result 102 + "shop_name"), review join requests, invite employees.
 */
public class ShopManageActivity extends BaseNewActivity {

    /** Result code that hands the new shop name back to EmployeeManagerActivity1. */
    public static final int RESULT_SHOP_NAME = 102;

    /**
     * Null when the caller passed no "shop_data" extra; the rows are still built with an empty
     * name, and the click listener refuses every tap in that case.
     */
    private ColleCreateBean.DetailBean mShopData;
    private RecyclerView mRecyclerView;
    /**
     * Shared by reference with the adapter, so the screen updates by changing this list or a Row
     * in it and then notifying the adapter.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();
    private TextRowAdapter mAdapter;

    @Override
    protected void initContentView() {
        mShopData = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        setBarTitle("门店管理");
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(mAdapter);
        // Order matters: rename refreshes the subtitle at index 0 after a successful request, so
        // the name row must stay first.
        mRows.add(new TextRowAdapter.Row("门店名称", shopTitle(), "rename"));
        mRows.add(new TextRowAdapter.Row("员工审核", "处理加入门店的申请", "review"));
        mRows.add(new TextRowAdapter.Row("邀请员工", "分享链接邀请员工加入", "invite"));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // This guard also covers rename, which uses the shop bean without checking it for
                // null.
                if (mShopData == null) {
                    ToastUtil.showShortToast("门店信息缺失");
                    return;
                }
                if ("rename".equals(row.tag)) {
                    showRenameDialog();
                } else if ("review".equals(row.tag)) {
                    startActivity(new Intent(ShopManageActivity.this, EmployeeRequestActivity.class));
                } else {
                    Intent intent = new Intent(ShopManageActivity.this, InviteActivity.class);
                    intent.putExtra("shop_name", mShopData.getTitle());
                    intent.putExtra("shop_id", mShopData.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private String shopTitle() {
        // Maps a missing bean or a null title to an empty string, so neither the row subtitle nor
        // the dialog text shows "null".
        return mShopData == null || mShopData.getTitle() == null ? "" : mShopData.getTitle();
    }

    final void showRenameDialog() {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setText(shopTitle());
        new AlertDialog.Builder(this)
                .setTitle("修改门店名称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before the check, so input made only of spaces counts as empty
                        // and no request is sent.
                        String title = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            ToastUtil.showShortToast("请输入门店名称");
                        } else {
                            rename(title);
                        }
                    }
                })
                .show();
    }

    final void rename(final String title) {
        // The shop id is appended to the path, and the new title is sent as a form parameter; the
        // tag lets onDestroy cancel the call.
        OkGo.<String>post("https://www.shop-api.example/shop/api/shop/" + mShopData.getId())
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params("title", title)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A "status" of 0 means success; optInt also yields 0 when the key is
                            // missing.
                            if (json.optInt("status") == 0) {
                                ToastUtil.showShortToast("修改成功");
                                mShopData.setTitle(title);
                                // Row 0 is the name row added first in initViews, and only that
                                // row is rebound.
                                mRows.get(0).sub = title;
                                mAdapter.notifyItemChanged(0);
                                Intent data = new Intent();
                                data.putExtra("shop_name", title);
                                // setResult only records the result, which reaches the caller when
                                // the user leaves; a later rename overwrites it with the newer
                                // title.
                                setResult(RESULT_SHOP_NAME, data);
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // Reached when the response body is not a JSON object.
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
        // Cancels any rename still in flight, so its callback does not update a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
