/*
 * Screen for booking an appointment. It collects a start time, a customer, a duration, chosen
 * service and sales projects, and free-text plan notes, then posts them as one JSON body. The
 * start time comes from the intent and can be replaced in a year-to-minute wheel dialog. The
 * duration comes from a list the server returns for that time and employee, and is split into hour
 * and minute strings. The customer arrives through onActivityResult, while both project lists
 * arrive as two EventBus event types, which are accepted between registration in initViews and
 * removal in onDestroy.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.UpdateAppointAdapter;
import com.zalnerex.binli.bean.appoint.CustomPlanBean;
import com.zalnerex.binli.bean.appoint.MyAppointBean;
import com.zalnerex.binli.bean.appoint.SelectAppointTimeBean;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.ui.activity.customer.ShopProjectTemplateActivity;
import com.zalnerex.binli.ui.activity.event.AppointCustomerXiaoShouYuYueXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.AppointCustomerYuYueXiangMuEvent;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.HouseNumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** 预约服务界面 */
public class AppointCustomerActivity extends BaseXActivity implements View.OnClickListener {

    /**
     * Shop id from the intent's "shop_id" extra. It is handed to the template picker and sent as
     * "shop_id" on save; the customer picker gets its shop id from mMyAppointBean instead.
     */
    private String mShop_id;
    /**
     * 0 means no customer has been chosen yet; onActivityResult sets it and clickBaoCun refuses to
     * save while it is still 0.
     */
    private int mCustomerId; // 选择顾客的id
    // 选择客户布局，头部布局
    private ImageView mAppoint_customer_iv_header_icon;
    private TextView mAppoint_customer_tv_phone, mAppoint_customer_tv_customer_name;
    // 预约时间
    TextView mAppoint_customer_tv_select_time;
    /**
     * Start time from the intent's "appoint_time" extra; it is only used to seed the time label
     * and mSelectTime in initData.
     */
    private String mAppoint_time;
    // 选预约项目弹出
    private RelativeLayout mAppoint_customer_rl_select_appoint_template;
    // 预约项目显示
    private RecyclerView mAppoint_customer_rcy;
    // 销售项目弹出
    private RelativeLayout mAppoint_customer_rl_select_xiaoshou_template;
    // 销售项目显示
    private RecyclerView mAppoint_customer_select_xiaoshou_rcy;
    /**
     * Appointment context from the intent's "data" extra, supplying employeeId, employeeName and
     * shopId. initData, onClick, selectAllTime and clickBaoCun dereference it without a null
     * check, so the launching intent must carry it.
     */
    private MyAppointBean mMyAppointBean;
    /**
     * Customer returned by the picker; only its id, copied into mCustomerId, is read when saving.
     */
    private CustomerMoudleBean.DetailBean.ResultsBean mResultsBean;
    // 项目
    MyAddProjectTemplateBean mYuYueMuBean;
    /**
     * Sales-project selection. Like mYuYueMuBean it is passed to the template picker with the
     * current choice, and each sales event replaces it.
     */
    private MyAddProjectTemplateBean mXiaoShouYuYueMuBean;
    // 项目数据显示
    List<MyAddProjectTemplateBean.TemplateFileBean> mYuYuexiangmuData;
    /**
     * Rows shown in the sales list and serialized as "sale_project" inside "custom_plan". The list
     * object is created once in initListener and only cleared and refilled afterwards.
     */
    private List<MyAddProjectTemplateBean.TemplateFileBean> mXiaoShouYuYuexiangmuData;
    // 预约适配器
    UpdateAppointAdapter mUpdateAppointAdapter;
    /**
     * Adapter for the sales list, rebuilt on every sales event.
     */
    private UpdateAppointAdapter mUpdateAppointAdapter1;
    // 预约开始时间及项目总时长
    String mSelectTime;
    /**
     * Duration strings produced by timeToHouse, e.g. "1" and "30" for 90 minutes. Both start empty
     * and must be non-empty before a save is accepted.
     */
    private String mAllHouseTime, mAllMinsTime;
    private TextView mUpdate_appoint_tv_select_time;
    /**
     * Shows the duration in minutes as picked, such as "90", while the split hour and minute
     * values live in mAllHouseTime and mAllMinsTime.
     */
    TextView mUpdate_appoint_tv_select_min;
    private LinearLayout mUpdate_appoint_ll_select_time, mUpdate_appoint_ll_select_min;
    // 弹出框
    BottomDialog mASelectTimeDialog;
    /**
     * Wheels of the date/time dialog. They are reassigned each time showDateAndTime inflates a new
     * view, and its confirm handler reads them.
     */
    WheelView hour, mins, year, month, day;

    //选择客户
    private RelativeLayout mAppoint_customer_tv_select_customer, mAppoint_customer_rl_customer_show;
    /**
     * Bottom dialog holding the single-column duration wheel; leixinDialog creates it and both of
     * its buttons dismiss it.
     */
    Dialog mLeiXingDialog;

