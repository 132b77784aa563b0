package com.zalnerex.binli.appoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.AppointApi.Appointment;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.appoint.ApointAllMoneyActivity;
import com.zalnerex.binli.ui.activity.appoint.AppointCustomerActivity;
import com.zalnerex.binli.ui.activity.appoint.LookApointPlanActivity;
import com.zalnerex.binli.ui.activity.appoint.MyAppointActivity;
import com.zalnerex.binli.ui.activity.appoint.SelectVacationActivity;
import com.zalnerex.binli.ui.activity.appoint.UpdateAppointActivity;
import com.zalnerex.binli.ui.activity.appoint.UpdateAppointPlanActivity;
import com.zalnerex.binli.ui.activity.customer.TemplateFileNewActivity;
import com.zalnerex.binli.ui.activity.customer.WorkTimeSettingActivity;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appointments (issue 6): the day table and its dialogs, booking, rescheduling, plans, time off, records. */
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
    static final String TOMORROW = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString();
    AppDriver d;
    AppointApi api;
    /** Columns of shop 1's table: its employees (李娜, 张敏, then 刘芳 of the staff seed); rows: 09:00 to 21:00. */
    static int cols, rows;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
        api = AppointApi.of(d.server);
        cols = (int) d.server.state.users.stream().filter(u -> u.shop == 1 && !"boss".equals(u.role)).count();
        List<String> hours = api.workTime(1);
        rows = (int) java.time.Duration.between(java.time.LocalTime.parse(hours.get(0)), java.time.LocalTime.parse(hours.get(1))).toMinutes() / 30 + 1;
    }

    @After
    public void stop() {
        d.stop();
    }

    /** Logs in through LoginActivity as the app does (token, stored user). */
    void login(String phone) {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        d.settle();
        d.nextStarted();
    }

    /** The day table of shop 1 as WorkFragment opens it, moved on to tomorrow. */
    MyAppointActivity table() {
        Intent i = new Intent().putExtra("from", "workFragment").putExtra("shop_id", "1").putExtra("shop_name", "缤丽旗舰店");
        MyAppointActivity a = d.launch(MyAppointActivity.class, i);
        a.findViewById(R.id.appoint_tv_after_day).performClick();
        d.settle();
        return a;
    }

    /** Cell (row = half-hour slot from 09:00, column = employee: 0 李娜, 1 张敏): the panel adds cells first, row by row. */
    static View cell(Activity a, int row, int col) {
        return ((ExcelPanel) a.findViewById(R.id.my_appoint_expanel)).getChildAt(row * cols + col);
    }

    static void tap(Activity a, int row, int col) {
        cell(a, row, col).findViewById(R.id.appoint_order_info_ll).performClick();
    }

    static String cellText(Activity a, int row, int col) {
        View c = cell(a, row, col);
        TextView status = c.findViewById(R.id.appoint_order_status_textview);
        String name = ((TextView) c.findViewById(R.id.appoint_order_name_textview)).getText().toString();
        return status.getVisibility() == View.VISIBLE ? name + "/" + status.getText() : name;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        // a tap reaches the nearest view that listens for it
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    // A-J31 day appointment table
    @Test
    public void dayTableShowsEmployeesBookingsAndTimeOff() {
        api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        api.holidays.add(holiday(2, TOMORROW + " 14:00", TOMORROW + " 15:00"));
        MyAppointActivity a = table();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains(TOMORROW) && texts.contains("李娜") && texts.contains("张敏") && texts.contains("09:00"));
        assertEquals("陈静/填写计划", cellText(a, 2, 1));
        assertEquals("陈静/填写计划", cellText(a, 3, 1));
        assertEquals("预约", cellText(a, 4, 1));
        assertEquals("调休", cellText(a, 10, 0));
        assertEquals("调休", cellText(a, 11, 0));
        assertEquals("预约", cellText(a, 12, 0));
    }

    // A-J32 appointment time picker for other screens
    @Test
    public void pickerReturnsTheTappedSlotAsResult101() {
        login("13800000001");
        Intent i = new Intent().putExtra("from", "AddTemplateFileActivity").putExtra("shop_id", "1")
                .putExtra("shop_name", "缤丽旗舰店").putExtra("appoint_date", TOMORROW);
        MyAppointActivity a = d.launch(MyAppointActivity.class, i);
        tap(a, 3, 1);
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals(TOMORROW + " 10:30", shadowOf(a).getResultIntent().getStringExtra("appoint_time"));
    }

    /** The header of a column: the panel adds the left headers after the cells, then the top ones. */
    static void tapHeader(Activity a, int col) {
        ((ExcelPanel) a.findViewById(R.id.my_appoint_expanel)).getChildAt(rows * (cols + 1) + col).findViewById(R.id.appoint_listitem_date_info_ll).performClick();
    }

    // A-J33 beautician day summary
    @Test
    public void beauticianHeaderShowsTheDaysServiceTime() {
        api.book(1, 3, TOMORROW + " 10:00", 60).status = 2;
        login("13800000001");
        MyAppointActivity a = table();
        assertEquals("陈静/已完成", cellText(a, 2, 1));
        tapHeader(a, 1);
        View dlg = dialog().getWindow().getDecorView();
        assertTrue(find(dlg, "张敏") != null);
        assertTrue(find(dlg, "今日服务时长 :1小时") != null);
        click(dlg, "客户档案");
        Activity file = d.follow();
        assertTrue(file instanceof TemplateFileNewActivity);
        assertEquals("1", file.getIntent().getStringExtra("customer_id"));
        assertEquals("1", file.getIntent().getStringExtra("shop_id"));
    }

    // A-J38 request time off
    @Test
    public void timeOffFromTheBeauticianDialog() {
        login("13800000001");
        MyAppointActivity a = table();
        tapHeader(a, 1);
        click(dialog().getWindow().getDecorView(), "调休");
        Activity v = d.follow();
        assertTrue(v instanceof SelectVacationActivity);
        String today = LocalDate.now().toString();
        pickTime(v, R.id.select_vacation_tv_start_time, 10);
        pickTime(v, R.id.select_vacation_tv_end_time, 12);
        click(root(v), "确定");
        d.settle();
        assertEquals(1, api.holidays.size());
        assertEquals(3, api.holidays.get(0).employee);
        assertEquals(today + "T10:00", api.holidays.get(0).begin.toString());
        assertEquals(today + "T12:00", api.holidays.get(0).end.toString());
        assertTrue(v.isFinishing());
    }

    static void pickTime(Activity v, int field, int hour) {
        v.findViewById(field).performClick();
        View dlg = dialog().getWindow().getDecorView();
        ((WheelView) dlg.findViewById(R.id.kai_shi_hour)).setCurrentItem(hour);
        ((WheelView) dlg.findViewById(R.id.kai_shi_min)).setCurrentItem(0);
        dlg.findViewById(R.id.date_select_tv_save).performClick();
    }

    // A-J34 record a service outcome
    @Test
    public void noShowIsPostedFromTheWaitingCell() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "未到店");
        d.settle();
        assertEquals(2, b.status);
        assertEquals("陈静/已完成", cellText(a, 2, 1));
    }

    // rule: "无开始" needs the next service typed in before anything is sent
    @Test
    public void notStartedNeedsTheNextServiceText() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "无开始");
        View dlg = dialog().getWindow().getDecorView();
        click(dlg, "确定");
        assertEquals("请填写下次服务内容再进行确定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, b.status);
        ((EditText) dlg.findViewById(R.id.lit_plan_content)).setText("下周三补做");
        click(dlg, "确定");
        d.settle();
        assertEquals(3, b.status);
        assertEquals("下周三补做", b.break_plan);
    }

    // A-J35 cancel a change or time off
    @Test
    public void timeOffCellCancelsTheTimeOff() {
        login("13800000001");
        api.holidays.add(holiday(2, TOMORROW + " 14:00", TOMORROW + " 15:00"));
        MyAppointActivity a = table();
        tap(a, 10, 0);
        click(dialog().getWindow().getDecorView(), "取消调休");
        d.settle();
        assertTrue(api.holidays.isEmpty());
        assertEquals("预约", cellText(a, 10, 0));
    }

    // A-J36 schedule management header
    @Test
    public void headerOpensScheduleManagementForManagersOnly() {
        login("13800000001");
        MyAppointActivity a = table();
        ExcelPanel panel = a.findViewById(R.id.my_appoint_expanel);
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.bodyTab).performClick();
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        d.server.state.users.get(1).role = "manager";
        login("13800000002");
        a = table();
        panel = a.findViewById(R.id.my_appoint_expanel);
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.bodyTab).performClick();
        click(dialog().getWindow().getDecorView(), "排班管理");
        Activity hours = d.follow();
        assertTrue(hours instanceof WorkTimeSettingActivity);
        assertEquals("1", hours.getIntent().getStringExtra("shop_id"));
    }

    // A-J37 customer consumption records
    @Test
    public void serviceContentShowsTheCustomersRecords() {
        api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "服务包含内容");
        Activity m = d.follow();
        assertTrue(m instanceof ApointAllMoneyActivity);
        List<String> texts = AppDriver.texts(m);
        assertTrue(texts.toString(), texts.contains("面部补水") && texts.contains("已使用1次    剩余5次") && texts.contains("肩颈按摩"));
    }

    // A-J39 view an appointment's plan
    @Test
    public void plannedCellOpensThePlan() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 90);
        b.planned = true;
        b.plan.put("customer_question", "皮肤干燥");
        login("13800000001");
        MyAppointActivity a = table();
        assertEquals("陈静/待服务", cellText(a, 2, 1));
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "查看计划");
        d.settle();
        Activity p = d.follow();
        assertTrue(p instanceof LookApointPlanActivity);
        List<String> texts = AppDriver.texts(p);
        // 1 h 30 min shown as minutes
        assertTrue(texts.toString(), texts.contains("90") && texts.contains("皮肤干燥") && texts.contains("张敏"));
    }

    // A-J40 add or edit a service plan
    @Test
    public void unplannedCellAddsAPlan() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "填写计划");
        d.settle();
        Activity p = d.follow();
        assertTrue(p instanceof UpdateAppointPlanActivity);
        ((EditText) p.findViewById(R.id.update_appoint_plan_et_shentiwenti)).setText("毛孔粗大");
        click(root(p), "保存");
        d.settle();
        assertTrue(b.planned);
        assertEquals("毛孔粗大", b.plan.get("customer_question"));
        assertTrue(p.isFinishing());
        a.findViewById(R.id.appoint_iv_update).performClick();
        d.settle();
        assertEquals("陈静/待服务", cellText(a, 2, 1));
    }

    // A-J41 reschedule an appointment
    @Test
    public void bookedCellIsRescheduledThroughThePicker() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        b.plan.put("projects_reco", "推荐补水");
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(dialog().getWindow().getDecorView(), "确定");
        click(dialog().getWindow().getDecorView(), "改约");
        d.settle();
        Activity u = d.follow();
        assertTrue(u instanceof UpdateAppointActivity);
        u.findViewById(R.id.update_appoint_plan_rl_select_time).performClick();
        Intent pick = d.nextStarted();
        MyAppointActivity picker = d.launch(MyAppointActivity.class, pick);
        picker.findViewById(R.id.appoint_tv_after_day).performClick();
        d.settle();
        tap(picker, 8, 1);
        shadowOf(u).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(root(u), "保存");
        d.settle();
        assertEquals(4, b.status);
        Appointment moved = api.appointments.get(1);
        assertEquals(TOMORROW + "T13:00", moved.begin.toString());
        assertEquals(1, moved.hours);
        assertEquals("推荐补水", moved.plan.get("projects_reco"));
        assertTrue(u.isFinishing());
    }

    /** Books the empty 11:00 cell of 张敏 up to choosing the customer (the picker's answer: 刘芳). */
    AppointCustomerActivity booking(boolean withCustomer) {
        MyAppointActivity a = table();
        tap(a, 4, 1);
        AppointCustomerActivity c = (AppointCustomerActivity) d.follow();
        if (withCustomer) {
            c.findViewById(R.id.appoint_customer_tv_select_customer).performClick();
            CustomerMoudleBean.DetailBean.ResultsBean liu = new CustomerMoudleBean.DetailBean.ResultsBean();
            liu.id = 2;
            liu.name = "刘芳";
            liu.phone = "13900000002";
            shadowOf(c).receiveResult(d.nextStarted(), 101, new Intent().putExtra("data", liu));
        }
        return c;
    }

    // A-J42 book an appointment
    @Test
    public void emptyCellBooksAnAppointment() {
        api.book(1, 3, TOMORROW + " 12:00", 60);
        login("13800000001");
        AppointCustomerActivity c = booking(true);
        c.findViewById(R.id.update_appoint_ll_select_min).performClick();
        d.settle();
        View dlg = dialog().getWindow().getDecorView();
        // free minutes from 11:00 stop at the 12:00 booking
        assertEquals("[30, 60]", ((com.zalnerex.binli.view.wheelviewdan.WheelView) dlg.findViewById(R.id.wheelview)).getItems().toString());
        dlg.findViewById(R.id.dialog_queding).performClick();
        click(root(c), "保存");
        d.settle();
        Appointment made = api.appointments.get(1);
        assertEquals(2, made.customer);
        assertEquals(3, made.employee);
        assertEquals(TOMORROW + "T11:00", made.begin.toString());
        assertEquals(30, made.hours * 60 + made.minutes);
        assertTrue(c.isFinishing());
    }

    // rule: saving without a customer is refused before anything is sent
    @Test
    public void bookingNeedsACustomer() {
        login("13800000001");
        AppointCustomerActivity c = booking(false);
        click(root(c), "保存");
        d.settle();
        assertEquals("请选择顾客", ShadowToast.getTextOfLatestToast());
        assertTrue(api.appointments.isEmpty());
    }

    static AppointApi.Holiday holiday(int employee, String begin, String end) {
        AppointApi.Holiday h = new AppointApi.Holiday();
        h.id = 900 + employee;
        h.employee = employee;
        h.begin = java.time.LocalDateTime.parse(begin.replace(' ', 'T'));
        h.end = java.time.LocalDateTime.parse(end.replace(' ', 'T'));
        return h;
    }
}
