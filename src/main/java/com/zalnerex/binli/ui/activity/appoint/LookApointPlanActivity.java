/*
 * Shows one appointment's details and its service and sales plan, fetched from a server by
 * appointment id. initViews binds the views and reads the routed extras. initData creates the
 * loading dialog and the two backing lists, initListener attaches those lists to two RecyclerViews
 * through one adapter class and wires two collapsible sections, and initExtra runs the request.
 * onResume repeats the request, so the page reloads each time it returns to the front, for
 * instance after the edit screen opened from the title bar closes. The response fills the text
 * views directly and refills both lists in place before notifying their adapters.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.LookServicePlanAdapter;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/look_service/plan")
public class LookApointPlanActivity extends BaseXActivity{


    @BindView(R.id.look_service_plan_tv_employee_name)
    TextView look_service_plan_tv_employee_name;
    @BindView(R.id.look_service_plan_iv_header_icon)
    ImageView look_service_plan_iv_header_icon;
    @BindView(R.id.look_service_plan_tv_customer_name)
    TextView look_service_plan_tv_customer_name;
    @BindView(R.id.look_service_plan_tv_phone)
    TextView look_service_plan_tv_phone;
    @BindView(R.id.look_service_plan_tv_select_time)
    TextView look_service_plan_tv_select_time;
    @BindView(R.id.look_service_plan_yuyue_rcy)
    RecyclerView look_service_plan_yuyue_rcy;
    @BindView(R.id.look_service_plan_tv_select_min)
    TextView look_service_plan_tv_select_min;
    @BindView(R.id.look_service_plan_tv_shentiwenti)
    TextView look_service_plan_tv_shentiwenti;
    @BindView(R.id.look_service_plan_tv_hulijieguo)
    TextView look_service_plan_tv_hulijieguo;
    @BindView(R.id.look_service_plan_tv_hulizhongdian)
    TextView look_service_plan_tv_hulizhongdian;
    @BindView(R.id.look_service_plan_tv_yindaozhongdian)
    TextView look_service_plan_tv_yindaozhongdian;
    @BindView(R.id.look_service_plan_tv_fanyuyuezhongdian)
    TextView look_service_plan_tv_fanyuyuezhongdian;
    @BindView(R.id.look_service_plan_tv_yuqiyeji)
    TextView look_service_plan_tv_yuqiyeji;
    @BindView(R.id.look_service_plan_xiaoshou_rcy)
    RecyclerView look_service_plan_xiaoshou_rcy;
    @BindView(R.id.look_service_plan_tv_xiaoshouwenti)
    TextView look_service_plan_tv_xiaoshouwenti;
    @BindView(R.id.look_service_plan_tv_xiaoshouyuanyin)
    TextView look_service_plan_tv_xiaoshouyuanyin;
    @BindView(R.id.look_service_plan_tv_xiaoshoufangfa)
    TextView look_service_plan_tv_xiaoshoufangfa;
    @BindView(R.id.look_service_plan_tv_xiaoshoutuijian)
    TextView look_service_plan_tv_xiaoshoutuijian;


    @BindView(R.id.look_service_plan_rl_fuwuguihua)
    RelativeLayout look_service_plan_rl_fuwuguihua;
    @BindView(R.id.look_service_plan_iv_fuwuguihua_icon)
    ImageView look_service_plan_iv_fuwuguihua_icon;
    @BindView(R.id.look_service_plan_ll_fuwuguihua_content)
    LinearLayout look_service_plan_ll_fuwuguihua_content;

    @BindView(R.id.look_service_plan_rl_xiaoshouguihua)
    RelativeLayout look_service_plan_rl_xiaoshouguihua;
    @BindView(R.id.look_service_plan_iv_xiaoshouguihua_icon)
    ImageView look_service_plan_iv_xiaoshouguihua_icon;
    @BindView(R.id.look_service_plan_ll_xiaoshouguihua_content)
    LinearLayout look_service_plan_ll_xiaoshouguihua_content;

    /**
     * Backing list for the appointment projects. The adapter keeps this same instance, so the
     * response handler clears and refills it rather than replacing it.
     */
    List<LookAppointPlanBean.DetailBean.AppointmentProjectBean> mYuYueData;
    LookServicePlanAdapter mLookServicePlanAdapter;

    /**
     * Sales-plan items, converted from the plan's sale projects into the appointment-project type
     * so the same adapter class can render them.
     */
    ArrayList<LookAppointPlanBean.DetailBean.AppointmentProjectBean> mXiaoShouData;
    LookServicePlanAdapter mLookServicePlanXiaoshouAdapter;

    /**
     * Expanded state of the two collapsible sections. Both start false, so the first tap on either
     * header expands it.
     */
    boolean fuwuguihua_flag;
    boolean xiaoshouguihua_flag;


    /**
     * Set from the Intent by the router injection in initViews. Any of the three may be null if
     * the caller omitted that extra.
     */
    @Autowired(name = "appoint_id")
    String appointId;
    @Autowired(name = "shop_id")
    String shopId;
    @Autowired(name = "type")
    String type;

    /**
     * One progress dialog, created once in initData and shown again on each reload.
     */
    SweetAlertDialog dialogLoading;

    /**
     * Builds the dialog without showing it. initExtra shows it, so this must run before the first
     * request or initExtra meets a null field.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    protected void initViews() {
        setContentView(2130968689);
        setBarTitle("顾客预约详情");
        setBackTitle("返回");
        // Views must be bound here before initListener touches them. The router injection after it
        // reads the three extras that the edit button and the request need.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Types 2, 3 and 4 get a read-only view. Any other value, including a missing type, adds
        // an edit action to the title bar.
        if (!("2".equals(type)|| "3".equals(type)|| "4".equals(type))){
            showDescWithColor("修改", 2131623961
            ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到修改。
                    ARouter.getInstance().build("/update_service/plan")
                            .withString("appoint_id", appointId)
                            .withString("shop_id", shopId)
                            .withString("type", "update")
                            .navigation();
                }
            });
        }

    }

    @Override
    protected void initData() {
        // Creates the dialog and the empty lists that initListener hands to the adapters and
        // initExtra fills.
        setLoading();
        mYuYueData = new ArrayList<>();
        mXiaoShouData = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        //初始化预约数据
        look_service_plan_yuyue_rcy.setLayoutManager(new LinearLayoutManager(LookApointPlanActivity.this));
        // The third argument tells the shared adapter which of the two lists it is rendering.
        mLookServicePlanAdapter = new LookServicePlanAdapter(LookApointPlanActivity.this, mYuYueData, "appoint");
        look_service_plan_yuyue_rcy.setAdapter(mLookServicePlanAdapter);
        //初始化销售数据
        look_service_plan_xiaoshou_rcy.setLayoutManager(new LinearLayoutManager(LookApointPlanActivity.this));
        mLookServicePlanXiaoshouAdapter = new LookServicePlanAdapter(LookApointPlanActivity.this, mXiaoShouData, "xiaoshou");
        look_service_plan_xiaoshou_rcy.setAdapter(mLookServicePlanXiaoshouAdapter);


        look_service_plan_rl_fuwuguihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 根据展开状态切换内容的显示与箭头方向
                if (fuwuguihua_flag) {
                    look_service_plan_iv_fuwuguihua_icon.animate().rotation(360);
                    look_service_plan_ll_fuwuguihua_content.setVisibility(View.GONE);
                    fuwuguihua_flag = false;
                } else {
                    look_service_plan_iv_fuwuguihua_icon.animate().rotation(180);
                    look_service_plan_ll_fuwuguihua_content.setVisibility(View.VISIBLE);
                    fuwuguihua_flag = true;
                }
            }
        });

        look_service_plan_rl_xiaoshouguihua.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 根据展开状态切换内容的显示与箭头方向
                if (xiaoshouguihua_flag) {
                    // Same toggle as the service section, with its own flag, icon and content.
                    look_service_plan_iv_xiaoshouguihua_icon.animate().rotation(360);
                    look_service_plan_ll_xiaoshouguihua_content.setVisibility(View.GONE);
                    xiaoshouguihua_flag = false;
                } else {
                    look_service_plan_iv_xiaoshouguihua_icon.animate().rotation(180);
                    look_service_plan_ll_xiaoshouguihua_content.setVisibility(View.VISIBLE);
                    xiaoshouguihua_flag = true;
                }
            }
        });
    }

    @Override
    protected void initExtra() {
        // Shown on each call, including every onResume. Each outcome path below dismisses it.
        dialogLoading.show();

        // GET with the user's token in the Authorization header. The activity is the request tag,
        // so its requests can be found or cancelled through it.
        OkGo.<String>get("https://www.appointments.example/appointment/api/appointment/" + appointId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // A status of 0 marks success. A missing status also reads as 0,
                            // because optInt defaults to zero.
                            if (status == 0) {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }

                                // The same body is parsed again, now into beans. The fields below
                                // are read without null checks, so detail, custom_plan, employee
                                // and customer must all be present.
                                LookAppointPlanBean lookAppointPlanBean = GsonUtil.parseJsonToBean(response.body(), LookAppointPlanBean.class);

                                LookAppointPlanBean.DetailBean mDetailBean = lookAppointPlanBean.detail;
                                LookAppointPlanBean.DetailBean.CustomPlanBean mCustomPlanBean = mDetailBean.custom_plan;

                                look_service_plan_tv_employee_name.setText(lookAppointPlanBean.detail.employee.name);
                                ImageUtil.getInstance().showImage(LookApointPlanActivity.this, mDetailBean.customer.avatar, look_service_plan_iv_header_icon);
                                look_service_plan_tv_customer_name.setText(mDetailBean.customer.name);
                                look_service_plan_tv_phone.setText(mDetailBean.customer.last_mod_time + "护理");
                                look_service_plan_tv_select_time.setText(mDetailBean.appointment_begin_time);

                                // Converts the duration to minutes: 1 hour and 30 minutes gives 1
                                // * 60 + 30 = 90.
                                int minTotal = mDetailBean.project_need_hours * 60 + mDetailBean.project_need_minutes;
                                look_service_plan_tv_select_min.setText(minTotal + "");
                                look_service_plan_tv_shentiwenti.setText(mCustomPlanBean.customer_question);
                                look_service_plan_tv_hulijieguo.setText(mCustomPlanBean.want_result);
                                look_service_plan_tv_hulizhongdian.setText(mCustomPlanBean.serve_point);
                                look_service_plan_tv_yindaozhongdian.setText(mCustomPlanBean.talk_guide_content);
                                look_service_plan_tv_fanyuyuezhongdian.setText(mCustomPlanBean.talk_after_content);
                                // The stored sale count is shown divided by 100.
                                look_service_plan_tv_yuqiyeji.setText(mCustomPlanBean.sale_count / 100 + "");
                                look_service_plan_tv_xiaoshouwenti.setText(mCustomPlanBean.result_cause);
                                look_service_plan_tv_xiaoshouyuanyin.setText(mCustomPlanBean.result_reason);
                                look_service_plan_tv_xiaoshoufangfa.setText(mCustomPlanBean.result_solve);
                                look_service_plan_tv_xiaoshoutuijian.setText(mCustomPlanBean.projects_reco);

                                // Refill in place. The adapter holds this list object, so
                                // assigning a new list would leave it showing old rows.
                                mYuYueData.clear();
                                mYuYueData.addAll(mDetailBean.appointment_project);
                                mLookServicePlanAdapter.notifyDataSetChanged();

                                mXiaoShouData.clear();
                                //传递数据
                                if (null != mCustomPlanBean.sale_project) {
                                    for (int i = 0; i < mCustomPlanBean.sale_project.size(); i++) {
                                        // Only these seven fields are copied. Every other field of
                                        // the new bean keeps its default.
                                        LookAppointPlanBean.DetailBean.AppointmentProjectBean mAppointmentProjectBean = new LookAppointPlanBean.DetailBean.AppointmentProjectBean();
                                        LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean mSaleProjectBean = mCustomPlanBean.sale_project.get(i);

                                        mAppointmentProjectBean.show_project_cost = mSaleProjectBean.show_project_cost;
                                        mAppointmentProjectBean.project_name = mSaleProjectBean.project_name;
                                        mAppointmentProjectBean.shengyuNum = mSaleProjectBean.shengyuNum;
                                        mAppointmentProjectBean.tempShengYuXiangMu = mSaleProjectBean.tempShengYuXiangMu;
                                        mAppointmentProjectBean.project_times = mSaleProjectBean.project_times;
                                        mAppointmentProjectBean.project_cost = mSaleProjectBean.project_cost;
                                        mAppointmentProjectBean.id = mSaleProjectBean.id;
                                        mXiaoShouData.add(mAppointmentProjectBean);

                                    }
                                }
                                mLookServicePlanXiaoshouAdapter.notifyDataSetChanged();


                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // On a non-zero status, the server's detail text becomes the toast
                                // message.
                                String msg = jsonObject.optString("detail");
                                ToastUtil.showShortToast(msg);
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        // Network and HTTP failures end here. The toast shows the response code.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    @Override
    protected void onResume() {
        // Fetches again on every return to the foreground, so edits made elsewhere appear without
        // restarting the screen.
        super.onResume();
        initExtra();
    }
}
