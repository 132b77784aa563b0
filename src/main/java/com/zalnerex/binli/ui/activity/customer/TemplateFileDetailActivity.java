/*
 * Shows the detail of one care record: it reads the record id from the launching intent, fetches
 * that record with an authenticated GET and fills text fields and six item lists from the JSON
 * reply. The base-class hooks split the work. initViews sets the layout and builds the request
 * path, initData binds the views and creates the loading dialog, and initExtra shows that dialog
 * and sends the request. A successful reply is parsed into mData and handed to setData, which
 * copies each project section into MyTemplateFileBean1 rows for its own adapter and totals the
 * service items' cost.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.FuWuTemplateFileAdapter;
import com.zalnerex.binli.adapter.customer.PuDianTemplateFileAdapter;
import com.zalnerex.binli.adapter.customer.ShengYuTemplateFileAdapter;
import com.zalnerex.binli.adapter.customer.XiaoShouTemplateFileAdapter;
import com.zalnerex.binli.adapter.customer.YuYueTemplateFileAdapter;
import com.zalnerex.binli.adapter.customer.ZengSongTemplateFileAdapter;
import com.zalnerex.binli.bean.BaseObjBean;
import com.zalnerex.binli.bean.customer.DateModel2;
import com.zalnerex.binli.bean.customer.MyTemplateFileBean1;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.MYListView;
import com.zalnerex.binli.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateFileDetailActivity extends BaseXActivity {
    /**
     * Receives the remaining-items list built in setData, and it is the list hidden or shown by
     * is_first.
     */
    private MYListView item_template_file3_rcy_zengsongxiangmu;
    private MYListView item_template_file_rcy_fuwuxiangmu;
    private MYListView item_template_file_rcy_pudianxiangmu;
    private MYListView item_template_file_rcy_xiaoshouxiangmu;
    private MYListView item_template_file_rcy_yuyuexiangmu;
    /**
     * Receives the gift-items list built in setData.
     */
    private MYListView item_template_file_rcy_zengsongxiangmu;
    private TextView item_template_file_tv_beaut_name;
    private TextView item_template_file_tv_beizu;
    private TextView item_template_file_tv_consume;
    private TextView item_template_file_tv_gukefankui;
    private TextView item_template_file_tv_money;
    private TextView item_template_file_tv_next_time;
    private TextView item_template_file_tv_start_time;
    private TextView item_template_file_tv_xiaoguosuzao, project_need_hours;
    /**
     * Record id taken from the "tac_id" intent extra and appended to the request path.
     */
    private String mTacId;
    /**
     * Parsed record from a successful reply; setData reads every field it shows from here.
     */
    DateModel2 mData;
    private String getUrl;
    /**
     * 加载弹窗
     */
    SweetAlertDialog dialogLoading;
    /**
     * 设置dialog
     */
    private void setLoading() {
        // Created in initData before initExtra calls show(), so the dialog must exist by then; the
        // null checks in the callback only guard the dismiss calls.
        dialogLoading = new SweetAlertDialog(TemplateFileDetailActivity.this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......")
                .showCancelButton(false).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_template_file3);
        setBarTitle("护理日志详情");
        setBackTitle("返回");
        // A missing extra gives null, which string concatenation turns into the text "null" at the
        // end of the path.
        mTacId = getIntent().getStringExtra("tac_id");
        getUrl = "https://www.clinic-app.example/shopclient/customer/takecare/record/" + mTacId;
    }

    @Override
    protected void initData() {
        // The dialog is built here so that it exists before initExtra shows it.
        setLoading();
        item_template_file_rcy_fuwuxiangmu = (MYListView) findViewById(R.id.item_template_file_rcy_fuwuxiangmu);
        item_template_file_rcy_pudianxiangmu = (MYListView) findViewById(R.id.item_template_file_rcy_pudianxiangmu);
        item_template_file_rcy_xiaoshouxiangmu = (MYListView) findViewById(R.id.item_template_file_rcy_xiaoshouxiangmu);
        item_template_file_rcy_zengsongxiangmu = (MYListView) findViewById(R.id.item_template_file_rcy_zengsongxiangmu);
        item_template_file_tv_start_time = (TextView) findViewById(R.id.item_template_file_tv_start_time);
        item_template_file_tv_money = (TextView) findViewById(R.id.item_template_file_tv_money);
        item_template_file_tv_next_time = (TextView) findViewById(R.id.item_template_file_tv_next_time);
        item_template_file_tv_gukefankui = (TextView) findViewById(R.id.item_template_file_tv_gukefankui);
        item_template_file_tv_xiaoguosuzao = (TextView) findViewById(R.id.item_template_file_tv_xiaoguosuzao);
        item_template_file_tv_beizu = (TextView) findViewById(R.id.item_template_file_tv_beizu);
        item_template_file_tv_beaut_name = (TextView) findViewById(R.id.item_template_file_tv_beaut_name);
        item_template_file_rcy_yuyuexiangmu = (MYListView) findViewById(R.id.item_template_file_rcy_yuyuexiangmu);
        item_template_file_tv_consume = (TextView) findViewById(R.id.item_template_file_tv_consume);
        project_need_hours=(TextView) findViewById(R.id.project_need_hours);
        item_template_file3_rcy_zengsongxiangmu=(MYListView) findViewById(R.id.item_template_file3_rcy_zengsongxiangmu);

    }

    @Override
    protected void initExtra() {
        // The dialog stays up until one of the callback paths below dismisses it.
        dialogLoading.show();
        // Each request carries the login token, the app version name and the platform "android" as
        // headers, and is tagged with this activity.
        OkGo.<String>get(getUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .headers("version", UpdateManager.getAppVersionName(this))
                .headers("app", "android")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed twice: org.json reads only the status, and Gson
                            // later maps the full body onto the typed bean.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // Status 0 is the only success case. Any other value shows the
                            // server's "detail" text as a toast, and mData stays unset.
                            if (status == 0) {
                                if(dialogLoading!=null){
                                    dialogLoading.dismiss();
                                }
                                // The anonymous TypeToken subclass keeps the generic argument
                                // DateModel2, so Gson fills detail with that type instead of a
                                // plain map.
                                Type type = new TypeToken<BaseObjBean<DateModel2>>() {
                                }.getType();
                                Gson gson = new Gson();
                                BaseObjBean<DateModel2> objBean = gson.fromJson(response.body(), type);
                                mData = objBean.detail;
                                // Runs on the callback thread OkGo delivers to, and it writes
                                // straight to the views.
                                setData();
                            } else {
                                if(dialogLoading!=null){
                                    dialogLoading.dismiss();
                                }
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here, so setData is not called
                            // and the screen keeps its layout defaults.
                            if(dialogLoading!=null){
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // After the dialog is dismissed, the HTTP status code is shown; for
                        // example a 500 reply gives "网络异常：500".
                        super.onError(response);
                        if(dialogLoading!=null){
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * 请求成功处理
     */
    final void setData() {

        // "0" hides the remaining-items list and "1" shows it; any other value leaves its
        // visibility as the layout set it.
        if (mData.is_first.equals("0")) {
            item_template_file3_rcy_zengsongxiangmu.setVisibility(View.GONE);
        } else if(mData.is_first.equals("1")){
            item_template_file3_rcy_zengsongxiangmu.setVisibility(View.VISIBLE);
        }
        String end="";
        if (!TextUtils.isEmpty(mData.end_takecare_time)) {
            // For a value shaped like "yyyy-MM-dd HH:mm:ss" this keeps only the time part from
            // index 11. A non-empty value shorter than 11 characters throws
            // StringIndexOutOfBoundsException, which nothing here catches.
            end=mData.end_takecare_time.substring(11);
        }

        // With is_first "0" the line shows a start-to-end range; otherwise only the begin time,
        // labelled as the added time.
        if (mData.is_first.equals("0")) {
            item_template_file_tv_start_time.setText("护理日期   "+ mData.begin_takecare_time+"---"+end);
        } else {
            item_template_file_tv_start_time.setText("添加时间   "+mData.begin_takecare_time);
        }
        // Both parts are concatenated as they are, so 1 and 30 read "1时30分", with no padding of
        // the minutes.
        project_need_hours.setText(mData.project_need_hours+"时"+mData.project_need_minutes+"分");
        // Empty or "0" leaves the text view with whatever the layout gave it, instead of a
        // converted date.
        if ( !TextUtils.isEmpty(mData.next_appointment_time)&&!"0".equals(mData.next_appointment_time)) {
            String s = DateUtil.parseUTCtoString4(mData.next_appointment_time);
            item_template_file_tv_next_time.setText(s);

        }
        // Empty or null values are shown as blank text.
        item_template_file_tv_gukefankui.setText(TextUtils.isEmpty(mData.customer_feedback) ? "" : mData.customer_feedback);
        item_template_file_tv_xiaoguosuzao.setText(TextUtils.isEmpty(mData.effect_result) ? "" : mData.effect_result);
        item_template_file_tv_beizu.setText(TextUtils.isEmpty(mData.remark) ? "" : mData.remark);
        item_template_file_tv_beaut_name.setText(TextUtils.isEmpty(mData.employee_nick) ? "" : mData.employee_nick);
        // An item whose cost or times is not a number is still listed but adds nothing to the
        // consume total. The sections below it still run.
        try {
            // sales_count is in cents and divided as a double, so 1250 shows "¥12.5": the double's
            // own form, with no second decimal digit.
            if (mData.sales_count != 0) {
                double cost = (double) mData.sales_count / 100;
                item_template_file_tv_money.setText("¥" + cost);
            } else {
                item_template_file_tv_money.setText("¥" + 0);
            }
            //实体对象 服务项目
            if (mData.service_project != null) {
                // Only the service section adds to this total. For example, cost "1235" with times
                // "3" adds 3705 and shows "¥37.05": the zero is padded because 5 is below 10.
                int mount = 0;
                List<MyTemplateFileBean1> serviceList = new ArrayList<>();
                for (int i = 0; i < mData.service_project.size(); i++) {
                    // Items with an empty cost or times are skipped for the total but still get a
                    // row below.
                    if (!TextUtils.isEmpty(mData.service_project.get(i).project_cost) && !TextUtils.isEmpty(mData.service_project.get(i).project_times)) {
                        // Each item's cost in cents is multiplied by its times, so cost "1250"
                        // with times "3" adds 3750 cents and the total is shown as "¥37.50".
                        try {
                            int ii = Integer.parseInt(mData.service_project.get(i).project_cost) * Integer.parseInt(mData.service_project.get(i).project_times);
                            mount += ii;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The row is built whether or not the item's numbers were added, so the list
                    // always has one row per service item.
                    DateModel2.ServiceProjectBean sb = mData.service_project.get(i);
                    MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                    Bean1.id = sb.id;
                    Bean1.project_cost = sb.project_cost;
                    Bean1.project_name = sb.project_name;
                    Bean1.project_times = sb.project_times;
                    serviceList.add(Bean1);
                }
                // The third argument names the section. Each section below passes its own, and an
                // empty source list gives an empty adapter.
                FuWuTemplateFileAdapter fuWuShangchengAdapter = new FuWuTemplateFileAdapter(this, serviceList, "fuwuxiangmu");
                item_template_file_rcy_fuwuxiangmu.setAdapter(fuWuShangchengAdapter);
                // mount is in cents, so it is shown as whole units and a two-digit cents part.
                item_template_file_tv_consume.setText("¥" + mount / 100 + "." + (mount % 100 < 10 ? "0" : "") + mount % 100);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //预约项目
        if (mData.project_template != null) {
            List<MyTemplateFileBean1> serviceList = new ArrayList<>();
            for (int i = 0; i < mData.project_template.size(); i++) {
                DateModel2.ProjectTemplateBean prj = mData.project_template.get(i);
                MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                // The id is turned into a string to fit the row bean, which takes ids as strings
                // here; the other sections copy theirs directly.
                Bean1.id = prj.id+"";
                Bean1.project_cost = prj.project_cost;
                Bean1.project_name = prj.project_name;
                Bean1.project_times = prj.project_times;
                serviceList.add(Bean1);
            }
            YuYueTemplateFileAdapter yuYueTemplateFileAdapter = new YuYueTemplateFileAdapter(this, serviceList, "yuyuexiangmu");
            item_template_file_rcy_yuyuexiangmu.setAdapter(yuYueTemplateFileAdapter);
        }
        //铺垫项目
        if (mData.before_project != null) {
            List<MyTemplateFileBean1> serviceList = new ArrayList<>();
            for (int i = 0; i < mData.before_project.size(); i++) {
                DateModel2.BeforeProjectBean b = mData.before_project.get(i);
                MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                Bean1.id = b.id;
                Bean1.project_cost = b.project_cost;
                Bean1.project_name = b.project_name;
                Bean1.project_times = b.project_times;
                serviceList.add(Bean1);
            }
            PuDianTemplateFileAdapter puDianTemplateFileAdapter = new PuDianTemplateFileAdapter(this, serviceList, "pudianxiangmu");
            item_template_file_rcy_pudianxiangmu.setAdapter(puDianTemplateFileAdapter);
        }
        //销售项目
        if (mData.sale_project != null) {
            List<MyTemplateFileBean1> serviceList = new ArrayList<>();
            for (int i = 0; i < mData.sale_project.size(); i++) {
                DateModel2.SaleProjectBean sps = mData.sale_project.get(i);
                MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                Bean1.id = sps.id;
                Bean1.project_cost = sps.project_cost;
                Bean1.project_name = sps.project_name;
                Bean1.project_times = sps.project_times;
                serviceList.add(Bean1);
            }
            XiaoShouTemplateFileAdapter xiaoShouTemplateFileAdapter = new XiaoShouTemplateFileAdapter(this, serviceList, "xiaoshouxiangmu");
            item_template_file_rcy_xiaoshouxiangmu.setAdapter(xiaoShouTemplateFileAdapter);
        }
        //赠送项目
        if (mData.give_project != null) {
            List<MyTemplateFileBean1> serviceList = new ArrayList<>();
            for (int i = 0; i < mData.give_project.size(); i++) {
                DateModel2.GiveProjectBean strBean = mData.give_project.get(i);
                MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                Bean1.id = strBean.id;
                Bean1.project_cost = strBean.project_cost;
                Bean1.project_name = strBean.project_name;
                Bean1.project_times = strBean.project_times;
                serviceList.add(Bean1);
            }
            ZengSongTemplateFileAdapter zengSongTemplateFileAdapter = new ZengSongTemplateFileAdapter(this, serviceList, "zengsongxiangmu");
            item_template_file_rcy_zengsongxiangmu.setAdapter(zengSongTemplateFileAdapter);
        }
        //剩余项目
        if (mData.shengyu_project != null) {
            List<MyTemplateFileBean1> serviceList = new ArrayList<>();
            for (int i = 0; i < mData.shengyu_project.size(); i++) {
                DateModel2.GiveProjectBean strBean = mData.shengyu_project.get(i);
                MyTemplateFileBean1 Bean1 = new MyTemplateFileBean1();
                Bean1.id = strBean.id;
                Bean1.project_cost = strBean.project_cost;
                Bean1.project_name = strBean.project_name;
                Bean1.project_times = strBean.project_times;
                serviceList.add(Bean1);
            }
            ShengYuTemplateFileAdapter shengYuTemplateFileAdapter = new ShengYuTemplateFileAdapter(this, serviceList, "shengyuxiangmu");
            item_template_file3_rcy_zengsongxiangmu.setAdapter(shengYuTemplateFileAdapter);
        }


    }
}
