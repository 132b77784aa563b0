/*
 * Lets staff reschedule an existing appointment, first loading it from the server, then letting
 * them change the start time, total duration, booked and sold projects and plan text, and posting
 * the whole record back. initExtra fetches the appointment by appointId and fills the views, the
 * employee and customer ids and the two project lists. Those lists are the same instances that
 * initData creates and initListener hands to the RecyclerView adapters, so they are cleared and
 * refilled in place. Start time comes back through onActivityResult, duration through a wheel
 * dialog fed by the server, and project lists through the EventBus subscribers. clickBaoCun checks
 * that a start time, hours and minutes are set before it sends anything.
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
import com.zalnerex.binli.adapter.appoint.UpdateAppointAdapter;
import com.zalnerex.binli.bean.appoint.CustomPlanBean;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;
import com.zalnerex.binli.bean.appoint.SelectAppointTimeBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.customer.ShopProjectTemplateActivity;
import com.zalnerex.binli.ui.activity.event.UpdateAppointXiaoShouEvent;
import com.zalnerex.binli.ui.activity.event.UpdateAppointYuYueXiangMuEvent;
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

/**
 * 更新改约数据
 */
@Route(path = "/update/appoint")
public class UpdateAppointActivity extends BaseXActivity implements View.OnClickListener {

    /**
     * Every view field below is bound by ButterKnife.bind in initViews and is null before that
     * call.
     */
    @BindView(R.id.update_appoint_plan_iv_header_icon)
    ImageView update_appoint_plan_iv_header_icon;
    @BindView(R.id.update_appoint_plan_tv_employee_name)
    TextView update_appoint_plan_tv_employee_name;
    @BindView(R.id.update_appoint_plan_tv_customer_name)
    TextView update_appoint_plan_tv_customer_name;
    @BindView(R.id.update_appoint_plan_tv_phone)
    TextView update_appoint_plan_tv_phone;
    @BindView(R.id.update_appoint_plan_rl_select_appoint_template)
    RelativeLayout update_appoint_plan_rl_select_appoint_template;
    @BindView(R.id.update_appoint_plan_rl_select_time)
    RelativeLayout update_appoint_plan_rl_select_time;
    @BindView(R.id.update_appoint_plan_tv_select_time)
    TextView update_appoint_plan_tv_select_time;
    @BindView(R.id.update_appoint_plan_tv_select_min)
    TextView update_appoint_plan_tv_select_min;
    @BindView(R.id.update_appoint_plan_tv_select_all_time)
    LinearLayout update_appoint_plan_tv_select_all_time;
    @BindView(R.id.update_appoint_plan_rl_fuwuguihua)
    RelativeLayout update_appoint_plan_rl_fuwuguihua;
    @BindView(R.id.update_appoint_plan_ll_fuwuguihua_content)
    LinearLayout update_appoint_plan_ll_fuwuguihua_content;
    @BindView(R.id.update_appoint_plan_iv_fuwuguihua_icon)
    ImageView update_appoint_plan_iv_fuwuguihua_icon;
    //求美约/护理约
    @BindView(R.id.update_appoint_plan_et_shentiwenti)
    EditText update_appoint_plan_et_shentiwenti;
    //服务目的
    @BindView(R.id.update_appoint_plan_et_hulijieguo)
    EditText update_appoint_plan_et_hulijieguo;
    //服务方案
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
    @BindView(R.id.update_appoint_plan_rl_xiaoshouguihua)
    RelativeLayout update_appoint_plan_rl_xiaoshouguihua;
    @BindView(R.id.update_appoint_plan_ll_xiaoshouguihua_content)
    LinearLayout update_appoint_plan_ll_xiaoshouguihua_content;
    @BindView(R.id.update_appoint_plan_iv_xiaoshouguihua_icon)
    ImageView update_appoint_plan_iv_xiaoshouguihua_icon;
    @BindView(R.id.update_appoint_plan_select_xiaoshou_template)
    RelativeLayout update_appoint_plan_select_xiaoshou_template;
    @BindView(R.id.update_appoint_plan_xiaoshou_rcy)
    RecyclerView update_appoint_plan_xiaoshou_rcy;
    @BindView(R.id.update_service_plan_yuyue_rcy)
    RecyclerView update_service_plan_yuyue_rcy;

