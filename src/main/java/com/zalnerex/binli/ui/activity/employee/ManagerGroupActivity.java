/*
 * Lets the user choose the management scope for a position and returns that choice to the calling
 * screen as an activity result. onCreate shows different choice rows depending on the
 * "employee_manager_job" extra. Picking the current shop or all shops returns at once. Picking
 * employees or designated shops opens a sub-screen, and onActivityResult forwards that
 * sub-screen's answer under a new result code before finishing. Each kind of answer comes back
 * with its own result code, so the caller can tell which one was chosen.
 */
package com.zalnerex.binli.ui.activity.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.ui.activity.DesignatedShopActivity;
import com.zalnerex.binli.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result codes: 109 means the current shop, 110 all shops, 122 the designated shops, 124 employee
 * groups. The value 109 is also used as the request code for the employee page.
 */
public class ManagerGroupActivity extends AppCompatActivity implements View.OnClickListener {

    // 选择指定店后 返回结果码
    public static final int allShopNameResultCode = 122;
    // 选择全部门店 返回结果码
    public static final int allShopResultCode = 110;
    // 选择当前门店 返回结果码 / 员工页面 请求码
    public static final int managerGroupResultCode = 109;
    // 组别返回结果码
    public static final int allGroupDataResultCode = 124;
    // 选择指定店页面 请求码
    public static final int designatedShopRequestCode = 111;

    private TextView mManagerGroupBack;
    // 当前门店
    private RelativeLayout mManagerGroupCurrentShop;
    // 员工
    private RelativeLayout mManagerGroupEmployee;
    // 全部门店
    private RelativeLayout mManagerGroupShop;
    //  指定门店
    private RelativeLayout mManagerGroupDesignatedShop;
    // 店铺名称
    private TextView mManagerGroupShopName;

