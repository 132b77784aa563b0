/*
 * Lets a user give a chosen employee a job level in a shop, along with the groups or shop they
 * manage and their permissions, then hands the choices back to the caller. onCreate binds the
 * views, reads the shop extras and starts a GET whose parsed shop list fills mData. Each row opens
 * a picker activity for a result, and onActivityResult stores the returned employee id, job text,
 * shop or group ids and pms_list in fields. The employee must be picked before the job, and the
 * job before groups or permissions. Moving from one job to a different job clears the groups and
 * permissions. The done button posts the stored fields and, on status 0, finishes with result 151.
 */
package com.zalnerex.binli.ui.activity.employee;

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
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.ShopListBean;
import com.zalnerex.binli.bean.other.EmployeeListLevelBean;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.LogUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 添加员工职位页面
 */
public class AddEmployeeJobActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shop details from the GET in initData. The list starts empty and fills asynchronously, so it
     * may still be empty when it is passed to the job or group pickers.
     */
    List<ColleCreateBean.DetailBean> mData;
    private TextView mAddEmployeeJobBack;              //返回
    private LinearLayout mAddEmployeeJobEmployee;      //选择员工，点击员工布局
    private LinearLayout mAddEmployeeJobEmployeeJob;      //选择职位
    private RelativeLayout mAddEmployeeJobEmployeeGroup; //负责分组，点击负责分组布局
    private LinearLayout mAddEmployeeJobEmployeePower;  //选择权限
    private LinearLayout mAddEmployeeJobManagerOk;  //完成
    private TextView mMAddEmployeeJobEmployeeShow;  //添加完员工后显示的员工名字
    TextView mAddEmployeeJobShow;
    TextView addEmployeeJobManagerGroup;
    private TextView mAddEmployeeJobPowerShow;
    private String mSelectShopId;
    /**
     * Raw pms_list string returned by AssignPowerActivity. sendData sends it as is, and getPms
     * turns it into labels for display. It is null until a permission result arrives, and again
     * after a job change.
     */
    String mPmsList;
    /**
     * Only ever set to "123", after a job change. Once set, the power picker receives "123"
     * instead of mPmsList.
     */
    private String mAllPmsShowList;
    /**
     * Comma-joined group ids from the group picker's result 124; for example, ids a and b become
     * "a,b". sendData sends an empty string while this is null.
     */
    private String mAllGroupIdStr;

    private List<ShopListBean.DetailBean> mEmployeeData;
    private ShopListBean.DetailBean mDetailBean;
    /**
     * Id of the employee picked in OnlySelectStaffActivity. While it is null, the job row refuses
     * to open and sendData returns without sending.
     */
    private String mEmployeeId;


    //添加员工,点击员工请求
    public static final int employeeRequestCode = 100;

    //添加职位,点击职位请求码
    public static final int jobRequestCode = 102;

    //权限回调码
    public static final int MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE = 130;
    public static final int MANAGER_GROUP_ASSIGN_POWER_RESULTCODE =141;

    //添加职位,管理分组页面请求码
    public static final int managerGroupRequestCode = 108;
    /**
     * The shop_id extra from the caller, forwarded to the staff picker.
     */
    private String mShopID;
    /**
     * Shop passed in by the caller. Its title goes to the staff picker, the whole object goes to
     * the group picker, and its id forms the POST path, so the launching intent must carry it.
     */
    private ColleCreateBean.DetailBean shop_data;
    private String mFrom;
    /**
     * Shop id returned by the group picker under result codes 109, 110 or 122. It is sent as
     * shop_list for every level except adviser.
     */
    private String sendId;
    private EmployeeListLevelBean.DetailBean detailBean;
    //添加完员工，员工页面执行初始化操作
    public static final int ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE = 151;

    /**
     * Binds the views, reads the caller's shop_id and shop_data extras, and routes clicks on the
     * back, employee, job, group, power and done rows to onClick.
     */
    private void inintView() {
        mAddEmployeeJobBack = (TextView) findViewById(R.id.add_employee_job_back);
        mAddEmployeeJobEmployee = (LinearLayout) findViewById(R.id.add_employee_job_employee);
        mAddEmployeeJobEmployeeJob = (LinearLayout) findViewById(R.id.add_employee_job_employee_job);
        mAddEmployeeJobEmployeeGroup = (RelativeLayout) findViewById(R.id.add_employee_job_employee_group);
        mAddEmployeeJobEmployeePower = (LinearLayout) findViewById(R.id.add_employee_job_employee_power);
        mMAddEmployeeJobEmployeeShow = (TextView) findViewById(R.id.add_employee_job_employee_show);
        mAddEmployeeJobShow = (TextView) findViewById(R.id.add_employee_job_show);
        addEmployeeJobManagerGroup = (TextView) findViewById(R.id.add_employee_job_manager_group);
        mAddEmployeeJobPowerShow = (TextView) findViewById(R.id.add_employee_job_power_show);
        mAddEmployeeJobManagerOk = (LinearLayout) findViewById(R.id.manager_ok);


        mShopID = getIntent().getStringExtra("shop_id");
        shop_data = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");


        mAddEmployeeJobBack.setOnClickListener(this);
        mAddEmployeeJobEmployee.setOnClickListener(this);
        mAddEmployeeJobEmployeeJob.setOnClickListener(this);
        mAddEmployeeJobEmployeeGroup.setOnClickListener(this);
        mAddEmployeeJobEmployeePower.setOnClickListener(this);
        mAddEmployeeJobManagerOk.setOnClickListener(this);

    }


    /**
     * Fetches the shop list with the app token. On status 0 the body is parsed again with Gson and
     * its detail list appended to mData; any other status shows the server's detail message.
     */
    private void initData() {
        mData = new ArrayList<>();
        // Tagged with the activity so onDestroy can cancel the request if the page closes before
        // the reply arrives.
        OkGo.<String>get("http://www.salon-app.example/shop/api/create")
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ColleCreateBean colleCreateBean = GsonUtil.parseJsonToBean(response.body(), ColleCreateBean.class);
                                List<ColleCreateBean.DetailBean> detail = colleCreateBean.getDetail();
                                mData.addAll(detail);
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }


    /**
     * 网络地址 http://www.salon-app.example/shop/api/permission/create/<shop_id>
     * 传值类型  Authorization: Token <token>
     * 请求参数  group_list=<group_list>&user_list=<user_list>&level=<level>&shop_list=<shop_list>&pms_list=<pms_list>
     * 请求类型  POST
     * 返回数据 {"status": 0}
     */
    private void sendData() {
        // Nothing is sent until an employee is picked and the job text is something other than
        // empty or the placeholder 请选择 ("please select").
        String job = mAddEmployeeJobShow.getText().toString().trim();
        if (TextUtils.isEmpty(job) || "请选择".equals(job) || mEmployeeId == null) return;
        // Maps the displayed job name to the level code the server expects: 店长 keeper, 顾问 adviser,
        // 前台 receptionist, 经理 manager, 总监 conductor. Any other text leaves level as an empty
        // string.
        String level = "";
        if ("店长".equals(job)) {
            level = "keeper";
        } else if ("顾问".equals(job)) {
            level = "adviser";
        } else if ("前台".equals(job)) {
            level = "receptionist";
        } else if ("经理".equals(job)) {
            level = "manager";
        } else if ("总监".equals(job)) {
            level = "conductor";
        }

        Logger.e("asdkfhnsdjfhnhnf", "mdata.size" + mData.size());
        Logger.e("asdkfhnsdjfhnhnf", "http://www.salon-app.example/shop/api/permission/create/" + mShopID);
        Logger.e("asdkfhnsdjfhnhnf", "user_list***" + mEmployeeId);
        Logger.e("asdkfhnsdjfhnhnf", "level***" + level);
        Logger.e("asdkfhnsdjfhnhnf", "shop_list***" + mShopID);
        Logger.e("asdkfhnsdjfhnhnf", "group_list***" + mAllGroupIdStr);
        Logger.e("asdkfhnsdjfhnhnf", "pms_list***" + mPmsList);

        // group_list falls back to an empty string when no groups were chosen. shop_list is
        // blanked for the adviser level and otherwise carries sendId, which is null if no shop was
        // picked since the last job change.
        HttpParams params = new HttpParams();
        params.put("group_list", mAllGroupIdStr != null ? mAllGroupIdStr : "");
        params.put("shop_list", "adviser".equals(level) ? "" : sendId);
        params.put("user_list", mEmployeeId);
        params.put("level", level);
        params.put("pms_list", mPmsList);

        // The request path uses shop_data's id, not mShopID from the shop_id extra.
        OkGo.<String>post("http://www.salon-app.example/shop/api/permission/create/" + shop_data.getId())
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        LogUtils.info("asdkfhnsdjfhnhnf" + response.body() + "..." + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // On success, the shown job text and group text (each only when not
                            // empty) and the raw pms_list go back to the caller.
                            if (status == 0) {

                                ToastUtil.showCenterToast("设置成功");
                                Intent intentEmployee = new Intent();
                                String showEployeeJob=mAddEmployeeJobShow.getText().toString().trim();
                                if (!TextUtils.isEmpty(showEployeeJob)){
                                    intentEmployee.putExtra("employee_job", showEployeeJob);
                                }
                                String showEmployeeGroup=addEmployeeJobManagerGroup.getText().toString().trim();
                                if (!TextUtils.isEmpty(showEmployeeGroup)){
                                    intentEmployee.putExtra("manager_ranage", showEmployeeGroup);
                                }
                                    intentEmployee.putExtra("manager_pms",mPmsList);

                                // 151 is the value of ADD_EMPLOYEE_JOB_ACTIVITY_RESULTCODE.
                                setResult(151, intentEmployee);
                                finish();
                            } else {
                                ToastUtil.showCenterToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showCenterToast("解析异常");
                        }
                    }
                });

    }

    /**
     * Turns a pms_list string into comma-separated display labels by substring matching, in this
     * fixed order whatever the input order. For example, "emp,check" gives 日报审核,员工管理. Input with
     * no known key gives an empty string. pmsList must not be null, because contains is called on
     * it.
     */
    private String getPms(String pmsList) {
        LogUtils.info("AssignPowerActivitygetPower3");
        String powerShow = "";
        if (pmsList.contains("check")) {
            powerShow += "日报审核" + ",";
        }
        if (pmsList.contains("emp")) {
            powerShow += "员工管理" + ",";
        }
        if (pmsList.contains("shop")) {
            powerShow += "店铺管理" + ",";
        }
        if (pmsList.contains("level")) {
            powerShow += "职位任免" + ",";
        }
        if (pmsList.contains("notice")) {
            powerShow += "编写公告" + ",";
        }
        if (pmsList.contains("report")) {
            powerShow += "查看报表" + ",";
        }
        // Drops the trailing comma. The guard matters because calling substring on an empty string
        // would throw with an end index of -1.
        if (!TextUtils.isEmpty(powerShow)) {
            powerShow = powerShow.substring(0, powerShow.length() - 1);
        }
        return powerShow;
    }


    /**
     * Dispatches row taps. Each picker is started for a result, and the request code tells
     * onActivityResult which row the result belongs to.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Intent intentEmployee;
        switch (v.getId()) {
            case R.id.add_employee_job_back:
                finish();
                break;
            // Opens the staff picker with the shop id, the shop title and the name of this page.
            case R.id.add_employee_job_employee:
                //选择员工
                intentEmployee = new Intent(this, OnlySelectStaffActivity.class);
                intentEmployee.putExtra("shop_id", mShopID);
                intentEmployee.putExtra("shop_name", shop_data.getTitle());
                intentEmployee.putExtra("from","AddEmployeeJobActivity");
                startActivityForResult(intentEmployee, employeeRequestCode);

                break;
            case R.id.add_employee_job_employee_job:
                //选择职位
                if (mEmployeeId == null) {
                    ToastUtil.showCenterToast("请先选择员工");
                    return;
                }
                intentEmployee = new Intent(this, SelectJobActivity.class);
                intentEmployee.putExtra("shop_data", (Serializable) mData);
                startActivityForResult(intentEmployee, jobRequestCode);
                break;
            case R.id.add_employee_job_employee_group:
                //管理分组
                String showJobGroup = mAddEmployeeJobShow.getText().toString().trim();
                if ("请选择".equals(showJobGroup)) {
                    ToastUtil.showCenterToast("请选择职位");
                    return;
                }
                intentEmployee = new Intent(this, ManagerGroupActivity.class);
                intentEmployee.putExtra("shop_data", shop_data);
                intentEmployee.putExtra("all_shop_data", (Serializable) mData);
                intentEmployee.putExtra("employee_manager_job", showJobGroup);
                startActivityForResult(intentEmployee, managerGroupRequestCode);
                break;
            case R.id.add_employee_job_employee_power:
                String showJobPower = mAddEmployeeJobShow.getText().toString().trim();

                if ("请选择".equals(showJobPower)) {
                    ToastUtil.showCenterToast("请选择职位");
                    return;
                }
                //选择权限
                intent = new Intent(this, AssignPowerActivity.class);
                Logger.e("sdafhsidjfhn", mAddEmployeeJobShow.getText().toString().trim());
                intent.putExtra("employee_manager_job", showJobPower);
                    // The picker receives the current pms_list only when a list exists and no job
                    // change has happened yet. Once a job change has set mAllPmsShowList to "123",
                    // or while no list has been chosen, it receives "123".
                    if (mPmsList != null) {
                        intent.putExtra("employee_level", mPmsList);
                        if (!TextUtils.isEmpty(mAllPmsShowList)){
                            intent.putExtra("employee_level", "123");
                        }
                    } else {
                        intent.putExtra("employee_level", "123");
                    }
                startActivityForResult(intent, MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE);
                break;
            // The done row posts the stored choices through sendData.
            case R.id.manager_ok:
                //完成管理员的添加

                sendData();
                break;
        }
    }


    /**
     * Results are matched by request code and result code together. A picker closed with back
     * returns a code that none of these branches match, so the state stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("mEmployeeName方法外");
        //回调后 数据员工 mEmployeeId
        if (requestCode == employeeRequestCode && resultCode == 101) {
            LogUtils.info("mEmployeeName方法内");
            // Stores the picked employee's id. The name replaces the shown text only when it is
            // not empty.
            mDetailBean = (ShopListBean.DetailBean) data.getSerializableExtra("employee_data");
            mEmployeeId = mDetailBean.id;
            if (!TextUtils.isEmpty(mDetailBean.name)){
                mMAddEmployeeJobEmployeeShow.setText(mDetailBean.name);
            }

        } else if (requestCode == jobRequestCode && resultCode == 103) {
            //回调后显示管理
            String employeeJobManager = data.getStringExtra("employee_job_manager");
            // The five job branches (result codes 103 to 107) differ only in the extra key. Each
            // branch returns early, skipping the reset at the end, when the previous text was the
            // placeholder or the same job was picked again.
            String positionCompare=mAddEmployeeJobShow.getText().toString().trim();
            mAddEmployeeJobShow.setText(employeeJobManager);
            if ("请选择".equals(positionCompare)||positionCompare.equals(employeeJobManager)){
                return;
            }
        } else if (requestCode == jobRequestCode && resultCode == 104) {
            //回调后显示管家
            String employeeJobMajordomo = data.getStringExtra("employee_job_majordomo");
            String positionCompare=mAddEmployeeJobShow.getText().toString().trim();
            mAddEmployeeJobShow.setText(employeeJobMajordomo);
            if ("请选择".equals(positionCompare)||positionCompare.equals(employeeJobMajordomo)){
                return;
            }

        } else if (requestCode == jobRequestCode && resultCode == 105) {
            //回调后显示店长
            String employeeJobShopkeeper = data.getStringExtra("employee_job_shopkeeper");
            String positionCompare=mAddEmployeeJobShow.getText().toString().trim();
            mAddEmployeeJobShow.setText(employeeJobShopkeeper);
            if ("请选择".equals(positionCompare)||positionCompare.equals(employeeJobShopkeeper)){
                return;
            }

        } else if (requestCode == jobRequestCode && resultCode == 106) {
            //回调后显示顾问
            String employeeJobConsultant = data.getStringExtra("employee_job_consultant");
            String positionCompare=mAddEmployeeJobShow.getText().toString().trim();
            mAddEmployeeJobShow.setText(employeeJobConsultant);
            if ("请选择".equals(positionCompare)||positionCompare.equals(employeeJobConsultant)){
                return;
            }

        } else if (requestCode == jobRequestCode && resultCode == 107) {
            //回调后显示前台
            String employeeJobFoorArea = data.getStringExtra("employee_job_proscenium");
            String positionCompare=mAddEmployeeJobShow.getText().toString().trim();
            mAddEmployeeJobShow.setText(employeeJobFoorArea);
            Logger.e("sdkfnasjkdfnjaskdf",positionCompare);
            Logger.e("sdkfnasjkdfnjaskdf123",employeeJobFoorArea);
            if ("请选择".equals(positionCompare)||positionCompare.equals(employeeJobFoorArea)){
                return;
            }

        } else if (requestCode == managerGroupRequestCode && resultCode == 109) {
            //回调后显示店铺名称 选择所有
            String shopName = data.getStringExtra("shop_name");
            // Result codes 109 and 110 carry shop_id and shop_name, while 122 uses the
            // select_-prefixed keys. All three overwrite sendId and the shown group text.
            sendId = data.getStringExtra("shop_id");
            addEmployeeJobManagerGroup.setText(shopName);
        } else if (requestCode == managerGroupRequestCode && resultCode == 110) {
            //回调后显示店铺名称 选择所有
            data.getStringExtra("all_shop");
            String shopNameGroup = data.getStringExtra("shop_name");
            sendId = data.getStringExtra("shop_id");
            addEmployeeJobManagerGroup.setText(shopNameGroup);
        } else if (requestCode == managerGroupRequestCode && resultCode == 122) {
            //回调后显示店铺名称
            sendId = data.getStringExtra("select_shop_id");

            String showShopName = data.getStringExtra("select_shop_name");
            addEmployeeJobManagerGroup.setText(showShopName);
        } else if (requestCode == MANAGER_GROUP_ASSIGN_POWER_REQUESTCODE && resultCode == 131) {
            //回调后权限:返回后显示已选择的权限,并得到pms_list
            mPmsList = data.getStringExtra("pms_list");
            Logger.e("skfjghdfjkgad", mPmsList);
            String powerShow = getPms(mPmsList);
            mAddEmployeeJobPowerShow.setText(powerShow);
        } else if (requestCode == managerGroupRequestCode && resultCode == 124) {
            //回调后折叠分组展示:返回id的集合
            ArrayList<String> group_id_data_list = (ArrayList<String>) data.getSerializableExtra("group_id_data");
            // 返回name的集合
            ArrayList<String> group_name_data_list = (ArrayList<String>) data.getSerializableExtra("group_name_data");
            // Group picker result 124 joins the names with commas for display and the ids with
            // commas for sending; for example, names [x, y] show as x,y. A missing list leaves an
            // empty text or an empty id string.
            String showGroup = "";
            if (group_name_data_list != null) {
                for (int i = 0; i < group_name_data_list.size(); i++) {
                    if (i == 0) {
                        showGroup = group_name_data_list.get(i);
                    } else {
                        showGroup += "," + group_name_data_list.get(i);
                    }
                }
            }
            Logger.e("wod shuju", showGroup);
            addEmployeeJobManagerGroup.setText(showGroup);
            mAllGroupIdStr = "";
            if (group_id_data_list != null) {
                for (int i = 0; i < group_id_data_list.size(); i++) {
                    if (i == 0) {
                        mAllGroupIdStr = group_id_data_list.get(i);
                    } else {
                        mAllGroupIdStr += "," + group_id_data_list.get(i);
                    }
                }
            }
        }
        // 职位变更后重置管理分组和权限
        if (requestCode == jobRequestCode && resultCode >= 103 && resultCode <= 107) {
            addEmployeeJobManagerGroup.setText("请选择");
            mAddEmployeeJobPowerShow.setText("请选择");
            mAllPmsShowList="123";
            mPmsList = null;
            mAllGroupIdStr = null;
            sendId = null;
        }
    }

    /**
     * The layout must be set before inintView looks up its views. initData then starts the shop
     * list request, whose callback fills mData later.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee_job);
        inintView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity so its callbacks do not run against
        // a finished page.
        OkGo.getInstance().cancelTag(this);
    }
}
