/*
 * Lets the user change an existing employee's job level, managed shops or groups, and permissions,
 * then posts the changes to the server. Creation reads the employee and shop from the intent and
 * starts a background fetch of the shop list into mData, which is handed to the job and group
 * pickers. Each picker is started for a result, and onActivityResult updates the shown text and
 * stores picks in sendId, mPmsList and mAllGroupIdStr. sendData turns the shown job text into a
 * level code and falls back to the employee's saved values for anything not picked here. On status
 * 0 it returns the chosen values to the caller and finishes.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.EmployeeShowBean;
import com.zalnerex.binli.ui.activity.employee.AssignPowerActivity;
import com.zalnerex.binli.ui.activity.employee.ManagerGroupActivity;
import com.zalnerex.binli.ui.activity.employee.SelectJobActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.Newdate;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 修改员工工作详情
 */

public class AddEmployeeJobUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mAddEmployeeJobBackUpdate;
    private LinearLayout mAddEmployeeJobEmployeeJobUpdate;
    TextView mAddEmployeeJobShowUpdate;
    private LinearLayout mAddEmployeeJobEmployeePowerUpdate;
    private TextView mAddEmployeeJobPowerShowUpdate;
    private LinearLayout mAddEmployeeJobManagerOkUpdate;
    private RelativeLayout mAddEmployeeJobEmployeeGroupUpdate;
    TextView mAddEmployeeJobManagerGroupUpdate;
    /**
     * The shop being edited, read from the "shop_data" extra; its id is appended to the update URL
     * in sendData.
     */
    private ColleCreateBean.DetailBean shop_data;
    /**
     * Filled asynchronously by initShopData, so a picker opened before the response arrives gets
     * whatever entries are present at that moment, possibly none.
     */
    List<ColleCreateBean.DetailBean> mData;
    private String mEmployeeId;
    /**
     * The employee being edited; its pms_list, shop_list and group_list are the fallbacks sent
     * when nothing new was picked on this screen.
     */
    EmployeeShowBean.DetailBean detailBean;
    /**
     * Request codes tell onActivityResult which picker is answering; the result codes it checks
     * come from those pickers.
     */
    public static final int jobRequestCode = 0x66;
    public static final int managerGroupRequestCode = 0x6c;
    public static final int MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE = 0x82;
    public static final int MANAGER_GROUP_ASSIGN_POWER_RESULTCODE = 0x8d;
    public static final int ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE = 0x97;
    /**
     * Shop ids from the group picker (results 109, 110 or 122); null until one of those arrives,
     * and sendData then sends the saved shop_list.
     */
    private String sendId;
    /**
     * Permission list from AssignPowerActivity (result 131); null until then, and every reader
     * falls back to detailBean.pms_list.
     */
    String mPmsList;
    private String mShopID;
    private String mAllGroupIdStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee_job_update);
        initView();
        initShopData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the shop-list request tagged in initShopData so its callback cannot run after
        // the screen is gone; the update request in sendData carries no tag and is not cancelled
        // here.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void initView() {
        mAddEmployeeJobBackUpdate = (TextView) findViewById(R.id.add_employee_job_back_update);
        mAddEmployeeJobEmployeeJobUpdate = (LinearLayout) findViewById(R.id.add_employee_job_employee_job_update);
        mAddEmployeeJobEmployeeGroupUpdate = (RelativeLayout) findViewById(R.id.add_employee_job_employee_group_update);
        mAddEmployeeJobEmployeePowerUpdate = (LinearLayout) findViewById(R.id.add_employee_job_employee_power_update);
        mAddEmployeeJobShowUpdate = (TextView) findViewById(R.id.add_employee_job_show_update);
        mAddEmployeeJobManagerGroupUpdate = (TextView) findViewById(R.id.add_employee_job_manager_group_update);
        mAddEmployeeJobPowerShowUpdate = (TextView) findViewById(R.id.add_employee_job_power_show_update);
        mAddEmployeeJobManagerOkUpdate = (LinearLayout) findViewById(R.id.add_employee_job_manager_ok_update);
        // Both extras must be present, because shop_data.getId() and detailBean.id are read right
        // away.
        detailBean = (EmployeeShowBean.DetailBean) getIntent().getSerializableExtra("employee_manager_data");
        shop_data = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        mShopID = shop_data.getId();
        mEmployeeId = this.detailBean.id;
        Newdate func = new Newdate();
        // The shown texts also act as state: onClick and sendData read the job and permission text
        // back instead of keeping separate fields.
        mAddEmployeeJobShowUpdate.setText(detailBean.level_display);
        mAddEmployeeJobManagerGroupUpdate.setText(detailBean.manage_str);
        mAddEmployeeJobPowerShowUpdate.setText(detailBean.permission_display);
        mAddEmployeeJobBackUpdate.setOnClickListener(this);
        mAddEmployeeJobEmployeeJobUpdate.setOnClickListener(this);
        mAddEmployeeJobEmployeeGroupUpdate.setOnClickListener(this);
        mAddEmployeeJobEmployeePowerUpdate.setOnClickListener(this);
        mAddEmployeeJobManagerOkUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_employee_job_back_update:
                finish();
                break;
            case R.id.add_employee_job_employee_job_update:
                Intent intent = new Intent(this, SelectJobActivity.class);
                // The fetched shop list travels under the key "shop_data" here, while the group
                // picker gets it as "all_shop_data".
                intent.putExtra("shop_data", (Serializable) mData);
                intent.putExtra("from", "AddEmployeeJobUpdateActivity");
                startActivityForResult(intent, jobRequestCode);
                break;
            case R.id.add_employee_job_employee_group_update:
                // The job text now shown, which may already reflect a new pick, is passed so the
                // group picker knows the chosen level.
                String employee_manager_job = mAddEmployeeJobShowUpdate.getText().toString().trim();
                Intent intent1 = new Intent(this, ManagerGroupActivity.class);
                intent1.putExtra("shop_data", shop_data);
                intent1.putExtra("all_shop_data", (Serializable) mData);
                intent1.putExtra("employee_manager_job", employee_manager_job);
                startActivityForResult(intent1, managerGroupRequestCode);
                break;
            case R.id.add_employee_job_employee_power_update:
                String shopId = mAddEmployeeJobShowUpdate.getText().toString().trim();
                Intent intent2 = new Intent(this, AssignPowerActivity.class);
                // Either branch sends the job text now shown; when it still equals the saved
                // level_display, the saved string itself is used.
                if (shopId.equals(detailBean.level_display)) {
                    intent2.putExtra("employee_manager_job", detailBean.level_display);
                } else {
                    intent2.putExtra("employee_manager_job", shopId);
                }
                String pms_list = mAddEmployeeJobPowerShowUpdate.getText().toString().trim();
                // After a job change the permission text is reset to "请选择", and in that case the
                // literal "123" is sent; otherwise a pick made on this screen wins over the saved
                // list.
                if ("请选择".equals(pms_list)) {
                    pms_list = "123";
                } else if (mPmsList != null) {
                    pms_list = mPmsList;
                } else {
                    pms_list = detailBean.pms_list;
                }
                intent2.putExtra("employee_level", pms_list);
                startActivityForResult(intent2, MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE);
                break;
            case R.id.add_employee_job_manager_ok_update:
                // This first result uses MANAGER_GROUP_ASSIGN_POWER_RESULTCODE; on success the
                // callback in sendData calls setResult again with
                // ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE, which replaces it before finish. If the
                // request fails, the screen stays open with this first result set.
                Intent intent3 = new Intent();
                intent3.putExtra("AddEmployeeJobActivity", "AddEmployeeJobActivity");
                setResult(MANAGER_GROUP_ASSIGN_POWER_RESULTCODE, intent3);
                sendData();
                break;

        }
    }

    /**
     * 发送设置到服务器
     */
    private void sendData() {
        // Maps the shown job text to the server's level code; any other text, such as the "请选择"
        // placeholder, leaves mLevel as the empty string.
        String text_job = mAddEmployeeJobShowUpdate.getText().toString().trim();
        String mLevel = "";
        if ("店长".equals(text_job)) {
            mLevel = "keeper";
        } else if ("顾问".equals(text_job)) {
            mLevel = "adviser";
        } else if ("前台".equals(text_job)) {
            mLevel = "receptionist";
        } else if ("经理".equals(text_job)) {
            mLevel = "manager";
        } else if ("总监".equals(text_job)) {
            mLevel = "conductor";

        }
        HttpParams params = new HttpParams();
        // When no group was picked on this screen, the employee's saved group_list is sent.
        params.put("group_list", mAllGroupIdStr != null ? mAllGroupIdStr : detailBean.group_list);
        // Advisers are sent an empty shop_list. For example, shown text "顾问" gives mLevel
        // "adviser" and shop_list "". Other levels get the ids picked here or the saved shop_list.
        params.put("shop_list", "adviser".equals(mLevel) ? "" : sendId != null ? sendId : detailBean.shop_list);//店铺id
        params.put("pms_list", mPmsList == null ? detailBean.pms_list : mPmsList);//权限
        params.put("user_list", mEmployeeId);
        params.put("level", mLevel);
        // Posts the form to the update endpoint for this shop, with the login token from
        // MyApplication in the Authorization header.
        OkGo.<String>post("https://www.staff-app.example/shop/api/permission/update/" + shop_data.getId())
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.info("asdkfhnsdjfhnhnf" + response.body() + "..." + response.code());
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            // A status of 0 means success; any other value shows the server's
                            // "detail" message and keeps the screen open.
                            if (status == 0) {
                                ToastUtil.showCenterToast("设置成功");
                                Intent resultIntent = new Intent();
                                // Job and group texts are added only when non-empty, so the caller
                                // must allow those extras to be missing; "manager_pms" is always
                                // put, using the same fallback order as pms_list above.
                                String text_employee_job = mAddEmployeeJobShowUpdate.getText().toString().trim();
                                if (!TextUtils.isEmpty(text_employee_job)) {
                                    resultIntent.putExtra("employee_job", text_employee_job);
                                }
                                String text_manager_group = mAddEmployeeJobManagerGroupUpdate.getText().toString().trim();
                                if (!TextUtils.isEmpty(text_manager_group)) {
                                    resultIntent.putExtra("manager_ranage", text_manager_group);
                                }
                                String text_power = mPmsList != null ? mPmsList : detailBean.pms_list;
                                resultIntent.putExtra("manager_pms", text_power);
                                setResult(ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE, resultIntent);
                                finish();
                            } else {
                                ToastUtil.showCenterToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends up here, and nothing is returned
                            // to the caller.
                            ToastUtil.showCenterToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code of the failed request; the screen stays open
                        // so the user can retry.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * 获取店铺详情信息
     */
    public void initShopData() {
        // A fresh list is made on each call, so the pickers never see entries from an earlier
        // fetch.
        mData = new ArrayList<>();
        OkGo.<String>get("https://www.staff-app.example/shop/api/create")
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (status == 0) {
                                ColleCreateBean colle = GsonUtil.parseJsonToBean(response.body(), ColleCreateBean.class);
                                // Appends the parsed detail entries to mData in server order, only
                                // after the status check passes.
                                mData.addAll(colle.getDetail());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        String shop_job_manager;
        // Results 103 to 107 all come from SelectJobActivity, and each carries the chosen job
        // under its own extra key. They are handled alike: if the job differs from the saved
        // level_display, the group and permission texts are reset to "请选择" so they must be picked
        // again; if it matches, they keep their current text.
        if (requestCode == jobRequestCode && resultCode == 103) {
            //经理
            shop_job_manager = data.getStringExtra("employee_job_manager");
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            if (detailBean == null) {
                mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            } else if (detailBean.level_display.equals(shop_job_manager)) {
                // 等级没有改变
            } else {
                // Only the displayed text is reset here; sendId, mPmsList and mAllGroupIdStr keep
                // any earlier picks, and sendData still uses them.
                mAddEmployeeJobManagerGroupUpdate.setText("请选择");
                mAddEmployeeJobPowerShowUpdate.setText("请选择");
            }
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
        } else if (requestCode == jobRequestCode && resultCode == 104) {
            //总监
            shop_job_manager = data.getStringExtra("employee_job_majordomo");
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            if (detailBean == null) {
                mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            } else if (detailBean.level_display.equals(shop_job_manager)) {
                // 等级没有改变
            } else {
                mAddEmployeeJobManagerGroupUpdate.setText("请选择");
                mAddEmployeeJobPowerShowUpdate.setText("请选择");
            }
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
        } else if (requestCode == jobRequestCode && resultCode == 105) {
            //店长
            shop_job_manager = data.getStringExtra("employee_job_shopkeeper");
            if (detailBean == null) {
                mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            } else if (detailBean.level_display.equals(shop_job_manager)) {
                // 等级没有改变
            } else {
                mAddEmployeeJobManagerGroupUpdate.setText("请选择");
                mAddEmployeeJobPowerShowUpdate.setText("请选择");
            }
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
        } else if (requestCode == jobRequestCode && resultCode == 106) {
            //顾问
            shop_job_manager = data.getStringExtra("employee_job_consultant");
            if (detailBean == null) {
                mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            } else if (detailBean.level_display.equals(shop_job_manager)) {
                // 等级没有改变
            } else {
                mAddEmployeeJobManagerGroupUpdate.setText("请选择");
                mAddEmployeeJobPowerShowUpdate.setText("请选择");
            }
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
        } else if (requestCode == jobRequestCode && resultCode == 107) {
            //前台
            shop_job_manager = data.getStringExtra("employee_job_proscenium");
            if (detailBean == null) {
                mAddEmployeeJobShowUpdate.setText(shop_job_manager);
            } else if (detailBean.level_display.equals(shop_job_manager)) {
                // 等级没有改变
            } else {
                mAddEmployeeJobManagerGroupUpdate.setText("请选择");
                mAddEmployeeJobPowerShowUpdate.setText("请选择");
            }
            mAddEmployeeJobShowUpdate.setText(shop_job_manager);
        } else if (requestCode == managerGroupRequestCode && resultCode == 109) {
            // Results 109 and 110 both return one shop as a name to show and an id kept in sendId.
            shop_job_manager = data.getStringExtra("shop_name");
            sendId = data.getStringExtra("shop_id");
            mAddEmployeeJobManagerGroupUpdate.setText(shop_job_manager);
        } else if (requestCode == managerGroupRequestCode && resultCode == 110) {
            String all_shop = data.getStringExtra("all_shop");
            shop_job_manager = data.getStringExtra("shop_name");
            sendId = data.getStringExtra("shop_id");
            mAddEmployeeJobManagerGroupUpdate.setText(shop_job_manager);
        } else if (requestCode == managerGroupRequestCode && resultCode == 122) {
            //多店铺
            sendId = data.getStringExtra("select_shop_id");
            shop_job_manager = data.getStringExtra("select_shop_name");
            mAddEmployeeJobManagerGroupUpdate.setText(shop_job_manager);
        } else if (requestCode == MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE && resultCode == 131) {
            //管理权限 check:日报审核 emp:员工管理 level:权限管理 shop:店铺管理 notice:写公告 report:查看员工报表
            mPmsList = data.getStringExtra("pms_list");
            StringBuilder permission_builder = new StringBuilder();
            if (mPmsList.contains("check")) {
                permission_builder.append("日报审核,");
            }
            if (mPmsList.contains("emp")) {
                permission_builder.append("员工管理,");
            }
            if (mPmsList.contains("level")) {
                permission_builder.append("权限管理,");
            }
            if (mPmsList.contains("shop")) {
                permission_builder.append("店铺管理,");
            }
            if (mPmsList.contains("notice")) {
                permission_builder.append("写公告,");
            }
            if (mPmsList.contains("report")) {
                permission_builder.append("查看员工报表,");
            }
            // The last character is the trailing comma from the final append; an empty builder
            // means no key matched, and "无任何权限" is shown.
            if (permission_builder.length() != 0) {
                String text_permission = permission_builder.substring(0, permission_builder.length() - 1);
                mAddEmployeeJobPowerShowUpdate.setText(text_permission);
            } else {
                mAddEmployeeJobPowerShowUpdate.setText("无任何权限");
            }
        } else if (requestCode == managerGroupRequestCode && resultCode == 124) {
            //经理所在组
            ArrayList<String> group_id_data = (ArrayList<String>) data.getSerializableExtra("group_id_data");
            ArrayList<String> group_name_data = (ArrayList<String>) data.getSerializableExtra("group_name_data");
            String group_name_str = "";
            if (group_name_data != null) {
                for (int i = 0; i < group_name_data.size(); i++) {
                    if (i == 0) {
                        group_name_str = group_name_data.get(i);
                    } else {
                        group_name_str += "," + group_name_data.get(i);
                    }
                }
            }
            mAddEmployeeJobManagerGroupUpdate.setText(group_name_str);
            String group_id_str = "";
            if (group_id_data != null) {
                for (int i = 0; i < group_id_data.size(); i++) {
                    if (i == 0) {
                        group_id_str = group_id_data.get(i);
                    } else {
                        group_id_str += "," + group_id_data.get(i);
                    }
                }
            }
            // This becomes group_list in sendData. It stays null until this result arrives, and
            // then the saved group_list is sent.
            mAllGroupIdStr = group_id_str;
        }

    }
}
