/*
 * Shows one shop's appointments for one day as a table and lets staff act on its cells. initData
 * fetches the shop's work-time slots, then initContentData fetches that day's appointments,
 * customers and time off. It builds a grid of MyAppointBean cells with one row per slot and one
 * column per employee, derives each cell's status from the date and the current clock, and hands
 * rows, columns and cells to MyAppointAdapter. Cell and header taps open dialogs whose actions
 * post status changes and reload the grid. When another screen opened this one to pick a time, a
 * tap instead returns the tapped slot as a result.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.appoint.AppointUpdateVacationAdapter;
import com.zalnerex.binli.bean.appoint.AppointBean;
import com.zalnerex.binli.bean.appoint.AppointTempVacationBean;
import com.zalnerex.binli.bean.appoint.BeautAppointBean;
import com.zalnerex.binli.bean.appoint.DataInfoBean;
import com.zalnerex.binli.bean.appoint.MyAppointBean;
import com.zalnerex.binli.bean.appoint.MyTempAppointBean;
import com.zalnerex.binli.bean.customer.WorkTimeBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.customer.TemplateFileActivity;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAppointActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each dialog field holds the dialog most recently built, or reused, by its method; the click
     * listeners inside that dialog read the field to dismiss it.
     */
    Dialog mNoVacationDialog;
    BottomDialog mASelectTimeDialog;
    Dialog mClickBeautDialog;
    Dialog mExcelTitleDialog;
    Dialog mAddUpdateAppointDialog;
    Dialog mAddWaitServiceDialog;
    /**
     * Shared by addNoAppointStartDialog and addNoAppointEndDialog, so it refers to whichever of
     * the two was opened last.
     */
    Dialog mAddNoApponitStartDialog;
    private ImageView mAppoint_iv_update;
    ExcelPanel mExcelPanel;
    /**
     * Date passed in by the template screen; init shows and requests it instead of today only when
     * mFrom is AddTemplateFileActivity.
     */
    private String mAppointDate;
    private TextView mAppoint_tv_before_day;
    private TextView mAppoint_tv_after_day;
    private TextView mAppoint_shop_name;
    private RelativeLayout mAppoint_rl_time;
    RelativeLayout mMy_appoint_ll_no_show;
    String mShop_id;
    /**
     * The day that is shown and requested. init, the two day buttons and the date picker set it,
     * and initContentData sends it as the time parameter of the list request.
     */
    String mDateTime;
    /**
     * Name of the calling screen, taken from the intent. AddTemplateFileActivity and
     * UpdateAppointActivity turn cell taps into a returned result instead of a dialog.
     */
    String mFrom;
    String mGetEmployeeId;
    /**
     * The logged-in user's employee id and role, read from the local database in onCreate. They
     * mark the user's own column and decide who may open the schedule dialog.
     */
    String mMyEmployeeId;
    String mMyRole;
    MyAppointAdapter mMyAppointAdapter;
    String mShop_name;
    TextView mAppoint_tv_time;
    private TextView mAppoint_back;

    /**
     * Date picker wheels, reassigned each time timeDialog opens; initYear, initMonth and initDay
     * need them assigned first.
     */
    WheelView year;
    WheelView month;
    WheelView day;
    SweetAlertDialog dialogLoading;
    /**
     * Plan text typed in the no-start dialog, with spaces and newlines removed; it is reset to
     * empty each time that dialog opens.
     */
    String mEditStr;
    private boolean mFuWuConfirmOKFlag;
    private boolean mFuWuConfirmNoOKFlag;

    @Override
    public void onClick(View view) {
        // Receives clicks from the back text, the refresh icon and the date row, which init
        // registers; any other id is ignored.
        switch (view.getId()) {
            case R.id.appoint_back:
                MyAppointActivity.this.finish();
                break;
            case R.id.appoint_iv_update:
                //刷新
                initData();
                break;
            case R.id.appoint_rl_time:
                timeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appoint);
        mFrom = "";
        // Which extras are read depends on the caller: only the template screen passes
        // appoint_date, and only the update screen passes employee_id.
        mFrom = getIntent().getStringExtra("from");
        if ("AddTemplateFileActivity".equals(mFrom)) {
            mShop_id = getIntent().getStringExtra("shop_id");
            mShop_name = getIntent().getStringExtra("shop_name");
            mAppointDate = getIntent().getStringExtra("appoint_date");
        } else if ("UpdateAppointActivity".equals(mFrom)) {
            mShop_id = getIntent().getStringExtra("shop_id");
            mShop_name = getIntent().getStringExtra("shop_name");
            mGetEmployeeId = getIntent().getStringExtra("employee_id");
        } else {
            mShop_name = getIntent().getStringExtra("shop_name");
            mShop_id = getIntent().getStringExtra("shop_id");
        }
        // Role and employee id must be loaded before init, because the adapter is built with both
        // of them.
        UserDao userDao = MyApplication.getInstance().getDaoSession().getUserDao();
        GreenDaoUtils greenDaoUtils = new GreenDaoUtils();
        mMyRole = greenDaoUtils.getRole(userDao);
        mMyEmployeeId = greenDaoUtils.getEmployeeId(userDao);
        // initView finds the views that init wires up, and init builds the adapter that initData's
        // callbacks fill, so these three calls must run in this order.
        initView();
        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the activity returns to the foreground, so changes made in screens
        // started from here appear in the table; on first launch this runs after onCreate's own
        // call.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so no callback touches views or dialogs
        // after destruction. The loading dialog is dismissed so that its window is not left
        // attached.
        OkGo.getInstance().cancelTag(this);
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        // The loading dialog is built first because initData, which runs right after init, shows
        // it.
        setLoading();
        mAppoint_back = (TextView) findViewById(R.id.appoint_back);//返回
        mAppoint_iv_update = (ImageView) findViewById(R.id.appoint_iv_update);//刷新
        mAppoint_shop_name = (TextView) findViewById(R.id.appoint_shop_name);//门店名称
        mAppoint_rl_time = (RelativeLayout) findViewById(R.id.appoint_rl_time);//时间
        mAppoint_tv_time = (TextView) findViewById(R.id.appoint_tv_time);//时间文字
        mExcelPanel = (ExcelPanel) findViewById(R.id.my_appoint_expanel);//表格
        mMy_appoint_ll_no_show = (RelativeLayout) findViewById(R.id.my_appoint_ll_no_show);
        mAppoint_tv_before_day = (TextView) findViewById(R.id.appoint_tv_before_day);//前一天
        mAppoint_tv_after_day = (TextView) findViewById(R.id.appoint_tv_after_day);//后一天
    }

    /**
     * Created once and shared. initData shows it and the request callbacks dismiss it.
     */
    private void setLoading() {
        dialogLoading = new SweetAlertDialog(MyAppointActivity.this);
        dialogLoading.setTitleText("加载中").setContentText("请等待......").showCancelButton(false).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    private void init() {
        // The adapter receives the user's employee id and role along with this activity.
        mMyAppointAdapter = new MyAppointAdapter(this, mMyEmployeeId, mMyRole);
        mExcelPanel.setAdapter(mMyAppointAdapter);

        //表头点击
        mMyAppointAdapter.setTitleClickListener(new MyAppointAdapter.TitleClickListener() {

            @Override
            public void onHeaderTitleClick(int x, int y) {
                // Only the manager and adviser roles may open schedule management from the column
                // header; every other role, including a null one, gets a toast.
                String role = mMyRole;
                if ("manager".equals(role) || "adviser".equals(role)) {
                    //弹对话框排班管理
                    excelTitleDialog();
                } else {
                    //吐司没有权限
                    ToastUtil.showShortToast("没有权限");
                }
            }
        });
        mAppoint_back.setOnClickListener(this);
        mAppoint_iv_update.setOnClickListener(this);
        mAppoint_rl_time.setOnClickListener(this);
        mAppoint_shop_name.setText(mShop_name);

        // The day defaults to today. A caller from the template screen supplies its own day, which
        // is shown and requested instead.
        mDateTime = DateUtil.StringYearData();
        if ("AddTemplateFileActivity".equals(mFrom)) {
            mDateTime = mAppointDate;
        }
        mAppoint_tv_time.setText(mDateTime);

        mAppoint_tv_before_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both day buttons step from the date currently displayed and pass
                // DateUtil.nextDayData a direction code, 1 here and 2 for the other button, then
                // reload the table.
                String date = mAppoint_tv_time.getText().toString();
                mDateTime = DateUtil.nextDayData(date, 1);
                mAppoint_tv_time.setText(mDateTime);
                initData();
            }
        });
        mAppoint_tv_after_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = mAppoint_tv_time.getText().toString();
                mDateTime = DateUtil.nextDayData(date, 2);
                mAppoint_tv_time.setText(mDateTime);
                initData();
            }
        });

        //单击预约
        mMyAppointAdapter.setOnItemClickListener(new MyAppointAdapter.OnItemClickListener() {
            // When opened as a time picker (AddTemplateFileActivity, UpdateAppointActivity), a tap
            // returns result 101 with the cell's "yyyy-MM-dd HH:mm" as appoint_time instead of
            // opening a dialog. Otherwise an empty cell books it, and data.type picks the dialog:
            // "2" or "4" completed or rescheduled, "3" no-show, "5", "10" or "7" waiting, and
            // anything else the cancel-time-off dialog.
            @Override
            public void onItemClick(View view, MyAppointBean data) {
                // The result carries the cell's employee id, customer id and appointment start
                // time; for an empty cell the customer id and start time are empty strings.
                if ("AddTemplateFileActivity".equals(mFrom) || "UpdateAppointActivity".equals(mFrom)) {
                    String beaut_id = data.employeeId;
                    String customer_id = data.customerId;
                    String erp_appointment_times = data.startTime;
                    Intent intent = new Intent();
                    intent.putExtra("beaut_id", beaut_id);
                    intent.putExtra("customer_id", customer_id);
                    intent.putExtra("erp_appointment_times", erp_appointment_times);
                    intent.putExtra("appoint_time", data.date + " " + data.culumTime);
                    //数据是使用Intent返回
                    MyAppointActivity.this.setResult(101, intent);
                    //关闭Activity
                    MyAppointActivity.this.finish();
                } else if ("-1".equals(data.type) && "0".equals(data.vacationType)) {
                    // Only a cell still of type -1 and outside any time off can be booked. Past
                    // empty cells have become 6, and time-off cells carry vacationType 1 or 2, so
                    // both reach the last branch.
                    Intent intent = new Intent(MyAppointActivity.this, AppointCustomerActivity.class);
                    intent.putExtra("appoint_time", data.date + " " + data.culumTime);
                    intent.putExtra("shop_id", mShop_id);
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else if ("2".equals(data.type) || "4".equals(data.type)) {
                    addUpdateAppointDialog(data);
                } else if ("3".equals(data.type)) {
                    addNoAppointEndDialog(data);
                } else if ("5".equals(data.type) || "10".equals(data.type) || "7".equals(data.type)) {
                    addWaitServiceDialog(data);
                } else {
                    NoVacationDialog(data);
                }
            }
        });
        //单击美容师
        mMyAppointAdapter.setRoomOnItemClickListener(new MyAppointAdapter.RoomOnItemClickListener() {
            @Override
            public void onItemClick(View view, DataInfoBean dataInfoBean) {
                // A tap on an employee's header cell passes that column's DataInfoBean, whose type
                // field holds the count of completed cells.
                clickBeautDialog(dataInfoBean);
            }
        });
    }

    /**
     * 工作时间
     */
    final void initData() {
        // The shared loading dialog is shown only while the activity is not finishing.
        // initContentData's callbacks dismiss it for every outcome of the second request.
        if (!isFinishing()) {
            dialogLoading.show();
        }
        // First of two chained requests: the shop's work-time list becomes the grid's rows and is
        // passed to initContentData, which issues the second request.
        OkGo.<String>get("https://api.appoint.example/appointment/list/work/time/" + mShop_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(dialogLoading != null) {
                            dialogLoading.dismiss();
                        }

                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Status 0 means success. Any other status dismisses the loading
                            // dialog and shows the server's detail text.
                            if(object.optInt("status") == 0) {
                                // The loading dialog stays up on this path, because the follow-up
                                // request's callbacks dismiss it.
                                WorkTimeBean bean = GsonUtil.parseJsonToBean(response.body(), WorkTimeBean.class);
                                if(bean != null) {
                                    initContentData(bean.detail);
                                }
                            } else {
                                if(dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }

                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            if(dialogLoading != null) {
                                dialogLoading.dismiss();
                            }

                            ToastUtil.showShortToast("解析异常");
                        }

                    }
                });
    }

    /**
     * 预约列表
     */
    final void initContentData(final List<String> list) {
        // today is read when the request starts; it is compared with mDateTime later to decide
        // which statuses depend on the current clock.
        final String today = DateUtil.StringYearData();
        // Requests the appointments, customers and time off of every employee on mDateTime; the
        // work-time list captured as list supplies the rows.
        OkGo.<String>get("https://api.appoint.example/appointment/api/appointment/list/" + mShop_id
                + "?time=" + mDateTime).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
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
                        String errorMessage;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                AppointBean appointBean = GsonUtil.parseJsonToBean(response.body(), AppointBean.class);
                                // Collects one entry per occupied time-off slot across all
                                // employees. A time_date list with one entry adds that entry, and
                                // a longer list adds every entry except the last. For example,
                                // 10:00, 10:30, 11:00 yields 10:00 and 10:30, the same way
                                // appointment time lists skip their final entry below.
                                List waitServiceList = new ArrayList();
                                for (int j = 0; j < appointBean.detail.size(); j++) {
                                    AppointBean.DetailBean detailBean = appointBean.detail.get(j);
                                    List<AppointBean.DetailBean.HolidayBean> holiday = detailBean.holiday;
                                    for (int k = 0; k < holiday.size(); k++) {
                                        AppointBean.DetailBean.HolidayBean holidayBean = holiday.get(k);
                                        List<String> timeDate = holidayBean.time_date;
                                        //这里遍历
                                        for (int l = 0; l < timeDate.size(); l++) {
                                            String str = timeDate.get(l);
                                            AppointTempVacationBean tempVacation;
                                            if (holidayBean.time_date.size() == 1) {
                                                tempVacation = new AppointTempVacationBean();
                                                tempVacation.beautId = detailBean.employee_id;
                                                tempVacation.startVacation = holidayBean.holiday_begin_time;
                                                tempVacation.endVacationTime = holidayBean.holiday_end_time;
                                                tempVacation.tempVacationTime = str;
                                                tempVacation.vacationId = holidayBean.holiday_id;

                                            } else if (l != holidayBean.time_date.size() - 1) {
                                                tempVacation = new AppointTempVacationBean();
                                                tempVacation.beautId = detailBean.employee_id;
                                                tempVacation.startVacation = holidayBean.holiday_begin_time;
                                                tempVacation.endVacationTime = holidayBean.holiday_end_time;
                                                tempVacation.tempVacationTime = str;
                                                tempVacation.vacationId = holidayBean.holiday_id;
                                            } else {
                                                continue;
                                            }
                                            waitServiceList.add(tempVacation);
                                        }
                                    }
                                }
                                List waitServiceList2 = new ArrayList();
                                for (int i = 0; i < waitServiceList.size(); i++) {
                                    AppointTempVacationBean vacationBean = (AppointTempVacationBean) waitServiceList.get(i);
                                    if (!TextUtils.isEmpty(vacationBean.tempVacationTime)) {
                                        waitServiceList2.add(vacationBean);
                                    }
                                }
                                // Rows are a copy of the work-time slots, so the grid has exactly
                                // one row per slot, in server order.
                                List<String> timeList = new ArrayList();
                                timeList.addAll(list);
                                List<DataInfoBean> dataInfoBeanList = new ArrayList();
                                // Columns are one DataInfoBean per employee, in server order. The
                                // cell grid and the later by-index passes rely on this same order.
                                for (int i = 0; i < appointBean.detail.size(); i++) {
                                    DataInfoBean dataInfo = new DataInfoBean();
                                    AppointBean.DetailBean detailBean = appointBean.detail.get(i);
                                    dataInfo.beautName = detailBean.employee_name;
                                    dataInfo.job = detailBean.position;
                                    dataInfo.beautId = detailBean.employee_id;
                                    dataInfo.beautImage = detailBean.user_image;
                                    dataInfo.customer = detailBean.customer;
                                    // type starts at 0 and later counts the employee's completed
                                    // cells.
                                    dataInfo.type = 0;
                                    // The column flag is set only when the user's role is beaut
                                    // and this column is the user's own.
                                    if ("beaut".equals(mMyRole)) {
                                        dataInfo.employeeType = mMyEmployeeId.equals(detailBean.employee_id);
                                    } else {
                                        dataInfo.employeeType = false;
                                    }
                                    dataInfoBeanList.add(dataInfo);
                                }
                                List<MyTempAppointBean> myTempAppointBeanList = new ArrayList();
                                // Flattens every appointment of every customer into one list,
                                // visiting each employee's customers from last to first.
                                for (int i = 0; i < appointBean.detail.size(); i++) {
                                    AppointBean.DetailBean detailBean = appointBean.detail.get(i);
                                    for (int j = detailBean.customer.size() - 1; j >= 0; j--) {
                                        AppointBean.DetailBean.CustomerBean customerBean = detailBean.customer.get(j);
                                        for (int k = 0; k < customerBean.make_appointment.size(); k++) {
                                            AppointBean.DetailBean.CustomerBean.MakeAppointmentBean makeAppointmentBean = customerBean.make_appointment.get(k);
                                            MyTempAppointBean tempAppointBean = new MyTempAppointBean();
                                            tempAppointBean.phone = customerBean.phone;

                                            tempAppointBean.employeeIcon = detailBean.user_image;

                                            tempAppointBean.pay_info = customerBean.pay_level;

                                            tempAppointBean.appointment_id = makeAppointmentBean.appointment_id;
                                            tempAppointBean.employeeName = detailBean.employee_name;
                                            tempAppointBean.employeeId = detailBean.employee_id;
                                            tempAppointBean.customerId = customerBean.customer_id + "";
                                            tempAppointBean.customerName = customerBean.customer_name;
                                            tempAppointBean.startTime = makeAppointmentBean.begin_service_time;
                                            tempAppointBean.endTime = makeAppointmentBean.end_service_time;
                                            tempAppointBean.time = makeAppointmentBean.time_field;
                                            tempAppointBean.templateId = makeAppointmentBean.appointment_id;
                                            tempAppointBean.customerIcon = customerBean.image;
                                            tempAppointBean.createTime = makeAppointmentBean.creation_time;
                                            tempAppointBean.custom_plan = makeAppointmentBean.custom_plan + "";
                                            tempAppointBean.custom_plan_time = makeAppointmentBean.custom_plan_time;
                                            // endTempTime is the second-to-last entry of
                                            // time_field, which is the last slot that fills a cell
                                            // because matching skips the final entry. For example,
                                            // 10:00, 10:30, 11:00 gives 10:30. It stays unset for
                                            // lists with fewer than two entries.
                                            if (makeAppointmentBean.time_field != null && makeAppointmentBean.time_field.size() > 1) {
                                                tempAppointBean.endTempTime = makeAppointmentBean.time_field.get(makeAppointmentBean.time_field.size() - 2);
                                            }
                                            // Status 1 is shown as type 5. Every other status
                                            // keeps its number as the type and brings its
                                            // break_plan text along.
                                            if (makeAppointmentBean.appointment_status == 1) {
                                                tempAppointBean.requestType = "5";
                                            } else {
                                                tempAppointBean.requestType = makeAppointmentBean.appointment_status + "";
                                                tempAppointBean.shuangyueContent = makeAppointmentBean.break_plan;
                                            }
                                            myTempAppointBeanList.add(tempAppointBean);
                                        }
                                    }
                                }

                                // Sorting by start time means that when two appointments of one
                                // employee share a slot, the later-starting one is applied last
                                // and fills the cell.
                                ListSort(myTempAppointBeanList);

                                // Builds the grid row by row. Every row holds one cell per
                                // employee, in column order, preset to an empty, bookable state
                                // (type -1, vacationType 0) for mDateTime and the row's slot.
                                List<List<MyAppointBean>> oldDatas = new ArrayList();
                                for (int i = 0; i < timeList.size(); i++) {
                                    List<MyAppointBean> myAppointBeanList = new ArrayList();
                                    String time = timeList.get(i);
                                    for (int j = 0; j < dataInfoBeanList.size(); j++) {
                                        AppointBean.DetailBean detailBean = appointBean.detail.get(j);

                                        MyAppointBean myAppointBean = new MyAppointBean();
                                        DataInfoBean infoBean = dataInfoBeanList.get(j);
                                        myAppointBean.date = mDateTime;
                                        myAppointBean.phone = "";
                                        myAppointBean.shuangyueContent = "";
                                        myAppointBean.employeeType = false;
                                        myAppointBean.employeeIcon = "";
                                        myAppointBean.vacationType = "0";//  休假张态，0为不是休假时间，1为正常休假时间，2为过期休假时间
                                        myAppointBean.endVacationTime = "";
                                        myAppointBean.startVacationTime = "";
                                        // workStartTime and workEndTime are the first and last
                                        // work slots and are the same for every cell. They are set
                                        // only inside the row loop, so an empty work-time list
                                        // never reaches these get calls.
                                        myAppointBean.workStartTime = timeList.get(0);
                                        myAppointBean.appointment_id = "";
                                        myAppointBean.shopId = mShop_id;
                                        myAppointBean.shopName = mShop_name;
                                        myAppointBean.workEndTime = timeList.get(timeList.size() - 1);
                                        myAppointBean.customerId = "";
                                        myAppointBean.customerName = "123456";
                                        myAppointBean.employeeId = "123456";
                                        myAppointBean.employeeName = infoBean.beautName;
                                        myAppointBean.startTime = "";
                                        myAppointBean.endTime = "";
                                        myAppointBean.type = "-1";
                                        myAppointBean.click = false;
                                        myAppointBean.culumTime = time;
                                        myAppointBean.templateId = "";
                                        myAppointBean.customerIcon = "";
                                        myAppointBean.vacationId = "";

                                        myAppointBean.pay_info = "";

                                        myAppointBean.custom_plan = "";
                                        myAppointBean.custom_plan_time = "";

                                        myAppointBeanList.add(myAppointBean);
                                    }

                                    //参照目前的思路，这里依次是开始的时间和之后的时间循环嵌套的结果，也就是0:00一条条的数据，0:30一条条的数据
                                    oldDatas.add(myAppointBeanList);
                                }

                                // Copies each appointment onto the cells it occupies. Cells are
                                // matched by employee name, because the real employeeId is written
                                // only in a later pass, and by slot, skipping the final entry of
                                // the time list. With times 10:00, 10:30, 11:00, 11:30, the cells
                                // 10:00, 10:30 and 11:00 are filled.
                                for (int i = 0; i < oldDatas.size(); i++) {
                                    List<MyAppointBean> myAppointBeanList = oldDatas.get(i);
                                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                                        MyAppointBean myAppointBean = myAppointBeanList.get(j);

                                        for (int k = 0; k < myTempAppointBeanList.size(); k++) {
                                            MyTempAppointBean myTempAppointBean = myTempAppointBeanList.get(k);
                                            if (myTempAppointBean.employeeName.equals(myAppointBean.employeeName)) {
                                                for (int l = 0; l < myTempAppointBean.time.size(); l++) {	//遍历我们选取的预约时间
                                                    if (l != myTempAppointBean.time.size() - 1) {
                                                        if (myTempAppointBean.time.get(l).equals(myAppointBean.culumTime)) {
                                                            myAppointBean.phone = myTempAppointBean.phone;
                                                            myAppointBean.shuangyueContent = myTempAppointBean.shuangyueContent;
                                                            myAppointBean.appointment_id = myTempAppointBean.appointment_id;
                                                            myAppointBean.customerIcon = myTempAppointBean.customerIcon;
                                                            myAppointBean.type = myTempAppointBean.requestType;
                                                            myAppointBean.customerId = myTempAppointBean.customerId;
                                                            myAppointBean.customerName = myTempAppointBean.customerName;
                                                            myAppointBean.employeeName = myTempAppointBean.employeeName;
                                                            myAppointBean.employeeId = myTempAppointBean.employeeId;
                                                            myAppointBean.startTime = myTempAppointBean.startTime;
                                                            myAppointBean.endTime = myTempAppointBean.endTime;
                                                            myAppointBean.templateId = myTempAppointBean.templateId;
                                                            myAppointBean.click = false;
                                                            myAppointBean.endTempTime = myTempAppointBean.endTempTime;

                                                            myAppointBean.pay_info = myTempAppointBean.pay_info;

                                                            myAppointBean.custom_plan = myTempAppointBean.custom_plan;
                                                            myAppointBean.custom_plan_time = myTempAppointBean.custom_plan_time;
                                                            // click marks one cell per appointment: index 0 when
                                                            // the list has two entries, otherwise the entry at
                                                            // size minus 2. In the example above that is the
                                                            // 11:00 cell.
                                                            if (myTempAppointBean.time.size() == 2 && l == 0) {
                                                                myAppointBean.click = true;
                                                            }
                                                            if (myTempAppointBean.time.size() >= 3 && l == myTempAppointBean.time.size() - 2) {
                                                                myAppointBean.click = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // A second matching pass over the same cells. It rewrites the same
                                // fields as the first pass except pay_info and the custom_plan
                                // pair, which keep the first pass's values.
                                for (int i = 0; i < oldDatas.size(); i++) {
                                    List<MyAppointBean> myAppointBeanList = oldDatas.get(i);
                                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                                        MyAppointBean myAppointBean = myAppointBeanList.get(j);
                                        for (int k = 0; k < myTempAppointBeanList.size(); k++) {
                                            MyTempAppointBean myTempAppointBean = myTempAppointBeanList.get(k);
                                            if (myTempAppointBean.employeeName.equals(myAppointBean.employeeName)) {
                                                for (int l = 0; l < myTempAppointBean.time.size(); l++) {
                                                    if (l != myTempAppointBean.time.size() - 1) {
                                                        if (myTempAppointBean.time.get(l).equals(myAppointBean.culumTime)) {
                                                            myAppointBean.phone = myTempAppointBean.phone;
                                                            myAppointBean.shuangyueContent = myTempAppointBean.shuangyueContent;
                                                            myAppointBean.appointment_id = myTempAppointBean.appointment_id;
                                                            myAppointBean.customerIcon = myTempAppointBean.customerIcon;
                                                            myAppointBean.type = myTempAppointBean.requestType;
                                                            myAppointBean.customerId = myTempAppointBean.customerId;
                                                            myAppointBean.customerName = myTempAppointBean.customerName;
                                                            myAppointBean.employeeName = myTempAppointBean.employeeName;
                                                            myAppointBean.employeeId = myTempAppointBean.employeeId;
                                                            myAppointBean.startTime = myTempAppointBean.startTime;
                                                            myAppointBean.endTime = myTempAppointBean.endTime;
                                                            myAppointBean.templateId = myTempAppointBean.templateId;
                                                            myAppointBean.click = false;
                                                            myAppointBean.endTempTime = myTempAppointBean.endTempTime;
                                                            if (myTempAppointBean.time.size() == 2 && l == 0) {
                                                                myAppointBean.click = true;
                                                            }
                                                            if (myTempAppointBean.time.size() >= 3 && l == myTempAppointBean.time.size() - 2) {
                                                                myAppointBean.click = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Calendar calendar = Calendar.getInstance();
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int minute = calendar.get(Calendar.MINUTE);
                                new SimpleDateFormat("yyyy-MM-dd");
                                // compareTime is DateUtil's comparison of the shown day with
                                // today, as a string code; the passes below branch on the codes 1,
                                // 2 and 3.
                                String compareTime = DateUtil.compareTime(mDateTime, today);

                                // Derives display statuses from the date and the clock. When
                                // compareTime is 1, every empty cell becomes 6 and all other types
                                // stay as they are. Otherwise, on today, an empty cell whose slot
                                // time has been reached also becomes 6. timeTest returns true when
                                // the current hour and minute are at or after the slot.
                                for (int i = 0; i < oldDatas.size(); i++) { //按时间，oldDatas是一个二维数组
                                    List<MyAppointBean> myAppointBeanList = oldDatas.get(i);
                                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                                        MyAppointBean myAppointBean = myAppointBeanList.get(j);
                                        if ("1".equals(compareTime)) {
                                            if ("-1".equals(myAppointBean.type)) {
                                                myAppointBean.type = "6";
                                            }
                                        } else {
                                            // With compareTime 3, a waiting appointment without a
                                            // custom plan becomes 10; the block below makes the
                                            // same change for any code other than 1.
                                            if ("3".equals(compareTime) && "5".equals(myAppointBean.type)) {
                                                if (myAppointBean.custom_plan.equals("0")) {//未定制项目
                                                    myAppointBean.type = "10";
                                                }
                                            }
                                            if (today.equals(mDateTime) && "-1".equals(myAppointBean.type) && timeTest(hour, minute, myAppointBean.culumTime)) {
                                                myAppointBean.type = "6";
                                            }
                                            // A "5" cell always has endTempTime set, since only time lists with
                                            // two or more entries fill cells. "7" is checked after "10", so "7"
                                            // wins when both apply; only on today, whose clock it compares with.
                                            if ("5".equals(myAppointBean.type)) {
                                                if (myAppointBean.custom_plan.equals("0")) {//未定制项目
                                                    myAppointBean.type = "10";
                                                }
                                                if (today.equals(mDateTime) && timeTest(hour, minute, myAppointBean.endTempTime)) {
                                                    myAppointBean.type = "7";
                                                }
                                            }
                                            // A no-show cell keeps type 3 only on today, once its
                                            // slot time has been reached; otherwise it reverts to
                                            // the empty type -1 and becomes bookable. At 14:30
                                            // today, a 3 at 14:00 stays, while a 3 at 15:00 turns
                                            // into -1.
                                            if ("3".equals(myAppointBean.type) && (!today.equals(mDateTime) || !timeTest(hour, minute, myAppointBean.culumTime))) {
                                                myAppointBean.type = "-1";
                                            }
                                            // Type 4 follows the same rule as type 3: it is kept
                                            // only on today once its slot has been reached, and is
                                            // otherwise reset to -1.
                                            if ("4".equals(myAppointBean.type)) {
                                                if (today.equals(mDateTime)) {
                                                    if (timeTest(hour, minute, myAppointBean.culumTime)) {
                                                        continue;
                                                    } else {
                                                        myAppointBean.type = "-1";
                                                    }
                                                } else {
                                                    myAppointBean.type = "-1";
                                                }
                                            }
                                        }
                                    }
                                }
                                // Overwrites each cell's employee name, id and icon from its
                                // column by index j. This works because every row was built in
                                // dataInfoBeanList order, and it replaces whatever the matching
                                // passes copied.
                                for (int i = 0; i < oldDatas.size(); i++) {
                                    for (int j = 0; j < oldDatas.get(i).size(); j++) {
                                        MyAppointBean appointBean2 = oldDatas.get(i).get(j);
                                        DataInfoBean infoBean = dataInfoBeanList.get(j);
                                        appointBean2.employeeName = infoBean.beautName;
                                        appointBean2.employeeId = infoBean.beautId;
                                        appointBean2.employeeIcon = infoBean.beautImage;

                                    }

                                }

                                // Counts, per employee, the cells of type 2 in that employee's
                                // column and stores the count in DataInfoBean.type.
                                // clickBeautDialog reads it as half-hour units, so 5 cells show as
                                // 2 hours 30 minutes. An employee with no such cells keeps 0.
                                for (int i = 0; i < dataInfoBeanList.size(); i++) {
                                    DataInfoBean myAppointInfo = dataInfoBeanList.get(i);
                                    int point = 0;
                                    for (int j = 0; j < oldDatas.size(); j++) {
                                        for (int k = 0; k < oldDatas.get(j).size(); k++) {
                                            if (myAppointInfo.beautId.equals(oldDatas.get(j).get(k).employeeId) && "2".equals(oldDatas.get(j).get(k).type)) {
                                                int point2 = point + 1;
                                                myAppointInfo.type = point2;
                                                point = point2;

                                            }
                                        }
                                    }
                                }
                                // Marks every cell in the user's own column; unlike the column
                                // flag, this does not depend on the role.
                                for (int i = 0; i < oldDatas.size(); i++) {
                                    List<MyAppointBean> myAppointBeanList = oldDatas.get(i);
                                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                                        MyAppointBean myAppointBean = myAppointBeanList.get(j);
                                        if (mMyEmployeeId.equals(myAppointBean.employeeId)) {
                                            myAppointBean.employeeType = true;
                                        }
                                    }
                                }
                                // Applies time off from the per-slot list built at the start. Any
                                // entry for the cell's employee copies its start and end times, so
                                // with several entries the last one wins. A slot match also sets
                                // vacationId and vacationType 1.
                                for (int i = 0; i < oldDatas.size(); i++) {
                                    List<MyAppointBean> myAppointBeanList = oldDatas.get(i);
                                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                                        MyAppointBean myAppointBean = myAppointBeanList.get(j);
                                        for (int k = 0; k < waitServiceList.size(); k++) {
                                            AppointTempVacationBean vacationBean = (AppointTempVacationBean) waitServiceList.get(k);
                                            if (myAppointBean.employeeId.equals(vacationBean.beautId)) {
                                                myAppointBean.startVacationTime = vacationBean.startVacation;
                                                myAppointBean.endVacationTime = vacationBean.endVacationTime;
                                                if (myAppointBean.culumTime.equals(vacationBean.tempVacationTime)) {
                                                    myAppointBean.vacationId = vacationBean.vacationId; //对应的哪个休假记录
                                                    myAppointBean.vacationType = "1";
                                                    // && binds tighter than ||, so the slot counts as
                                                    // expired (2) when compareTime is 1, or when it is 2
                                                    // and the current time has reached the slot.
                                                    if ("1".equals(compareTime) || "2".equals(compareTime) && timeTest(hour, minute, myAppointBean.culumTime)) {
                                                        //休假时间已过期
                                                        myAppointBean.vacationType = "2";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                                // The empty-state view replaces the table when the response lists
                                // no employees.
                                if (dataInfoBeanList.size() != 0) {
                                    mMy_appoint_ll_no_show.setVisibility(View.GONE);
                                    mExcelPanel.setVisibility(View.VISIBLE);
                                } else {
                                    mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                                    mExcelPanel.setVisibility(View.GONE);
                                }
                                // The adapter receives the rows, the columns and the row-major
                                // cell grid together.
                                mMyAppointAdapter.setAllData(timeList, dataInfoBeanList, oldDatas);
                                return;
                            }
                            // Reached for any non-zero status: the loading dialog is dismissed and
                            // the server's detail text is shown.
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        } catch (JSONException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            errorMessage = "解析异常";
                            ToastUtil.showShortToast(errorMessage);
                        } catch (NumberFormatException e) {
                            if (dialogLoading != null) {
                                dialogLoading.dismiss();
                            }
                            errorMessage = "类型转换错误";
                            ToastUtil.showShortToast(errorMessage);
                        }
                    }
                });
    }

    //按排序时间排序
    static void ListSort(List<MyTempAppointBean> list) {
        // Sorts in place by startTime in ascending string order, which is chronological only when
        // every start time has the same fixed-width format.
        Collections.sort(list, new Comparator<MyTempAppointBean>() {
            @Override
            public int compare(MyTempAppointBean o1, MyTempAppointBean o2) {
                return o1.startTime.compareTo(o2.startTime);
            }
        });
    }

    /**
     * 时间弹框
     */
    private void timeDialog() {
        // Returns early while the picker is already showing, so repeated taps do not stack
        // dialogs.
        if (null != mASelectTimeDialog && mASelectTimeDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updata_time, null);

        // The wheels start on today's date. The year index counts from 1950, and the month and day
        // indices count from 1, hence the offsets below.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDate = calendar.get(Calendar.DATE);

        year = (WheelView) view.findViewById(R.id.wl_year);
        initYear();
        month = (WheelView) view.findViewById(R.id.wl_month);
        initMonth();
        day = (WheelView) view.findViewById(R.id.wl_day);
        // The day wheel is sized for the current month only; the confirm handler clamps a day that
        // lies beyond the selected month's length.
        initDay(curYear, curMonth);


        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        TextView confirm = (TextView) view.findViewById(R.id.date_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.date_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String year1 = year.getCurrentItemValue();
                String month1 = month.getCurrentItemValue();
                String day1 = day.getCurrentItemValue();
                // For example, with the day wheel on 31 and the year and month set to 2023 and 02,
                // maxDay is 28, so the day becomes 28.
                int maxDay = getDay(year.getCurrentItem() + 1950, month.getCurrentItem() + 1);
                if (day.getCurrentItem() + 1 > maxDay) {
                    day1 = String.format("%02d", maxDay);
                }
                String date = year1 + "-" + month1 + "-" + day1;
                // The chosen date replaces mDateTime and the shown text, and the grid then reloads
                // for that date.
                mDateTime = date;
                mAppoint_tv_time.setText(date);
                initData();
                if (null != mASelectTimeDialog)
                    mASelectTimeDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mASelectTimeDialog.dismiss();
            }
        });

        // A new bottom dialog is built each time the picker opens. The cancel listener reads this
        // field, which is assigned here before any click can happen.
        mASelectTimeDialog = new BottomDialog(this, R.style.BottomDialog);
        mASelectTimeDialog.setContentView(view);
        mASelectTimeDialog.show();
    }

    /**
     * 初始化年
     */
    private void initYear() {
        // Years 1950 to 2050, cyclic, so index 0 is 1950 and timeDialog's curYear - 1950 selects
        // the current year.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter1.setLabel(" 年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
    }

    /**
     * 初始化月
     */
    private void initMonth() {
        // Months 1 to 12, zero-padded by %02d, so index 0 is January and its value reads as 01.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel(" 月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
    }

    /**
     * 初始化天
     */
    private void initDay(int yearValue, int monthValue) {
        // Days run from 1 to the month length from getDay, zero-padded like the months.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this, 1, getDay(yearValue, monthValue), "%02d");
        numericWheelAdapter3.setLabel(" 日");
        day.setViewAdapter(numericWheelAdapter3);
        day.setCyclic(true);
    }

    private int getDay(int year, int month) {
        // Months not listed in the switch, which are 4, 6, 9 and 11, keep the default of 30; a
        // month outside 1 to 12 also returns 30.
        int day = 30;
        boolean flag = false;
        // Within the wheel's 1950 to 2050 range, year % 4 == 0 gives the Gregorian leap years,
        // since 2000 is the only century year there and it is a leap year.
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
        }
        return day;
    }

    //判断 时:分 是否不早于给定时间
    final boolean timeTest(int hour, int minute, String time) {
        // Only the first two parts of the colon-split string are used, so 09:30 and 09:30:00 both
        // give hour 9 and minute 30; the loop assigns the same values on each pass.
        String[] times = time.split(":");
        String hourStr = "";
        String minuteStr = "";
        boolean result = true;
        if (times != null && times.length >= 2) {
            minuteStr = "";
            hourStr = "";
            for (int i = 0; i < times.length; i++) {
                hourStr = times[0];
                minuteStr = times[1];
            }
        }
        // A string without a colon leaves both parts empty, and they count as 0, so the result is
        // true for any current time. Non-numeric parts make Integer.valueOf throw a
        // NumberFormatException to the caller.
        int hourValue;
        if (!TextUtils.isEmpty(hourStr)) {
            hourValue = Integer.valueOf(hourStr);
        } else {
            hourValue = 0;
        }
        int minuteValue = !TextUtils.isEmpty(minuteStr) ? Integer.valueOf(minuteStr).intValue() : 0;
        // At 14:30, for example, 14:00 gives true (same hour, and 30 is not below 0), while 14:45
        // and 15:00 both give false.
        if (hour > hourValue) {
            return true;
        }
        if (hour == hourValue) {
            return minute < minuteValue ? false : result;
        }
        return false;
    }

    private List<BeautAppointBean> sortData(List<BeautAppointBean> list) {
        // Collections.sort is stable, so after ListSort1 has ordered the list by tsortTime,
        // appointments with equal createTime keep that order here.
        Collections.sort(list, new Comparator<BeautAppointBean>() {
            @Override
            public int compare(BeautAppointBean beautAppintBean, BeautAppointBean beautAppintBean1) {
                //按创建时间从晚到早
                int cha = beautAppintBean1.createTime.compareTo(beautAppintBean.createTime);
                return cha;
            }
        });
        return list;
    }

    /**
     * 美容师信息
     */
    final void clickBeautDialog(final DataInfoBean dataInfoBean) {
        // A new dialog is built on every tap and stored in mClickBeautDialog, which its buttons
        // use to close it.
        mClickBeautDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968913, null);
        ImageView headImg = (ImageView) view.findViewById(2131756514);
        TextView beautName = (TextView) view.findViewById(2131756515);
        ImageView beautInfo = (ImageView) view.findViewById(2131756516);
        TextView serverTime = (TextView) view.findViewById(2131756517);
        RecyclerView rv1 = (RecyclerView) view.findViewById(2131756518);

        ImageUtil.getInstance().showImage(MyAppointActivity.this, dataInfoBean.beautImage, headImg);
        beautName.setText(dataInfoBean.beautName);
        // type holds the count of completed half-hour cells from initContentData. Even counts show
        // whole hours, and odd counts add 30 minutes, so 3 gives 1 hour 30 minutes. A count of 0
        // leaves the layout's own text.
        int type = dataInfoBean.type;
        if (type != 0) {
            if (type % 2 == 0) {
                type = type / 2;
                serverTime.setText("今日服务时长 :" + type + "小时");
            } else {
                type = type / 2;
                serverTime.setText("今日服务时长 :" + type + "小时30分钟");
            }

        }
        //点击关闭
        view.findViewById(2131756513).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickBeautDialog.dismiss();
            }
        });
        //头衔
        if (dataInfoBean.job.equals("manager")) {
            beautInfo.setImageResource(2130903447);
        } else if ("adviser".equals(dataInfoBean.job)) {
            beautInfo.setImageResource(2130903444);
        } else if ("keeper".equals(dataInfoBean.job)) {
            beautInfo.setImageResource(2130903443);
        } else if ("conductor".equals(dataInfoBean.job)) {
            beautInfo.setImageResource(2130903446);
        } else if ("receptionist".equals(dataInfoBean.job)) {
            beautInfo.setImageResource(2130903426);
        } else {
            beautInfo.setImageResource(2130903250);
        }

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Adds one row per appointment of every customer of this employee, with times formatted by
        // DateUtil from begin_service_time and next_change_time.
        List<BeautAppointBean> data = new ArrayList<BeautAppointBean>();
        List<AppointBean.DetailBean.CustomerBean> beanList = dataInfoBean.customer;
        for (int x = 0; x < beanList.size(); x++) {
            AppointBean.DetailBean.CustomerBean customerBean = beanList.get(x);
            List<AppointBean.DetailBean.CustomerBean.MakeAppointmentBean> make_appointment = customerBean.make_appointment;
            for (int i = 0; i < make_appointment.size(); i++) {
                AppointBean.DetailBean.CustomerBean.MakeAppointmentBean data1 = make_appointment.get(i);
                //创建数据
                BeautAppointBean data2 = new BeautAppointBean();
                data2.gaiyueTime = DateUtil.parseUTCtoString4(data1.next_change_time);
                data2.job = dataInfoBean.job;
                // 美容师名字
                data2.beautName = dataInfoBean.beautName;
                data2.beautId = dataInfoBean.beautId;//美容师id
                // 顾客名字
                data2.customerName = customerBean.customer_name;
                DateUtil.parseUTCtoString2(data1.begin_service_time);
                DateUtil.parseUTCtoString4(data1.begin_service_time);
                //排序时间
                data2.tsortTime = DateUtil.parseUTCtoString4(data1.begin_service_time);
                // 模板时间
                data2.templateTime = DateUtil.parseUTCtoString2(data1.begin_service_time);
                // 创建时间
                data2.createTime = data1.creation_time;
                //  预约类型
                data2.type = "" + data1.appointment_status;
                data2.shuangyueContent = data1.break_plan;
                // 配置数据
                data.add(data2);
            }
        }
        Logger.e("dskfhjdskjf", "" + data.size());
        for (int i = 0; i < data.size(); i++) {
            Logger.e("sdkufhsdkjfhd", data.get(i).customerName);
        }
        // The list is ordered by tsortTime first and then by createTime, latest first; sortData
        // returns the same list it sorted.
        ListSort1(data);
        List<BeautAppointBean> beautAppointBeen = sortData(data);
        rv1.setAdapter(new AppointUpdateVacationAdapter(this, beautAppointBeen));

        //客户档案
        ((TextView) view.findViewById(2131756520)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the customer-file button and the template button act on the first customer
                // in the employee's list. An empty list only shows a toast, after the dialog has
                // already closed.
                mClickBeautDialog.dismiss();
                //单击打开客户档案
                if (dataInfoBean.customer.isEmpty()) {
                    ToastUtil.showShortToast("暂无客户");
                    return;
                }
                ARouter.getInstance()
                        .build("/anew/customer_file")
                        .withString("shop_id", mShop_id)
                        .withString("customer_id", String.valueOf(dataInfoBean.customer.get(0).customer_id))
                        .navigation();

            }
        });
        //模板
        ((TextView) view.findViewById(2131756519)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickBeautDialog.dismiss();
                if (dataInfoBean.customer.isEmpty()) {
                    ToastUtil.showShortToast("暂无客户");
                    return;
                }
                clickTemplate(mShop_id, dataInfoBean.beautId, String.valueOf(dataInfoBean.customer.get(0).customer_id));
            }
        });
        //调休
        view.findViewById(R.id.beaut_dialog_vacation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickBeautDialog.dismiss();
                // Opens time-off selection for this employee; when that screen finishes, onResume
                // reloads the grid.
                Intent intent = new Intent(MyAppointActivity.this, SelectVacationActivity.class);
                intent.putExtra("employee_id", dataInfoBean.beautId);
                intent.putExtra("employee_name", dataInfoBean.beautName);
                startActivity(intent);
            }
        });
        mClickBeautDialog.setContentView(view);
        Window window = mClickBeautDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mClickBeautDialog.show();
    }

    //按排序时间排序
    private static void ListSort1(List<BeautAppointBean> list1) {
        //排序
        Collections.sort(list1, new Comparator<BeautAppointBean>() {
            @Override
            public int compare(BeautAppointBean o1, BeautAppointBean o2) {
                return o1.tsortTime.compareTo(o2.tsortTime);
            }
        });
    }

    /**
     * 美容师改约弹框
     */
    final void NoVacationDialog(final MyAppointBean data) {
        // Opened for every cell that the item click handles in no other branch, which includes
        // past empty cells. The cell's vacationId is an empty string unless the cell lies in time
        // off.
        mNoVacationDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968984, null);
        ImageView im_head = (ImageView) view.findViewById(2131756706);
        TextView tv_vocation_name = (TextView) view.findViewById(2131756707);
        TextView tv_no_vocation_update_text = (TextView) view.findViewById(2131756708);
        ImageUtil.getInstance().showImage(this, data.employeeIcon, im_head);
        tv_vocation_name.setText(data.employeeName);
        //取消改约
        tv_no_vocation_update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoVacationDialog.dismiss();
                // The dialog closes before the request, and the table reloads only after the
                // server accepts the cancel of the cell's time off.
                clickNoVacation(data.vacationId);
            }
        });
        mNoVacationDialog.setContentView(view);
        Window window = mNoVacationDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mNoVacationDialog.show();
    }

    //取消改约请求
    final void clickNoVacation(String appointmentId) {
        // NoVacationDialog passes the cell's vacationId here. The id is sent in the request path,
        // and the request has no body.
        OkGo.<String>post("https://api.appoint.example/appointment/cancel/change/" + appointmentId)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The table reloads only on status 0; a failed cancel only shows a toast.
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("status") == 0) {
                                ToastUtil.showShortToast("成功");
                                initData();
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * 标题弹框
     */
    final void excelTitleDialog() {
        // Reached only for the manager and adviser roles through the header click; its single
        // action routes to schedule management with the shop id.
        mExcelTitleDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968914, null);

        //排班管理
        ((TextView) view.findViewById(2131756521)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExcelTitleDialog.dismiss();
                String shop_id = mShop_id;
                ARouter.getInstance().build("/appoint/schedule_manage").withString("shop_id", shop_id).navigation();
            }
        });
        mExcelTitleDialog.setContentView(view);
        Window window1 = mExcelTitleDialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        mExcelTitleDialog.show();
    }

    //模板

    final void clickTemplate(String shop_id, String beaut_id, String customer_id) {
        // Opens the template screen for one employee and one customer of this shop.
        Intent intent = new Intent(MyAppointActivity.this, TemplateFileActivity.class);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("shop_name", mShop_name);
        intent.putExtra("customer_id", customer_id);
        intent.putExtra("beaut_id", beaut_id);
        startActivity(intent);

    }

    //拨打电话
    final void clickPhone(String phone) {
        // An empty or null number stops with a toast before any intent is built.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请填写正确的电话号码");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without CALL_PHONE granted, the dialler opens with the number instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            return;
        }
        startActivity(intent);
    }

    /**
     * 无开始
     */
    final void addNoAppointStartDialog(final MyAppointBean data) {
        mAddNoApponitStartDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968916, null);
        TextView fuwu_ok = (TextView) view.findViewById(2131756534);
        // mEditStr is reset so that text from an earlier opening cannot be submitted; the watcher
        // below keeps it updated.
        mEditStr = "";
        fuwu_ok.setTextColor(Color.parseColor("#3993EC"));
        fuwu_ok.setBackgroundResource(2130837612);
        EditText plan_content = (EditText) view.findViewById(2131756535);
        plan_content.getText().toString().trim();
        plan_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ci = s.toString();
                // Spaces and newlines are removed before the text is stored, so whitespace-only
                // input counts as empty; " a b\n" is stored as ab.
                String replace = ci.replace("\n", "").replace(" ", "");
                mEditStr = replace;
            }
        });
        //头像
        ImageView faceView = (ImageView) view.findViewById(2131756514);
        ImageUtil.getInstance().showImage(this, data.customerIcon, faceView);
        //客户名
        TextView nameView = (TextView) view.findViewById(2131756532);
        nameView.setText(data.customerName);
        //未做本次服务
        TextView noServerView = (TextView) view.findViewById(2131756533);
        noServerView.setText("本次服务待完成");

        //确定
        TextView tvConfirm = (TextView) view.findViewById(2131756531);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String server = mEditStr;
                // Confirm is refused while the stripped text is empty. Otherwise it records a
                // no-show, status 3, with the typed plan.
                if ("".equals(server)) {
                    ToastUtil.showShortToast("请填写下次服务内容再进行确定");
                    return;
                }
                mAddNoApponitStartDialog.dismiss();
                FuWuConfirmRequestData(data, "shuangyue_type", server);
            }
        });

        mAddNoApponitStartDialog.setContentView(view);
        Window window = mAddNoApponitStartDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mAddNoApponitStartDialog.show();
    }

    /**
     * 无结束
     */
    final void addNoAppointEndDialog(final MyAppointBean data) {
        // Opened for no-show cells (type 3); the dialog is stored in the field it shares with
        // addNoAppointStartDialog.
        mAddNoApponitStartDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968915, null);
        //叉号
        ImageView dialogClose = (ImageView) view.findViewById(2131756525);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddNoApponitStartDialog.dismiss();
            }
        });
        //取消
        TextView tvCancel = (TextView) view.findViewById(2131756522);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddNoApponitStartDialog.dismiss();
            }
        });
        //添加服务计划
        RelativeLayout planRL = (RelativeLayout) view.findViewById(2131756526);
        TextView planTV = (TextView) view.findViewById(2131756527);
        // custom_plan 1 means a plan exists. The row then opens the plan viewer; otherwise it
        // opens AddServicePlanActivity with the cell's shopId, which initContentData set to
        // mShop_id.
        planTV.setText("1".equals(data.custom_plan) ? "查看计划" : "填写计划");
        planRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(data.custom_plan)) {
                    mAddNoApponitStartDialog.dismiss();
                    //查看计划
                    ARouter.getInstance()
                            .build("/look_service/plan")
                            .withString("appoint_id", data.appointment_id)
                            .withString("shop_id", mShop_id)
                            .withString("type", data.type)
                            .navigation();
                } else {
                    String shopId = data.shopId;
                    Intent intent1 = new Intent(MyAppointActivity.this, AddServicePlanActivity.class);
                    intent1.putExtra("appoint_id", data.appointment_id);
                    intent1.putExtra("shop_id", shopId);
                    startActivity(intent1);
                }
            }
        });
        //头像
        ImageView fuwuAdd = (ImageView) view.findViewById(2131756514);
        ImageUtil.getInstance().showImage(MyAppointActivity.this, data.customerIcon, fuwuAdd);
        //客户名
        TextView nameView = (TextView) view.findViewById(2131756523);
        nameView.setText(data.customerName);
        //爽约内容
        TextView beautNameView = (TextView) view.findViewById(2131756528);
        beautNameView.setText(data.shuangyueContent);
        //服务包含哪些内容
        TextView tv_after_server_dialog_content = (TextView) view.findViewById(2131756529);
        tv_after_server_dialog_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //服务包含内容
                clickAllMoney(data.customerId);
                mAddNoApponitStartDialog.dismiss();
            }
        });
        //确认提交
        TextView tvPost = (TextView) view.findViewById(2131756530);
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认
                String custom_plan = data.custom_plan;
                // Submitting requires an existing plan and re-posts status 3 with the cell's
                // current break_plan text. Without a plan only a toast shows, and the dialog stays
                // open.
                if ("1".equals(custom_plan)) {
                    mAddNoApponitStartDialog.dismiss();
                    FuWuConfirmRequestData(data, "shuangyue_type", data.shuangyueContent);
                } else {
                    ToastUtil.showShortToast("请添加服务计划");
                }

            }
        });
        mAddNoApponitStartDialog.setContentView(view);
        Window window = mAddNoApponitStartDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mAddNoApponitStartDialog.show();
    }

    //查看服务包含内容

    final void clickAllMoney(String customer_id) {
        // Opens the service-content screen with from set to AppointActivity and the customer id.
        Intent intent = new Intent(MyAppointActivity.this, ApointAllMoneyActivity.class);
        intent.putExtra("from", "AppointActivity");
        intent.putExtra("customer_id", customer_id);
        MyAppointActivity.this.startActivity(intent);

    }

    /**
     * 待服务
     */
    final void addWaitServiceDialog(final MyAppointBean data) {
        // Both flags are reset each time the dialog opens; the confirm action and the no-show
        // action set them.
        mFuWuConfirmOKFlag = false;
        mFuWuConfirmNoOKFlag = false;
        // Opened for types 5, 10 and 7. Its actions lead to the completed dialog, a no-show post,
        // the no-start dialog or the arrival handling below.
        mAddWaitServiceDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(2130968919, null);
        //叉号
        ImageView dialogClose = (ImageView) view.findViewById(2131756549);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddWaitServiceDialog.dismiss();
            }
        });
        //添加服务计划
        TextView planTV = (TextView) view.findViewById(2131756527);
        planTV.setText("1".equals(data.custom_plan) ? "查看计划" : "填写计划");


        //填写计划
        RelativeLayout planRL = (RelativeLayout) view.findViewById(2131756526);
        planRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddWaitServiceDialog.dismiss();
                if ("1".equals(data.custom_plan)) {
                    //查看计划
                    ARouter.getInstance()
                            .build("/look_service/plan")
                            .withString("appoint_id", data.appointment_id)
                            .withString("shop_id", mShop_id)
                            .withString("type", data.type)
                            .navigation();
                } else {
                    //修改计划
                    ARouter.getInstance()
                            .build("/update_service/plan")
                            .withString("appoint_id", data.appointment_id)
                            .withString("shop_id", mShop_id)
                            .withString("type", "add")
                            .navigation();
                }
            }
        });

        //取消
        TextView tvCancel = (TextView) view.findViewById(2131756548);
        //确定
        TextView tvConfim = (TextView) view.findViewById(2131756547);
        //头像
        ImageView faceView = (ImageView) view.findViewById(2131756514);
        ImageUtil.getInstance().showImage(this, data.customerIcon, faceView);
        //客户名
        TextView nameView = (TextView) view.findViewById(2131756532);
        nameView.setText(data.customerName);
        //未做本次服务
        TextView noServerView = (TextView) view.findViewById(2131756533);
        // Types 5 and 10 read as awaiting completion; other types, such as 7, read as awaiting
        // confirmation.
        noServerView.setText(data.type.equals("5") || data.type.equals("10") ? "本次服务待完成" : "本次服务待确认");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddWaitServiceDialog.dismiss();
            }
        });

        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                mFuWuConfirmOKFlag = true;
                mAddWaitServiceDialog.dismiss();
                // Confirm hands the same cell to addUpdateAppointDialog. Because the cell's type
                // is not 2 or 4, that dialog hides its plan row.
                addUpdateAppointDialog(data);
            }
        });

        //未到店
        TextView tvNoShow = (TextView) view.findViewById(2131756550);
        tvNoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFuWuConfirmNoOKFlag = true;
                mAddWaitServiceDialog.dismiss();
                // A no-show posts status 3 (顾客爽约) with an empty plan.
                FuWuConfirmRequestData(data, "shuangyue_type", "");
            }
        });

        //服务包含内容
        TextView tvContent = (TextView) view.findViewById(2131756551);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddWaitServiceDialog.dismiss();
                clickAllMoney(data.customerId);
            }
        });

        TextView fuwu_no = (TextView) view.findViewById(2131756552);
        TextView fuwu_ok = (TextView) view.findViewById(2131756534);
        // Opens the no-start dialog on top without dismissing this one.
        fuwu_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无开始
                addNoAppointStartDialog(data);
            }
        });

        //到店
        fuwu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = data.type;
                // Types "5" and "10" are confirmed directly with status 2 (已完成). Other types open
                // AfterMakeAppointActivity with the whole item.
                if (type.equals("5") || type.equals("10")) {
                    //双约--到达--待完成--确认
                    FuWuConfirmRequestData(data, "service_wait_type", data.shuangyueContent);
                } else {
                    Intent intent = new Intent(MyAppointActivity.this, AfterMakeAppointActivity.class);
                    intent.putExtra("appoint", data);
                    intent.putExtra("shop_id", mShop_id);
                    startActivity(intent);
                }

            }
        });
        mAddWaitServiceDialog.setContentView(view);
        Window window = mAddWaitServiceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mAddWaitServiceDialog.show();
    }

    final void FuWuConfirmRequestData(MyAppointBean data, String requestType, String planContent) {
        // service_wait_type posts status 2 with an empty break_plan and ignores planContent.
        // shuangyue_type posts status 3 with planContent, turning a null or empty plan into an
        // empty string. Any other requestType sends no parameters.
        HttpParams params = new HttpParams();
        if ("service_wait_type".equals(requestType)) {
            params.put("appointment_status", "2");
            //  约课标签
            params.put("appointment_tag", "1");
            //计划
            params.put("break_plan", "");


        } else if ("shuangyue_type".equals(requestType)) {
            params.put("appointment_status", "3");
            //  约课标签
            params.put("appointment_tag", "1");
            //计划
            String plan = planContent;
            if (TextUtils.isEmpty(plan)) {
                plan = "";
            }
            params.put("break_plan", plan);


        }
        // templateId holds the appointment_id copied in initContentData, so the status change
        // targets that appointment.
        OkGo.<String>post("https://api.appoint.example/appointment/break/complete/" + data.templateId).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e("djfkjgh", response.body());
                        // The table reloads (work times, then the list) after both success and error.
                        initData();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("status") == 0) {
                                // A separate dialog shows the success notice, so the shared loading
                                // dialog keeps its progress type.
                                new SweetAlertDialog(MyAppointActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("提交成功!").setConfirmText("确定").showCancelButton(false).show();
                            } else {
                                ToastUtil.showShortToast(object.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        initData();
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });

    }

    /**
     * 已完成/改约弹框
     */
    final void addUpdateAppointDialog(final MyAppointBean data) {
        // Unlike the other dialogs, one Dialog instance is kept and reused; each call inflates a
        // fresh view and replaces the dialog's content with it.
        if (null == mAddUpdateAppointDialog) {
            mAddUpdateAppointDialog = new Dialog(this);
        }
        View view = LayoutInflater.from(this).inflate(2130968917, null);
        //叉号
        ImageView dialogClose = (ImageView) view.findViewById(2131756538);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddUpdateAppointDialog.dismiss();
            }
        });
        //改约服务内容
        TextView tvContent = (TextView) view.findViewById(2131756536);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改约
                mAddUpdateAppointDialog.dismiss();
                ARouter.getInstance()
                        .build("/update/appoint")
                        .withString("appoint_id", data.appointment_id)
                        .withString("shop_id", mShop_id)
                        .withString("shop_name", mShop_name)
                        .navigation();
            }
        });


        //服务计划点击
        RelativeLayout planRL = (RelativeLayout) view.findViewById(2131756526);
        //服务计划内容
        TextView planTextTV = (TextView) view.findViewById(2131756527);
        TextView tv_title = (TextView) view.findViewById(2131756537);
        // Type 2 titles the dialog as completed and type 4 as rescheduled, and both show the plan
        // row labelled by custom_plan. Any other type hides the row and keeps the layout's own
        // title.
        if ("2".equals(data.type)) {
            planRL.setVisibility(View.GONE);
            tv_title.setText("本次服务已完成");
            planRL.setVisibility(View.VISIBLE);
            if ("1".equals(data.custom_plan)) {
                planTextTV.setText("查看计划");
            } else {
                planTextTV.setText("填写计划");
            }
        } else if ("4".equals(data.type)) {
            tv_title.setText("本次服务已改约");
            planRL.setVisibility(View.VISIBLE);
            if ("1".equals(data.custom_plan)) {
                planTextTV.setText("查看计划");
            } else {
                planTextTV.setText("填写计划");
            }
        } else {
            planRL.setVisibility(View.GONE);
        }
        //查看或添加服务计划
        planRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; servicePlan decides whether to view a plan,
                // add one or refuse.
                servicePlan(data);
            }
        });

        //取消双约
        TextView tvCancel = (TextView) view.findViewById(2131756539);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddUpdateAppointDialog.dismiss();
            }
        });
        //双约
        TextView tvConfim = (TextView) view.findViewById(2131756540);
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddUpdateAppointDialog.dismiss();
                ToastUtil.showShortToast("双约功能暂未开放");
            }
        });
        //头像
        ImageView faceView = (ImageView) view.findViewById(2131756514);
        ImageUtil.getInstance().showImage(this, data.customerIcon, faceView);
        //客户名
        TextView nameView = (TextView) view.findViewById(2131756532);
        nameView.setText(data.customerName);

        mAddUpdateAppointDialog.setContentView(view);
        Window window = mAddUpdateAppointDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mAddUpdateAppointDialog.show();
    }

    final void servicePlan(MyAppointBean data) {
        // Without a plan (custom_plan other than 1), completed (2) and no-show (3) cells are
        // refused with a toast, and other types open the add-plan route. With a plan, the viewer
        // opens with the cell's type.
        if (!"1".equals(data.custom_plan)) {

            if ("2".equals(data.type)) {
                String msg = "本次服务已完成,不可添加计划";
                ToastUtil.showShortToast(msg);
                return;
            }
            if ("3".equals(data.type)) {
                String msg = "本次服务已爽约,不可添加计划";
                ToastUtil.showShortToast(msg);
                return;
            }
            ARouter.getInstance()
                    .build("/update_service/plan")
                    .withString("appoint_id", data.appointment_id)
                    .withString("shop_id", mShop_id)
                    .withString("type", "add")
                    .navigation();
        } else { //查看计划
            ARouter.getInstance()
                    .build("/look_service/plan")
                    .withString("appoint_id", data.appointment_id)
                    .withString("shop_id", mShop_id)
                    .withString("type", data.type)
                    .navigation();
        }

    }


}
