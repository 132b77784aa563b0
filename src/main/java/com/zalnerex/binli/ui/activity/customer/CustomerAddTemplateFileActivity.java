/*
 * Shows the items a customer still has left on their cards and saves them as a care record. The
 * list fills from a CustomerRemainTemplateEvent received over EventBus, and each event replaces
 * the previous contents. The add button opens ShopProjectTemplateActivity and passes it the
 * current bean. The save button runs clickBaoCun, which serializes the list to JSON and posts it
 * together with mostly empty record fields. SaveRecordCallback closes the screen when the server
 * returns status 0 and shows a toast otherwise.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.ZengSongXiangMuAdapter;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.event.CustomerRemainTemplateEvent;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.MaxRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAddTemplateFileActivity extends BaseXActivity implements View.OnClickListener{
    private MaxRecyclerView mCustomer_add_template_file_rcy;
    private TextView mCustomer_add_template_file_tv_add;
    /**
     * Latest bean delivered by the event, or an empty one created in initData; onClick forwards it
     * as an Intent extra, so it has to be Serializable or Parcelable.
     */
    private MyAddProjectTemplateBean mShengyuXiangMuBean;
    private ZengSongXiangMuAdapter mShengYuXiangMuAdapter;
    /**
     * Backs the adapter and is also what clickBaoCun serializes, so whatever is on screen is
     * exactly what gets saved.
     */
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mShengYuXiangMuData;
    /**
     * Package-private so SaveRecordCallback can dismiss it; each save replaces it with a fresh
     * dialog.
     */
    SweetAlertDialog dialogLoading;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Decides which id clickBaoCun sends as employee_id: "boss" sends mBeautId, any other role
     * sends mEmployeeId.
     */
    private String mRole;
    private String mBeautId;
    private String mEmployeeId;
    private String mShop_id;
    private String mCustomer_id;

    /**
     * 请求保存数据的接口
     */
    final void clickBaoCun() {
        // A new dialog is built on every save, so the callback always dismisses the one shown for
        // the latest request.
        setLoading();
        dialogLoading.show();
        Gson gson = new Gson();
        // Serializes the whole list as it stands; an empty list is sent as "[]".
        String giveProductJson = gson.toJson(mShengYuXiangMuData);
        HttpParams httpParams = new HttpParams();
        httpParams.put("give_project", giveProductJson);
        httpParams.put("is_first", "1");
        //以下加订最主要的加订单接口字段
        httpParams.put("sales_count", "");
        httpParams.put("begin_takecare_time", "");
        httpParams.put("end_takecare_time", "");
        httpParams.put("project_need_hours", "");
        httpParams.put("project_need_minutes", "");
        httpParams.put("project", "");
        httpParams.put("service_project", "[]");
        httpParams.put("before_project", "[]");
        httpParams.put("customer_feedback", "");
        httpParams.put("sale_project", "[]");
        httpParams.put("effect_result", "");
        httpParams.put("remark", "");//开单备注,无
        httpParams.put("next_takecare_time", "");
        httpParams.put("next_appointment_time", "");
        String recordUrl = "";
        // Comparing with the literal first keeps a null role from throwing, and a null role falls
        // through to the employee branch.
        if ("boss".equals(mRole)) {
            recordUrl = "http://www.shop-server.example/shopclient/customer/takecare/record?" + "customer_id=" + mCustomer_id + "&employee_id=" + mBeautId + "&shop=" + mShop_id + "&boss=1";
        } else {
            recordUrl = "http://www.shop-server.example/shopclient/customer/takecare/record?" + "customer_id=" + mCustomer_id + "&employee_id=" + mEmployeeId + "&shop=" + mShop_id;
        }
        // The token and app version go in headers, and the record fields go as form params; the
        // ids are in the query string built above.
        OkGo.<String>post(recordUrl)
                .tag(this)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(CustomerAddTemplateFileActivity.this))
                .headers("app", "android")
                .params(httpParams)
                .execute(new SaveRecordCallback(this));
    }
    /**
     * 设置加载动画
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(CustomerAddTemplateFileActivity.this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......").showCancelButton(false).changeAlertType(5);
    }

    /**
     * 当出现剩余项目模板录入的情况的时候，走这个接收模板录入传送过来的加单的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CustomerRemainTemplateEvent event) {
        Logger.e("sdkfdkf", "sdkfldklf");
        // Replaces rather than merges: the list is cleared and refilled from the event's
        // mTemplateFileBeanList, then a new adapter is bound to it.
        mShengyuXiangMuBean = event.getMessage();
        mShengYuXiangMuData.clear();
        mShengYuXiangMuData.addAll(mShengyuXiangMuBean.mTemplateFileBeanList);
        mShengYuXiangMuAdapter = new ZengSongXiangMuAdapter(this, mShengYuXiangMuData);
        mCustomer_add_template_file_rcy.setAdapter(mShengYuXiangMuAdapter);
    }

    @Override
    protected void initViews() {
        //设置左边返回部分
        // 初始化自定义的导航栏
        TextView tvRight = setRightTitle("保存");
        setBarTitle("顾客剩余录入卡项");
        setBackTitle("返回");
        // initData looks up views with findViewById, so it only works after this layout has been
        // set.
        setContentView(R.layout.activity_customer_add_template_file);
        // Registration is paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mRole = mGreenDaoUtils.getRole(mUserDao);
        mBeautId = mGreenDaoUtils.getUserID(mUserDao);
        mEmployeeId = mGreenDaoUtils.getEmployeeId(mUserDao);
        tvRight.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void initData() {
        // Both ids come from the launching Intent and go into the save URL; shop_id is also
        // forwarded to the template picker.
        mShop_id= getIntent().getStringExtra("shop_id");
        mCustomer_id=getIntent().getStringExtra("customer_id");
        //初始化所有的控件
        mCustomer_add_template_file_rcy = (MaxRecyclerView) findViewById(R.id.customer_add_template_file_rcy);
        mCustomer_add_template_file_tv_add = (TextView) findViewById(R.id.customer_add_template_file_tv_add);
        mCustomer_add_template_file_tv_add.setOnClickListener(this);
        //初始化实体bean
        mShengyuXiangMuBean = new MyAddProjectTemplateBean();
        //初始化数据
        mShengYuXiangMuData = new ArrayList<>();
        //设置布局管理器
        mCustomer_add_template_file_rcy.setHasFixedSize(true);
        mCustomer_add_template_file_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_add_template_file_tv_add:
                // The "type" extra carries this class's name, alongside the shop id and the
                // current bean.
                Intent intent = new Intent(this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("customer_remain_template_data", mShengyuXiangMuBean);
                intent.putExtra("type", "CustomerAddTemplateFileActivity");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A static nested class holding an explicit activity reference, used as the save button's
     * click handler.
     */
    static class SaveClickListener implements View.OnClickListener {
        final CustomerAddTemplateFileActivity activity;

        SaveClickListener(CustomerAddTemplateFileActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.clickBaoCun();
        }
    }

    /**
     * Handles the save response; every branch dismisses the loading dialog if one exists.
     */
    static class SaveRecordCallback extends StringCallback {
        final CustomerAddTemplateFileActivity activity;

        SaveRecordCallback(CustomerAddTemplateFileActivity activity) {
            this.activity = activity;
        }

        public void onError(Response<String> response) {
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            // Shows the HTTP code and the raw response body.
            ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
        }

        public void onSuccess(Response<String> response) {
            try {
                JSONObject json = new JSONObject(response.body());
                // optInt returns 0 when "status" is missing, so a JSON body without that key also
                // takes the success path and finishes the activity.
                if (json.optInt("status") == 0) {
                    if (this.activity.dialogLoading != null) {
                        this.activity.dialogLoading.dismiss();
                    }
                    this.activity.finish();
                    return;
                }
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                // Any non-zero status keeps the screen open and shows the server's "detail" text.
                ToastUtil.showShortToast(json.optString("detail"));
            } catch (JSONException e) {
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                ToastUtil.showShortToast("解析异常!");
            }
        }
    }
}
