/*
 * Robolectric tests drive the appointment screens through their real views, against an in-process
 * server held by AppDriver. Each test seeds bookings or time off through AppointApi, signs in
 * through the login screen and opens the day table. It then taps cells, headers and dialog
 * entries, and asserts both what the screens show and what the server state records. Cells are
 * found by index arithmetic over the ExcelPanel's children, using the column and row counts that
 * start() derives from the seeded staff and the shop's working hours. When another screen's answer
 * is needed, the tests capture the started intent and hand its result back by hand; the one test
 * that moves the default time zone relies on stop() to restore it.
 */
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
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appointments: the day table and its dialogs, booking, rescheduling, plans, time off, records. */
/* A tall screen: the table (09:00 to 21:00) scrolls inside its panel, which ScreenCheck does not count as scrolling. */
@Config(qualifiers = "w400dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
    /** Tomorrow as the app counts days (the device's zone). */
    /** The app takes today's date in GMT+8 (DateUtil), whatever the device's zone. */
    static final java.time.ZoneId APP_DAY = java.time.ZoneId.of("GMT+08:00");
    /**
     * Computed for each test instance in the app's GMT+8 day, so it names the same date the table
     * shows after 后一天, even when the device zone differs or a test changes it later.
     */
    String TOMORROW = LocalDate.now(APP_DAY).plusDays(1).toString();
    /**
     * Captured when the instance is built, before the test body runs, so stop() can put back the
     * default zone that the ended-appointment test replaces.
     */
    final java.util.TimeZone zone = java.util.TimeZone.getDefault();
    /**
     * Owns the in-process server and launches and follows activities; it is rebuilt for every test
     * and stopped after it.
     */
    AppDriver d;
    /**
     * Gives tests direct access to the same server's bookings and holidays, for seeding them
     * before the app reads them and for checking what the app posted.
     */
    AppointApi api;
    /** Columns of shop 1's table: its employees (李娜, 张敏, then 刘芳 of the staff seed); rows: 09:00 to 21:00. */
    static int cols, rows;

    /**
     * Runs before every test, so the static cols and rows are recomputed from the fresh seed each
     * time.
     */
    @Before
    public void start() throws Exception {
        d = new AppDriver();
        api = AppointApi.of(d.server);
        // One column for each shop-1 user whose role is not boss; boss accounts get no column in
        // the table.
        cols = (int) d.server.state.users.stream().filter(u -> u.shop == 1 && !"boss".equals(u.role)).count();
        List<String> hours = api.workTime(1);
        // Both ends count as slots: hours 09:00 to 21:00 span 720 minutes, 720 / 30 = 24, and
        // adding 1 gives 25 rows.
        rows = (int) java.time.Duration.between(java.time.LocalTime.parse(hours.get(0)), java.time.LocalTime.parse(hours.get(1))).toMinutes() / 30 + 1;
    }

    /**
     * Stops the driver first and then restores the zone saved at construction, so a test that
     * moved the default zone leaves nothing of it to the next test.
     */
    @After
    public void stop() {
        d.stop();
        java.util.TimeZone.setDefault(zone);
    }

    Activity main;

    /** Logs in through LoginActivity as the app does (token, stored user) and opens the main screen it starts. */
    void login(String phone) {
        // Enters the phone and the shared seed password, ticks the agreement box as a user must,
        // and then taps login.
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Lets the login request and its callbacks finish before asking which activity the login
        // screen started.
        d.settle();
        // The started screen is kept in main so that today() can look for the workbench tiles on
        // it.
        main = d.follow();
    }

    /** The day table of shop 1 opened from the workbench's appointment tile (the boss's, else the manager's), today. */
    MyAppointActivity today() {
        // The boss's tile is tried first; when it is not shown, the other roles' table tile is
        // used, and either way the chosen tile must be visible.
        View tile = main.findViewById(R.id.ll_work_boss_appoint);
        if (!tile.isShown()) tile = main.findViewById(R.id.rl_other_work_rl_appoint_table);
        assertTrue(tile.isShown());
        tile.performClick();
        MyAppointActivity a = (MyAppointActivity) d.follow();
        // Checks the extras the tile passes: the picker test shows that a different from value
        // changes how the table behaves.
        assertEquals("workFragment", a.getIntent().getStringExtra("from"));
        assertEquals("1", a.getIntent().getStringExtra("shop_id"));
        return a;
    }

    /** The day table moved on to tomorrow with 后一天. */
    MyAppointActivity table() {
        MyAppointActivity a = today();
        // Moves the table one day ahead; settle lets it reload that day's bookings and time off
        // before d.check looks the screen over.
        a.findViewById(R.id.appoint_tv_after_day).performClick();
        d.settle();
        d.check(a);
        return a;
    }

    /** The dialog the app showed last, once ScreenCheck has looked at it. */
    Dialog shown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();  // the dialog's window is laid out
        // The dialog is checked only after its window is laid out, so every dialog opened through
        // shown() is also checked.
        d.checkDialog();
        return dialog();
    }

    /** Cell (row = half-hour slot from 09:00, column = employee: 0 李娜, 1 张敏): the panel adds cells first, row by row. */
    static View cell(Activity a, int row, int col) {
        // Cells come before any header in child order, so the index is row * cols + col; with 3
        // columns, row 2 (10:00, two half hours after 09:00) of column 1 is child 7.
        return ((ExcelPanel) a.findViewById(R.id.my_appoint_expanel)).getChildAt(row * cols + col);
    }

    static void tap(Activity a, int row, int col) {
        // The tap goes to the info layout inside the cell, where the test expects the cell's
        // listener to be.
        cell(a, row, col).findViewById(R.id.appoint_order_info_ll).performClick();
    }

    static String cellText(Activity a, int row, int col) {
        View c = cell(a, row, col);
        TextView status = c.findViewById(R.id.appoint_order_status_textview);
        String name = ((TextView) c.findViewById(R.id.appoint_order_name_textview)).getText().toString();
        // Returns the name alone when the status label is hidden, otherwise name and status joined
        // by a slash; an empty cell reads as its name text alone, such as 预约.
        return status.getVisibility() == View.VISIBLE ? name + "/" + status.getText() : name;
    }

    static Dialog dialog() {
        // Returns the most recent dialog without laying it out or checking it; it is used after
        // shown() has already handled that same dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void click(View root, String text) {
        View v = find(root, text);
        // Fails at the tap when no shown view carries the text, so a missing label breaks the test
        // at the point where it is needed.
        if (v == null) throw new AssertionError("no view shows " + text);
        // a tap reaches the nearest view that listens for it
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        // A view counts only if it is a shown TextView whose whole text equals the given one; the
        // search is depth-first in child order, so when texts repeat the earliest match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null when nothing matches; click turns that into an AssertionError.
        return null;
    }

    static View root(Activity a) {
        // Uses the decor view so that searches cover the whole window, not only the content view.
        return a.getWindow().getDecorView();
    }

    // A-J31 day appointment table
    @Test
    public void dayTableShowsEmployeesBookingsAndTimeOff() {
        // Seeds a 60-minute booking at 10:00 tomorrow before login, so it fills row 2 (10:00) and
        // row 3 (10:30) of column 1.
        api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        // This holiday belongs to employee 2, who is shown in column 0; it is added before the
        // table loads. 14:00 and 14:30 are rows 10 and 11, while row 12 (15:00) stays free.
        api.holidays.add(holiday(2, TOMORROW + " 14:00", TOMORROW + " 15:00"));
        MyAppointActivity a = table();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains(TOMORROW) && texts.contains("李娜") && texts.contains("张敏") && texts.contains("09:00"));
        assertEquals("陈静/填写计划", cellText(a, 2, 1));
        assertEquals("陈静/填写计划", cellText(a, 3, 1));
        // Row 4 (11:00) comes right after the booking ends and shows the free label.
        assertEquals("预约", cellText(a, 4, 1));
        assertEquals("调休", cellText(a, 10, 0));
        assertEquals("调休", cellText(a, 11, 0));
        assertEquals("预约", cellText(a, 12, 0));
    }

    // A-J32 appointment time picker for other screens
    @Test
    public void pickerReturnsTheTappedSlotAsResult101() {
        login("13800000001");
        // Launches the table directly with the from value the care form uses; with this value a
        // tap on a cell returns a slot instead of acting on it.
        Intent i = new Intent().putExtra("from", "AddTemplateFileActivity").putExtra("shop_id", "1")
                .putExtra("shop_name", "缤丽旗舰店").putExtra("appoint_date", TOMORROW);
        MyAppointActivity a = d.launch(MyAppointActivity.class, i);
        // Row 3 of column 1 is 09:00 plus three half hours, 10:30; the picker returns that date
        // and time and closes.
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
        // Setting status 2 on the returned booking before the app reads it makes the cell show the
        // completed label.
        api.book(1, 3, TOMORROW + " 10:00", 60).status = 2;
        login("13800000001");
        MyAppointActivity a = table();
        assertEquals("陈静/已完成", cellText(a, 2, 1));
        // Opens the dialog for column 1's employee, whose day total is the single 60-minute
        // booking, shown as 1 hour.
        tapHeader(a, 1);
        View dlg = shown().getWindow().getDecorView();
        assertTrue(find(dlg, "张敏") != null);
        assertTrue(find(dlg, "今日服务时长 :1小时") != null);
        // The customer file opens for the customer of that day's booking, id 1, in shop 1.
        click(dlg, "客户档案");
        Activity file = d.follow();
        assertTrue(file instanceof TemplateFileNewActivity);
        assertEquals("1", file.getIntent().getStringExtra("customer_id"));
        assertEquals("1", file.getIntent().getStringExtra("shop_id"));
    }

    // A-J33 a beautician with no bookings that day has no customer for 客户档案 or 模板
    @Test
    public void beauticianWithoutBookingsHasNoCustomerFile() {
        login("13800000001");
        MyAppointActivity a = table();
        tapHeader(a, 1);
        click(shown().getWindow().getDecorView(), "客户档案");
        assertEquals("暂无客户", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the second assertion cannot pass on the toast left by the
        // first tap.
        ShadowToast.reset();
        tapHeader(a, 1);
        click(shown().getWindow().getDecorView(), "模板");
        assertEquals("暂无客户", ShadowToast.getTextOfLatestToast());
    }

    // A-J38 request time off
    @Test
    public void timeOffFromTheBeauticianDialog() {
        login("13800000001");
        MyAppointActivity a = table();
        tapHeader(a, 1);
        click(shown().getWindow().getDecorView(), "调休");
        Activity v = d.follow();
        assertTrue(v instanceof SelectVacationActivity);
        // The expected date is taken in the device's zone, unlike TOMORROW, because the time-off
        // screen is asserted to use that day.
        String today = LocalDate.now().toString();
        // Sets start 10:00 and end 12:00 through the wheel dialogs; the holiday is expected for
        // employee 3, the column-1 employee whose header was tapped.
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

    void pickTime(Activity v, int field, int hour) {
        v.findViewById(field).performClick();
        // shown() lays the wheel dialog out and checks it before its wheels are set.
        View dlg = shown().getWindow().getDecorView();
        ((WheelView) dlg.findViewById(R.id.kai_shi_hour)).setCurrentItem(hour);
        ((WheelView) dlg.findViewById(R.id.kai_shi_min)).setCurrentItem(0);
        // The hour wheel index equals the hour (index 10 becomes 10:00 in the holiday asserts) and
        // the minute wheel stays at index 0, so only whole hours are picked.
        dlg.findViewById(R.id.date_select_tv_save).performClick();
    }

    // A-J34 record a service outcome: 未到店 posts a no-show (3), which frees a slot still ahead; 到店 completes (2)
    @Test
    public void noShowIsPostedFromTheWaitingCell() {
        // Two bookings for the same employee tomorrow: 10:00 is row 2 and 14:00 is row 10.
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        Appointment c = api.book(1, 3, TOMORROW + " 14:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        click(shown().getWindow().getDecorView(), "未到店");
        d.settle();
        assertEquals(3, b.status);
        // After the no-show is posted and settled, the slot is free again and reads the free
        // label.
        assertEquals("预约", cellText(a, 2, 1));
        tap(a, 10, 1);
        click(shown().getWindow().getDecorView(), "到店");
        d.settle();
        assertEquals(2, c.status);
        assertEquals("陈静/已完成", cellText(a, 10, 1));
    }

    // rule: "无开始" needs the next service typed in before anything is sent
    @Test
    public void notStartedNeedsTheNextServiceText() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        // Opens the follow-up dialog, whose plan text field has to be filled before confirming.
        click(shown().getWindow().getDecorView(), "无开始");
        View dlg = shown().getWindow().getDecorView();
        click(dlg, "确定");
        // The first confirm with an empty field stops at a toast, and the status stays 1, so
        // nothing reached the server.
        assertEquals("请填写下次服务内容再进行确定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, b.status);
        ((EditText) dlg.findViewById(R.id.lit_plan_content)).setText("下周三补做");
        // With text entered, the same button posts status 3 and the text is stored as break_plan.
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
        // Row 10 of column 0 is the first half hour of employee 2's 14:00 time off.
        tap(a, 10, 0);
        click(shown().getWindow().getDecorView(), "取消调休");
        d.settle();
        assertTrue(api.holidays.isEmpty());
        // With the time off removed, the slot reads the free label again.
        assertEquals("预约", cellText(a, 10, 0));
    }

    // A-J36 schedule management header
    @Test
    public void headerOpensScheduleManagementForManagersOnly() {
        login("13800000001");
        MyAppointActivity a = table();
        ExcelPanel panel = a.findViewById(R.id.my_appoint_expanel);
        // The bodyTab of the panel's last child carries the header's tap; the first user gets only
        // the no-permission toast.
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.bodyTab).performClick();
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // Promotes the second seeded user to manager in server state before that user logs in, so
        // the new login carries the role.
        d.server.state.users.get(1).role = "manager";
        login("13800000002");
        a = table();
        panel = a.findViewById(R.id.my_appoint_expanel);
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.bodyTab).performClick();
        // For a manager the tap opens a menu whose schedule entry leads to the working-hours
        // screen of shop 1.
        click(shown().getWindow().getDecorView(), "排班管理");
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
        // Opens the consumption screen of the booked customer, whose rows show each project with
        // its used and remaining counts from the seed.
        click(shown().getWindow().getDecorView(), "服务包含内容");
        Activity m = d.follow();
        assertTrue(m instanceof ApointAllMoneyActivity);
        List<String> texts = AppDriver.texts(m);
        assertTrue(texts.toString(), texts.contains("面部补水") && texts.contains("已使用1次    剩余5次") && texts.contains("肩颈按摩"));
    }

    // A-J39 view an appointment's plan
    @Test
    public void plannedCellOpensThePlan() {
        // A 90-minute booking marked as planned, with one plan answer; a planned booking shows the
        // waiting-for-service label instead of the fill-plan one.
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 90);
        b.planned = true;
        b.plan.put("customer_question", "皮肤干燥");
        login("13800000001");
        MyAppointActivity a = table();
        assertEquals("陈静/待服务", cellText(a, 2, 1));
        tap(a, 2, 1);
        click(shown().getWindow().getDecorView(), "查看计划");
        d.settle();
        Activity p = d.follow();
        assertTrue(p instanceof LookApointPlanActivity);
        // The plan screen opens on another tab, so the service-planning tab is selected before its
        // texts are read.
        click(root(p), "服务规划");
        d.check(p);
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
        // An unplanned booking offers plan entry, which opens the plan editor.
        click(shown().getWindow().getDecorView(), "填写计划");
        d.settle();
        Activity p = d.follow();
        assertTrue(p instanceof UpdateAppointPlanActivity);
        click(root(p), "服务规划");
        d.check(p);
        ((EditText) p.findViewById(R.id.update_appoint_plan_et_shentiwenti)).setText("毛孔粗大");
        // a sales project's amount typed and then cleared is saved as 0
        click(root(p), "销售规划");
        // Adds one sales project through the project picker; its amount field appears in the sales
        // list after the picker closes.
        click(root(p), "销售项目");
        Activity projects = d.follow();
        click(root(projects), "面部补水");
        click(root(projects), "完成");
        d.settle();
        EditText money = p.findViewById(R.id.update_appoint_plan_xiaoshou_rcy).findViewById(R.id.item_add_template_file_et_money);
        // Typing 1, 12 and 1 and then clearing drives the field's text listener through several
        // edits that end with an empty field.
        money.setText("1");
        money.setText("12");
        money.setText("1");
        money.setText("");
        click(root(p), "保存");
        d.settle();
        assertTrue(b.planned);
        assertEquals("毛孔粗大", b.plan.get("customer_question"));
        // The cleared amount is stored as the Long 0, which is why the expected value is written
        // as 0L.
        assertEquals(0L, ((java.util.Map<?, ?>) ((List<?>) b.plan.get("sale_project")).get(0)).get("project_cost"));
        assertTrue(p.isFinishing());
        // Refreshes the table so the cell reflects the stored plan and switches to the
        // waiting-for-service label.
        a.findViewById(R.id.appoint_iv_update).performClick();
        d.settle();
        assertEquals("陈静/待服务", cellText(a, 2, 1));
    }

    // A-J41 reschedule an appointment
    @Test
    public void bookedCellIsRescheduledThroughThePicker() {
        Appointment b = api.book(1, 3, TOMORROW + " 10:00", 60);
        // A plan answer on the original booking; it is checked later on the moved booking to show
        // that it carries over.
        b.plan.put("projects_reco", "推荐补水");
        login("13800000001");
        MyAppointActivity a = table();
        tap(a, 2, 1);
        // The first dialog is confirmed before the action dialog that offers 改约 appears.
        click(shown().getWindow().getDecorView(), "确定");
        click(shown().getWindow().getDecorView(), "改约");
        d.settle();
        Activity u = d.follow();
        assertTrue(u instanceof UpdateAppointActivity);
        u.findViewById(R.id.update_appoint_plan_rl_select_time).performClick();
        // Captures the picker intent so that its result can be handed back to the reschedule
        // screen by hand.
        Intent pick = d.nextStarted();
        MyAppointActivity picker = (MyAppointActivity) d.follow(pick);
        // The picker opens on today; 后一天 moves it to tomorrow before a slot is chosen.
        picker.findViewById(R.id.appoint_tv_after_day).performClick();
        d.settle();
        // Row 8 of column 1 is 09:00 plus eight half hours, 13:00.
        tap(picker, 8, 1);
        // Delivers the picker's result code and intent to the reschedule screen as if the picker
        // had returned.
        shadowOf(u).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(root(u), "保存");
        d.settle();
        // The original booking is given status 4 rather than being edited in place.
        assertEquals(4, b.status);
        // The new booking is appended after the original at index 1, and keeps the old length of 1
        // hour and the old plan.
        Appointment moved = api.appointments.get(1);
        assertEquals(TOMORROW + "T13:00", moved.begin.toString());
        assertEquals(1, moved.hours);
        assertEquals("推荐补水", moved.plan.get("projects_reco"));
        assertTrue(u.isFinishing());
    }

    /** Books the empty 11:00 cell of 张敏 up to choosing the customer (刘芳). */
    AppointCustomerActivity booking(boolean withCustomer) {
        MyAppointActivity a = table();
        // Row 4 is 11:00 in column 1, which is free in these tests; tapping a free cell opens the
        // booking screen.
        tap(a, 4, 1);
        AppointCustomerActivity c = (AppointCustomerActivity) d.follow();
        if (withCustomer) pickCustomer(c, "刘芳");
        return c;
    }

    /** 选择顾客 on the booking screen, the customer's row in the picker, and the picker's answer back. */
    void pickCustomer(AppointCustomerActivity c, String name) {
        click(root(c), "选择顾客");
        // Captures the customer picker, which the booking screen starts for a result.
        Intent pick = d.nextStarted();
        Activity picker = d.follow(pick);
        View row = find(root(picker), name);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // Taps the list row that holds the name; the picker must then finish with its answer.
        row.performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the booking screen by hand, after which that screen must
        // show the picked name.
        shadowOf(c).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.texts(c).contains(name));
        d.check(c);
    }

    /** The start-time wheels of the booking screen set to the day and time, confirmed. */
    void pickStart(AppointCustomerActivity c, LocalDate day, int hour, int half) {
        // The year wheel starts at 1950 and the month and day wheels at 1, so their indexes are
        // offsets from those; half index 1 means :30, as hour 18 and half 1 give 18:30.
        c.findViewById(R.id.appoint_customer_tv_select_time).performClick();
        View dlg = shown().getWindow().getDecorView();
        ((WheelView) dlg.findViewById(R.id.year)).setCurrentItem(day.getYear() - 1950);
        ((WheelView) dlg.findViewById(R.id.month)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) dlg.findViewById(R.id.day)).setCurrentItem(day.getDayOfMonth() - 1);
        ((WheelView) dlg.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) dlg.findViewById(R.id.mins)).setCurrentItem(half);
        // Confirms the wheels; the lengths offered afterwards follow this new start.
        click(dlg, "确定");
    }

    /** The free lengths the duration row offers (its wheel dialog). */
    com.zalnerex.binli.view.wheelviewdan.WheelView lengths(AppointCustomerActivity c) {
        // Opens the duration wheel; settle lets the free lengths be worked out before the dialog
        // is read.
        c.findViewById(R.id.update_appoint_ll_select_min).performClick();
        d.settle();
        return shown().getWindow().getDecorView().findViewById(R.id.wheelview);
    }

    // A-J42 book an appointment
    @Test
    public void emptyCellBooksAnAppointment() {
        // A 12:00 booking of column 1's employee leaves 11:00 to 12:00 free, which gives two
        // half-hour lengths, 30 and 60.
        api.book(1, 3, TOMORROW + " 12:00", 60);
        login("13800000001");
        AppointCustomerActivity c = booking(true);
        // free minutes from 11:00 stop at the 12:00 booking
        assertEquals("[30, 60]", lengths(c).getItems().toString());
        // Cancels the first duration dialog; dialog() is enough here because shown() already
        // checked it.
        click(dialog().getWindow().getDecorView(), "取消");
        // the lengths offered follow the start picked: from 18:30 up to the 21:00 closing
        pickStart(c, LocalDate.parse(TOMORROW), 18, 1);
        com.zalnerex.binli.view.wheelviewdan.WheelView lengths = lengths(c);
        // From 18:30 to the 21:00 closing is 150 minutes, so there are five lengths from 30 to
        // 150.
        assertEquals("[30, 60, 90, 120, 150]", lengths.getItems().toString());
        // Index 1 selects 60 minutes.
        lengths.setCurrentItem(1);
        click(dialog().getWindow().getDecorView(), "确定");
        // the booked project from the shop's project list
        click(root(c), "预约项目");
        Activity projects = d.follow();
        click(root(projects), "面部补水");
        click(root(projects), "完成");
        assertTrue(projects.isFinishing());
        d.settle();
        assertTrue(AppDriver.texts(c).contains("面部补水"));
        d.check(c);
        click(root(c), "保存");
        d.settle();
        Appointment made = api.appointments.get(1);
        // The project is stored as the picked project's id string, the customer as 2 (the one
        // picked), and the employee as 3 (the tapped column).
        assertEquals("1", made.project);
        assertEquals(2, made.customer);
        assertEquals(3, made.employee);
        assertEquals(TOMORROW + "T18:30", made.begin.toString());
        // The length is kept as hours plus minutes; 1 hour and 0 minutes give 60.
        assertEquals(60, made.hours * 60 + made.minutes);
        assertTrue(c.isFinishing());
    }

    // A-J34 到店 on an ended appointment (服务待确认) books the customer's next appointment from the picked start
    @Test
    public void arrivedOnAnEndedAppointmentBooksTheNext() {
        // the device's clock reads between 14:00 and 15:00, so today's 10:00 booking has ended
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Sets the offset so the device hour becomes 14. For UTC hour 6: (48 - 6) % 24 - 10 = 8,
        // and 6 + 8 = 14. For UTC hour 0 the offset is -10, giving 14 on the previous day. Offsets
        // stay within -10 to +13, which are valid.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours((48 - utcHour) % 24 - 10)));
        // The booking is placed on the app's GMT+8 today, the day that today() opens.
        LocalDate today = LocalDate.now(APP_DAY);
        api.book(1, 3, today + " 10:00", 60);
        login("13800000001");
        MyAppointActivity a = today();
        // An ended booking still waiting for an outcome shows the pending-confirmation label.
        assertEquals("陈静/服务待确认", cellText(a, 2, 1));
        tap(a, 2, 1);
        View dlg = shown().getWindow().getDecorView();
        assertTrue(find(dlg, "本次服务待确认") != null);
        // Here 到店 opens the follow-up booking screen, which the cast shows to be a kind of booking
        // screen.
        click(dlg, "到店");
        AppointCustomerActivity c = (AppointCustomerActivity) d.follow();
        assertTrue(c instanceof com.zalnerex.binli.ui.activity.appoint.AfterMakeAppointActivity);
        pickCustomer(c, "陈静");
        // Picks an 18:30 start on the same day; 150 minutes remain until closing, so the lengths
        // run from 30 to 150.
        pickStart(c, today, 18, 1);
        com.zalnerex.binli.view.wheelviewdan.WheelView lengths = lengths(c);
        assertEquals("[30, 60, 90, 120, 150]", lengths.getItems().toString());
        // Index 2 selects 90 minutes.
        lengths.setCurrentItem(2);
        click(dialog().getWindow().getDecorView(), "确定");
        click(root(c), "保存");
        d.settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The next booking follows the original at index 1 and keeps the same customer, employee
        // and shop.
        Appointment next = api.appointments.get(1);
        assertEquals(1, next.customer);
        assertEquals(3, next.employee);
        assertEquals(1, next.shop);
        assertEquals(today + "T18:30", next.begin.toString());
        assertEquals(90, next.hours * 60 + next.minutes);
        assertTrue(c.isFinishing());
    }

    // rule: saving without a customer is refused before anything is sent
    @Test
    public void bookingNeedsACustomer() {
        login("13800000001");
        // Stops before a customer is chosen.
        AppointCustomerActivity c = booking(false);
        click(root(c), "保存");
        d.settle();
        assertEquals("请选择顾客", ShadowToast.getTextOfLatestToast());
        // No appointment was stored, so the check ran before any request.
        assertTrue(api.appointments.isEmpty());
    }

    static AppointApi.Holiday holiday(int employee, String begin, String end) {
        AppointApi.Holiday h = new AppointApi.Holiday();
        // The id is 900 plus the employee id, so holidays of different employees get different
        // ids.
        h.id = 900 + employee;
        h.employee = employee;
        // Accepts the "date time" form the tests use by replacing the space with the ISO T.
        h.begin = java.time.LocalDateTime.parse(begin.replace(' ', 'T'));
        h.end = java.time.LocalDateTime.parse(end.replace(' ', 'T'));
        return h;
    }
}