    //客户问题 护理结果 护理重点 引导重点 返约预期
    @BindView(R.id.appoint_customer_et_shentiwenti)
    EditText appoint_customer_et_shentiwenti;
    @BindView(R.id.appoint_customer_et_hulijieguo)
    EditText appoint_customer_et_hulijieguo;
    @BindView(R.id.appoint_customer_et_hulizhongdian)
    EditText appoint_customer_et_hulizhongdian;
    @BindView(R.id.appoint_customer_et_yindaozhongdian)
    EditText appoint_customer_et_yindaozhongdian;
    @BindView(R.id.appoint_customer_et_fanyuyuezhongdian)
    EditText appoint_customer_et_fanyuyuezhongdian;
    // 预期业绩
    @BindView(R.id.appoint_customer_et_yuqiyeji)
    EditText appoint_customer_et_yuqiyeji;
    // 销售流程存在的问题	销售流程原因	销售流程方法	推荐的话术
    @BindView(R.id.appoint_customer_et_xiaoshouliuchengwenti)
    EditText appoint_customer_et_xiaoshouliuchengwenti;
    @BindView(R.id.appoint_customer_et_xiaoshouliuchengyuanyin)
    EditText appoint_customer_et_xiaoshouliuchengyuanyin;
    @BindView(R.id.appoint_customer_et_xiaoshouliuchengfangfa)
    EditText appoint_customer_et_xiaoshouliuchengfangfa;
    @BindView(R.id.appoint_customer_et_xiaoshouliuchenghuashu)
    EditText appoint_customer_et_xiaoshouliuchenghuashu;

    // 服务规划
    @BindView(R.id.appoint_customer_rl_fuwuguihua)
    RelativeLayout appoint_customer_rl_fuwuguihua;
    @BindView(R.id.appoint_customer_ll_fuwuguihua_icon)
    ImageView appoint_customer_ll_fuwuguihua_icon;
    @BindView(R.id.appoint_customer_ll_fuwuguihua_content)
    LinearLayout appoint_customer_ll_fuwuguihua_content;
    private boolean mFuWuGuiHua_flag;// 用于判断服务规划隐藏显示
    // 销售规划
    @BindView(R.id.appoint_customer_rl_xiaoshouguihua)
    RelativeLayout appoint_customer_rl_xiaoshouguihua;
    @BindView(R.id.appoint_customer_iv_xiaoshouguihua_icon)
    ImageView appoint_customer_iv_xiaoshouguihua_icon;
    @BindView(R.id.appoint_customer_ll_xiaoshouguihua_content)
    LinearLayout appoint_customer_ll_xiaoshouguihua_content;
    private boolean mXiaoShouGuiHua_flag;// 用于判断销售规划隐藏显示

