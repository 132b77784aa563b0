/*
 * Loads one existing appointment, lets the user edit its service-plan and sales-plan text, sale
 * projects and total duration, and posts the result back. ARouter injection supplies appointId,
 * shopId and type; initData builds the empty lists and the loading dialog, and initListener
 * attaches adapters to those lists. initExtra fetches the appointment, and its callback copies
 * customer, employee, time, duration, plan text and both project lists into fields and views. Sale
 * projects can later be replaced through the EventBus Event handler, and durations through a wheel
 * picker fed by the free-minutes request. Saving validates the duration, assembles a JSON body and
 * posts it, closing the screen on status 0.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.LookServicePlanAdapter;
import com.zalnerex.binli.adapter.appoint.UpdateAppointAdapter;
import com.zalnerex.binli.bean.appoint.CustomPlanBean;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;
import com.zalnerex.binli.bean.appoint.SelectAppointTimeBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean.TemplateFileBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.customer.ShopProjectTemplateActivity;
import com.zalnerex.binli.ui.activity.event.UpdateAppointPlanXiaoShouEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.wheelviewdan.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/update_service/plan")
public class UpdateAppointPlanActivity extends BaseXActivity implements View.OnClickListener {

    @BindView(R.id.update_appoint_plan_iv_header_icon)
    ImageView update_appoint_plan_iv_header_icon;
    @BindView(R.id.update_appoint_plan_tv_employee_name)
    TextView update_appoint_plan_tv_employee_name;
    @BindView(R.id.update_appoint_plan_tv_customer_name)
    TextView update_appoint_plan_tv_customer_name;
    @BindView(R.id.update_appoint_plan_tv_phone)
    TextView update_appoint_plan_tv_phone;
    @BindView(R.id.update_appoint_plan_tv_select_time)
    TextView update_appoint_plan_tv_select_time;
    @BindView(R.id.update_appoint_plan_rl_select_appoint_template)
    RelativeLayout update_appoint_plan_rl_select_appoint_template;
    @BindView(R.id.update_appoint_plan_tv_select_min)
    TextView update_appoint_plan_tv_select_min;
    @BindView(R.id.update_appoint_plan_et_shentiwenti)
    EditText update_appoint_plan_et_shentiwenti;
    @BindView(R.id.update_appoint_plan_et_hulijieguo)
    EditText update_appoint_plan_et_hulijieguo;
    @BindView(R.id.update_appoint_plan_et_hulizhongdian)
    EditText update_appoint_plan_et_hulizhongdian;
    @BindView(R.id.update_appoint_plan_et_yindaozhongdian)
    EditText update_appoint_plan_et_yindaozhongdian;
    @BindView(R.id.update_appoint_plan_et_fanyuyuezhongdian)
    EditText update_appoint_plan_et_fanyuyuezhongdian;
    @BindView(R.id.update_appoint_plan_et_yuqiyeji)
    EditText update_appoint_plan_et_yuqiyeji;
    @BindView(R.id.update_appoint_plan_et_xiaoshouwenti)
    EditText update_appoint_plan_et_xiaoshouwenti;
    @BindView(R.id.update_appoint_plan_et_xiaoshouyuanyin)
    EditText update_appoint_plan_et_xiaoshouyuanyin;
    @BindView(R.id.update_appoint_plan_et_xiaoshoufangfa)
    EditText update_appoint_plan_et_xiaoshoufangfa;
    @BindView(R.id.update_appoint_plan_et_xiaoshoutuijian)
    EditText update_appoint_plan_et_xiaoshoutuijian;
    @BindView(R.id.update_service_plan_yuyue_rcy)
    RecyclerView update_service_plan_yuyue_rcy;
    @BindView(R.id.update_appoint_plan_xiaoshou_rcy)
    RecyclerView update_appoint_plan_xiaoshou_rcy;

    @Autowired(name = "appoint_id")
    String appointId;
    @Autowired(name = "shop_id")
    String shopId;
    @Autowired(name = "type")
    String type;

    /**
     * Customer id, employee id and start time come only from the detail response; save and the
     * free-minutes request read them, so before that response they hold 0 or null.
     */
    int mCustomer_id;
    String mEmployee_id;
    Dialog mLeiXingDialog;
    String mAppoint_time;
    SweetAlertDialog dialogLoading;
    /**
     * Duration split into hour and minute strings, e.g. 150 minutes stored as "2" and "30";
     * initData sets both to an empty string, so saving is refused until the detail response or the
     * picker fills them.
     */
    String mAllHouseTime;
    String mAllMinsTime;


    // 预约项目
    private MyAddProjectTemplateBean mYuYueXiangMuBean;
    /**
     * Reserved projects from the detail response; this screen does not edit them but serializes
     * them and their ids back on save.
     */
    ArrayList<LookAppointPlanBean.DetailBean.AppointmentProjectBean> mYuYuexiangmuData;
    LookServicePlanAdapter mYuYuexiangmuDataAdapter;

    // 销售项目
    @BindView(R.id.update_appoint_plan_select_xiaoshou_template)
    RelativeLayout update_appoint_plan_select_xiaoshou_template;
    MyAddProjectTemplateBean mXiaoShouXiangMuBean;
    /**
     * Sale-project list shown by the sale RecyclerView; the detail callback points
     * mXiaoShouXiangMuBean.mTemplateFileBeanList at this same list, while Event copies a new
     * bean's items into it.
     */
    ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mXiaoShouxiangmuData;
    UpdateAppointAdapter mXiaoShouxiangmuDataAdapter;

    @BindView(R.id.update_appoint_plan_iv_fuwuguihua_icon)
    ImageView update_appoint_plan_iv_fuwuguihua_icon;
    @BindView(R.id.update_appoint_plan_ll_fuwuguihua_content)
    LinearLayout update_appoint_plan_ll_fuwuguihua_content;
    @BindView(R.id.update_appoint_plan_rl_fuwuguihua)
    RelativeLayout update_appoint_plan_rl_fuwuguihua;

    @BindView(R.id.update_appoint_plan_iv_xiaoshouguihua_icon)
    ImageView update_appoint_plan_iv_xiaoshouguihua_icon;
    @BindView(R.id.update_appoint_plan_ll_xiaoshouguihua_content)
    LinearLayout update_appoint_plan_ll_xiaoshouguihua_content;
    @BindView(R.id.update_appoint_plan_rl_xiaoshouguihua)
    RelativeLayout update_appoint_plan_rl_xiaoshouguihua;

    /**
     * True while the matching section is expanded; both start false, so the first tap on a header
     * expands it.
     */
    private boolean fuwujihua_flag;
    private boolean xiaoshouguihua_flag;

    @Override
    protected void initViews() {
        // setContentView must come before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.activity_update_appoint_plan);
        setBackTitle("返回");
        // The save action in the title bar runs clickBaoCun through SaveClickListener.
        showDescWithColor("保存", R.color.bar_text_color)
                .setOnClickListener(new SaveClickListener(this));
        ButterKnife.bind(this);
        // Injection fills appointId, shopId and type; it must stay above the title line, which
        // reads type.
        ARouter.getInstance().inject(UpdateAppointPlanActivity.this);
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Only the exact value "add" selects the first title; any other value, including null,
        // shows the edit title.
        setBarTitle("add".equals(type) ? "顾客预约详情" : "修改顾客预约详情");
    }

    /**
     * Runs on the main thread because it replaces the RecyclerView adapter; the event's bean
     * becomes the sale-project bean and its items replace the displayed list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAppointPlanXiaoShouEvent event) {
        mXiaoShouXiangMuBean = event.getMessage();
        mXiaoShouxiangmuData.clear();
        mXiaoShouxiangmuData.addAll(mXiaoShouXiangMuBean.mTemplateFileBeanList);
        mXiaoShouxiangmuDataAdapter = new UpdateAppointAdapter(UpdateAppointPlanActivity.this, mXiaoShouxiangmuData, "xiaoshou");
        update_appoint_plan_xiaoshou_rcy.setAdapter(mXiaoShouxiangmuDataAdapter);
    }

    @Override
    protected void initData() {
        // Creates dialogLoading, which initExtra and clickBaoCun show without a null check, so
        // this method has to run before them.
        setLoading();
        mAllHouseTime = "";
        mAllMinsTime = "";

        mYuYueXiangMuBean = new MyAddProjectTemplateBean();
        mYuYueXiangMuBean.mTemplateFileBeanList = new ArrayList<>();
        // These list objects are the ones the adapters in initListener hold, so later code clears
        // and refills them in place rather than replacing them.
        mYuYuexiangmuData = new ArrayList<>();

        mXiaoShouXiangMuBean = new MyAddProjectTemplateBean();
        mXiaoShouXiangMuBean.mTemplateFileBeanList = new ArrayList<>();
        mXiaoShouxiangmuData = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        update_appoint_plan_select_xiaoshou_template.setOnClickListener(UpdateAppointPlanActivity.this);
        update_appoint_plan_rl_fuwuguihua.setOnClickListener(UpdateAppointPlanActivity.this);
        update_appoint_plan_rl_xiaoshouguihua.setOnClickListener(UpdateAppointPlanActivity.this);

        update_service_plan_yuyue_rcy.setLayoutManager(new LinearLayoutManager(UpdateAppointPlanActivity.this));
        mYuYuexiangmuDataAdapter = new LookServicePlanAdapter(UpdateAppointPlanActivity.this, mYuYuexiangmuData, "appoint");
        update_service_plan_yuyue_rcy.setAdapter(mYuYuexiangmuDataAdapter);

        update_appoint_plan_xiaoshou_rcy.setLayoutManager(new LinearLayoutManager(UpdateAppointPlanActivity.this));
        mXiaoShouxiangmuDataAdapter = new UpdateAppointAdapter(UpdateAppointPlanActivity.this, mXiaoShouxiangmuData, "xiaoshou ");
        update_appoint_plan_xiaoshou_rcy.setAdapter(mXiaoShouxiangmuDataAdapter);

    }

    @Override
    protected void initExtra() {
        // 获取服务详情
        dialogLoading.show();
        // The detail request is keyed by appointId; AppointDetailCallback dismisses the loading
        // dialog in its status-0, other-status, parse-error and network-error branches.
        OkGo.<String>get("https://www.appointment-server.example/appointment/api/appointment/" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(UpdateAppointPlanActivity.this)
                .execute(new AppointDetailCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A header tap toggles its section: when collapsed, the arrow rotates to 180 and the
            // content shows; when expanded, the arrow rotates to 360 and the content hides.
            // rotation takes an absolute angle, so 360 looks the same as the starting 0.
            case R.id.update_appoint_plan_rl_fuwuguihua:
                if (fuwujihua_flag) {
                    update_appoint_plan_iv_fuwuguihua_icon.animate().rotation(360);
                    update_appoint_plan_ll_fuwuguihua_content.setVisibility(View.GONE);
                    fuwujihua_flag = false;
                } else {
                    update_appoint_plan_iv_fuwuguihua_icon.animate().rotation(180);
                    update_appoint_plan_ll_fuwuguihua_content.setVisibility(View.VISIBLE);
                    fuwujihua_flag = true;
                }
                break;
            case R.id.update_appoint_plan_rl_xiaoshouguihua:
                if (xiaoshouguihua_flag) {
                    update_appoint_plan_iv_xiaoshouguihua_icon.animate().rotation(360);
                    update_appoint_plan_ll_xiaoshouguihua_content.setVisibility(View.GONE);
                    xiaoshouguihua_flag = false;
                } else {
                    update_appoint_plan_iv_xiaoshouguihua_icon.animate().rotation(180);
                    update_appoint_plan_ll_xiaoshouguihua_content.setVisibility(View.VISIBLE);
                    xiaoshouguihua_flag = true;
                }
                break;
            // Opens the shop template screen with the shop id, the current sale-project bean and a
            // type tag naming this screen.
            case R.id.update_appoint_plan_select_xiaoshou_template:
                Intent xiaoShouIntent = new Intent(UpdateAppointPlanActivity.this, ShopProjectTemplateActivity.class);
                xiaoShouIntent.putExtra("shop_id", shopId);
                xiaoShouIntent.putExtra("update_appoint_plan_xiaoshouxiangmu_data", mXiaoShouXiangMuBean);
                xiaoShouIntent.putExtra("type", "UpdateAppointPlanActivityXiaoShou");
                startActivity(xiaoShouIntent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregister when the activity was never registered, for instance if
        // initViews did not reach registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 保存
    final void clickBaoCun() {
        // Builds the request body field by field, mirroring each value into mAddAppointPostBean.
        // Validation returns early with a toast and leaves the loading dialog hidden, because the
        // dialog is only shown just before the POST.
        Map<String, Object> params = new HashMap<>();

        AppointCustomerBean mAddAppointPostBean = new AppointCustomerBean();

        mAddAppointPostBean.firstText = mAppoint_time;

        params.put("appointment_begin_time", mAppoint_time);

        mAddAppointPostBean.count = mCustomer_id;
        // The same customer id is sent under both customer and customer_id.
        params.put("customer", mCustomer_id);
        mAddAppointPostBean.secondText = mCustomer_id + "";
        params.put("customer_id", mCustomer_id);

        // Only emptiness is checked; values from the detail response are never empty, e.g. 0 hours
        // arrives as "0".
        if (TextUtils.isEmpty(mAllHouseTime)) {
            ToastUtil.showCenterToast("请选择项目总时间");
            return;
        }
        params.put("project_need_hours", mAllHouseTime);
        mAddAppointPostBean.thirdText = mAllHouseTime;

        if (TextUtils.isEmpty(mAllMinsTime)) {
            ToastUtil.showCenterToast("请选择项目总时间");
            return;
        }
        params.put("project_need_minutes", mAllMinsTime);
        mAddAppointPostBean.fourthText = mAllMinsTime;

        Map<String, Object> map = new HashMap<>();

        CustomPlanBean mCustomPlanBean = new CustomPlanBean();
        mCustomPlanBean.customer_question = update_appoint_plan_et_shentiwenti.getText().toString();
        map.put("customer_question", mCustomPlanBean.customer_question);
        mCustomPlanBean.want_result = update_appoint_plan_et_hulijieguo.getText().toString();
        map.put("want_result", mCustomPlanBean.want_result);
        mCustomPlanBean.serve_point = update_appoint_plan_et_hulizhongdian.getText().toString();
        map.put("serve_point", mCustomPlanBean.serve_point);
        mCustomPlanBean.talk_guide_content = update_appoint_plan_et_yindaozhongdian.getText().toString();
        map.put("talk_guide_content", mCustomPlanBean.talk_guide_content);
        mCustomPlanBean.talk_after_content = update_appoint_plan_et_fanyuyuezhongdian.getText().toString();
        map.put("talk_after_content", mCustomPlanBean.talk_after_content);
        // A blank expected-sales field sends "0"; otherwise the whole number is multiplied by 100,
        // e.g. "12" becomes "1200". Non-integer text such as "12.5" throws NumberFormatException
        // and aborts the save with a toast. The detail callback divides by 100 for display.
        String strYeJi = update_appoint_plan_et_yuqiyeji.getText().toString();
        if (TextUtils.isEmpty(strYeJi)) {
            mCustomPlanBean.sale_count = "0";
            map.put("sale_count", 0 + "");
        } else {
            try {
                int num = Integer.parseInt(strYeJi);
                int sale_count = num * 100;
                map.put("sale_count", sale_count + "");
                mCustomPlanBean.sale_count = sale_count + "";
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast("数据类型转换错误");
                return;
            }

        }
        mCustomPlanBean.result_cause = update_appoint_plan_et_xiaoshouwenti.getText().toString();
        map.put("result_cause", mCustomPlanBean.result_cause);
        mCustomPlanBean.result_reason = update_appoint_plan_et_xiaoshouyuanyin.getText().toString();
        map.put("result_reason", mCustomPlanBean.result_reason);
        mCustomPlanBean.result_solve = update_appoint_plan_et_xiaoshoufangfa.getText().toString();
        map.put("result_solve", mCustomPlanBean.result_solve);
        mCustomPlanBean.projects_reco = update_appoint_plan_et_xiaoshoutuijian.getText().toString();
        map.put("projects_reco", mCustomPlanBean.projects_reco);

        // Both project lists are sent as JSON strings, not nested arrays: sale projects inside
        // custom_plan, and reserved projects as appointment_project.
        Gson gss = new Gson();
        String s1 = gss.toJson(mXiaoShouxiangmuData);
        String s2 = gss.toJson(mYuYuexiangmuData);
        mCustomPlanBean.sale_project = s1;
        map.put("sale_project", mCustomPlanBean.sale_project);

        mAddAppointPostBean.customPlan = mCustomPlanBean;
        // The org.json Map constructor turns the plan map into a nested JSON object inside the
        // body.
        params.put("custom_plan", new JSONObject(map));

        mAddAppointPostBean.fifthText = s2;

        params.put("appointment_project", s2);

        // Reserved project ids are joined with commas and no trailing separator, e.g. ids "3" and
        // "7" give "3,7"; an empty list sends an empty string.
        List<String> projectId;
        projectId = new ArrayList<>();
        if (mYuYuexiangmuData != null) {
            for (int i = 0; i < mYuYuexiangmuData.size(); i++) {
                LookAppointPlanBean.DetailBean.AppointmentProjectBean project_id = mYuYuexiangmuData.get(i);
                String iid = project_id.id;
                projectId.add(iid);
            }
        }
        String project_id = "";
        for (int i = 0; i < projectId.size(); i++) {
            String s = projectId.get(i);
            if (i == projectId.size() - 1) {
                project_id += s;
            } else {
                project_id += s + ",";
            }
        }
        mAddAppointPostBean.sixthText = project_id;
        params.put("project", project_id);

        mAddAppointPostBean.seventhText = mEmployee_id;
        params.put("employee_id", mEmployee_id);

        mAddAppointPostBean.eighthText = shopId;
        params.put("shop_id", shopId);

        // revision is sent as the constant "2".
        mAddAppointPostBean.ninthText = "2";
        params.put("revision", "2");

        JSONObject jsonObject = new JSONObject(params);

        dialogLoading.show();

        gss.toJson(mAddAppointPostBean);

        // Posts to the same appointment URL that was read; SaveCallback finishes the activity on
        // status 0.
        OkGo.<String>post("https://www.appointment-server.example/appointment/api/appointment/" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new SaveCallback(this));
    }


    /**
     * Builds a wheel picker in a bottom dialog. The type "time" ignores list and shows hours 0 to
     * 4; any other type shows list. The confirm listener receives type, so only non-"time"
     * selections change the stored duration.
     */
    final void leixinDialog(final String type, List<String> list) {
        final View dialogView = LayoutInflater.from(UpdateAppointPlanActivity.this).inflate(R.layout.dialog_select_min_leixing, null);
        final WheelView wheelView = (WheelView) dialogView.findViewById(R.id.select_min_leixing_WheelView);
        TextView dialog_min_quxiao = (TextView) dialogView.findViewById(R.id.dialog_min_quxiao);
        TextView dialog_min_queding = (TextView) dialogView.findViewById(R.id.dialog_min_queding);
        wheelView.setIsLoop(false);
        dialog_min_queding.setOnClickListener(new PickerConfirmClickListener(this, wheelView, type));
        dialog_min_quxiao.setOnClickListener(new PickerCancelClickListener(this));
        if ("time".equals(type)) {
            wheelView.setItems(getTimeDatas(), 0);
        } else {
            wheelView.setItems(list, 0);
        }
        // If a picker is already showing, the newly inflated view is dropped and the existing
        // dialog stays; mLeiXingDialog is the dialog that both button listeners dismiss.
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.BottomDialogTheme);
        mLeiXingDialog.setContentView(dialogView);
        mLeiXingDialog.show();
    }

    // 选择时间
    private void selectAllTime() {
        // Both values come from the detail response, so before it arrives no request is sent and
        // the user is asked to reopen the screen.
        if (TextUtils.isEmpty(mAppoint_time)) {
            ToastUtil.showShortToast("请返回此页面重新进入");
            return;
        }
        if (TextUtils.isEmpty(mEmployee_id)) {
            ToastUtil.showShortToast("请返回此页面重新进入");
            return;
        }
        // Asks for free minute options for this employee at the appointment start, also passing
        // appointId; FreeMinutesCallback opens the picker with the result.
        OkGo.<String>get("https://www.appointment-server.example/appointment/available/minutes?reservation_time=" + mAppoint_time + "&employee_id=" + mEmployee_id + "&appointment_id=" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(UpdateAppointPlanActivity.this)
                .execute(new FreeMinutesCallback(this));
    }
    /**
     * Only configures the progress dialog; callers show it and the callbacks dismiss it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(UpdateAppointPlanActivity.this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......").showCancelButton(false).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }
    /**
     * Durations from 30 to 240 minutes in 30-minute steps, the same values timeToHouse accepts.
     */
    final List<String> getMinDatas() {
        List<String> strings = new ArrayList<>();
        strings.add("30");
        strings.add("60");
        strings.add("90");
        strings.add("120");
        strings.add("150");
        strings.add("180");
        strings.add("210");
        strings.add("240");
        return strings;
    }

    /**
     * Hour choices used when the picker type is "time".
     */
    private List<String> getTimeDatas() {
        List<String> strings = new ArrayList<>();
        strings.add("0");
        strings.add("1");
        strings.add("2");
        strings.add("3");
        strings.add("4");
        return strings;
    }
    /**
     * Splits a picker value in minutes into hour and minute strings, e.g. "90" becomes "1" and
     * "30". Any other text, including null, returns early and leaves the previous duration in
     * place.
     */
    final void timeToHouse(String s) {
        String houTime;
        String mins;
        if ("30".equals(s)) {
            houTime = "0";
            mins = "30";
        } else if ("60".equals(s)) {
            houTime = "1";
            mins = "0";
        } else if ("90".equals(s)) {
            houTime = "1";
            mins = "30";
        } else if ("120".equals(s)) {
            houTime = "2";
            mins = "0";
        } else if ("150".equals(s)) {
            houTime = "2";
            mins = "30";
        } else if ("180".equals(s)) {
            houTime = "3";
            mins = "0";
        } else if ("210".equals(s)) {
            houTime = "3";
            mins = "30";
        } else if ("240".equals(s)) {
            houTime = "4";
            mins = "0";
        } else {
            return;
        }
        mAllHouseTime = houTime;
        mAllMinsTime = mins;
    }

    /**
     * Handler for the title-bar save action; delegates to clickBaoCun.
     */
    static class SaveClickListener implements View.OnClickListener {
        final UpdateAppointPlanActivity activity;

        SaveClickListener(UpdateAppointPlanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.clickBaoCun();
        }
    }

    /**
     * Handles the save POST. A parsable body with status 0 shows success and finishes the
     * activity, any other status shows the server's detail text, and unparsable JSON shows a
     * parse-error toast.
     */
    static class SaveCallback extends StringCallback {
        final UpdateAppointPlanActivity activity;

        SaveCallback(UpdateAppointPlanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // JSON.
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.optInt("status") == 0) {
                    ToastUtil.showShortToast("成功");
                    this.activity.finish();
                    return;
                }
                ToastUtil.showShortToast(jsonObject.optString("detail"));
            } catch (JSONException e) {
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                ToastUtil.showShortToast("解析异常");
            }
        }

        @Override
        public void onError(Response<String> response) {
            // Network failures dismiss the dialog and show the HTTP code from the response.
            super.onError(response);
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast("网络异常：" + response.code());
        }
    }

    /**
     * Fills the screen from the detail GET. On status 0 the body is parsed again with Gson into
     * LookAppointPlanBean and copied into fields and views; other statuses show the detail text.
     */
    static class AppointDetailCallback extends StringCallback {
        final UpdateAppointPlanActivity activity;

        AppointDetailCallback(UpdateAppointPlanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.optInt("status") == 0) {
                    if (this.activity.dialogLoading != null) {
                        this.activity.dialogLoading.dismiss();
                    }
                    LookAppointPlanBean data = new Gson().fromJson(response.body(), LookAppointPlanBean.class);
                    LookAppointPlanBean.DetailBean mDetailBean = data.detail;
                    final LookAppointPlanBean.DetailBean.CustomPlanBean mCustomPlanBean = mDetailBean.custom_plan;
                    // These ids and the start time are later read by clickBaoCun and
                    // selectAllTime.
                    this.activity.mEmployee_id = mDetailBean.employee.id;
                    this.activity.mCustomer_id = mDetailBean.customer.id;
                    this.activity.update_appoint_plan_tv_employee_name.setText(data.detail.employee.name);
                    ImageUtil.getInstance().showImage(this.activity, mDetailBean.customer.avatar,
                            this.activity.update_appoint_plan_iv_header_icon);
                    this.activity.update_appoint_plan_tv_customer_name.setText(mDetailBean.customer.name);
                    this.activity.update_appoint_plan_tv_phone.setText(mDetailBean.customer.last_mod_time + "护理");
                    this.activity.mAppoint_time = mDetailBean.appointment_begin_time;
                    this.activity.update_appoint_plan_tv_select_time.setText(mDetailBean.appointment_begin_time);
                    this.activity.mAllHouseTime = mDetailBean.project_need_hours + "";
                    this.activity.mAllMinsTime = mDetailBean.project_need_minutes + "";
                    // The displayed duration is total minutes, e.g. 2 hours and 30 minutes shows
                    // 150, matching a picker entry.
                    this.activity.update_appoint_plan_tv_select_min.setText(((mDetailBean.project_need_hours * 60) + mDetailBean.project_need_minutes) + "");
                    this.activity.update_appoint_plan_et_shentiwenti.setText(mCustomPlanBean.customer_question);
                    this.activity.update_appoint_plan_et_hulijieguo.setText(mCustomPlanBean.want_result);
                    this.activity.update_appoint_plan_et_hulizhongdian.setText(mCustomPlanBean.serve_point);
                    this.activity.update_appoint_plan_et_yindaozhongdian.setText(mCustomPlanBean.talk_guide_content);
                    this.activity.update_appoint_plan_et_fanyuyuezhongdian.setText(mCustomPlanBean.talk_after_content);
                    // Reverses the multiplication by 100 applied on save, e.g. a stored 1200 shows
                    // 12.
                    this.activity.update_appoint_plan_et_yuqiyeji.setText((mCustomPlanBean.sale_count / 100)+"");
                    this.activity.update_appoint_plan_et_xiaoshouwenti.setText(mCustomPlanBean.result_cause);
                    this.activity.update_appoint_plan_et_xiaoshouyuanyin.setText(mCustomPlanBean.result_reason);
                    this.activity.update_appoint_plan_et_xiaoshoufangfa.setText(mCustomPlanBean.result_solve);
                    this.activity.update_appoint_plan_et_xiaoshoutuijian.setText(mCustomPlanBean.projects_reco);
                    // The lists are refilled in place because the adapters hold these exact list
                    // objects.
                    this.activity.mYuYuexiangmuData.clear();
                    this.activity.mYuYuexiangmuData.addAll(mDetailBean.appointment_project);
                    this.activity.mYuYuexiangmuDataAdapter.notifyDataSetChanged();
                    this.activity.mXiaoShouxiangmuData.clear();
                    if (mCustomPlanBean.sale_project != null) {
                        for (int i = 0; i < mCustomPlanBean.sale_project.size(); i++) {
                            LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean beanXiaoShou = mCustomPlanBean.sale_project.get(i);
                            // Each sale project is copied field by field into the TemplateFileBean
                            // type used by the sale list and the template screen, with type set to
                            // an empty string.
                            MyAddProjectTemplateBean.TemplateFileBean mTemplateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                            mTemplateFileBean.id = beanXiaoShou.id;
                            mTemplateFileBean.project_name = beanXiaoShou.project_name;
                            mTemplateFileBean.project_times = beanXiaoShou.project_times;
                            mTemplateFileBean.project_cost = beanXiaoShou.project_cost;
                            mTemplateFileBean.show_project_cost = beanXiaoShou.show_project_cost;
                            mTemplateFileBean.shengyuNum = beanXiaoShou.shengyuNum;
                            mTemplateFileBean.type = "";
                            mTemplateFileBean.tempShengYuXiangMu = beanXiaoShou.tempShengYuXiangMu;
                            this.activity.mXiaoShouxiangmuData.add(mTemplateFileBean);
                        }
                    }
                    // Points the sale bean at the same list, so the bean handed to the template
                    // screen reflects what was just loaded.
                    this.activity.mXiaoShouXiangMuBean.mTemplateFileBeanList = this.activity.mXiaoShouxiangmuData;
                    this.activity.mXiaoShouxiangmuDataAdapter.notifyDataSetChanged();
                    return;
                }
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                ToastUtil.showShortToast(jsonObject.optString("detail"));
            } catch (JSONException e) {
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                ToastUtil.showShortToast("解析异常");
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast("网络异常：" + response.code());
        }
    }

    /**
     * Handles the free-minutes GET. On status 0 the detail.data strings become the picker items;
     * if they contain "270", the fixed 30–240 list from getMinDatas is shown instead, e.g.
     * ["60","270"] opens the full list.
     */
    static class FreeMinutesCallback extends StringCallback {
        final UpdateAppointPlanActivity activity;

        FreeMinutesCallback(UpdateAppointPlanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            String errStr = "类型转换错误";
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.optInt("status") == 0) {
                    SelectAppointTimeBean selectAppointTimeBean = GsonUtil.parseJsonToBean(response.body(), SelectAppointTimeBean.class);
                    List<String> strings = new ArrayList<>();
                    strings.addAll(selectAppointTimeBean.detail.data);
                    if (strings.contains("270")) {
                        this.activity.leixinDialog("min", this.activity.getMinDatas());
                        return;
                    } else {
                        this.activity.leixinDialog("min", strings);
                        return;
                    }
                }
                ToastUtil.showShortToast(jsonObject.optString("detail"));
            } catch (JSONException e) {
                errStr = "解析异常";
                ToastUtil.showShortToast(errStr);
            } catch (NumberFormatException e2) {
                // A NumberFormatException keeps the default type-conversion text; a JSONException
                // swaps in the parse-error text first.
                ToastUtil.showShortToast(errStr);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // No loading dialog is shown for this request, so only a toast is needed.
            ToastUtil.showShortToast("网络异常：" + response.code());
        }
    }

    /**
     * Confirms the picker choice. For non-"time" pickers the chosen minutes are split by
     * timeToHouse and shown in the duration field; the dialog is dismissed either way.
     */
    static class PickerConfirmClickListener implements View.OnClickListener {
        final UpdateAppointPlanActivity activity;
        final WheelView wheelView;
        final String type;

        PickerConfirmClickListener(UpdateAppointPlanActivity activity, WheelView wheelView, String type) {
            this.activity = activity;
            this.wheelView = wheelView;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            String selectedItem = this.wheelView.getSelectedItem();
            if (!"time".equals(this.type)) {
                this.activity.timeToHouse(selectedItem);
                this.activity.update_appoint_plan_tv_select_min.setText(selectedItem);
            }
            this.activity.mLeiXingDialog.dismiss();
        }
    }

    /**
     * Cancel only dismisses the dialog; the stored duration is unchanged.
     */
    static class PickerCancelClickListener implements View.OnClickListener {
        final UpdateAppointPlanActivity activity;

        PickerCancelClickListener(UpdateAppointPlanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.mLeiXingDialog.dismiss();
        }
    }
}