    /**
     * shop_data is the current shop and mData is the full shop list. Both come from the intent and
     * are required by initView and by the all-shop and designated-shop choices.
     */
    private ColleCreateBean.DetailBean shop_data;
    private String mShopName;
    private List<ColleCreateBean.DetailBean> mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_group_layout);
        //获取Intent里面携带的字符串

        // 接收职位
        String employee_manager_job = getIntent().getStringExtra("employee_manager_job");
        shop_data = (ColleCreateBean.DetailBean) getIntent().getSerializableExtra("shop_data");
        mData = (List<ColleCreateBean.DetailBean>) getIntent().getSerializableExtra("all_shop_data");

        initView();

        // 按职位判断 当前门店 员工 全部门店 指定门店 是否显示
        if (!"店长".equals(employee_manager_job) && !"前台".equals(employee_manager_job)) {
            if (!"顾问".equals(employee_manager_job)) {
                if ("经理".equals(employee_manager_job) || "总监".equals(employee_manager_job)) {
                    // 显示当前门店
                    mManagerGroupCurrentShop.setVisibility(View.VISIBLE);
                    // 隐藏员工
                    mManagerGroupEmployee.setVisibility(View.GONE);
                    // 显示全部门店 与 指定门店
                    mManagerGroupShop.setVisibility(View.VISIBLE);
                    mManagerGroupDesignatedShop.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                mManagerGroupCurrentShop.setVisibility(View.GONE);
                // 显示员工
                mManagerGroupEmployee.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示当前门店
            mManagerGroupCurrentShop.setVisibility(View.VISIBLE);
            // 隐藏员工
            mManagerGroupEmployee.setVisibility(View.GONE);
        }
        // Reached only by the first two cases; it hides both shop-scope rows.
        mManagerGroupShop.setVisibility(View.GONE);
        mManagerGroupDesignatedShop.setVisibility(View.GONE);
    }

    private void initView() {
        mManagerGroupBack = (TextView) findViewById(R.id.manager_group_back);

        mManagerGroupCurrentShop = (RelativeLayout) findViewById(R.id.manager_group_current_shop);
        mManagerGroupEmployee = (RelativeLayout) findViewById(R.id.manager_group_employee);

        mManagerGroupShop = (RelativeLayout) findViewById(R.id.manager_group_shop);
        mManagerGroupDesignatedShop = (RelativeLayout) findViewById(R.id.manager_group_designated_shop);

        mManagerGroupShopName = (TextView) findViewById(R.id.manager_group_shop_name);

        mManagerGroupBack.setOnClickListener(this);
        mManagerGroupCurrentShop.setOnClickListener(this);
        mManagerGroupEmployee.setOnClickListener(this);
        mManagerGroupShop.setOnClickListener(this);
        mManagerGroupDesignatedShop.setOnClickListener(this);

        mManagerGroupShopName.setText(shop_data.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only two request and result pairs are handled, 111 with 121 and 109 with 131; anything
        // else, such as a cancelled sub-screen, leaves this screen open.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择指定店页面 返回
        if (requestCode == designatedShopRequestCode && resultCode == 121) {
            // 接收 1个 或 多个 店铺id 店名

            String shop_id = data.getStringExtra("select_shop_id");
            // all_shop_id is read here but is not put into the returned intent.
            String all_shop_id = data.getStringExtra("all_shop_id");
            String shop_name = data.getStringExtra("select_shop_name");

            Intent mIntent = new Intent();
            mIntent.putExtra("select_shop_id", shop_id);
            Logger.e("sdkfhsdjkfhnasjkdf", shop_id);
            mIntent.putExtra("select_shop_name", shop_name);
            // The chosen ids and names are passed back unchanged under result code 122, and this
            // screen closes so the caller gets the answer directly.
            setResult(allShopNameResultCode, mIntent);
            finish();

        } else if (requestCode == managerGroupResultCode && resultCode == 131) {
            // 接收 组别id 组别名
            ArrayList<String> group_id_data = (ArrayList<String>) data.getSerializableExtra("group_id_data");
            ArrayList<String> group_name_data = (ArrayList<String>) data.getSerializableExtra("group_name_data");

            Intent mIntent = new Intent();
            mIntent.putExtra("group_id_data", group_id_data);
            mIntent.putExtra("group_name_data", group_name_data);
            // The group id and name lists keep their order from the sub-screen and are returned
            // under code 124.
            setResult(allGroupDataResultCode, mIntent);
            finish();

        }

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.manager_group_back:
                finish();
                break;
            case R.id.manager_group_current_shop:
                mIntent = new Intent();
                // 返回当前店名 与 店铺id
                mIntent.putExtra("shop_name", shop_data.getTitle());
                mIntent.putExtra("shop_id", shop_data.getId());
                setResult(managerGroupResultCode, mIntent);

                finish();
                break;
            case R.id.manager_group_employee:
                mIntent = new Intent(this, ShopGroupEmployeeActivity.class);
                mIntent.putExtra("shop_data", shop_data);
                startActivityForResult(mIntent, managerGroupResultCode);
                break;
            // Joins every shop in mData, in list order, into comma-separated strings. For example,
            // shops A with id 1 and B with id 2 give "A,B" and "1,2". An empty list returns two
            // empty strings.
            case R.id.manager_group_shop:
                String shopName = "";
                String shopId = "";
                for (int i = 0; i < mData.size(); i++) {
                    ColleCreateBean.DetailBean mDetailBean = mData.get(i);
                    if (i == 0) {
                        shopName = mDetailBean.getTitle();
                        shopId = mDetailBean.getId();
                    } else {
                        shopName = shopName + "," + mDetailBean.getTitle();
                        shopId = shopId + "," + mDetailBean.getId();
                    }
                }
                mIntent = new Intent();
                // 返回全部店名 与 店铺id
                mIntent.putExtra("shop_name", shopName);
                mIntent.putExtra("shop_id", shopId);
                setResult(allShopResultCode, mIntent);
                finish();
                break;
            case R.id.manager_group_designated_shop:
                // Sends the current shop id and the full shop list so the picker can offer all
                // shops; its answer arrives in onActivityResult under request code 111.
                mIntent = new Intent(this, DesignatedShopActivity.class);
                mIntent.putExtra("shop_id", shop_data.getId());
                mIntent.putExtra("all_shop_data", (Serializable) mData);
                startActivityForResult(mIntent, designatedShopRequestCode);
                break;

        }

    }
}
