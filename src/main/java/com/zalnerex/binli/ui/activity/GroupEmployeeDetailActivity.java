/*
 * Shows one group member as a list of text rows. For a user with the shop permission it adds two
 * action rows, and each asks for confirmation in a dialog before posting a form to the server.
 * Both actions share post, which adds the token and reads the reply's status; on 0 it sets the
 * result code it was given and closes the screen. Requests carry this activity as their OkGo tag,
 * so onDestroy cancels any that are still pending.
 */
package com.zalnerex.binli.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One member of a group (extras "shop_id", "group_employee_data" = member, "group_data" = group;
 * request 120 from EmployeeManagerGroupManagerActivity1). Shows name, job and group. With the
 * "shop" permission the member can be taken out of the group (POST shop/api/group_member/remove,
 * result 121) or removed from the shop (POST shop/api/employee/delete, result 123); the caller
 * reloads on either.
 */
public class GroupEmployeeDetailActivity extends BaseNewActivity {

    public static final int RESULT_REMOVED_FROM_GROUP = 121;
    public static final int RESULT_REMOVED_FROM_SHOP = 123;

    private String mShopId;
    private GroupDetailBean.DetailBean.MemberListBean mMember;
    private AllGroupAndEmployeeBean.DetailBean.GroupListBean mGroup;
    private RecyclerView mRecyclerView;
    /**
     * Filled once in initViews. Each row's tag is null for plain data and is "remove_group" or
     * "remove_shop" for an action.
     */
    private final List<TextRowAdapter.Row> mRows = new ArrayList<>();

    @Override
    protected void initContentView() {
        mShopId = getIntent().getStringExtra("shop_id");
        mMember = (GroupDetailBean.DetailBean.MemberListBean) getIntent().getSerializableExtra("group_employee_data");
        mGroup = (AllGroupAndEmployeeBean.DetailBean.GroupListBean) getIntent().getSerializableExtra("group_data");
        // The list is the whole content view, and no layout file is used.
        mRecyclerView = new RecyclerView(this);
        setContentView(mRecyclerView);
        setBackTitle("返回");
        // Falls back to a fixed title when the member or its name is missing.
        setBarTitle(mMember == null || mMember.name == null ? "成员详情" : mMember.name);
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextRowAdapter adapter = new TextRowAdapter(this, mRows);
        mRecyclerView.setAdapter(adapter);
        // Without a member, neither the name rows nor the action rows appear, which keeps
        // removeFromGroup and removeFromShop from running with a null member.
        if (mMember != null) {
            mRows.add(new TextRowAdapter.Row("姓名", mMember.name, null));
            mRows.add(new TextRowAdapter.Row("职位", mMember.level_display, null));
        }
        if (mGroup != null) {
            mRows.add(new TextRowAdapter.Row("所在分组", mGroup.name, null));
        }
        if (mMember != null && hasShopPermission()) {
            mRows.add(new TextRowAdapter.Row("移出分组", null, "remove_group"));
            mRows.add(new TextRowAdapter.Row("从门店删除", null, "remove_shop"));
        }
        // Rows are added after setAdapter, so the adapter has to be told that the list changed.
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new TextRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TextRowAdapter.Row row) {
                // Data rows carry a null tag and match neither branch, so tapping them does
                // nothing.
                if ("remove_group".equals(row.tag)) {
                    confirm("确定将该成员移出分组？", true);
                } else if ("remove_shop".equals(row.tag)) {
                    confirm("确定将该成员从门店删除？", false);
                }
            }
        });
    }

    private boolean hasShopPermission() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // False when there is no user or no permission value; otherwise true only if the
        // permission holds "shop".
        return userInfo != null && userInfo.getPermission() != null && userInfo.getPermission().contains("shop");
    }

    final void confirm(String message, final boolean fromGroup) {
        new AlertDialog.Builder(this)
                .setTitle(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // true comes from the remove-group row and false from the remove-shop row.
                        if (fromGroup) {
                            removeFromGroup();
                        } else {
                            removeFromShop();
                        }
                    }
                })
                .show();
    }

    final void removeFromGroup() {
        // Checked before the request is built: without a group id the server call is skipped and
        // only the toast appears.
        if (mGroup == null || TextUtils.isEmpty(mGroup.id)) {
            ToastUtil.showShortToast("分组信息缺失");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("group", mGroup.id);
        // The one member id goes under emp_list here, while removeFromShop sends it under
        // user_list together with the shop id.
        params.put("emp_list", mMember.id);
        post("https://www.shop-api.example/shop/api/group_member/remove", params, RESULT_REMOVED_FROM_GROUP);
    }

    final void removeFromShop() {
        HttpParams params = new HttpParams();
        params.put("shop", mShopId);
        params.put("user_list", mMember.id);
        post("https://www.shop-api.example/shop/api/employee/delete", params, RESULT_REMOVED_FROM_SHOP);
    }

    private void post(String url, HttpParams params, final int resultCode) {
        OkGo.<String>post(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Status 0 means success: the caller receives resultCode (121 or 123)
                            // and this screen closes. Any other status shows the server's detail
                            // text and keeps the screen open.
                            if (json.optInt("status") == 0) {
                                ToastUtil.showShortToast("操作成功");
                                setResult(resultCode);
                                finish();
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code of the failed request.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a reply arriving after the screen is gone would still call setResult and
        // finish on it.
        OkGo.getInstance().cancelTag(this);
    }
}
