/*
 * Turns the server's reply for one day's appointments into the data for a time-by-employee grid.
 * On status 0 the body is parsed into employees, their customers' appointments and their holidays.
 * A two-dimensional list is then built with one row per time slot and one cell per employee, in
 * the same column order as the header list. Cells start empty with type "-1", are filled from
 * matching appointments, have their type rewritten against the current clock and the compareTime
 * result, and are marked with vacation slots. Slots, headers and grid then go to the activity's
 * adapter; other statuses, parse failures and network errors dismiss the loading dialog and show a
 * toast.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.bean.appoint.AppointBean;
import com.zalnerex.binli.bean.appoint.AppointTempVacationBean;
import com.zalnerex.binli.bean.appoint.DataInfoBean;
import com.zalnerex.binli.bean.appoint.MyAppointBean;
import com.zalnerex.binli.bean.appoint.MyTempAppointBean;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//转为JsonObject，判断status是否为0，解析预约数据并刷新表格。
class MyAppointActivity$2 extends StringCallback {
    /**
     * Owning activity; this callback reads and writes its loading dialog, role, employee id, shop
     * fields, mDateTime, views and adapter.
     */
    final MyAppointActivity activity;
    /**
     * Ordered slot labels that become the grid rows; they are copied into a new list before use,
     * so this list is never added to or removed from here.
     */
    final List timeSlots;
    /**
     * Date the grid is built for; it is compared with the activity's mDateTime to decide whether
     * the clock-based status rules apply.
     */
    final String selectedDate;

    MyAppointActivity$2(MyAppointActivity activity, List list, String selectedDate) {
        this.activity = activity;
        this.timeSlots = list;
        this.selectedDate = selectedDate;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The loading dialog is dismissed on each handled exit path of this callback, both failure
        // and success.
        if (this.activity.dialogLoading != null) {
            this.activity.dialogLoading.dismiss();
        }
        // Shows the HTTP status code after the network-error prefix.
        ToastUtil.showShortToast("网络异常：" + response.code());
    }

    @Override
    public void onSuccess(Response<String> response) {
        String errorMessage;
        try {
            // The body is parsed twice: once as a JSONObject only to read status, and again by
            // GsonUtil into AppointBean. A missing status reads as 0 through optInt and counts as
            // success.
            JSONObject jsonObject = new JSONObject((String) response.body());
            if (jsonObject.optInt("status") == 0) {
                AppointBean appointBean = (AppointBean) GsonUtil.parseJsonToBean((String) response.body(), AppointBean.class);
                // Collects vacation entries across all employees, one per holiday slot. For a
                // holiday whose time_date has several entries the last one is skipped, so [09:00,
                // 09:30, 10:00] yields 09:00 and 09:30; a single-entry holiday keeps its only
                // entry.
                List waitServiceList = new ArrayList();
                for (int j = 0; j < appointBean.detail.size(); j++) {
                    AppointBean.DetailBean detailBean = (AppointBean.DetailBean) appointBean.detail.get(j);
                    List<AppointBean.DetailBean.HolidayBean> holiday = detailBean.holiday;
                    for (int k = 0; k < holiday.size(); k++) {
                        AppointBean.DetailBean.HolidayBean holidayBean = (AppointBean.DetailBean.HolidayBean) holiday.get(k);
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
                                // Last entry of a multi-slot holiday: no vacation bean is made,
                                // just as the appointment fill pass never draws the last time
                                // entry.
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
                // Row labels; grid rows are built in this order.
                List<String> timeList = new ArrayList();
                timeList.addAll(this.timeSlots);
                // One header entry per employee, in the same order as appointBean.detail; column j
                // of every grid row belongs to entry j here.
                List<DataInfoBean> dataInfoBeanList = new ArrayList();
                for (int i = 0; i < appointBean.detail.size(); i++) {
                    DataInfoBean dataInfo = new DataInfoBean();
                    AppointBean.DetailBean detailBean = (AppointBean.DetailBean) appointBean.detail.get(i);
                    dataInfo.beautName = detailBean.employee_name;
                    dataInfo.job = detailBean.position;
                    dataInfo.beautId = detailBean.employee_id;
                    dataInfo.beautImage = detailBean.user_image;
                    dataInfo.customer = detailBean.customer;
                    // Starts at 0 and is later set to the number of type "2" cells for this
                    // employee.
                    dataInfo.type = 0;
                    // Marks the signed-in employee's header only when the role is "beaut"; for any
                    // other role every header gets false.
                    if ("beaut".equals(this.activity.mMyRole)) {
                        dataInfo.employeeType = this.activity.mMyEmployeeId.equals(detailBean.employee_id);
                    } else {
                        dataInfo.employeeType = false;
                    }
                    dataInfoBeanList.add(dataInfo);
                }
                // Flattens every appointment into a MyTempAppointBean that carries its employee,
                // customer and time list; each employee's customers are walked from last to first.
                List<MyTempAppointBean> myTempAppointBeanList = new ArrayList();
                for (int i = 0; i < appointBean.detail.size(); i++) {
                    AppointBean.DetailBean detailBean = (AppointBean.DetailBean) appointBean.detail.get(i);
                    for (int j = detailBean.customer.size() - 1; j >= 0; j--) {
                        AppointBean.DetailBean.CustomerBean customerBean = (AppointBean.DetailBean.CustomerBean) detailBean.customer.get(j);
                        for (int k = 0; k < customerBean.make_appointment.size(); k++) {
                            AppointBean.DetailBean.CustomerBean.MakeAppointmentBean makeAppointmentBean = (AppointBean.DetailBean.CustomerBean.MakeAppointmentBean) customerBean.make_appointment.get(k);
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
                            // endTempTime is the second-to-last time_field entry, the last slot
                            // the appointment occupies, so [10:00, 10:30, 11:00] gives 10:30; with
                            // zero or one entry it stays unset.
                            if (makeAppointmentBean.time_field != null && makeAppointmentBean.time_field.size() > 1) {
                                tempAppointBean.endTempTime = (String) makeAppointmentBean.time_field.get(makeAppointmentBean.time_field.size() - 2);
                            }
                            // appointment_status 1 is stored as request type "5"; any other status
                            // keeps its number as text, so 3 becomes "3", and also copies
                            // break_plan.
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

                // The activity orders the list before the grid is filled; when two appointments
                // cover the same cell, the later one in this order wins, because each match
                // overwrites the cell.
                MyAppointActivity.ListSort(myTempAppointBeanList);

                // Grid indexed [slot][employee]. Every cell is created with empty-slot defaults
                // (type "-1", vacationType "0"), and the passes below overwrite them.
                List<List<MyAppointBean>> oldDatas = new ArrayList();
                for (int i = 0; i < timeList.size(); i++) {
                    List<MyAppointBean> myAppointBeanList = new ArrayList();
                    String time = (String) timeList.get(i);
                    for (int j = 0; j < dataInfoBeanList.size(); j++) {
                        AppointBean.DetailBean detailBean = (AppointBean.DetailBean) appointBean.detail.get(j);

                        MyAppointBean myAppointBean = new MyAppointBean();
                        DataInfoBean infoBean = (DataInfoBean) dataInfoBeanList.get(j);
                        myAppointBean.date = this.activity.mDateTime;
                        myAppointBean.phone = "";
                        myAppointBean.shuangyueContent = "";
                        myAppointBean.employeeType = false;
                        myAppointBean.employeeIcon = "";
                        myAppointBean.vacationType = "0";//  休假张态，0为不是休假时间，1为正常休假时间，2为过期休假时间
                        myAppointBean.endVacationTime = "";
                        myAppointBean.startVacationTime = "";
                        // Each cell records the first and last slot labels as the working range;
                        // the loop only runs when the slot list is non-empty, so both lookups have
                        // an element.
                        myAppointBean.workStartTime = (String) timeList.get(0);
                        myAppointBean.appointment_id = "";
                        myAppointBean.shopId = this.activity.mShop_id;
                        myAppointBean.shopName = this.activity.mShop_name;
                        myAppointBean.workEndTime = (String) timeList.get(timeList.size() - 1);
                        myAppointBean.customerId = "";
                        myAppointBean.customerName = "123456";
                        myAppointBean.employeeId = "123456";
                        // The fill pass matches appointments against this name, so it has to be
                        // set here; employeeId is replaced with the real id in a later pass.
                        myAppointBean.employeeName = infoBean.beautName;
                        myAppointBean.startTime = "";
                        myAppointBean.endTime = "";
                        myAppointBean.type = "-1";
                        myAppointBean.click = false;
                        // The slot this cell stands for; it is the key for matching appointment
                        // and vacation times.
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

                // Fills cells from appointments. An appointment matches a cell when the employee
                // names are equal and one of its time entries other than the last equals the
                // cell's slot. Matching is by name, so two employees with the same name would
                // share appointments.
                for (int i = 0; i < oldDatas.size(); i++) {
                    List<MyAppointBean> myAppointBeanList = (List) oldDatas.get(i);
                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                        MyAppointBean myAppointBean = (MyAppointBean) myAppointBeanList.get(j);
                        
                        for (int k = 0; k < myTempAppointBeanList.size(); k++) {
                            MyTempAppointBean myTempAppointBean = (MyTempAppointBean) myTempAppointBeanList.get(k);
                            if (myTempAppointBean.employeeName.equals(myAppointBean.employeeName)) {
                                for (int l = 0; l < myTempAppointBean.time.size(); l++) {	//遍历我们选取的预约时间
                                    // The last time entry is the end boundary and is never drawn;
                                    // [10:00, 10:30, 11:00] fills only the 10:00 and 10:30 cells.
                                    if (l != myTempAppointBean.time.size() - 1) {
                                        if (((String) myTempAppointBean.time.get(l)).equals(myAppointBean.culumTime)) {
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
                                            // click is set only on the appointment's final
                                            // occupied cell, at index size-2: for [10:00, 10:30]
                                            // that is 10:00, and for [10:00, 10:30, 11:00] it is
                                            // 10:30.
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
                for (int i = 0; i < oldDatas.size(); i++) {
                    List<MyAppointBean> myAppointBeanList = (List) oldDatas.get(i);
                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                        MyAppointBean myAppointBean = (MyAppointBean) myAppointBeanList.get(j);
                        for (int k = 0; k < myTempAppointBeanList.size(); k++) {
                            MyTempAppointBean myTempAppointBean = (MyTempAppointBean) myTempAppointBeanList.get(k);
                            if (myTempAppointBean.employeeName.equals(myAppointBean.employeeName)) {
                                for (int l = 0; l < myTempAppointBean.time.size(); l++) {
                                    if (l != myTempAppointBean.time.size() - 1) {
                                        if (((String) myTempAppointBean.time.get(l)).equals(myAppointBean.culumTime)) {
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
                // The current hour and minute are passed to the activity's timeTest by the
                // clock-based rules below.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                new SimpleDateFormat("yyyy-MM-dd");
                // DateUtil returns a code comparing the activity's mDateTime with the selected
                // date; the rules below branch on "1", "2" and "3".
                String compareTime = DateUtil.compareTime(this.activity.mDateTime, this.selectedDate);

                // Rewrites each cell's type. With compareTime "1" only empty cells change, and
                // they become "6". Otherwise the checks run in order, so a later check can
                // override an earlier one.
                for (int i = 0; i < oldDatas.size(); i++) { //按时间，oldDatas是一个二维数组
                    List<MyAppointBean> myAppointBeanList = (List) oldDatas.get(i);
                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                        MyAppointBean myAppointBean = (MyAppointBean) myAppointBeanList.get(j);
                        if ("1".equals(compareTime)) {
                            if ("-1".equals(myAppointBean.type)) {
                                myAppointBean.type = "6";
                            }
                        } else {
                            if ("3".equals(compareTime) && "5".equals(myAppointBean.type)) {
                                if (myAppointBean.custom_plan.equals("0")) {//未定制项目
                                    myAppointBean.type = "10";
                                }
                            }
                            // On the same date, an empty slot that timeTest accepts for the
                            // current time becomes "6".
                            if (this.selectedDate.equals(this.activity.mDateTime) && "-1".equals(myAppointBean.type) && this.activity.timeTest(hour, minute, myAppointBean.culumTime)) {
                                myAppointBean.type = "6";
                            }
                            // Type "5" with custom_plan "0" becomes "10". A "5" cell then becomes
                            // "7" when timeTest accepts its endTempTime, and "7" overrides "10"
                            // because this check runs second.
                            if ("5".equals(myAppointBean.type)) {
                                if (myAppointBean.custom_plan.equals("0")) {//未定制项目
                                    myAppointBean.type = "10";
                                }
                                if (this.activity.timeTest(hour, minute, myAppointBean.endTempTime)) {
                                    myAppointBean.type = "7";
                                }
                            }
                            // Type "3" stays only on the same date when timeTest accepts the slot;
                            // otherwise it is reset to the empty "-1". Type "4" below follows the
                            // same rule.
                            if ("3".equals(myAppointBean.type) && (!this.selectedDate.equals(this.activity.mDateTime) || !this.activity.timeTest(hour, minute, myAppointBean.culumTime))) {
                                myAppointBean.type = "-1";
                            }
                            if ("4".equals(myAppointBean.type)) {
                                if (this.selectedDate.equals(this.activity.mDateTime)) {
                                    if (this.activity.timeTest(hour, minute, myAppointBean.culumTime)) {
                                        // Only skips to the next cell, so the cell keeps type "4".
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
                // Copies name, id and icon from header j into column j of every row, replacing the
                // defaults; the id comparisons that follow depend on this.
                for (int i = 0; i < oldDatas.size(); i++) {
                    for (int j = 0; j < ((List) oldDatas.get(i)).size(); j++) {
                        MyAppointBean appointBean2 = (MyAppointBean) ((List) oldDatas.get(i)).get(j);
                        DataInfoBean infoBean = (DataInfoBean) dataInfoBeanList.get(j);
                        appointBean2.employeeName = infoBean.beautName;
                        appointBean2.employeeId = infoBean.beautId;
                        appointBean2.employeeIcon = infoBean.beautImage;

                    }

                }

                // For each employee, counts the type "2" cells over the whole grid and stores the
                // count in the header's type; three such cells give 3, and none leaves 0.
                for (int i = 0; i < dataInfoBeanList.size(); i++) {
                    DataInfoBean myAppointInfo = (DataInfoBean) dataInfoBeanList.get(i);
                    int point = 0;
                    for (int j = 0; j < oldDatas.size(); j++) {
                        for (int k = 0; k < ((List) oldDatas.get(j)).size(); k++) {
                            if (myAppointInfo.beautId.equals(((MyAppointBean) ((List) oldDatas.get(j)).get(k)).employeeId) && "2".equals(((MyAppointBean) ((List) oldDatas.get(j)).get(k)).type)) {
                                int point2 = point + 1;
                                myAppointInfo.type = point2;
                                point = point2;

                            }
                        }
                    }
                }
                // Flags the signed-in employee's cells by id alone; unlike the headers, this
                // applies for every role.
                for (int i = 0; i < oldDatas.size(); i++) {
                    List<MyAppointBean> myAppointBeanList = (List) oldDatas.get(i);
                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                        MyAppointBean myAppointBean = (MyAppointBean) myAppointBeanList.get(j);
                        if (this.activity.mMyEmployeeId.equals(myAppointBean.employeeId)) {
                            myAppointBean.employeeType = true;
                        }
                    }
                }
                // Applies vacation entries. Every cell of the matching employee takes that entry's
                // start and end times, with the last matching entry winning; only the cell whose
                // slot equals the entry's time gets its vacationId and vacationType "1".
                for (int i = 0; i < oldDatas.size(); i++) {
                    List<MyAppointBean> myAppointBeanList = (List) oldDatas.get(i);
                    for (int j = 0; j < myAppointBeanList.size(); j++) {
                        MyAppointBean myAppointBean = (MyAppointBean) myAppointBeanList.get(j);
                        for (int k = 0; k < waitServiceList.size(); k++) {
                            AppointTempVacationBean vacationBean = (AppointTempVacationBean) waitServiceList.get(k);
                            if (myAppointBean.employeeId.equals(vacationBean.beautId)) {
                                myAppointBean.startVacationTime = vacationBean.startVacation;
                                myAppointBean.endVacationTime = vacationBean.endVacationTime;
                                if (myAppointBean.culumTime.equals(vacationBean.tempVacationTime)) {
                                    myAppointBean.vacationId = vacationBean.vacationId; //对应的哪个休假记录
                                    myAppointBean.vacationType = "1";
                                    // && binds tighter than ||, so compareTime "1" alone gives
                                    // "2", while "2" also needs timeTest to accept the slot.
                                    if ("1".equals(compareTime) || "2".equals(compareTime) && this.activity.timeTest(hour, minute, myAppointBean.culumTime)) {
                                        //休假时间已过期
                                        myAppointBean.vacationType = "2";
                                    }
                                }
                            }
                        }
                    }
                }
                // Dismissed only once the grid is complete, before the views change.
                if (this.activity.dialogLoading != null) {
                    this.activity.dialogLoading.dismiss();
                }
                // With no employees the grid panel is hidden and the empty view is shown; the
                // adapter still receives the data.
                if (dataInfoBeanList.size() != 0) {
                    this.activity.mMy_appoint_ll_no_show.setVisibility(View.GONE);
                    this.activity.mExcelPanel.setVisibility(View.VISIBLE);
                } else {
                    this.activity.mMy_appoint_ll_no_show.setVisibility(View.VISIBLE);
                    this.activity.mExcelPanel.setVisibility(View.GONE);
                }
                // Hands slots, headers and grid to the adapter; rows are slots, and column j of
                // each row belongs to header j.
                this.activity.mMyAppointAdapter.setAllData(timeList, dataInfoBeanList, oldDatas);
                return;
            }
            // Non-zero status: the server's detail text is shown and the grid is not rebuilt.
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            ToastUtil.showShortToast(jsonObject.optString("detail"));
        } catch (JSONException e) {
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            errorMessage = "解析异常";
            ToastUtil.showShortToast(errorMessage);
        } catch (NumberFormatException e) {
            if (this.activity.dialogLoading != null) {
                this.activity.dialogLoading.dismiss();
            }
            errorMessage = "类型转换错误";
            ToastUtil.showShortToast(errorMessage);
        }
    }
}
