/*
 * Builds a form in code with a name field, a member count and an add-members button, and keeps the
 * picked employee ids in a list. The add button opens SelectStaffActivity for a result;
 * onActivityResult replaces the id list with the returned one and refreshes the count. The bar's
 * finish action checks the name and shop id, sends the group with the ids joined by commas, and on
 * success sets result 141 and closes. The shop id from the intent is used by both the staff picker
 * and the create request.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.ui.activity.SelectStaffActivity;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分组 (extras "shop_id", "shop_name"). The user names the group and may pick ungrouped
 * employees with SelectStaffActivity (from "CreateGroupActivity", result 130 + "all_id_list").
 * "完成" sends POST shop/api/group/create (shop, group_name, emp_list "id,id"); on success the
 * screen returns 141 with "create_group_ok" = "创建完成" and closes.
 */
public class CreateGroupActivity extends BaseNewActivity {

    /**
     * Request code for the staff picker; onActivityResult checks it together with the picker's own
     * result code.
     */
    public static final int REQUEST_SELECT_STAFF = 130;
    public static final int RESULT_CREATE_GROUP = 141;

    private String mShopId;
    private EditText mNameEdit;
    private TextView mMembersText;
    /**
     * Replaced as a whole by each picker result and never appended to, so picking again does not
     * duplicate ids.
     */
    private final List<String> mEmployeeIds = new ArrayList<>();

    @Override
    protected void initContentView() {
        mShopId = getIntent().getStringExtra("shop_id");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = TextRowAdapter.dp(this, 15);
        root.setPadding(pad, pad, pad, pad);
        mNameEdit = new EditText(this);
        mNameEdit.setHint("请输入分组名称");
        mNameEdit.setSingleLine(true);
        root.addView(mNameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMembersText = new TextView(this);
        mMembersText.setPadding(0, pad, 0, pad);
        root.addView(mMembersText);
        Button addMembers = new Button(this);
        addMembers.setText("添加成员");
        addMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateGroupActivity.this, SelectStaffActivity.class);
                intent.putExtra("from", "CreateGroupActivity");
                intent.putExtra("shop_id", mShopId);
                startActivityForResult(intent, REQUEST_SELECT_STAFF);
            }
        });
        root.addView(addMembers);
        setContentView(root);
        setBackTitle("返回");
        String shopName = getIntent().getStringExtra("shop_name");
        setBarTitle(TextUtils.isEmpty(shopName) ? "创建分组" : shopName);
        // Called once here so the count shows 0 before any pick.
        showMembers();
    }

    @Override
    protected void initViews() {
        setBarDesc("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    private void showMembers() {
        mMembersText.setText("已选成员：" + mEmployeeIds.size() + "人");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the request code, SelectStaffActivity.allIdResultCode and a non-null intent; a
        // cancelled picker leaves the current selection as it was.
        if (requestCode == REQUEST_SELECT_STAFF && resultCode == SelectStaffActivity.allIdResultCode && data != null) {
            // The extra is read as a serializable list of string ids.
            List<String> ids = (List<String>) data.getSerializableExtra("all_id_list");
            mEmployeeIds.clear();
            // A missing list clears the selection, and the count then shows 0.
            if (ids != null) {
                mEmployeeIds.addAll(ids);
            }
            showMembers();
        }
    }

    final void create() {
        String name = mNameEdit.getText().toString().trim();
        // The name is trimmed first, so blank input is rejected before any request is made.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入分组名称");
            return;
        }
        // A missing "shop_id" extra stops here, so no request is sent without a shop.
        if (TextUtils.isEmpty(mShopId)) {
            ToastUtil.showShortToast("门店信息缺失");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("shop", mShopId);
        params.put("group_name", name);
        // Ids 12, 15 and 20 are sent as "12,15,20"; with no members selected, an empty string is
        // sent.
        params.put("emp_list", TextUtils.join(",", mEmployeeIds));
        OkGo.<String>post("https://www.shop-api.example/shop/api/group/create")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Status 0 is success; any other value shows the server's detail text
                            // and keeps the form open so the user can retry.
                            if (json.optInt("status") == 0) {
                                ToastUtil.showShortToast("创建成功");
                                Intent intent = new Intent();
                                intent.putExtra("create_group_ok", "创建完成");
                                // Set before finish so the caller receives 141 with the
                                // "create_group_ok" extra.
                                setResult(RESULT_CREATE_GROUP, intent);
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
        // Cancels a pending create request so its callback cannot finish a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
