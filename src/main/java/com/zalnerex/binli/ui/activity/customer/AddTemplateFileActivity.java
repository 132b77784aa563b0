/*
 * Lets a user fill in and submit a care record for one customer. The record holds start and end
 * times, the next appointment time and its total duration, five project lists, feedback text and a
 * sales amount. onCreate reads the logged-in user from the local database and the shop, customer
 * and appointment ids from the Intent, registers with EventBus, builds the views and, when an
 * appointment id is present, loads that appointment to prefill the times, the service projects and
 * the sales projects. The project lists are filled by picker screens started from onClick, and
 * their choices come back as EventBus events; each handler replaces the contents of the matching
 * list and binds a new adapter. Time fields are set from wheel and calendar dialogs, and
 * clickBaoCun validates the state, turns every list into JSON with Gson and posts everything in
 * one form request, closing the screen when the server answers with status 0.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.PuDianXiangMuAdapter;
import com.zalnerex.binli.adapter.customer.XiaoShowXiangMuAdapter;
import com.zalnerex.binli.adapter.customer.YuYueXiangMuAdapter;
import com.zalnerex.binli.adapter.customer.ZengSongXiangMuAdapter;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;
import com.zalnerex.binli.bean.appoint.SelectAppointTimeBean;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.appoint.MyAppointActivity;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateFuWuXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplatePuDianXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateUpdateFuWuXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateXiaoShowXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateYuYueXiangMuEvent;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateZengSongXiangMuEvent;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.utils.EditTextUtils;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.HouseNumericWheelTakecareRecordAdapter;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.MaxRecyclerView;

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

public class AddTemplateFileActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Minimum gap in milliseconds between two accepted taps on the save button. onClick compares
     * System.currentTimeMillis() with mLastClickTime and drops any tap that comes 2000 ms or
     * sooner after the last accepted one.
     */
    public static final long TIME_INTERVAL = 2000;
    private TextView mUpdate_appoint_tv_select_time;
    WheelView kaiShiMonth;
    WheelView kaiShiYear;
    WheelView kaiShiDay;
    WheelView kaiShiHour;
    WheelView kaiShiMins;
    TextView mUpdate_appoint_tv_select_min;
    /**
     * Bottom sheet built by leixinDialog. It is kept in a field so that a later call can see
     * whether one is still showing, and so that the sheet's own buttons can dismiss it.
     */
    BottomDialog mLeiXingDialog;
    Map<Integer, String> labelMap = new HashMap<>();
    /**
     * Start, end and next-appointment times. The wheel picker writes them as "yyyy-MM-dd HH:mm",
     * initAppointData copies the start and end from the server, and onActivityResult sets the
     * appointment time. initData resets all three to empty. clickBaoCun refuses an empty start or
     * end time, but an empty appointment time only skips the duration check.
     */
    String mStartTime;
    String mEndTime;
    String mYuYueTime;
    /**
     * --------布局-----------------------
     */
    private TextView mAdd_template_file_tv_ok;
    //自定义开始显示
    TextView mAdd_template_file_tv_starttime;
    private RelativeLayout mAdd_template_file_rl_starttime;
    //自定义结束显示
    TextView mAdd_template_file_tv_endtime;
    private RelativeLayout add_template_file_rl_endtime;
    TextView mAdd_template_file_tv_yuyueshijian;
    private RelativeLayout mAdd_template_file_rl_yuyueshijian;
    private RelativeLayout mAdd_template_file_rl_yuyuexiangmu;
    private MaxRecyclerView mAdd_template_file_yuyuexiangmu_rcy;
    private RelativeLayout add_template_file_rl_fuwuxiangmu;
    MaxRecyclerView mAdd_template_file_fuwuxiangmu_rcy;
    private RelativeLayout mAdd_template_file_rl_pudianxiangmu;
    private MaxRecyclerView mAdd_template_file_pudianxiangmu_rcy;
    private RelativeLayout mAdd_template_file_rl_xiaoshouxiangmu;
    MaxRecyclerView mAdd_template_file_xiaoshouxiangmu_rcy;
    private RelativeLayout mAdd_template_file_rl_zengsongxiangmu;
    private MaxRecyclerView mAdd_template_file_zengsongxiangmu_rcy;
    /**
     * --------布局-----------------------
     */
    private EditText mAdd_template_file_et_gukefankui;
    private EditText mAdd_template_file_et_xiaoguosuzao;
    private EditText mAdd_template_file_et_beizhu;
    EditText mAdd_template_file_et_xiaoshoumoney;
    /**
     * 已选护理项目集合
     */
    List<MyAddProjectTemplateBean.TemplateFileBean> mFuwuxiangmuData;
    /**
     * Each list backs one RecyclerView and is sent as a JSON array on save. After initData creates
     * them, they are only cleared and refilled in place, never reassigned, so adapters and beans
     * that hold the same reference see every change.
     */
    private List<MyAddProjectTemplateBean.TemplateFileBean> mPuDianmuData;
    ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mXiaoShouXiangMuData;
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mZengSongXiangMuData;
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mYuYueXiangMuData;
    /**
     * 服务项目对象
     */
    MyAddProjectTemplateBean mFuWuXiangMuBean;
    /**
     * 铺垫项目对象
     */
    private MyAddProjectTemplateBean mPuDianXiangmuBean;
    /**
     * 销售项目对象
     */
    MyAddProjectTemplateBean mXiaoShouXiangMuBean;
    /**
     * 赠送项目对象
     */
    private MyAddProjectTemplateBean mZengSongXiangMuBean;
    /**
     * 预约项目对象
     */
    private MyAddProjectTemplateBean mYuYueXiangmuBean;
    /**
     * --------dialog-----------------------
     */
    SweetAlertDialog dialogLoading;
    /**
     * Date and time bottom sheet from showDateAndTime. Its buttons cancel whichever sheet this
     * field holds when they are tapped.
     */
    BottomDialog mASelectTimeDialog;
    /**
     * 数据库
     */
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Logged-in user id read from the local database in onCreate. A boss sends it as employee_id,
     * and selectAllTime will not run while it is empty.
     */
    private String mBeautId;
    /**
     * recyclerView
     */
    public AddTemplateFileAdapter mAddTemplateFileAdapter;
    /**
     * Screen this one was opened from. Only the value "MyAppointActivity" changes anything, by
     * showing a toast in onCreate.
     */
    private String mFrom;
    /**
     * 使用项目时间
     */
    private String mAllMinsTime;
    private String mAllHouseTime;
    /**
     * Shop id from the Intent. It is passed to every picker and to MyAppointActivity, and it is
     * placed in the save URL.
     */
    String mShop_id;
    /**
     * Scratch lists for the service-project update handler: projects found in both the sales and
     * gift lists with their counts summed, sales-only projects, gift-only projects, and all three
     * joined in that order.
     */
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mAllTempXiangMuData;
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mAllTempXiaoShouXiangMuData;
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mAllTempZengSongXiangMuData;
    private ArrayList<MyAddProjectTemplateBean.TemplateFileBean> mTempXiangMuData;
    private YuYueXiangMuAdapter mYuYueXiangMuAdapter;
    private PuDianXiangMuAdapter mPuDianXiangMuAdapter;
    XiaoShowXiangMuAdapter mXiaoShowXiangMuAdapter;
    private ZengSongXiangMuAdapter mZengSongXiangMuAdapter;
    private String mRole;
    private String mEmployeeId;
    /**
     * Appointment this record is written for. initAppointData loads it to prefill the form, and
     * clickBaoCun sends it as appointment_id.
     */
    private String mAppoint_id;
    private String mCustomerId;
    String mShopName;

    /**
     * Time of the last accepted save tap. It starts at 0, so the first tap always passes the
     * TIME_INTERVAL check.
     */
    private long mLastClickTime = 0;

    /**
     * 选择预约时间
     */
    private void appointTimeDialog() {
        // Opens a centred calendar dialog for choosing the next appointment date. The header shows
        // the calendar's current year and month and follows every month change from the previous
        // and next buttons. Confirm closes the dialog and opens MyAppointActivity for the chosen
        // day, so that a time can be picked there; the time comes back through onActivityResult.
        final Dialog dialog = new Dialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_appoint_time, null);
        LinearLayout linearLayout_pre = (LinearLayout) inflate.findViewById(R.id.ll_date_pre);
        final TextView txtDate = (TextView) inflate.findViewById(R.id.tv_date);
        LinearLayout linearLayout_next = (LinearLayout) inflate.findViewById(R.id.ll_date_next);
        final CalendarView calendarView = (CalendarView) inflate.findViewById(R.id.calendarView);
        TextView confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        linearLayout_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        linearLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        // The header starts from the calendar's own current month. From then on the month change
        // listener keeps it in step with the previous and next buttons.
        txtDate.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                txtDate.setText(year + "年" + month + "月");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The selected day is zero-padded into "yyyy-MM-dd": a month of 3 becomes "03" and
                // a day of 7 becomes "07". The result is passed as appoint_date along with the
                // shop id and shop name.
                com.haibin.calendarview.Calendar calendar = calendarView.getSelectedCalendar();
                String year = String.format("%04d", calendar.getYear());
                String month = String.format("%02d", calendar.getMonth());
                String day = String.format("%02d", calendar.getDay());

                Intent intent = new Intent(AddTemplateFileActivity.this, MyAppointActivity.class);
                intent.putExtra("from", "AddTemplateFileActivity");
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("shop_name", mShopName);
                intent.putExtra("appoint_date", year + "-" + month + "-" + day);
                // Request code 100 must match the check in onActivityResult, which also expects
                // result code 101 and an "appoint_time" extra.
                startActivityForResult(intent, 100);
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Validates the form and posts the care record. The checks run in this order: the start time
     * is set, the end time is set, a total duration exists whenever an appointment time is set,
     * and no service project uses more than it has left. Only after all of them pass are the lists
     * turned into JSON and every field added as a form parameter. A sales amount that is not a
     * whole number throws NumberFormatException in Integer.parseInt; the outer catch turns that
     * into a toast and dismisses the loader.
     */
    private void clickBaoCun() {
        Gson gson = new Gson();
        String shopping;
        try {
            if (!TextUtils.isEmpty(mStartTime)) {
                if (!TextUtils.isEmpty(mEndTime)) {
                    if (!TextUtils.isEmpty(mYuYueTime)) {
                        // An appointment time with no duration is rejected. When there is no
                        // appointment time, the empty hours and minutes are sent as they are.
                        if (TextUtils.isEmpty(mAllHouseTime) && TextUtils.isEmpty(mAllMinsTime)) {
                            ToastUtil.showShortToast("请选择预约项目总时间");
                            return;
                        }
                    }
                    // The loader is shown before the per-project check, so each early return after
                    // this point has to dismiss it again.
                    dialogLoading.show();
                    for (int i = 0; i < mFuwuxiangmuData.size(); i++) {
                        MyAddProjectTemplateBean.TemplateFileBean xiangMu = mFuwuxiangmuData.get(i);
                        // A zero in either count turns the check off for that project. Example:
                        // shengyuNum 3 with project_times 5 fails, while shengyuNum 0 with
                        // project_times 5 passes. The first failing project stops the save and is
                        // named in the toast.
                        if (xiangMu.shengyuNum != 0 && xiangMu.project_times != 0 && xiangMu.project_times > xiangMu.shengyuNum) {
                            ToastUtil.showCenterToast(xiangMu.project_name + "填写次数大于剩余次数,请重新填写");
                            dialogLoading.dismiss();
                            return;
                        }
                    }
                    // Gson writes each list as a JSON array, and an empty list gives "[]". The
                    // list fields are never null after initData, so these strings always hold an
                    // array.
                    String fuwuList = gson.toJson(mFuwuxiangmuData);
                    String pudianList = gson.toJson(mPuDianmuData);
                    String xiaoshouList = gson.toJson(mXiaoShouXiangMuData);
                    String zengsongList = gson.toJson(mZengSongXiangMuData);
                    String yuyueList = gson.toJson(mYuYueXiangMuData);
                    // Joins the appointment project ids with commas and no trailing comma. For ids
                    // 7, 9 and 12 the result is "7,9,12". An empty list leaves the string empty,
                    // so "project" is sent as an empty string.
                    String yuyueXiangMulist = "";
                    for (int i = 0; i < mYuYueXiangMuData.size(); i++) {
                        MyAddProjectTemplateBean.TemplateFileBean xiangMu = mYuYueXiangMuData.get(i);
                        if (mYuYueXiangMuData.size() == 1) {
                            yuyueXiangMulist = yuyueXiangMulist + xiangMu.id;
                        } else {
                            if (i == mYuYueXiangMuData.size() - 1) {
                                yuyueXiangMulist = yuyueXiangMulist + xiangMu.id;
                            } else {
                                yuyueXiangMulist = yuyueXiangMulist + xiangMu.id + ",";
                            }
                        }
                    }
                    String guKeFanKui = mAdd_template_file_et_gukefankui.getText().toString().trim();
                    // Unlike the other three text fields, the effect text is not trimmed, so its
                    // leading and trailing spaces are sent.
                    String xiaoguoSuzao = mAdd_template_file_et_xiaoguosuzao.getText().toString();
                    String beiZhu = mAdd_template_file_et_beizhu.getText().toString().trim();
                    String xiaoshouMoney = mAdd_template_file_et_xiaoshoumoney.getText().toString().trim();

                    HttpParams params = new HttpParams();
                    params.put("is_first", "0");//0非首次 1 首次
                    params.put("begin_takecare_time", mStartTime);//？开始时间
                    params.put("end_takecare_time", mEndTime);//？结束时间
                    // The single appointment time is sent under two keys.
                    params.put("next_takecare_time", mYuYueTime);//？预约时间
                    params.put("next_appointment_time", mYuYueTime);//？预约时间
                    params.put("project_need_hours", mAllHouseTime);//小时0-5
                    params.put("project_need_minutes", mAllMinsTime);//分钟0或30
                    params.put("appointment_id", mAppoint_id);//？id
                    if (TextUtils.isEmpty(yuyueXiangMulist)) {
                        params.put("project", "");//？预约项目 id 集合
                    } else {
                        params.put("project", yuyueXiangMulist);//？预约项目 id 集合
                    }
                    if (TextUtils.isEmpty(yuyueList)) {
                        params.put("appointment_project", "");//？预约项目详细项目【】
                    } else {
                        params.put("appointment_project", yuyueList);//？预约项目详细项目【】
                    }
                    if (TextUtils.isEmpty(fuwuList)) {
                        params.put("service_project", "");//？服务项目详细项目【】
                    } else {
                        params.put("service_project", fuwuList);//？服务项目详细项目【】
                    }
                    if (TextUtils.isEmpty(pudianList)) {
                        params.put("before_project", "");//？铺垫项目详细项目【】
                    } else {
                        params.put("before_project", pudianList);//？铺垫项目详细项目【】
                    }
                    if (TextUtils.isEmpty(guKeFanKui)) {
                        params.put("customer_feedback", "");//？顾客反馈
                    } else {
                        params.put("customer_feedback", guKeFanKui);//？顾客反馈
                    }
                    if (TextUtils.isEmpty(xiaoshouList)) {
                        params.put("sale_project", "");//？销售项目详细项目【】
                    } else {
                        params.put("sale_project", xiaoshouList);//？销售项目详细项目【】
                    }
                    if (TextUtils.isEmpty(xiaoguoSuzao)) {
                        params.put("effect_result", "");//？效果塑造
                    } else {
                        params.put("effect_result", xiaoguoSuzao);//？效果塑造
                    }
                    if (TextUtils.isEmpty(zengsongList)) {
                        params.put("give_project", "");//？赠送项目详细项目【】
                    } else {
                        params.put("give_project", zengsongList);//？赠送项目详细项目【】
                    }
                    if (TextUtils.isEmpty(beiZhu)) {
                        params.put("remark", "");//？备注
                    } else {
                        params.put("remark", beiZhu);//？备注
                    }
                    if (TextUtils.isEmpty(xiaoshouMoney)) {
                        params.put("sales_count", "");//？销售金额
                    } else {
                        // The amount is sent in hundredths: "15" becomes "1500". Only whole
                        // numbers parse, so "15.5" throws and ends up in the catch at the end of
                        // this method.
                        params.put("sales_count", Integer.parseInt(xiaoshouMoney) * 100 + "");//？销售金额
                    }
                    // A boss sends the logged-in user id as employee_id and adds boss=1. Every
                    // other role sends the employee id read from the database in onCreate.
                    if ("boss".equals(mRole)) {
                        shopping = "https://api.shop.example/shopclient/api/takecare?" + "customer_id=" + mCustomerId + "&employee_id=" + mBeautId + "&shop=" + mShop_id + "&boss=1";
                    } else {
                        shopping = "https://api.shop.example/shopclient/api/takecare?" + "customer_id=" + mCustomerId + "&employee_id=" + mEmployeeId + "&shop=" + mShop_id;
                    }
                    // The request is tagged with this activity, so cancelTag in onDestroy drops it
                    // if the screen closes first. The token, app version and platform go in
                    // headers.
                    OkGo.<String>post(shopping)//
                            .tag(this)//
                            .headers("Authorization", "Token " + MyApplication.getInstance().getToken())//
                            .headers("version", UpdateManager.getAppVersionName(this))
                            .headers("app", "android")
                            .params(params)//
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        int status = jsonObject.optInt("status");
                                        // Status 0 in the JSON body means success and closes the
                                        // screen. Any other status shows the server's "detail"
                                        // text and leaves the form open for another try. A body
                                        // that is not JSON lands in the catch.
                                        if (0 == status) {
                                            if (dialogLoading != null) {
                                                dialogLoading.dismiss();
                                            }
                                            ToastUtil.showCenterToast("成功");
                                            finish();
                                        } else {
                                            if (dialogLoading != null) {
                                                dialogLoading.dismiss();
                                            }
                                            String opt = jsonObject.optString("detail");
                                            ToastUtil.showShortToast(opt);
                                        }
                                    } catch (JSONException e) {
                                        if (dialogLoading != null) {
                                            dialogLoading.dismiss();
                                        }
                                        ToastUtil.showShortToast("解析异常!");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    if (dialogLoading != null) {
                                        dialogLoading.dismiss();
                                    }
                                    // On a transport or HTTP failure, the toast shows the response
                                    // code and the raw body.
                                    ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
                                }
                            });
                } else {
                    // Reached when the end time is empty. The loader has not been shown on this
                    // path; only the toast matters.
                    if (dialogLoading != null) {
                        dialogLoading.dismiss();
                    }
                    ToastUtil.showCenterToast("结束时间不能为空");
                }
            } else {
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                }
                ToastUtil.showCenterToast("开始时间不能为空");
            }
        } catch (NumberFormatException e) {
            ToastUtil.showShortToast("数据类型转换错误");
            if (dialogLoading != null) {
                dialogLoading.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before leaving. Only the positive button calls finish; the negative
     * button has no listener, so it just closes the dialog and keeps the form.
     */
    final void clickFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否退出编写");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Days in a month, used to size the day wheel and to clamp the chosen day. A year counts as a
     * leap year when it divides by 4, so February has 29 days in such a year and 28 otherwise.
     * Months 4, 6, 9 and 11, and any value outside 1 to 12, give 30.
     */
    private int getDay(int year, int month) {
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

    /**
     * Fixed durations in minutes, from 30 to 300 in steps of 30. These are exactly the strings
     * timeToHouse recognises, so every entry converts to hours plus a 0 or 30 minute remainder.
     */
    final List<String> getMinDatas() {
        List<String> dataS = new ArrayList<String>();
        dataS.add("30");
        dataS.add("60");
        dataS.add("90");
        dataS.add("120");
        dataS.add("150");
        dataS.add("180");
        dataS.add("210");
        dataS.add("240");
        dataS.add("270");
        dataS.add("300");
        return dataS;
    }

    /**
     * Turns a minute wheel index into quarter-hours: 0 gives 0, 1 gives 15, 2 gives 30, and 3 or
     * any other index gives 45.
     */
    final int getSelectMinTime(int position) {
        if (position == 0) {
            return 0;
        } else {
            if (position == 1) {
                return 15;
            } else {
                if (position == 2) {
                    return 30;
                } else {
                    return 45;
                }
            }
        }
    }

    /**
     * Hour choices from 0 to 6 as strings. leixinDialog uses them only when its type is "time",
     * and in that case its confirm button stores nothing.
     */
    private List<String> getTimeDatas() {
        List<String> dataS = new ArrayList<String>();
        dataS.add("0");
        dataS.add("1");
        dataS.add("2");
        dataS.add("3");
        dataS.add("4");
        dataS.add("5");
        dataS.add("6");
        return dataS;
    }

    /**
     * 获取之前选择的数据
     */
    private void initAppointData() {
        // Prefills the form from an existing appointment. Without an appointment id it returns
        // before showing the loader or sending anything. On status 0 it stores and shows the start
        // and end times, shows the sale amount in whole units, and rebuilds the service and sales
        // lists from the response. The appointment, mPuDianmuData and gift lists and the text
        // fields are left as they are.
        String url = "https://api.shop.example/appointment/api/appointment/" + mAppoint_id;
        Logger.e("sdkfdskf", url);
        if (TextUtils.isEmpty(mAppoint_id)) {
            return;
        }
        dialogLoading.show();
        OkGo.<String>get(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (0 == status) {
                                Logger.e("sdijkfhsdf", response.body());
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                Gson gson = new Gson();
                                LookAppointPlanBean bean = gson.fromJson(response.body(), LookAppointPlanBean.class);
                                LookAppointPlanBean.DetailBean detail = bean.detail;
                                LookAppointPlanBean.DetailBean.CustomPlanBean custom_plan = detail.custom_plan;
                                // The times are stored as well as shown, so clickBaoCun's empty
                                // checks pass without the user touching the pickers.
                                mStartTime = detail.appointment_begin_time;
                                mEndTime = detail.appointment_end_time;
                                //开始时间
                                mAdd_template_file_tv_starttime.setText(detail.appointment_begin_time);
                                //结束时间
                                mAdd_template_file_tv_endtime.setText(detail.appointment_end_time);
                                //销售金额
                                mAdd_template_file_et_xiaoshoumoney.setText(custom_plan.sale_count / 100 + "");
                                /******************服务项目**********************************/
                                mFuwuxiangmuData.clear();
                                // Each server project is copied into a new TemplateFileBean whose
                                // type is an empty string. A null project list leaves the service
                                // list empty. The copy keeps shengyuNum for the remaining-count
                                // check in clickBaoCun, and it keeps tempShengYuXiangMu as the
                                // base the update handler adds to.
                                if (detail.appointment_project != null) {
                                    for (int i = 0; i < detail.appointment_project.size(); i++) {
                                        LookAppointPlanBean.DetailBean.AppointmentProjectBean xiangMu = detail.appointment_project.get(i);
                                        MyAddProjectTemplateBean.TemplateFileBean beanXiangmu = new MyAddProjectTemplateBean.TemplateFileBean();
                                        beanXiangmu.id = xiangMu.id;
                                        beanXiangmu.project_name = xiangMu.project_name;
                                        beanXiangmu.project_times = xiangMu.project_times;
                                        beanXiangmu.project_cost = xiangMu.project_cost;
                                        beanXiangmu.show_project_cost = xiangMu.show_project_cost;
                                        beanXiangmu.shengyuNum = xiangMu.shengyuNum;
                                        beanXiangmu.type = "";
                                        beanXiangmu.tempShengYuXiangMu = xiangMu.tempShengYuXiangMu;
                                        mFuwuxiangmuData.add(beanXiangmu);
                                    }
                                }
                                // The bean gets a copy of the list shown on screen, so the service
                                // picker opened from onClick receives the current selection.
                                mFuWuXiangMuBean.mTemplateFileBeanList = new ArrayList<>(mFuwuxiangmuData);
                                // A new adapter is bound over the refilled list instead of
                                // notifying the old one.
                                mAddTemplateFileAdapter = new AddTemplateFileAdapter(AddTemplateFileActivity.this, mFuwuxiangmuData);
                                mAdd_template_file_fuwuxiangmu_rcy.setAdapter(mAddTemplateFileAdapter);
                                /******************销售项目**********************************/
                                mXiaoShouXiangMuData.clear();
                                // Sales projects are rebuilt from custom_plan in the same way, and
                                // a null list again leaves the list empty.
                                if (custom_plan.sale_project != null) {
                                    for (int i = 0; i < custom_plan.sale_project.size(); i++) {
                                        LookAppointPlanBean.DetailBean.CustomPlanBean.SaleProjectBean xiangMu = custom_plan.sale_project.get(i);
                                        MyAddProjectTemplateBean.TemplateFileBean beanXiangmu = new MyAddProjectTemplateBean.TemplateFileBean();
                                        beanXiangmu.id = xiangMu.id;
                                        beanXiangmu.project_name = xiangMu.project_name;
                                        beanXiangmu.project_times = xiangMu.project_times;
                                        beanXiangmu.project_cost = xiangMu.project_cost;
                                        beanXiangmu.show_project_cost = xiangMu.show_project_cost;
                                        beanXiangmu.shengyuNum = xiangMu.shengyuNum;
                                        beanXiangmu.type = "";
                                        beanXiangmu.tempShengYuXiangMu = xiangMu.tempShengYuXiangMu;
                                        mXiaoShouXiangMuData.add(beanXiangmu);
                                    }
                                }
                                // The bean receives the list object itself, not a copy as the
                                // service bean does. Later clear and addAll calls on
                                // mXiaoShouXiangMuData therefore change what the bean holds as
                                // well.
                                mXiaoShouXiangMuBean.mTemplateFileBeanList = mXiaoShouXiangMuData;
                                mXiaoShowXiangMuAdapter = new XiaoShowXiangMuAdapter(AddTemplateFileActivity.this, mXiaoShouXiangMuData);
                                mAdd_template_file_xiaoshouxiangmu_rcy.setAdapter(mXiaoShowXiangMuAdapter);
                            } else {
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                String opt = jsonObject.optString("detail");
                                ToastUtil.showShortToast(opt);
                            }
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    // A network failure only dismisses the loader and shows the HTTP code, and the
                    // form keeps its defaults.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (dialogLoading != null) {
                            dialogLoading.dismiss();
                        }
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * Day wheel from 1 to the length of the given month, labelled and cyclic. It is sized once,
     * from the current year and month, when the picker opens; no listener resizes it when the year
     * or month wheel moves.
     */
    private void initDay(int curYear, int curMonth) {
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1, getDay(curYear, curMonth), "%02d");
        numericWheelAdapter1.setLabel(" 日");
        kaiShiDay.setViewAdapter(numericWheelAdapter1);
        kaiShiDay.setCyclic(true);
    }

    /**
     * Hours from 0 to 23, so the wheel index is the hour itself. The confirm handler in
     * showDateAndTime formats the index directly because of this.
     */
    private void initHour() {
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 0, 23, "%02d");
        numericWheelAdapter2.setLabel(" 时");
        kaiShiHour.setViewAdapter(numericWheelAdapter2);
        kaiShiHour.setCyclic(true);
    }

    /**
     * Minute wheel built with the bounds 0 and 3 and not cyclic. getSelectMinTime turns its index
     * into 0, 15, 30 or 45 minutes.
     */
    private void initMins() {
        HouseNumericWheelTakecareRecordAdapter houseNumericWheelAdapter = new HouseNumericWheelTakecareRecordAdapter(this, 0, 3, "%02d");
        houseNumericWheelAdapter.setLabel(" 分");
        kaiShiMins.setViewAdapter(houseNumericWheelAdapter);
        kaiShiMins.setCyclic(false);
    }

    /**
     * Months from 1 to 12 sit at indexes 0 to 11, hence the -1 when the wheel is set and the +1
     * when it is read in showDateAndTime.
     */
    private void initMonth() {
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter1.setLabel(" 月");
        kaiShiMonth.setViewAdapter(numericWheelAdapter1);
        kaiShiMonth.setCyclic(true);
    }

    /**
     * Years from 1950 to 2050 with no format string. Index 0 is 1950, so a year sits at index year
     * - 1950.
     */
    private void initYear() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter.setLabel(" 年");
        kaiShiYear.setViewAdapter(numericWheelAdapter);
        kaiShiYear.setCyclic(true);
    }

    /**
     * Bottom sheet with one wheel of strings. For any type other than "time", the confirm button
     * passes the chosen string to timeToHouse and shows it in the duration label; the type "time"
     * fills the wheel from getTimeDatas instead of the given list. If a sheet from an earlier call
     * is still showing, the new view is filled but never shown, and the open sheet stays.
     */
    final void leixinDialog(final String type, List<String> listString) {
        View popView = LayoutInflater.from(this).inflate(R.layout.bottom_date_alect_dialog_layout, null);
        final com.zalnerex.binli.view.wheelviewdan.WheelView wheelView = (com.zalnerex.binli.view.wheelviewdan.WheelView) popView.findViewById(R.id.wheel_wl_date);
        TextView mTv_cancel = (TextView) popView.findViewById(R.id.mTv_cancel);
        TextView mTv_determine = (TextView) popView.findViewById(R.id.mTv_determine);
        wheelView.setIsLoop(false);
        mTv_determine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read when confirm is tapped, so it is wherever the wheel has
                // stopped.
                String selectedItem = wheelView.getSelectedItem();
                if (!"time".equals(type)) {
                    timeToHouse(selectedItem);
                    mUpdate_appoint_tv_select_min.setText(selectedItem);
                }
                // mLeiXingDialog is read when the button is tapped, and by then it holds the sheet
                // created at the end of this call.
                mLeiXingDialog.dismiss();
            }
        });
        mTv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeiXingDialog.dismiss();
            }
        });
        if ("time".equals(type)) {
            wheelView.setItems(getTimeDatas(), 0);
        } else {
            wheelView.setItems(listString, 0);
        }
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.dialog);
        mLeiXingDialog.setContentView(popView);
        mLeiXingDialog.show();
    }

    /**
     * 选择总共时间
     */
    private void selectAllTime() {
        //检查是否选择了预约时间

        if (TextUtils.isEmpty(mYuYueTime)) {
            // The server reports free durations for a given appointment time, so that time has to
            // be chosen first.
            ToastUtil.showShortToast("请选择下次预约时间");
            return;
        }
        if (TextUtils.isEmpty(mBeautId)) {
            ToastUtil.showShortToast("请返回此页面重新进入");
            return;
        }
        // A boss asks about their own user id, and every other role asks about the employee id.
        String mBeautId2;
        if ("boss".equals(mRole)) {
            mBeautId2 = mBeautId;
        } else {
            mBeautId2 = mEmployeeId;
        }
        // Asks the server which durations are free at the appointment time, adding ":00" as
        // seconds, then opens the duration sheet. If the returned list contains "330", the fixed
        // 30 to 300 list is offered instead of the server's list. Other server strings are offered
        // unchanged; on confirm only values timeToHouse knows set the hours and minutes, while any
        // other value changes only the label.
        OkGo.<String>get("https://api.shop.example/appointment/available/minutes?"
                + "reservation_time=" + mYuYueTime + ":00&employee_id=" + mBeautId2)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (0 == status) {
                                SelectAppointTimeBean selectAppointTimeBean = GsonUtil.parseJsonToBean(response.body(), SelectAppointTimeBean.class);
                                List<String> listString = new ArrayList<String>();
                                listString.addAll(selectAppointTimeBean.detail.data);
                                if (listString.contains("330")) {
                                    leixinDialog("min", getMinDatas());
                                } else {
                                    leixinDialog("min", listString);
                                }
                            } else {
                                String opt = jsonObject.optString("detail");
                                ToastUtil.showShortToast(opt);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        } catch (NumberFormatException e) {
                            ToastUtil.showShortToast("类型转换错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    /**
     * Creates the one progress dialog, without a cancel button, that clickBaoCun and
     * initAppointData share. initViews calls this first, so dialogLoading exists before
     * initAppointData shows it, and each request callback dismisses it again.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("加载中")
                .setContentText("请等待......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * 选择时间
     */
    private void showDateAndTime(final String type) {
        // If the picker is already open, the call returns and the open dialog stays as it is.
        if (mASelectTimeDialog != null && mASelectTimeDialog.isShowing()) {
            return;
        }
        // Builds the five-wheel date and time picker. The type "kaishi" sets the start time, "end"
        // sets the end time, and any other type sets the next appointment time. The wheel fields
        // are reassigned on every call, so the confirm handler reads the wheels of the latest
        // picker.
        View popView = LayoutInflater.from(this).inflate(R.layout.bottom_data_dialog_layout, null);
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);

        kaiShiYear = (WheelView) popView.findViewById(R.id.wheel_year);
        initYear();
        kaiShiMonth = (WheelView) popView.findViewById(R.id.wheel_month);
        initMonth();
        kaiShiDay = (WheelView) popView.findViewById(R.id.wheel_day);
        initDay(curYear, curMonth);

        kaiShiHour = (WheelView) popView.findViewById(R.id.wheel_hours);
        initHour();
        kaiShiMins = (WheelView) popView.findViewById(R.id.wheel_mins);
        initMins();

        // 设置当前时间
        kaiShiYear.setCurrentItem(curYear - 1950);
        // Each index is an offset from the wheel's first value: year - 1950, month - 1, day - 1,
        // and the hour as it is.
        kaiShiMonth.setCurrentItem(curMonth - 1);
        kaiShiDay.setCurrentItem(curDate - 1);
        kaiShiHour.setCurrentItem(curHour);
        // The minute wheel always starts at index 0, which is 0 minutes, whatever the current
        // minute is.
        kaiShiMins.setCurrentItem(0);

        kaiShiYear.setVisibleItems(7);
        kaiShiMonth.setVisibleItems(7);
        kaiShiDay.setVisibleItems(7);
        kaiShiHour.setVisibleItems(7);
        kaiShiMins.setVisibleItems(7);
        TextView mTv_determine = (TextView) popView.findViewById(R.id.mTv_determine);
        TextView mTv_cancel = (TextView) popView.findViewById(R.id.mTv_cancel);
        mTv_determine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "yyyy-MM-dd HH:mm" from wheel indexes. The year wheel starts at 1950,
                // months and days are shown from 1, and the hour index is the hour itself. With
                // Locale.CHINA the digits are ASCII whatever the device language is.
                // A day past the end of the chosen month is set to that month's last day.
                int time = getSelectMinTime(kaiShiMins.getCurrentItem());
                int selYear = kaiShiYear.getCurrentItem() + 1950;
                int selMonth = kaiShiMonth.getCurrentItem() + 1;
                int selDay = Math.min(kaiShiDay.getCurrentItem() + 1, getDay(selYear, selMonth));
                String timeData = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selYear, selMonth, selDay,
                        kaiShiHour.getCurrentItem(), time);
                // Only the field and label chosen by the type change. onClick passes "kaishi" and
                // "end" from the start and end rows.
                if ("kaishi".equals(type)) {
                    mStartTime = timeData;
                    mAdd_template_file_tv_starttime.setText(timeData);
                } else {
                    if ("end".equals(type)) {
                        mEndTime = timeData;
                        mAdd_template_file_tv_endtime.setText(timeData);
                    } else {
                        mYuYueTime = timeData;
                        mAdd_template_file_tv_yuyueshijian.setText(timeData);
                    }
                }
                // Both buttons close the sheet with cancel(). mASelectTimeDialog is the sheet
                // created at the end of this call.
                mASelectTimeDialog.cancel();
            }
        });
        mTv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mASelectTimeDialog.cancel();
            }
        });
        mASelectTimeDialog = new BottomDialog(this, R.style.dialog);
        mASelectTimeDialog.setContentView(popView);
        mASelectTimeDialog.show();
    }

    /**
     * Splits a duration in minutes into whole hours in mAllHouseTime and a remainder of "0" or
     * "30" in mAllMinsTime. Only the strings 30 to 300 in steps of 30 are recognised. Example:
     * "210" gives hours "3" and minutes "30", and "60" gives "1" and "0". Any other string, null
     * included, returns early and leaves both fields unchanged.
     */
    final void timeToHouse(String minutes) {
        if ("30".equals(minutes)) {
            mAllHouseTime = "0";
            minutes = "30";
        } else {
            if ("60".equals(minutes)) {
                mAllHouseTime = "1";
                minutes = "0";
            } else {
                if ("90".equals(minutes)) {
                    mAllHouseTime = "1";
                    minutes = "30";
                } else {
                    if ("120".equals(minutes)) {
                        mAllHouseTime = "2";
                        minutes = "0";
                    } else {
                        if ("150".equals(minutes)) {
                            mAllHouseTime = "2";
                            minutes = "30";
                        } else {
                            if ("180".equals(minutes)) {
                                mAllHouseTime = "3";
                                minutes = "0";
                            } else {
                                if ("210".equals(minutes)) {
                                    mAllHouseTime = "3";
                                    minutes = "30";
                                } else {
                                    if ("240".equals(minutes)) {
                                        mAllHouseTime = "4";
                                        minutes = "0";
                                    } else {
                                        if ("270".equals(minutes)) {
                                            mAllHouseTime = "4";
                                            minutes = "30";
                                        } else {
                                            if ("300".equals(minutes)) {
                                                mAllHouseTime = "5";
                                                minutes = "0";
                                            } else {
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a matched branch, so the hours and the minutes always change
        // together.
        mAllMinsTime = minutes;
    }

    /**
     * Receives the service projects chosen in the picker, on the main thread. The event's bean
     * replaces mFuWuXiangMuBean, its items are copied into the shown list, and a new adapter is
     * bound. The bean keeps its own list object, so deleting a row on screen does not change what
     * onClick hands to the picker next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplateFuWuXiangMuEvent success) {
        //接收选择返回的服务项目集合
        mFuWuXiangMuBean = success.getMessage();
        mFuwuxiangmuData.clear();
        mFuwuxiangmuData.addAll(mFuWuXiangMuBean.mTemplateFileBeanList);
        mAddTemplateFileAdapter = new AddTemplateFileAdapter(AddTemplateFileActivity.this, mFuwuxiangmuData);
        mAdd_template_file_fuwuxiangmu_rcy.setAdapter(mAddTemplateFileAdapter);
    }

    /**
     * Same pattern for mPuDianmuData: the list object stays, its contents are replaced from the
     * event's bean, and a new adapter is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplatePuDianXiangMuEvent success) {
        //接收选择返回的铺垫项目集合
        mPuDianXiangmuBean = success.getMessage();
        mPuDianmuData.clear();
        mPuDianmuData.addAll(mPuDianXiangmuBean.mTemplateFileBeanList);
        mPuDianXiangMuAdapter = new PuDianXiangMuAdapter(AddTemplateFileActivity.this, mPuDianmuData);
        mAdd_template_file_pudianxiangmu_rcy.setAdapter(mPuDianXiangMuAdapter);
    }

    /**
     * Recomputes the remaining counts of the service projects from the sales and gift lists. It
     * saves a copy of the shown service list into mFuWuXiangMuBean, clears the shown list and
     * builds mTempXiangMuData from the sales and gift items. Each service project whose id matches
     * gets a new shengyuNum, then the bean's list is copied back and a new adapter is bound. The
     * beans are the same objects in both lists, so the new counts appear on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplateUpdateFuWuXiangMuEvent event) {
        event.getMessage();
        try {
            if (mFuWuXiangMuBean != null) {
                mFuWuXiangMuBean.mTemplateFileBeanList = new ArrayList<>(mFuwuxiangmuData);
                mFuwuxiangmuData.clear();
                mTempXiangMuData = new ArrayList<>();
                // With no gift list the sales items are used as they are. When both lists exist,
                // items with the same id are merged first.
                if (mXiaoShouXiangMuData != null) {
                    if (mZengSongXiangMuData == null) {
                        mTempXiangMuData.addAll(mXiaoShouXiangMuData);
                    } else {
                        // 销售与赠送中相同的项目合并次数
                        mAllTempXiangMuData = new ArrayList<>();
                        // Pairs every sales item with every gift item of the same id into a new
                        // bean whose count is the sum and whose shengyuNum equals that sum.
                        // Example: a sale of 3 and a gift of 2 of one project give project_times 5
                        // and shengyuNum 5. The merged bean takes type and tempShengYuXiangMu from
                        // the sales item.
                        for (int i = 0; i < mXiaoShouXiangMuData.size(); i++) {
                            MyAddProjectTemplateBean.TemplateFileBean xiaoShouXiangmu = mXiaoShouXiangMuData.get(i);
                            for (int j = 0; j < mZengSongXiangMuData.size(); j++) {
                                MyAddProjectTemplateBean.TemplateFileBean zengSongXiangmu = mZengSongXiangMuData.get(j);
                                if (xiaoShouXiangmu.id.equals(zengSongXiangmu.id)) {
                                    MyAddProjectTemplateBean.TemplateFileBean project = new MyAddProjectTemplateBean.TemplateFileBean();
                                    project.id = xiaoShouXiangmu.id;
                                    project.project_name = xiaoShouXiangmu.project_name;
                                    project.project_times = xiaoShouXiangmu.project_times + zengSongXiangmu.project_times;
                                    project.project_cost = xiaoShouXiangmu.project_cost;
                                    project.shengyuNum = project.project_times;
                                    project.type = xiaoShouXiangmu.type;
                                    project.tempShengYuXiangMu = xiaoShouXiangmu.tempShengYuXiangMu;
                                    mAllTempXiangMuData.add(project);
                                }
                            }
                        }
                        // Sales items with no match in the merged list are kept as they are, so
                        // their shengyuNum is whatever the sales list carries.
                        mAllTempXiaoShouXiangMuData = new ArrayList<>();
                        for (MyAddProjectTemplateBean.TemplateFileBean xiaoShouXiangmu : mXiaoShouXiangMuData) {
                            boolean have = false;
                            for (MyAddProjectTemplateBean.TemplateFileBean project : mAllTempXiangMuData) {
                                if (xiaoShouXiangmu.id.equals(project.id)) {
                                    have = true;
                                }
                            }
                            if (!have) {
                                mAllTempXiaoShouXiangMuData.add(xiaoShouXiangmu);
                            }
                        }
                        // Gift items with no match in the merged list are kept in the same way.
                        mAllTempZengSongXiangMuData = new ArrayList<>();
                        for (MyAddProjectTemplateBean.TemplateFileBean zengSongXiangmu : mZengSongXiangMuData) {
                            boolean have = false;
                            for (MyAddProjectTemplateBean.TemplateFileBean allxiangmu : mAllTempXiangMuData) {
                                if (zengSongXiangmu.id.equals(allxiangmu.id)) {
                                    have = true;
                                }
                            }
                            if (!have) {
                                mAllTempZengSongXiangMuData.add(zengSongXiangmu);
                            }
                        }
                        // Merged items come first, then the sales-only items, then the gift-only
                        // items. When one id appears more than once, the later match wins in the
                        // loop below, because each match overwrites the count.
                        mTempXiangMuData.addAll(mAllTempXiangMuData);
                        mTempXiangMuData.addAll(mAllTempXiaoShouXiangMuData);
                        mTempXiangMuData.addAll(mAllTempZengSongXiangMuData);
                    }
                } else {
                    if (mZengSongXiangMuData != null) {
                        mTempXiangMuData.addAll(mZengSongXiangMuData);
                    }
                }

                /*******************按销售和赠送项目更新服务项目剩余次数***********************************/
                if (mTempXiangMuData != null) {
                    // Each matching service project's shengyuNum is rebuilt from its stored base
                    // tempShengYuXiangMu, not added to its current value, so a repeated event does
                    // not count twice. Example: a base of 4 and a merged sale of 5 give 9.
                    for (int i = 0; i < mTempXiangMuData.size(); i++) {
                        MyAddProjectTemplateBean.TemplateFileBean xiangmu1 = mTempXiangMuData.get(i);
                        for (int j = 0; j < mFuWuXiangMuBean.mTemplateFileBeanList.size(); j++) {
                            MyAddProjectTemplateBean.TemplateFileBean xiangmu2 = mFuWuXiangMuBean.mTemplateFileBeanList.get(j);
                            if (xiangmu1.id.equals(xiangmu2.id)) {
                                xiangmu2.shengyuNum = xiangmu2.tempShengYuXiangMu + xiangmu1.shengyuNum;
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
        }
        // The bean's list now holds the updated counts. It is copied back into the shown list,
        // which was cleared above.
        mFuwuxiangmuData.addAll(mFuWuXiangMuBean.mTemplateFileBeanList);
        mAddTemplateFileAdapter = new AddTemplateFileAdapter(AddTemplateFileActivity.this, mFuwuxiangmuData);
        mAdd_template_file_fuwuxiangmu_rcy.setAdapter(mAddTemplateFileAdapter);
    }

    /**
     * Sales projects from the picker replace the contents of mXiaoShouXiangMuData. clickBaoCun
     * sends this list, and the service update handler merges it with the gift list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplateXiaoShowXiangMuEvent success) {
        //接收选择返回的销售项目集合
        mXiaoShouXiangMuBean = success.getMessage();
        mXiaoShouXiangMuData.clear();
        mXiaoShouXiangMuData.addAll(mXiaoShouXiangMuBean.mTemplateFileBeanList);
        mXiaoShowXiangMuAdapter = new XiaoShowXiangMuAdapter(AddTemplateFileActivity.this, mXiaoShouXiangMuData);
        mAdd_template_file_xiaoshouxiangmu_rcy.setAdapter(mXiaoShowXiangMuAdapter);
    }

    /**
     * Appointment projects from the picker replace the contents of mYuYueXiangMuData. On save
     * their ids become the comma-separated "project" parameter, and the full beans become
     * "appointment_project".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplateYuYueXiangMuEvent success) {
        //接收选择返回的预约项目集合
        mYuYueXiangmuBean = success.getMessage();
        mYuYueXiangMuData.clear();
        mYuYueXiangMuData.addAll(mYuYueXiangmuBean.mTemplateFileBeanList);
        mYuYueXiangMuAdapter = new YuYueXiangMuAdapter(AddTemplateFileActivity.this, mYuYueXiangMuData);
        mAdd_template_file_yuyuexiangmu_rcy.setAdapter(mYuYueXiangMuAdapter);
    }

    /**
     * Gift projects from the picker replace the contents of mZengSongXiangMuData, which the
     * service update handler merges with the sales list by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ProjectTemplateZengSongXiangMuEvent success) {
        //接收选择返回的赠送项目集合
        mZengSongXiangMuBean = success.getMessage();
        mZengSongXiangMuData.clear();
        mZengSongXiangMuData.addAll(mZengSongXiangMuBean.mTemplateFileBeanList);
        mZengSongXiangMuAdapter = new ZengSongXiangMuAdapter(AddTemplateFileActivity.this, mZengSongXiangMuData);
        mAdd_template_file_zengsongxiangmu_rcy.setAdapter(mZengSongXiangMuAdapter);
    }

    /**
     * Binds every view by id and creates the loader. It must run before initData, which attaches
     * listeners and layout managers to these fields. The duration strings start empty so that
     * clickBaoCun can tell no duration was picked. The cancel button asks for confirmation through
     * clickFinish instead of closing at once.
     */
    protected void initViews() {
        //loading
        setLoading();
        // 时间的归纳
        mAllHouseTime = "";
        mAllMinsTime = "";
        mUpdate_appoint_tv_select_time = (TextView) findViewById(R.id.mUpdate_appoint_tv_select_time);
        mUpdate_appoint_tv_select_min = (TextView) findViewById(R.id.mUpdate_appoint_tv_select_min);
        mAdd_template_file_rl_starttime = (RelativeLayout) findViewById(R.id.add_template_file_rl_starttime);
        mAdd_template_file_tv_starttime = (TextView) findViewById(R.id.add_template_file_tv_starttime);
        add_template_file_rl_endtime = (RelativeLayout) findViewById(R.id.add_template_file_rl_endtime);
        mAdd_template_file_tv_endtime = (TextView) findViewById(R.id.add_template_file_tv_endtime);
        mAdd_template_file_rl_yuyueshijian = (RelativeLayout) findViewById(R.id.add_template_file_rl_yuyueshijian);
        mAdd_template_file_tv_yuyueshijian = (TextView) findViewById(R.id.add_template_file_tv_yuyueshijian);
        mAdd_template_file_tv_ok = (TextView) findViewById(R.id.add_template_file_tv_ok);
        findViewById(R.id.add_template_file_tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFinish();
            }
        });
        mAdd_template_file_et_gukefankui = (EditText) findViewById(R.id.add_template_file_et_gukefankui);
        mAdd_template_file_et_xiaoguosuzao = (EditText) findViewById(R.id.add_template_file_et_xiaoguosuzao);
        mAdd_template_file_et_beizhu = (EditText) findViewById(R.id.add_template_file_et_beizhu);
        mAdd_template_file_et_xiaoshoumoney = (EditText) findViewById(R.id.add_template_file_et_xiaoshoumoney);
        mAdd_template_file_rl_yuyuexiangmu = (RelativeLayout) findViewById(R.id.add_template_file_rl_yuyuexiangmu);
        mAdd_template_file_yuyuexiangmu_rcy = (MaxRecyclerView) findViewById(R.id.add_template_file_yuyuexiangmu_rcy);
        add_template_file_rl_fuwuxiangmu = (RelativeLayout) findViewById(R.id.add_template_file_rl_fuwuxiangmu);
        mAdd_template_file_fuwuxiangmu_rcy = (MaxRecyclerView) findViewById(R.id.add_template_file_fuwuxiangmu_rcy);
        mAdd_template_file_rl_pudianxiangmu = (RelativeLayout) findViewById(R.id.add_template_file_rl_pudianxiangmu);
        mAdd_template_file_pudianxiangmu_rcy = (MaxRecyclerView) findViewById(R.id.add_template_file_pudianxiangmu_rcy);
        mAdd_template_file_rl_xiaoshouxiangmu = (RelativeLayout) findViewById(R.id.add_template_file_rl_xiaoshouxiangmu);
        mAdd_template_file_xiaoshouxiangmu_rcy = (MaxRecyclerView) findViewById(R.id.add_template_file_xiaoshouxiangmu_rcy);
        mAdd_template_file_rl_zengsongxiangmu = (RelativeLayout) findViewById(R.id.add_template_file_rl_zengsongxiangmu);
        mAdd_template_file_zengsongxiangmu_rcy = (MaxRecyclerView) findViewById(R.id.add_template_file_zengsongxiangmu_rcy);
    }

    /**
     * Resets the three time strings, wires each row and the save button to onClick, and creates an
     * empty bean and list for each project kind. Only the service bean gets an empty list here;
     * the other beans get theirs from the picker events or, for sales, from initAppointData.
     */
    protected void initData() {
        mStartTime = "";
        mEndTime = "";
        mYuYueTime = "";
        EditTextUtils.afterDotTwo(mAdd_template_file_et_xiaoshoumoney);
        mAdd_template_file_et_xiaoshoumoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdd_template_file_et_xiaoshoumoney.setCursorVisible(true);
            }
        });
        mAdd_template_file_rl_yuyuexiangmu.setOnClickListener(this);
        mAdd_template_file_rl_starttime.setOnClickListener(this);
        add_template_file_rl_endtime.setOnClickListener(this);
        mAdd_template_file_rl_yuyueshijian.setOnClickListener(this);
        add_template_file_rl_fuwuxiangmu.setOnClickListener(this);
        mAdd_template_file_rl_pudianxiangmu.setOnClickListener(this);
        mAdd_template_file_rl_xiaoshouxiangmu.setOnClickListener(this);
        mAdd_template_file_rl_zengsongxiangmu.setOnClickListener(this);
        //选择时间
        mUpdate_appoint_tv_select_time.setOnClickListener(this);
        mUpdate_appoint_tv_select_min.setOnClickListener(this);
        //保存并提交
        mAdd_template_file_tv_ok.setOnClickListener(this);
        //下次预约项目
        mYuYueXiangmuBean = new MyAddProjectTemplateBean();
        mYuYueXiangMuData = new ArrayList<>();
        // Each list gets a vertical LinearLayoutManager here. Adapters are attached later, by
        // initAppointData or by the event handlers.
        mAdd_template_file_yuyuexiangmu_rcy.setHasFixedSize(true);
        mAdd_template_file_yuyuexiangmu_rcy.setLayoutManager(new LinearLayoutManager(this));
        //服务项目
        mFuWuXiangMuBean = new MyAddProjectTemplateBean();
        mFuWuXiangMuBean.mTemplateFileBeanList = new ArrayList<>();
        mFuwuxiangmuData = new ArrayList<>();
        mAdd_template_file_fuwuxiangmu_rcy.setHasFixedSize(true);
        mAdd_template_file_fuwuxiangmu_rcy.setLayoutManager(new LinearLayoutManager(this));
        //铺垫项目
        mPuDianXiangmuBean = new MyAddProjectTemplateBean();
        mPuDianmuData = new ArrayList<>();
        mAdd_template_file_pudianxiangmu_rcy.setHasFixedSize(true);
        mAdd_template_file_pudianxiangmu_rcy.setLayoutManager(new LinearLayoutManager(this));
        //销售项目
        mXiaoShouXiangMuBean = new MyAddProjectTemplateBean();
        mXiaoShouXiangMuData = new ArrayList<>();
        mAdd_template_file_xiaoshouxiangmu_rcy.setHasFixedSize(true);
        mAdd_template_file_xiaoshouxiangmu_rcy.setLayoutManager(new LinearLayoutManager(this));
        //赠送项目
        mZengSongXiangMuBean = new MyAddProjectTemplateBean();
        mZengSongXiangMuData = new ArrayList<>();
        mAdd_template_file_zengsongxiangmu_rcy.setHasFixedSize(true);
        mAdd_template_file_zengsongxiangmu_rcy.setLayoutManager(new LinearLayoutManager(this));

        // A long press on the appointment row offers to clear the appointment time. Clearing
        // empties both the label and mYuYueTime, which also lifts the duration check in
        // clickBaoCun, while the chosen hours and minutes stay and are still sent. Returning true
        // keeps the same press from also opening the calendar.
        mAdd_template_file_rl_yuyueshijian.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddTemplateFileActivity.this);
                builder.setTitle("是否取消预约");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdd_template_file_tv_yuyueshijian.setText("");
                        mYuYueTime = "";
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });
    }

    /**
     * Takes the time picked in MyAppointActivity. Only request code 100 with result code 101 is
     * used, and then the "appoint_time" extra becomes both the label and mYuYueTime. Any other
     * result, such as backing out, leaves the time unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            String appoint_time = data.getStringExtra("appoint_time");
            mAdd_template_file_tv_yuyueshijian.setText(appoint_time);
            mYuYueTime = appoint_time;
        }
    }

    /**
     * Routes taps on the rows and buttons registered in initData. The picker screens are started
     * with startActivity, not for a result, and their choices return through the EventBus
     * handlers. Each picker receives the shop id, the current bean for its kind under its own
     * extra key, and a type string naming that kind.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //开始时间
            case R.id.add_template_file_rl_starttime:
                showDateAndTime("kaishi");
                break;
            //结束时间
            case R.id.add_template_file_rl_endtime:
                showDateAndTime("end");
                break;
            //下次预约时间
            case R.id.add_template_file_rl_yuyueshijian:
                appointTimeDialog();
                break;
            //保存并提交
            case R.id.add_template_file_tv_ok:
                // A save tap within TIME_INTERVAL of the last accepted one is dropped. The time is
                // recorded after clickBaoCun even when validation fails, so a retry also has to
                // wait.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    clickBaoCun();
                    mLastClickTime = currentTime;
                }
                break;
            //已选项目总时间长短
            case R.id.mUpdate_appoint_tv_select_min:
                selectAllTime();
                break;
            //选择预约项目
            case R.id.add_template_file_rl_yuyuexiangmu:
                intent = new Intent(AddTemplateFileActivity.this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("yuyuexiangmu_data", mYuYueXiangmuBean);
                intent.putExtra("type", "yuyuexiangmu");
                startActivity(intent);
                break;
            //选择服务项目
            case R.id.add_template_file_rl_fuwuxiangmu:
                // Only the service picker opens a different screen, and only it also receives the
                // customer id.
                intent = new Intent(AddTemplateFileActivity.this, ShopProjectFuWuTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("fuwuxiangmu_data", mFuWuXiangMuBean);
                intent.putExtra("customer_id", mCustomerId);
                intent.putExtra("type", "fuwuxiangmu");
                startActivity(intent);
                break;
            //铺垫项目
            case R.id.add_template_file_rl_pudianxiangmu:
                intent = new Intent(AddTemplateFileActivity.this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("pudianxiangmu_data", mPuDianXiangmuBean);
                intent.putExtra("type", "pudianxiangmu");
                startActivity(intent);
                break;
            //销售项目
            case R.id.add_template_file_rl_xiaoshouxiangmu:
                intent = new Intent(AddTemplateFileActivity.this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("xiaoshouxiangmu_data", mXiaoShouXiangMuBean);
                intent.putExtra("type", "xiaoshouxiangmu");
                startActivity(intent);
                break;
            //赠送项目
            case R.id.add_template_file_rl_zengsongxiangmu:
                intent = new Intent(AddTemplateFileActivity.this, ShopProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("zengsongxiangmu_data", mZengSongXiangMuBean);
                intent.putExtra("type", "zengsongxiangmu");
                startActivity(intent);
                break;
        }
    }

    /**
     * The order matters. The user id, role and employee id are read from the database before any
     * request needs them. EventBus is registered before any picker can send an event. initViews
     * must come before initData, and both must come before initAppointData, because it uses the
     * loader, views, lists and beans they create.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_template_file);
        mUserDao = ((MyApplication) getApplication()).getDaoSession().getUserDao();
        mGreenDaoUtils = new GreenDaoUtils();
        mBeautId = mGreenDaoUtils.getUserID(mUserDao);
        mRole = mGreenDaoUtils.getRole(mUserDao);
        mEmployeeId = mGreenDaoUtils.getEmployeeId(mUserDao);
        mGreenDaoUtils.getShop(mUserDao);
        mGreenDaoUtils.getShopName(mUserDao);

        mFrom = getIntent().getStringExtra("from");
        if ("MyAppointActivity".equals(mFrom)) {
            ToastUtil.showShortToast("护理日志填写完成之后,服务即完成");
        }
        mAppoint_id = getIntent().getStringExtra("appoint_id");
        mShop_id = getIntent().getStringExtra("shop_id");
        mCustomerId = getIntent().getStringExtra("customer_id");
        mShopName = getIntent().getStringExtra("shop_name");

        EventBus.getDefault().register(this);
        initViews();
        initData();
        initAppointData();
    }

    /**
     * Cancels every request tagged with this activity, so their callbacks are dropped. It then
     * dismisses the loader and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // 解除注册
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * recyclerView适配器
     */
    public class AddTemplateFileAdapter extends RecyclerView.Adapter {
        /**
         * Adapter for the service project rows. It keeps the list it is given, not a copy, so
         * count and amount edits write straight into the beans clickBaoCun serialises, and a
         * delete removes the item from that same list.
         */
        private Context mContext;
        List<MyAddProjectTemplateBean.TemplateFileBean> fuwuxiangmuData;

        public AddTemplateFileAdapter(Context context, List<MyAddProjectTemplateBean.TemplateFileBean> data) {
            mContext = context;
            fuwuxiangmuData = data;
        }

        @Override
        public int getItemCount() {
            return fuwuxiangmuData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            final AddTemplateFileViewHolder viewHolder = (AddTemplateFileViewHolder) holder;
            viewHolder.item_add_template_file_num_name.setText("消耗次数");
            viewHolder.item_add_template_file_money_name.setText("单次消耗金额");
            final MyAddProjectTemplateBean.TemplateFileBean data = fuwuxiangmuData.get(position);
            viewHolder.item_add_template_file_tv_name.setText(data.project_name);
            // The remaining count is shown only when it is non-zero; a zero leaves whatever text
            // the row layout has.
            if (data.shengyuNum != 0) {
                viewHolder.item_add_template_file_tv_shengyu_num.setText("剩余" + data.shengyuNum + "次");
            }
            viewHolder.item_add_template_file_iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the row was bound. notifyDataSetChanged
                    // rebinds the rows, so the remaining delete buttons pick up their new
                    // positions.
                    fuwuxiangmuData.remove(position);
                    notifyDataSetChanged();
                }
            });
            EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
            viewHolder.item_add_template_file_et_money.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.item_add_template_file_et_money.setCursorVisible(true);
                }
            });
            viewHolder.item_add_template_file_et_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.item_add_template_file_et_num.setCursorVisible(true);
                }
            });
            viewHolder.item_add_template_file_et_money.setTag(position);
            // A cost of zero leaves the field empty. Otherwise the whole-unit value
            // show_project_cost is shown, not the hundredths in project_cost.
            if (data.project_cost != 0) {
                viewHolder.item_add_template_file_et_money.setText(data.show_project_cost + "");
            }
            // The watcher is added after the initial setText, so prefilling the field here does
            // not rewrite the bean.
            viewHolder.item_add_template_file_et_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only whole numbers are accepted. For example, "15" stores project_cost 1500
                    // (hundredths) and show_project_cost 15. Empty text stores 0 in both; text
                    // with a decimal point throws, and both fields keep their previous values.
                    try {
                        String money = s.toString();
                        int moneyInt = money.isEmpty() ? 0 : Integer.parseInt(money);
                        data.project_cost = moneyInt * 100;
                        data.show_project_cost = moneyInt;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            viewHolder.item_add_template_file_et_num.setTag(position);
            // A count of zero is stored as 1 before it is shown, so every row starts with at least
            // one use, and clickBaoCun's remaining-count check sees 1 unless the user edits it.
            if (data.project_times != 0) {
                viewHolder.item_add_template_file_et_num.setText(data.project_times + "");
            } else {
                data.project_times = 1;
                viewHolder.item_add_template_file_et_num.setText(data.project_times + "");
            }
            // Puts the cursor after the prefilled count.
            viewHolder.item_add_template_file_et_num.setSelection(viewHolder.item_add_template_file_et_num.getText().length());
            viewHolder.item_add_template_file_et_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field stores 0; other text that is not a whole number leaves
                    // project_times at its last parsed value.
                    try {
                        String num = s.toString();
                        int numInt = num.isEmpty() ? 0 : Integer.parseInt(num);
                        data.project_times = numInt;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Each row is inflated from item_sure_fuwu_xiangmu. Its two caption texts are set in
         * onBindViewHolder, not in the layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_sure_fuwu_xiangmu, parent, false);
            return new AddTemplateFileViewHolder(inflate);
        }

        /*********************ViewHolder*****************************************/
        class AddTemplateFileViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looks up the row's views once per inflate, so binding only fills them in.
             */
            TextView item_add_template_file_tv_shengyu_num;
            TextView item_add_template_file_tv_name;
            ImageView item_add_template_file_iv_delete;
            EditText item_add_template_file_et_money;
            EditText item_add_template_file_et_num;
            TextView item_add_template_file_money_name;
            TextView item_add_template_file_num_name;

            public AddTemplateFileViewHolder(View itemView) {
                super(itemView);
                item_add_template_file_tv_shengyu_num = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_shengyu_num);
                item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
                item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
                item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
                item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
                item_add_template_file_money_name = (TextView) itemView.findViewById(R.id.item_add_template_file_money_name);
                item_add_template_file_num_name = (TextView) itemView.findViewById(R.id.item_add_template_file_num_name);
            }
        }
    }
}