    /**
     * Progress dialog built once by setLoading in initData. It is shown when a save request goes
     * out and dismissed in each callback path.
     */
    SweetAlertDialog dialogLoading;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_appoint_customer);
        // Binding must follow setContentView so the @BindView fields can find their views;
        // initListener then sets listeners on two of them.
        ButterKnife.bind(this);
        setBackTitle("\u8fd4\u56de");
        setBarTitle("\u9884\u7ea6");
        // The save action in the title bar is the only path into clickBaoCun.
        showDescWithColor("\u4fdd\u5b58", R.color.white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaoCun();
            }
        });
        // Extras read here feed initData, which uses mAppoint_time and mMyAppointBean. The
        // EventBus registration that follows stays active until onDestroy, so project events are
        // handled even while another screen is on top.
        Intent intent = getIntent();
        mAppoint_time = intent.getStringExtra("appoint_time");
        mShop_id = intent.getStringExtra("shop_id");
        mMyAppointBean = (MyAppointBean) intent.getSerializableExtra("data");

        // 接收预约项目和销售项目传递的数据
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Empty duration strings and customer id 0 mark "not chosen yet"; clickBaoCun tests
        // exactly these values.
        mAllHouseTime = "";
        mAllMinsTime = "";
        mCustomerId = 0;
        // The loading dialog must exist before any save, since clickBaoCun calls show on it
        // without a null check.
        setLoading();
        // 客户信息
        mAppoint_customer_tv_select_customer = findViewById(R.id.appoint_customer_tv_select_customer);
        mAppoint_customer_rl_customer_show = findViewById(R.id.appoint_customer_rl_customer_show);
        mAppoint_customer_iv_header_icon = findViewById(R.id.appoint_customer_iv_header_icon);
        mAppoint_customer_tv_phone = findViewById(R.id.appoint_customer_tv_phone);
        mAppoint_customer_tv_customer_name = findViewById(R.id.appoint_customer_tv_customer_name);
        // 预约项目数据	
        mAppoint_customer_rl_select_appoint_template = findViewById(R.id.appoint_customer_rl_select_appoint_template);
        mAppoint_customer_rcy = findViewById(R.id.appoint_customer_rcy);
        // 销售项目数据
        mAppoint_customer_rl_select_xiaoshou_template = findViewById(R.id.appoint_customer_rl_select_xiaoshou_template);
        mAppoint_customer_select_xiaoshou_rcy = findViewById(R.id.appoint_customer_select_xiaoshou_rcy);
        // 预约时间
        mAppoint_customer_tv_select_time = findViewById(R.id.appoint_customer_tv_select_time);
        mUpdate_appoint_tv_select_time = (TextView) findViewById(R.id.update_appoint_tv_select_time);
        mUpdate_appoint_ll_select_time = (LinearLayout) findViewById(R.id.update_appoint_ll_select_time);
        // 时长
        mUpdate_appoint_tv_select_min = (TextView) findViewById(R.id.update_appoint_tv_select_min);
        mUpdate_appoint_ll_select_min = (LinearLayout) findViewById(R.id.update_appoint_ll_select_min);
        // 美丽顾问
        TextView meilijingli = findViewById(R.id.appoint_customer_meilijingli);
        // The advisor label keeps its layout text when the employee name is null or empty.
        if (!TextUtils.isEmpty(mMyAppointBean.employeeName)) {
            meilijingli.setText(mMyAppointBean.employeeName);
        }
        // 初始化布局
        mAppoint_customer_tv_select_time.setText(mAppoint_time);
        // mSelectTime starts as the intent's time, so a save works without the date dialog ever
        // being opened. A confirmed pick overwrites both the label and this value.
        mSelectTime = mAppoint_time;
    }

    @Override
    protected void initListener() {
        // 初始化项目数据  
        mYuYueMuBean = new MyAddProjectTemplateBean();
        // 初始化销售数据
        mXiaoShouYuYueMuBean = new MyAddProjectTemplateBean();

        // The two list objects are created once here and later only cleared and refilled.
        // clickBaoCun serializes them even when no event has arrived, which gives "[]".
        mYuYuexiangmuData = new ArrayList<>();
        mXiaoShouYuYuexiangmuData = new ArrayList<>();
        //选择客户
        mAppoint_customer_tv_select_customer.setOnClickListener(this);
        //预约项目
        mAppoint_customer_rl_select_appoint_template.setOnClickListener(this);
        //销售项目
        mAppoint_customer_rl_select_xiaoshou_template.setOnClickListener(this);
        // recyclerview
        mAppoint_customer_rcy.setHasFixedSize(true);
        mAppoint_customer_select_xiaoshou_rcy.setHasFixedSize(true);
        // Both lists use vertical linear layouts; adapters are attached only when the matching
        // event arrives.
        mAppoint_customer_rcy.setLayoutManager(new LinearLayoutManager(this));
        mAppoint_customer_select_xiaoshou_rcy.setLayoutManager(new LinearLayoutManager(this));

        mAppoint_customer_tv_select_time.setOnClickListener(this);

        mUpdate_appoint_ll_select_time.setOnClickListener(this);
        // Tapping the duration row runs selectAllTime, which needs a start time and an employee id
        // first.
        mUpdate_appoint_ll_select_min.setOnClickListener(this);

        // 服务规划
        appoint_customer_rl_fuwuguihua.setOnClickListener(this);
        // 销售规划
        appoint_customer_rl_xiaoshouguihua.setOnClickListener(this);
    }

    /** 显示销售项目传递过来的信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AppointCustomerXiaoShouYuYueXiangMuEvent event) {
        // Replaces the whole sales selection with the event's bean. The list is cleared and
        // refilled from mTemplateFileBeanList, then a fresh adapter of kind "xiaoshou" is
        // attached; no item-click listener is set for this list.
        Logger.e("sda,fsdf", "asdkfhskdjfdf");
        mXiaoShouYuYueMuBean = event.getMessage();
        mXiaoShouYuYuexiangmuData.clear();
        mXiaoShouYuYuexiangmuData.addAll(mXiaoShouYuYueMuBean.mTemplateFileBeanList);
        Logger.e("sdlijdslf", mXiaoShouYuYuexiangmuData.size() + "");
        mUpdateAppointAdapter1 = new UpdateAppointAdapter(this, mXiaoShouYuYuexiangmuData, "xiaoshou");
        mAppoint_customer_select_xiaoshou_rcy.setAdapter(mUpdateAppointAdapter1);
        Logger.e("sfdgjksdkfdf", "sdkifsdklfdf");
    }

    /** 显示预约项目传递过来的信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AppointCustomerYuYueXiangMuEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), so views are touched directly. The displayed
        // list receives the bean's element references in the same order, and the delete handler
        // below relies on that alignment.
        mYuYueMuBean = event.getMessage();
        mYuYuexiangmuData.clear();
        mYuYuexiangmuData.addAll(mYuYueMuBean.mTemplateFileBeanList);
        mUpdateAppointAdapter = new UpdateAppointAdapter(this, mYuYuexiangmuData, "appoint");
        mAppoint_customer_rcy.setAdapter(mUpdateAppointAdapter);
        // 删除预约项目
        mUpdateAppointAdapter.setOnItemClickListener(new UpdateAppointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing at the same position from both lists keeps them aligned.
                // mYuYuexiangmuData feeds "appointment_project" on save, and the bean's list feeds
                // the comma-separated "project" ids. Example: with items A, B, C, tapping position
                // 1 leaves A, C in both.
                mYuYuexiangmuData.remove(position);
                mYuYueMuBean.mTemplateFileBeanList.remove(position);
                mUpdateAppointAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 (the customer picker) with result code 101 is handled. Any other
        // result, including a back press, keeps the previous customer; in the handled case the
        // "data" extra is assumed present.
        if (requestCode == 100 && resultCode == 101) {
            mResultsBean = (CustomerMoudleBean.DetailBean.ResultsBean) data.getSerializableExtra("data");
            mAppoint_customer_rl_customer_show.setVisibility(View.VISIBLE);
            ImageUtil.showRoundImage(this, mResultsBean.image_url, mAppoint_customer_iv_header_icon);
            mAppoint_customer_tv_phone.setText(mResultsBean.phone);
            mAppoint_customer_tv_customer_name.setText(mResultsBean.name);
            // The name, phone and image only fill the header; saving reads just this id.
            mCustomerId = mResultsBean.id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoint_customer_tv_select_customer:
                // 选择用户
                Intent intent = new Intent(this, AppointSelectCustomerActivity.class);
                // The picker gets the employee and shop from mMyAppointBean, and its answer comes
                // back through onActivityResult under request code 100.
                intent.putExtra("beaut_id", mMyAppointBean.employeeId);
                intent.putExtra("shop_id", mMyAppointBean.shopId);
                startActivityForResult(intent, 100);
                break;
            case R.id.appoint_customer_tv_select_time:
                // 选择时间
                showDateAndTime();
                break;
            case R.id.update_appoint_ll_select_min:
                // 查询所有间隔时间
                selectAllTime();
                break;
            case R.id.appoint_customer_rl_select_appoint_template:
                // 选择项目模板
                Intent intent1 = new Intent(this, ShopProjectTemplateActivity.class);
                intent1.putExtra("shop_id", mShop_id);
                intent1.putExtra("appoint_customer_yuyuexiangmu_data", mYuYueMuBean);
                // Apart from the bean passed, this "type" value is the only difference from the
                // sales launch below.
                intent1.putExtra("type", "AppointCustomerActivity");
                startActivity(intent1);
                break;
            case R.id.appoint_customer_rl_select_xiaoshou_template:
                // 选择销售模板
                Intent intent11 = new Intent(this, ShopProjectTemplateActivity.class);
                intent11.putExtra("shop_id", mShop_id);
                intent11.putExtra("appoint_customer_yuyuexiangmu_data", mXiaoShouYuYueMuBean);
                intent11.putExtra("type", "AppointCustomerActivityXiaoShou");
                startActivity(intent11);
                break;
            case R.id.appoint_customer_rl_fuwuguihua:
                // 服务规划隐藏
                if (mFuWuGuiHua_flag) {
                    appoint_customer_ll_fuwuguihua_icon.animate().rotation(360);
                    appoint_customer_ll_fuwuguihua_content.setVisibility(View.GONE);
                    mFuWuGuiHua_flag = false;
                } else {
                    appoint_customer_ll_fuwuguihua_icon.animate().rotation(180);
                    appoint_customer_ll_fuwuguihua_content.setVisibility(View.VISIBLE);
                    mFuWuGuiHua_flag = true;
                }
                break;
            case R.id.appoint_customer_rl_xiaoshouguihua:
                // 销售规划隐藏
                if (mXiaoShouGuiHua_flag) {
                    appoint_customer_iv_xiaoshouguihua_icon.animate().rotation(360);
                    appoint_customer_ll_xiaoshouguihua_content.setVisibility(View.GONE);
                    mXiaoShouGuiHua_flag = false;
                } else {
                    appoint_customer_iv_xiaoshouguihua_icon.animate().rotation(180);
                    appoint_customer_ll_xiaoshouguihua_content.setVisibility(View.VISIBLE);
                    mXiaoShouGuiHua_flag = true;
                }
                break;
        }
    }

    /**
     * Validates the form, then builds the request body as a map turned into a JSONObject and posts
     * it. Checks run in this order, each with its own toast: start time, customer (mCustomerId not
     * 0), hour string, minute string. Plan notes and projects are read only after these pass. An
     * expected-sales value that will not parse stops the save before anything is sent.
     */
    final void clickBaoCun() {
        // 添加预约客户，存储预约信息
        AppointCustomerBean appointCustomerBean = new AppointCustomerBean();
        // Top-level body fields go into this map; the nested "custom_plan" object is built from
        // its own map further down.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(mSelectTime)) {
            ToastUtil.showCenterToast("\u8bf7\u9009\u62e9\u9884\u7ea6\u5f00\u59cb\u65f6\u95f4");
            return;
        }
        appointCustomerBean.firstText = mSelectTime;
        map.put("appointment_begin_time", mSelectTime);
        if (mCustomerId != 0) {
            appointCustomerBean.count = mCustomerId;
            appointCustomerBean.secondText = mCustomerId + "";
            map.put("customer", mCustomerId + "");
            map.put("customer_id", mCustomerId + "");
            // mAllHouseTime and mAllMinsTime are set together by timeToHouse, so once a listed
            // duration is picked both checks pass. For example, 60 minutes gives "1" and "0", and
            // "0" counts as non-empty.
            if (!TextUtils.isEmpty(mAllHouseTime)) {
                map.put("project_need_hours", mAllHouseTime);
                appointCustomerBean.thirdText = mAllHouseTime;
                if (!TextUtils.isEmpty(mAllMinsTime)) {
                    map.put("project_need_minutes", mAllMinsTime);
                    appointCustomerBean.fourthText = mAllMinsTime;
                    //customer_question	result_cause	result_solve	talk_guide_content	talk_after_content	sale_count	sale_project
                    Map<String, Object> map1 = new HashMap<>();
                    // Plan fields go into map1, which becomes the nested "custom_plan" object;
                    // empty text fields are sent as empty strings.
                    CustomPlanBean customPlanBean1 = new CustomPlanBean();
                    // 客户问题
                    String customerQuestion = appoint_customer_et_shentiwenti.getText().toString();
                    map1.put("customer_question", customerQuestion);
                    customPlanBean1.customer_question = customerQuestion;
                    // 护理结果
                    customPlanBean1.want_result = appoint_customer_et_hulijieguo.getText().toString();
                    map1.put("want_result", customPlanBean1.want_result);
                    // 护理重点
                    customPlanBean1.serve_point = appoint_customer_et_hulizhongdian.getText().toString();
                    map1.put("serve_point", customPlanBean1.serve_point);
                    // 引导重点
                    customPlanBean1.talk_guide_content = appoint_customer_et_yindaozhongdian.getText().toString();
                    map1.put("talk_guide_content", customPlanBean1.talk_guide_content);
                    // 返约重点	
                    customPlanBean1.talk_after_content = appoint_customer_et_fanyuyuezhongdian.getText().toString();
                    map1.put("talk_after_content", customPlanBean1.talk_after_content);
                    // 预期业绩
                    String yuqiyeji = appoint_customer_et_yuqiyeji.getText().toString();
                    // An empty expected-sales field is sent as "0" without parsing.
                    if (TextUtils.isEmpty(yuqiyeji)) {
                        customPlanBean1.sale_count = "0";
                        map1.put("sale_count", "0");
                    } else {
                        try {
                            // The entered figure is multiplied by 100 before sending, e.g. "25"
                            // becomes "2500". Input that is not a whole number, such as "12.5",
                            // shows a toast and nothing is saved. Values above 21474836 wrap
                            // around when multiplied, because int arithmetic overflows.
                            int ii = Integer.parseInt(yuqiyeji) * 100;
                            customPlanBean1.sale_count = ii + "";
                            map1.put("sale_count", ii + "");
                        } catch (NumberFormatException e) {
                            ToastUtil.showShortToast("\u6570\u636e\u7c7b\u578b\u8f6c\u6362\u9519\u8bef");
                            return;
                        }
                    }
                    // 销售流程存在问题	
                    customPlanBean1.result_cause = appoint_customer_et_xiaoshouliuchengwenti.getText().toString();
                    map1.put("result_cause", customPlanBean1.result_cause);
                    // 销售流程原因	
                    customPlanBean1.result_reason = appoint_customer_et_xiaoshouliuchengyuanyin.getText().toString();
                    map1.put("result_reason", customPlanBean1.result_reason);
                    // 销售流程方法
                    customPlanBean1.result_solve = appoint_customer_et_xiaoshouliuchengfangfa.getText().toString();
                    map1.put("result_solve", customPlanBean1.result_solve);
                    // 推荐的话术	
                    customPlanBean1.projects_reco = appoint_customer_et_xiaoshouliuchenghuashu.getText().toString();
                    map1.put("projects_reco", customPlanBean1.projects_reco);

                    // 销售项目数据
                    Gson gson = new Gson();
                    // Gson serializes the current list contents to a JSON array string, "[]" when
                    // nothing is chosen. These strings are sent as string values, not as nested
                    // arrays.
                    String toJson = gson.toJson(mXiaoShouYuYuexiangmuData);
                    String yuyuxiangmu = gson.toJson(mYuYuexiangmuData);

                    customPlanBean1.sale_project = toJson;
                    map1.put("sale_project", toJson);

                    appointCustomerBean.customPlan = customPlanBean1;
                    // Wrapping map1 in a JSONObject makes "custom_plan" a nested object in the
                    // body rather than a string.
                    JSONObject aa1 = new JSONObject(map1);
                    map.put("custom_plan", aa1);

                    // 选择的项目数据
                    appointCustomerBean.fifthText = yuyuxiangmu;
                    map.put("appointment_project", yuyuxiangmu);
                    // 项目  预约项目的id，以逗号分隔
                    List<String> temppppppp = new ArrayList<>();
                    // Ids come from the bean's list, which the delete handler keeps in step with
                    // mYuYuexiangmuData; a null bean or list yields no ids.
                    if (mYuYueMuBean != null && mYuYueMuBean.mTemplateFileBeanList != null) {
                        for (int i = 0; i < mYuYueMuBean.mTemplateFileBeanList.size(); i++) {
                            temppppppp.add(mYuYueMuBean.mTemplateFileBeanList.get(i).id);
                        }
                    }
                    String qqqq = "";
                    // Joins the ids with commas and no trailing comma. Ids "3" and "7" give "3,7",
                    // one id gives just "3", and none gives "", which is still sent as "project".
                    for (int i = 0; i < temppppppp.size(); i++) {
                        String s1111 = temppppppp.get(i);
                        if (i == temppppppp.size() - 1) {
                            qqqq += s1111;
                        } else {
                            qqqq += (s1111 + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(qqqq)) {
                    }
                    appointCustomerBean.sixthText = qqqq;
                    map.put("project", qqqq);
                    // 美丽顾问
                    appointCustomerBean.seventhText = mMyAppointBean.employeeId;
                    map.put("employee_id", mMyAppointBean.employeeId);
                    appointCustomerBean.eighthText = mShop_id;
                    map.put("shop_id", mShop_id);

                    String str = gson.toJson(appointCustomerBean);
                    JSONObject jsonObject = new JSONObject(map);
                    // Shown just before the POST; each callback path below dismisses it.
                    dialogLoading.show();
                    String url = "https://www.appoint.example/appointment/api/appointment";
                    // The body is sent as JSON with a token header from MyApplication. Tagging
                    // with this activity groups the request under that tag in OkGo.
                    OkGo.<String>post(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                            .tag(this).upJson(jsonObject).execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            // Transport and HTTP failures land here; the toast appends
                            // response.code().
                            super.onError(response);
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("\u7f51\u7edc\u5f02\u5e38\uff1a" + response.code());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // The screen closes only when the body's "status" is 0, and optInt
                                // also yields 0 when the key is absent. Any other status shows the
                                // "detail" string and keeps the form open for another try.
                                JSONObject jsonObject1 = new JSONObject(response.body());
                                int code = jsonObject1.optInt("status");
                                if (code == 0) {
                                    ToastUtil.showShortToast("\u6210\u529f");
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(jsonObject1.optString("detail"));
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object ends here and also leaves the
                                // form open.
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                ToastUtil.showShortToast("\u89e3\u6790\u5f02\u5e38");
                            }
                        }
                    });

                } else {
                    ToastUtil.showCenterToast("\u8bf7\u9009\u62e9\u9879\u76ee\u603b\u65f6\u95f4");
                }
            } else {
                ToastUtil.showCenterToast("\u8bf7\u9009\u62e9\u9879\u76ee\u603b\u65f6\u95f4");
            }
        } else {
            ToastUtil.showCenterToast("\u8bf7\u9009\u62e9\u987e\u5ba2");
        }
    }

    private void selectAllTime() {
        // Asks the server which durations are available for the current start time and employee,
        // then opens the duration wheel with them. It stops with a toast if either value is
        // missing.
        if (TextUtils.isEmpty(mSelectTime)) {
            ToastUtil.showShortToast("\u8bf7\u8fd4\u56de\u6b64\u9875\u9762\u91cd\u65b0\u8fdb\u5165");
            return;
        }
        if (TextUtils.isEmpty(mMyAppointBean.employeeId)) {
            ToastUtil.showShortToast("\u8bf7\u8fd4\u56de\u6b64\u9875\u9762\u91cd\u65b0\u8fdb\u5165");
            return;
        }
        // This query uses the start time in effect (the intent's, or the one picked in the dialog). ":00"
        // supplies the seconds, so the value is expected in "yyyy-MM-dd HH:mm" form.
        String requestUrl = "https://www.appoint.example/appointment/available/minutes?reservation_time=" + mSelectTime + ":00&employee_id=" + mMyAppointBean.employeeId;
        OkGo.<String>get(requestUrl).
                headers("Authorization", "Token " + MyApplication.getInstance().getToken()).
                tag(this).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShortToast("\u7f51\u7edc\u5f02\u5e38\uff1a" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        // The body is parsed a second time, into SelectAppointTimeBean, to get
                        // detail.data, a list of minute values as strings.
                        SelectAppointTimeBean selectAppointTimeBean = GsonUtil.parseJsonToBean(response.body(), SelectAppointTimeBean.class);
                        List<String> min_datas = new ArrayList<>();
                        min_datas.addAll(selectAppointTimeBean.detail.data);
                        // If the list includes "330", the fixed 30-to-300 list from getMinDatas is
                        // offered instead of the server's values.
                        if (min_datas.contains("330")) {
                            leixinDialog("min", getMinDatas());
                        } else {
                            // The server's values are shown as given; confirming one that
                            // timeToHouse does not list updates the label but leaves the stored
                            // duration unchanged.
                            leixinDialog("min", min_datas);
                        }
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast("\u89e3\u6790\u5f02\u5e38");
                } catch (NumberFormatException e) {
                    ToastUtil.showShortToast("\u7c7b\u578b\u8f6c\u6362\u9519\u8bef");
                }
            }
        });
    }

    private void setLoading() {
        // Builds, but does not show, a progress-style dialog with no cancel button.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("\u52a0\u8f7d\u4e2d").setContentText("\u8bf7\u7b49\u5f85......").showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /** 选择时间的dialog */
    private void showDateAndTime() {
        // Builds a fresh year/month/day/hour/minute wheel view on each call. It returns early if
        // the dialog is already showing, so a double tap does not stack dialogs.
        if (mASelectTimeDialog != null && mASelectTimeDialog.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_worksview_selecttime_date, null);
        // 获得当前时间
        Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added; the day, hour and minute are used as read.
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DATE);
        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
        int mins1 = calendar.get(Calendar.MINUTE);

        year = (WheelView) view.findViewById(R.id.year);
        initYear();
        month = (WheelView) view.findViewById(R.id.month);
        initMonth();
        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel is sized for the current year and month only and is not rebuilt when the
        // year or month wheel moves, so the confirm handler clamps the day.
        initDay(year1, month1);
        hour = (WheelView) view.findViewById(R.id.hour);
        initHour();
        mins = (WheelView) view.findViewById(R.id.mins);
        initMins();

        // Wheel indexes are offsets from each adapter's first value: year 2024 is index 74 (2024 -
        // 1950), month 3 is index 2, and day 15 is index 14. Hours start at 0, so an hour is its
        // own index, and the minute wheel always starts on index 0.
        year.setCurrentItem(year1 - 1950);
        month.setCurrentItem(month1 - 1);
        day.setCurrentItem(day1 - 1);
        hour.setCurrentItem(hour1);
        mins.setCurrentItem(0);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        hour.setVisibleItems(7);
        mins.setVisibleItems(7);

        TextView queding = (TextView) view.findViewById(R.id.queding);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns wheel indexes back into a date string. Year index 74, month index 1, day
                // index 30, hour 9 and minute index 1 give 2024, month 2, day min(31, 29) = 29, so
                // the result is "2024-02-29 09:30". Locale.CHINA keeps the digit style independent
                // of the device locale.
                int selectMinTime = getSelectMinTime(mins.getCurrentItem());
                int selYear = year.getCurrentItem() + 1950;
                int selMonth = month.getCurrentItem() + 1;
                int selDay = Math.min(day.getCurrentItem() + 1, getDay(selYear, selMonth));
                mSelectTime = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", selYear,
                        selMonth, selDay, hour.getCurrentItem(), selectMinTime);
                mAppoint_customer_tv_select_time.setText(mSelectTime);
                // Only a confirm updates mSelectTime; cancel keeps the previous start time.
                mASelectTimeDialog.cancel();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mASelectTimeDialog.cancel();
            }
        });
        if (mASelectTimeDialog != null && mASelectTimeDialog.isShowing()) {
            return;
        }
        // Each call creates a new BottomDialog around the freshly inflated view.
        mASelectTimeDialog = new BottomDialog(this, R.style.BottomDialog);
        mASelectTimeDialog.setContentView(view);
        mASelectTimeDialog.show();
    }

    // 年
    private void initYear() {
        // Years 1950 to 2050 (101 items); the 1950 base here must match the offset used in
        // showDateAndTime.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter1.setLabel(" \u5e74");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
    }

    // 月
    private void initMonth() {
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter1.setLabel(" \u6708");
        month.setViewAdapter(numericWheelAdapter1);
        month.setCyclic(true);
    }

    // 日
    private void initDay(int arg1, int arg2) {
        // The day count comes from getDay for the given year and month, e.g. 31 for (2024, 1) and
        // 29 for (2024, 2).
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter2.setLabel(" \u65e5");
        day.setViewAdapter(numericWheelAdapter2);
        day.setCyclic(true);
    }

    // 某年某月的天数
    private int getDay(int year, int month) {
        // Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, 29 or 28 for month 2, and 30 for every
        // other value, including out-of-range months. The leap test is year % 4 == 0, so 2024
        // gives 29 and 2023 gives 28. Within the wheel's 1950 to 2050 range this agrees with the
        // Gregorian rule.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    private void initHour() {
        // Hours 0 to 23, so each index equals its hour.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 0, 23, "%02d");
        numericWheelAdapter2.setLabel(" \u65f6");
        hour.setViewAdapter(numericWheelAdapter2);
        hour.setCyclic(true);
    }

    private void initMins() {
        // Minute wheel built on the range 0 to 1 and not cyclic, unlike the other wheels.
        // getSelectMinTime turns index 0 into minute 0 and any other index into 30, so only :00
        // and :30 can be picked.
        HouseNumericWheelAdapter numericWheelAdapter2 = new HouseNumericWheelAdapter(this, 0, 1, "%02d");
        numericWheelAdapter2.setLabel(" \u5206");
        mins.setViewAdapter(numericWheelAdapter2);
        mins.setCyclic(false);
    }

    // 获取选择的分钟
    final int getSelectMinTime(int min) {
        if (min == 0) {
            return 0;
        }
        return 30;
    }

    private List<String> getTimeDatas() {
        // Hour choices 0 to 6, used only when leixinDialog is called with type "time".
        List<String> datas = new ArrayList<>();
        datas.add("0");
        datas.add("1");
        datas.add("2");
        datas.add("3");
        datas.add("4");
        datas.add("5");
        datas.add("6");
        return datas;
    }

    final List<String> getMinDatas() {
        // Fixed durations in 30-minute steps from 30 to 300; each one has a case in timeToHouse.
        List<String> datas = new ArrayList<>();
        datas.add("30");
        datas.add("60");
        datas.add("90");
        datas.add("120");
        datas.add("150");
        datas.add("180");
        datas.add("210");
        datas.add("240");
        datas.add("270");
        datas.add("300");
        return datas;
    }

    final void leixinDialog(final String type, List<String> datas) {
        // Shows a single-column, non-looping wheel in a bottom dialog with the first item
        // preselected. With type "time" it lists getTimeDatas, ignores datas, and confirming only
        // closes the dialog. With any other type it lists datas, and confirming stores the
        // duration through timeToHouse and shows the raw minute value in the duration row.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_appoint_select_type, null);
        final com.zalnerex.binli.view.wheelviewdan.WheelView wheelView = (com.zalnerex.binli.view.wheelviewdan.WheelView) view.findViewById(R.id.wheelview);
        TextView quxiao = (TextView) view.findViewById(R.id.dialog_quxiao);
        TextView queding = (TextView) view.findViewById(R.id.dialog_queding);
        wheelView.setIsLoop(false);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedItem = wheelView.getSelectedItem();
                if (!"time".equals(type)) {
                    timeToHouse(selectedItem);
                    mUpdate_appoint_tv_select_min.setText(selectedItem);
                }
                mLeiXingDialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeiXingDialog.dismiss();
            }
        });
        if ("time".equals(type)) {
            wheelView.setItems(getTimeDatas(), 0);
        } else {
            wheelView.setItems(datas, 0);
        }
        // The view and wheel are built before this check, but a dialog that is already showing is
        // kept and the new view is discarded.
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.BottomDialog);
        mLeiXingDialog.setContentView(view);
        mLeiXingDialog.show();
    }

    final void timeToHouse(String min) {
        // 30 60 90 120 150  180  210 240  270 300
        String house = "";
        // Splits a minute count into hour and minute strings, e.g. "150" gives "2" and "30", and
        // "300" gives "5" and "0". Any other string, including null, returns before either field
        // is touched, so the previous duration stays stored.
        if ("30".equals(min)) {
            house = "0";
            min = "30";
        } else if ("60".equals(min)) {
            house = "1";
            min = "0";
        } else if ("90".equals(min)) {
            house = "1";
            min = "30";
        } else if ("120".equals(min)) {
            house = "2";
            min = "0";
        } else if ("150".equals(min)) {
            house = "2";
            min = "30";
        } else if ("180".equals(min)) {
            house = "3";
            min = "0";
        } else if ("210".equals(min)) {
            house = "3";
            min = "30";
        } else if ("240".equals(min)) {
            house = "4";
            min = "0";
        } else if ("270".equals(min)) {
            house = "4";
            min = "30";
        } else if ("300".equals(min)) {
            house = "5";
            min = "0";
        } else {
            return;
        }
        // Both fields are written together, so clickBaoCun sees both set or both still empty.
        mAllHouseTime = house;
        mAllMinsTime = min;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in initViews, and only calls unregister while
        // that registration is in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