    @Autowired(name = "shop_name")
    String shopName;
    @Autowired(name = "shop_id")
    String shopId;
    /**
     * Set only when initExtra loads the appointment; selectAllTime refuses to run while it is
     * empty, and the time picker receives it as "employee_id".
     */
    String mEmployee_id;
    /**
     * New start time, set only by onActivityResult, so saving and the duration picker stay blocked
     * until the user has picked a time.
     */
    private String mAppoint_time;
    @Autowired(name = "appoint_id")
    String appointId;
    /**
     * Created by setLoading in initData; each request callback checks it for null before
     * dismissing it.
     */
    SweetAlertDialog dialogLoading;
    /**
     * True while the sales section is open; each tap on its header flips it.
     */
    private boolean xiaoshouguihua_flag;
    private boolean fuwuguihua_flag;
    /**
     * Passed to the template picker as the current selection; after a load its list is the very
     * same object as mYuYuexiangmuData.
     */
    MyAddProjectTemplateBean mYuYueXiangMuBean;
    MyAddProjectTemplateBean mXiaoShouXiangMuBean;
    UpdateAppointAdapter mYuYuexiangmuDataAdapter;
    UpdateAppointAdapter mXiaoShouxiangmuDataAdapter;
    /**
     * Backing list of the booked-project adapter; it must be changed in place, because initExtra
     * calls notifyDataSetChanged on the adapter holding this instance.
     */
    ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mYuYuexiangmuData;
    ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mXiaoShouxiangmuData;
    /**
     * Only one wheel dialog is kept; leixinDialog will not open a second while this one is
     * showing.
     */
    Dialog mLeiXingDialog;
    /**
     * Hours and minutes of the total duration as strings, e.g. "1" and "30" for 90 minutes; both
     * empty strings block saving.
     */
    String mAllHouseTime;
    String mAllMinsTime;
    /**
     * Stays 0 until initExtra succeeds, and is sent as both "customer" and "customer_id" on save.
     */
    int mCustomer_id;

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, otherwise the bound views would not be
        // found.
        setContentView(R.layout.activity_update_appoint);
        setBackTitle("返回");
        setBarTitle("改约");
        showDescWithColor("保存", R.color.second_text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBaoCun();
            }
        });
        ButterKnife.bind(this);
        // Injection fills appointId, which initExtra uses to build the request URL.
        ARouter.getInstance().inject(this);
        // Registration is needed for the two Event subscribers to get the selected projects;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Creating the loading dialog here lets every request callback dismiss it.
        setLoading();
        // Empty strings mean no duration chosen yet, which clickBaoCun rejects until initExtra or
        // the wheel sets them.
        mAllHouseTime = "";
        mAllMinsTime = "";
        mYuYueXiangMuBean = new MyAddProjectTemplateBean();
        // Each bean gets a non-null list so it can be put into the picker Intent before any load
        // has finished.
        mYuYueXiangMuBean.mTemplateFileBeanList = new ArrayList<>();
        mYuYuexiangmuData = new ArrayList<>();
        mXiaoShouXiangMuBean = new MyAddProjectTemplateBean();
        mXiaoShouXiangMuBean.mTemplateFileBeanList = new ArrayList<>();
        mXiaoShouxiangmuData = new ArrayList<>();

    }

    /**
     * Checks start time, hours and minutes in that order and stops at the first one missing, with
     * a toast. It then builds the request body in map, with the plan text fields nested as a JSON
     * object under "custom_plan". The request is a POST to the same appointment URL that initExtra
     * reads; on status 0 the activity closes, otherwise the server's "detail" text is shown.
     */
    final void clickBaoCun() {
        AppointCustomerBean appointCustomerBean = new AppointCustomerBean();
        if (TextUtils.isEmpty(mAppoint_time)) {
            ToastUtil.showShortToast("请选择开始时间");
            return;
        }
        Map map = new HashMap();
        // A time is checked first, so a user who never picked one sees that message even if the
        // duration is set.
        if (TextUtils.isEmpty(mAllHouseTime)) {
            ToastUtil.showCenterToast("请选择项目总时间");
            return;
        }
        appointCustomerBean.thirdText = mAllHouseTime;
        map.put("project_need_hours", mAllHouseTime);

        if (TextUtils.isEmpty(mAllMinsTime)) {
            ToastUtil.showCenterToast("请选择项目总时间");
            return;
        }
        appointCustomerBean.fourthText = mAllMinsTime;
        map.put("project_need_minutes", mAllMinsTime);
        appointCustomerBean.firstText = mAppoint_time;
        map.put("appointment_begin_time", mAppoint_time);
        // The customer id is sent under two keys, as a number, while the bean keeps it as both a
        // number and text.
        appointCustomerBean.count = mCustomer_id;
        map.put("customer", mCustomer_id);
        appointCustomerBean.secondText = mCustomer_id + "";
        map.put("customer_id", mCustomer_id);
        Map map2 = new HashMap();
        CustomPlanBean customPlanBean = new CustomPlanBean();
        customPlanBean.customer_question = update_appoint_plan_et_shentiwenti.getText().toString();
        map2.put("customer_question", customPlanBean.customer_question);
        customPlanBean.want_result = update_appoint_plan_et_hulijieguo.getText().toString();
        map2.put("want_result", customPlanBean.want_result);
        customPlanBean.serve_point = update_appoint_plan_et_hulizhongdian.getText().toString();
        map2.put("serve_point", customPlanBean.serve_point);
        customPlanBean.talk_guide_content = update_appoint_plan_et_yindaozhongdian.getText().toString();
        map2.put("talk_guide_content", customPlanBean.talk_guide_content);
        customPlanBean.talk_after_content = update_appoint_plan_et_fanyuyuezhongdian.getText().toString();
        map2.put("talk_after_content", customPlanBean.talk_after_content);

        String mYuQiYeJi = update_appoint_plan_et_yuqiyeji.getText().toString();
        // An empty expected-sales field is sent as "0" instead of failing the parse.
        if (TextUtils.isEmpty(mYuQiYeJi)) {
            customPlanBean.sale_count = "0";
            map2.put("sale_count", "0");
        } else {
            try {
                // The entered whole amount is multiplied by 100 before sending, e.g. "25" becomes
                // "2500"; initExtra divides by 100 when showing it again. Non-integer input such
                // as "25.5" aborts the save with a toast.
                int parseInt = Integer.parseInt(mYuQiYeJi);
                int cost = parseInt * 100;
                customPlanBean.sale_count = cost + "";
                map2.put("sale_count", cost + "");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast("数据类型转换错误");
                return;
            }
        }
        customPlanBean.result_cause = update_appoint_plan_et_xiaoshouwenti.getText().toString();
        map2.put("result_cause", customPlanBean.result_cause);
        customPlanBean.result_reason = update_appoint_plan_et_xiaoshouyuanyin.getText().toString();
        map2.put("result_reason", customPlanBean.result_reason);
        customPlanBean.result_solve = update_appoint_plan_et_xiaoshoufangfa.getText().toString();
        map2.put("result_solve", customPlanBean.result_solve);
        customPlanBean.projects_reco = update_appoint_plan_et_xiaoshoutuijian.getText().toString();
        map2.put("projects_reco", customPlanBean.projects_reco);


        Gson gson = new Gson();
        // Both project lists are serialised with Gson as JSON array strings; the sales list goes
        // inside the plan and the booked list at the top level.
        String json = gson.toJson(mXiaoShouxiangmuData);
        String yuyueXiangmuData = gson.toJson(mYuYuexiangmuData);
        customPlanBean.sale_project = json;
        map2.put("sale_project", json);
        JSONObject customPlanJson = new JSONObject(map2);
        appointCustomerBean.customPlan = customPlanBean;//约客结果
        map.put("custom_plan", customPlanJson);//方案设计
        //预约项目
        appointCustomerBean.fifthText = yuyueXiangmuData;
        map.put("appointment_project", yuyueXiangmuData);
        //选择项目
        List<String> list = new ArrayList<>();
        // Collects only the ids of the booked projects for the "project" field.
        if (mYuYuexiangmuData != null) {
            for (int i = 0; i < mYuYuexiangmuData.size(); i++) {
                list.add(mYuYuexiangmuData.get(i).id);
            }
        }
        String temp = "";
        // Joins the ids with commas and no trailing comma, e.g. ids "7" and "9" give "7,9"; an
        // empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i);
            if (i == list.size() - 1) {
                temp += id;
            } else {
                temp += id + ",";
            }
        }
        appointCustomerBean.sixthText = temp;
        map.put("project", temp);
        //员工id
        appointCustomerBean.seventhText = mEmployee_id;
        map.put("employee_id", mEmployee_id);
        //商户id
        appointCustomerBean.eighthText = shopId;
        map.put("shop_id", shopId);
        // "revision" is always sent as "1" from this screen.
        appointCustomerBean.ninthText = "1";
        map.put("revision", "1");
        JSONObject jsonObject = new JSONObject(map);

        // The loading dialog stays up until one of the callbacks dismisses it, and onSuccess
        // dismisses it before parsing so a bad body still clears it.
        dialogLoading.show();
        OkGo.<String>post("https://www.appointment-server.example/appointment/api/appointment/" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            int status = jsonObject1.optInt("status");
                            // Only status 0 counts as success; any other value, including a
                            // missing status that optInt reads as 0... is not possible here, since
                            // a missing key yields 0 and is taken as success.
                            if (status == 0) {
                                ToastUtil.showShortToast("成功");
                                finish();
                            } else {
                                String detail = jsonObject1.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }

                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * The fixed choices of total minutes, 30 to 240 in steps of 30, each of which timeToHouse can
     * split into hours and minutes.
     */
    final List<String> getMinDatas() {
        List<String> list = new ArrayList<>();
        list.add("30");
        list.add("60");
        list.add("90");
        list.add("120");
        list.add("150");
        list.add("180");
        list.add("210");
        list.add("240");
        return list;
    }

    /**
     * Hour choices 0 to 4, used only when leixinDialog is called with type "time".
     */
    private List<String> getTimeDatas() {
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        return list;
    }

    /**
     * Shows a bottom wheel dialog with either the hour list (type "time") or the given list,
     * selecting the first entry. On OK with any other type, the chosen minutes are split into
     * hours and minutes and shown; with "time" the OK button only closes. If a wheel dialog is
     * already showing, the new view is built but dropped and the old dialog stays.
     */
    final void leixinDialog(final String type, List<String> listLeiXing) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_wheel_leixing, null);
        final WheelView view1 = (WheelView) inflate.findViewById(R.id.wheelview_leixing);
        TextView cancel = (TextView) inflate.findViewById(R.id.leixing_cancel);
        TextView ok = (TextView) inflate.findViewById(R.id.leixing_ok);
        view1.setIsLoop(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mWheelViewtext = view1.getSelectedItem();
                // Only the minute picker updates state; the label shows the raw minutes even when
                // timeToHouse does not know the value and leaves the stored hours and minutes
                // unchanged.
                if (!"time".equals(type)) {
                    timeToHouse(mWheelViewtext);
                    update_appoint_plan_tv_select_min.setText(mWheelViewtext);
                }
                // Reads the field at click time, which is the dialog created below for this view.
                mLeiXingDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeiXingDialog.dismiss();
            }
        });
        if ("time".equals(type)) {
            List<String> timeDatas = getTimeDatas();
            view1.setItems(timeDatas, 0);
        } else {
            view1.setItems(listLeiXing, 0);
        }
        // Returning here keeps the dialog already shown and avoids stacking two bottom sheets.
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.dialog_bottom_full);
        mLeiXingDialog.setContentView(inflate);

        mLeiXingDialog.show();
    }

    /**
     * Replaces the sales projects with the list carried by the event. The contents are copied into
     * the existing backing list, then a fresh adapter is attached to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAppointXiaoShouEvent event) {
        // The bean now holds the event's own list, while mXiaoShouxiangmuData stays a separate
        // copy that is what gets saved.
        mXiaoShouXiangMuBean = event.getMessage();
        mXiaoShouxiangmuData.clear();
        mXiaoShouxiangmuData.addAll(mXiaoShouXiangMuBean.mTemplateFileBeanList);
        mXiaoShouxiangmuDataAdapter = new UpdateAppointAdapter(this, mXiaoShouxiangmuData, "xiaoshou");
        update_appoint_plan_xiaoshou_rcy.setAdapter(mXiaoShouxiangmuDataAdapter);
    }

    /**
     * Same as the sales handler, for the booked projects shown in the appointment list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAppointYuYueXiangMuEvent event) {
        mYuYueXiangMuBean = event.getMessage();
        mYuYuexiangmuData.clear();
        mYuYuexiangmuData.addAll(mYuYueXiangMuBean.mTemplateFileBeanList);
        mYuYuexiangmuDataAdapter = new UpdateAppointAdapter(this, mYuYuexiangmuData, "appoint");
        update_service_plan_yuyue_rcy.setAdapter(mYuYuexiangmuDataAdapter);
    }

    @Override
    protected void initListener() {
        update_appoint_plan_rl_select_appoint_template.setOnClickListener(this);
        update_appoint_plan_tv_select_all_time.setOnClickListener(this);
        update_appoint_plan_select_xiaoshou_template.setOnClickListener(this);
        update_appoint_plan_rl_select_time.setOnClickListener(this);
        update_appoint_plan_rl_fuwuguihua.setOnClickListener(this);
        update_appoint_plan_rl_xiaoshouguihua.setOnClickListener(this);

        // Each RecyclerView needs a layout manager before it can show anything from its adapter.
        update_service_plan_yuyue_rcy.setLayoutManager(new LinearLayoutManager(this));
        mYuYuexiangmuDataAdapter = new UpdateAppointAdapter(this, mYuYuexiangmuData, "appoint");
        update_service_plan_yuyue_rcy.setAdapter(mYuYuexiangmuDataAdapter);
        update_appoint_plan_xiaoshou_rcy.setLayoutManager(new LinearLayoutManager(this));
        mXiaoShouxiangmuDataAdapter = new UpdateAppointAdapter(this, mXiaoShouxiangmuData, "xiaoshou");
        update_appoint_plan_xiaoshou_rcy.setAdapter(mXiaoShouxiangmuDataAdapter);
    }

    @Override
    protected void initExtra() {
        OkGo.<String>get("https://www.appointment-server.example/appointment/api/appointment/" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // Status 0 is success; otherwise the server's "detail" message is
                            // shown and nothing is filled in.
                            if (status == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                Gson gson = new Gson();
                                // The body is parsed twice: once as a JSONObject for the status,
                                // then with Gson into the typed bean for the fields.
                                LookAppointPlanBean appointPlanBean2 = gson.fromJson(response.body(), LookAppointPlanBean.class);
                                LookAppointPlanBean.DetailBean detail = appointPlanBean2.detail;
                                LookAppointPlanBean.DetailBean.CustomPlanBean customPlan = detail.custom_plan;
                                // These two ids are needed later: the employee id by selectAllTime
                                // and the time picker, the customer id by clickBaoCun.
                                mEmployee_id = detail.employee.id;
                                mCustomer_id = detail.customer.id;

                                update_appoint_plan_tv_employee_name.setText(appointPlanBean2.detail.employee.name);//设置顶联员工名字
                                ImageUtil.getInstance().showImage(UpdateAppointActivity.this, detail.customer.avatar, update_appoint_plan_iv_header_icon);//设置头像
                                update_appoint_plan_tv_customer_name.setText(detail.customer.name);//设置用户名字
                                update_appoint_plan_tv_phone.setText(detail.customer.last_mod_time + "护理");
                                // Stored as strings so a load alone is enough to pass
                                // clickBaoCun's duration checks.
                                mAllHouseTime = detail.project_need_hours + "";
                                mAllMinsTime = detail.project_need_minutes + "";
                                // Shown as total minutes to match the wheel values, e.g. 1 hour 30
                                // minutes becomes 90.
                                int totalMins = detail.project_need_hours * 60 + detail.project_need_minutes;
                                update_appoint_plan_tv_select_min.setText(totalMins + "");
                                //求美约
                                update_appoint_plan_et_shentiwenti.setText(customPlan.customer_question);
                                update_appoint_plan_et_hulijieguo.setText(customPlan.want_result);
                                update_appoint_plan_et_hulizhongdian.setText(customPlan.serve_point);
                                update_appoint_plan_et_yindaozhongdian.setText(customPlan.talk_guide_content);
                                update_appoint_plan_et_fanyuyuezhongdian.setText(customPlan.talk_after_content);
                                //约客结果
                                update_appoint_plan_et_yuqiyeji.setText((customPlan.sale_count / 100) + "");
                                update_appoint_plan_et_xiaoshouwenti.setText(customPlan.result_cause);
                                update_appoint_plan_et_xiaoshouyuanyin.setText(customPlan.result_reason);
                                update_appoint_plan_et_xiaoshoufangfa.setText(customPlan.result_solve);
                                update_appoint_plan_et_xiaoshoutuijian.setText(customPlan.projects_reco);
                                //预约项目
                                mYuYuexiangmuData.clear();
                                if (detail.appointment_project != null) {
                                    for (int i = 0; i < detail.appointment_project.size(); i++) {
                                        LookAppointPlanBean.DetailBean.AppointmentProjectBean appointmentProjectBean = detail.appointment_project.get(i);
                                        MyAddProjectTemplateBean.TemplateFileBean templateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                                        templateFileBean.id = appointmentProjectBean.id;
                                        templateFileBean.project_name = appointmentProjectBean.project_name;
                                        templateFileBean.project_times = appointmentProjectBean.project_times;
                                        templateFileBean.project_cost = appointmentProjectBean.project_cost;
                                        templateFileBean.show_project_cost = appointmentProjectBean.show_project_cost;
                                        templateFileBean.shengyuNum = appointmentProjectBean.shengyuNum;
                                        templateFileBean.type = "";
                                        templateFileBean.tempShengYuXiangMu = appointmentProjectBean.tempShengYuXiangMu;
                                        mYuYuexiangmuData.add(templateFileBean);
                                    }
                                }
                                // From here on the picker bean and the adapter's backing list are
                                // one object, so the picker receives what is on screen.
                                mYuYueXiangMuBean.mTemplateFileBeanList = mYuYuexiangmuData;
                                mYuYuexiangmuDataAdapter.notifyDataSetChanged();
                                //销售项目
                                mXiaoShouxiangmuData.clear();
                                if (customPlan.sale_project != null) {
                                    for (int i = 0; i < customPlan.sale_project.size(); i++) {
                                        LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean saleProjectBean = customPlan.sale_project.get(i);
                                        MyAddProjectTemplateBean.TemplateFileBean templateFileBean = new MyAddProjectTemplateBean.TemplateFileBean();
                                        templateFileBean.id = saleProjectBean.id;
                                        templateFileBean.project_name = saleProjectBean.project_name;
                                        templateFileBean.project_times = saleProjectBean.project_times;
                                        templateFileBean.project_cost = saleProjectBean.project_cost;
                                        templateFileBean.show_project_cost = saleProjectBean.show_project_cost;
                                        templateFileBean.shengyuNum = saleProjectBean.shengyuNum;
                                        templateFileBean.type = "";
                                        templateFileBean.tempShengYuXiangMu = saleProjectBean.tempShengYuXiangMu;
                                        mXiaoShouxiangmuData.add(templateFileBean);
                                    }
                                }
                                // Shares the list with the sales picker bean, as for the booked
                                // projects.
                                mXiaoShouXiangMuBean.mTemplateFileBeanList = mXiaoShouxiangmuData;
                                mXiaoShouxiangmuDataAdapter.notifyDataSetChanged();

                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }

                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }


    /**
     * Asks the server which total durations fit the chosen start time for this employee and
     * appointment, then opens the minute wheel with them. It needs both a start time and the
     * employee id from the load; either one missing gives a toast and no request.
     */
    private void selectAllTime() {
        if (TextUtils.isEmpty(mAppoint_time)) {
            ToastUtil.showShortToast("请选择改约开始时间");
            return;
        }
        if (TextUtils.isEmpty(mEmployee_id)) {
            ToastUtil.showShortToast("请返回此页面重新进入");
            return;
        }
        // The picked time gets ":00" appended, turning a value of the form "HH:mm" into one with
        // seconds.
        String url = "https://www.appointment-server.example/appointment/available/minutes?reservation_time=" + mAppoint_time + ":00&employee_id=" + mEmployee_id + "&appointment_id=" + appointId;
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                SelectAppointTimeBean details = GsonUtil.parseJsonToBean(response.body(), SelectAppointTimeBean.class);
                                List<String> list1 = new ArrayList<String>();
                                list1.addAll(details.detail.data);
                                // If the server's list contains "270", the fixed 30 to 240 list is
                                // shown instead of the server's list.
                                if (list1.contains("270")) {

                                    List<String> minDatas = getMinDatas();
                                    leixinDialog("min", minDatas);

                                } else {
                                    leixinDialog("min", list1);
                                }
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }

                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        } catch (NumberFormatException e) {
                            ToastUtil.showShortToast("类型转换错误");

                        }
                    }
                });
    }

    /**
     * Builds a progress-style dialog without a cancel button; it is only shown while the save
     * request runs.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Splits a minute value into hours and minutes strings, e.g. "150" gives hours "2" and minutes
     * "30". Only the eight values from getMinDatas are known; any other value returns early,
     * leaving the previous hours and minutes untouched.
     */
    final void timeToHouse(String temp) {
        String hours = "0";
        String mins = "0";
        if ("30".equals(temp)) {
            hours = "0";
            mins = "30";
        } else if ("60".equals(temp)) {
            hours = "1";
        } else if ("90".equals(temp)) {
            hours = "1";
            mins = "30";
        } else if ("120".equals(temp)) {
            hours = "2";
        } else if ("150".equals(temp)) {
            hours = "2";
            mins = "30";
        } else if ("180".equals(temp)) {
            hours = "3";
        } else if ("210".equals(temp)) {
            hours = "3";
            mins = "30";
        } else if ("240".equals(temp)) {
            hours = "4";
        } else {
            return;
        }
        mAllHouseTime = hours;
        mAllMinsTime = mins;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the start-time picker started with 102 and returning code 101 is handled; other
        // results are ignored.
        if (requestCode == 102 && resultCode == 101) {
            mAppoint_time = data.getStringExtra("appoint_time");
            update_appoint_plan_tv_select_time.setText(mAppoint_time);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //1选择预约模板
            case R.id.update_appoint_plan_rl_select_appoint_template:
                intent = new Intent(this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", shopId);
                // The current booked selection is passed along so the picker can start from it.
                intent.putExtra("update_appoint_yuyuexiangmu_data", mYuYueXiangMuBean);

                // The "type" text tells the picker which screen it is serving; the sales button
                // passes a different value.
                intent.putExtra("type", "UpdateAppointActivity");
                startActivity(intent);
                break;
            //2选择开始时间
            case R.id.update_appoint_plan_rl_select_time:
                intent = new Intent(this, MyAppointActivity.class);
                intent.putExtra("from", "UpdateAppointActivity");
                intent.putExtra("shop_id", shopId);
                intent.putExtra("shop_name", shopName);
                intent.putExtra("employee_id", mEmployee_id);
                // The picker's result arrives in onActivityResult under request code 102.
                startActivityForResult(intent, 102);
                break;
            //3选择总时长
            case R.id.update_appoint_plan_tv_select_all_time:
                //弹出时间对话框
                selectAllTime();
                break;
            //服务规划展开//收起
            case R.id.update_appoint_plan_rl_fuwuguihua:
                // The flag holds whether the section is open; rotating the arrow to 180 marks it
                // open and back to 360 closed.
                if (fuwuguihua_flag) {
                    // 另下面转化为什么角度。
                    update_appoint_plan_iv_fuwuguihua_icon.animate().rotation(360);
                    // 立即隐藏下面布局 View
                    update_appoint_plan_ll_fuwuguihua_content.setVisibility(View.GONE);
                    fuwuguihua_flag = false;
                } else {
                    // 另下面转化为什么角度。
                    update_appoint_plan_iv_fuwuguihua_icon.animate().rotation(180);
                    // 立即显示下面布局 View
                    update_appoint_plan_ll_fuwuguihua_content.setVisibility(View.VISIBLE);
                    fuwuguihua_flag = true;
                }
                break;
            //服务结果展开/收起
            case R.id.update_appoint_plan_rl_xiaoshouguihua:
                // Same toggle as the service section, for the sales section.
                if (xiaoshouguihua_flag) {
                    // 另下面转化为什么角度。
                    update_appoint_plan_iv_xiaoshouguihua_icon.animate().rotation(360);
                    // 立即隐藏下面布局 View
                    update_appoint_plan_ll_xiaoshouguihua_content.setVisibility(View.GONE);
                    xiaoshouguihua_flag = false;
                } else {
                    // 另下面转化为什么角度。
                    update_appoint_plan_iv_xiaoshouguihua_icon.animate().rotation(180);
                    // 立即显示下面布局 View
                    update_appoint_plan_ll_xiaoshouguihua_content.setVisibility(View.VISIBLE);
                    xiaoshouguihua_flag = true;
                }
                break;
            //11销售项目
            case R.id.update_appoint_plan_select_xiaoshou_template:
                intent = new Intent(this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", shopId);
                // The sales selection travels under its own extra key, apart from the booked
                // projects.
                intent.putExtra("update_appoint_xiaoshouxiangmu_data", mXiaoShouXiangMuBean);

                intent.putExtra("type", "UpdateAppointXiaoShouActivity");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
