package com.zalnerex.binli.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import binli.server.AppDriver;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.account.LoginActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportBossReportActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    AppDriver d;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
    }

    @After
    public void stop() {
        d.stop();
    }

    /** Logs in on the log-in screen as the app's user does. */
    void login(String phone) {
        Activity login = d.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.ch_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        d.settle();
        d.nextStarted();
    }

    /** Logs in and opens the main screen the log-in starts (its first tab is the workbench). */
    Activity main(String phone) {
        d.logIn(phone, "123456");
        return d.follow();
    }

    /** Taps a workbench tile (fragment_work_main) that a person sees and opens the screen it starts. */
    Activity tile(Activity main, int id) {
        View t = main.findViewById(id);
        assertTrue(t.isShown());
        t.performClick();
        d.settle();
        Activity next = d.follow();
        d.settle();
        return next;
    }

    /** Switches to a tab (or changes what a screen shows) and looks at the screen as it now is. */
    void tab(Activity a, int id) {
        a.findViewById(id).performClick();
        d.settle();
        frame(a);
        d.check(a);
    }

    /** Draws one frame: lays the screen out again and runs what animates (a drawer sliding in). */
    void frame(Activity a) {
        d.advance(java.time.Duration.ofMillis(500));
        layOut(a);
        View v = a.getWindow().getDecorView();
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        layOut(a);
    }

    static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    static String shown(Activity a) {
        layOut(a);
        return String.join(" | ", AppDriver.texts(a));
    }

    /** Lays the screen out again, as the next frame would once a list's rows arrived. */
    static void layOut(Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getWidth(), v.getHeight());
    }

    /** Taps row i (adapter position, the refresh header being 0) of a list. */
    void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.settle();
    }

    // W-J14 boss's report list of one shop; the filter (period 日报, then a date) lives in the drawer only
    @Test
    public void bossReportList() {
        login("13800000001");
        Activity a = d.launch(ReportBossReportActivity.class, new Intent()
                .putExtra(str(R.string.accreditTitle), "缤丽旗舰店").putExtra(str(R.string.shopId), "1"));
        String s = shown(a);
        assertTrue(s, s.contains("缤丽旗舰店") && s.contains("日报表") && s.contains("已提交0人") && s.contains(weekTitle()));
        assertFalse(s, s.contains("全部时间") || s.contains("选择日期"));
        tapText(a, "筛选");
        frame(a);
        d.check(a);
        tapText(a, "日报");
        tapText(a, "确定");
        frame(a);
        s = shown(a);
        assertTrue(s, s.contains(yesterdayTitle()) && s.contains("已提交0人") && !s.contains(weekTitle()) && !s.contains(monthTitle()));
        tapText(a, "筛选");
        frame(a);
        tapText(a, "选择日期");
        d.checkDialog();
        java.time.LocalDate y = java.time.LocalDate.now().minusDays(1);
        android.app.DatePickerDialog pick = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick.updateDate(y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth());
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        tapText(a, "确定");
        frame(a);
        d.check(a);
        s = shown(a);
        assertTrue(s, s.contains(yesterdayTitle()) && s.contains("已提交4人"));
        assertFalse(s, s.contains(weekTitle()) || s.contains(monthTitle()) || s.contains("已提交0人"));
    }

    // W-J14 the drawer's 周报 and then a date: the list shows that date's week only
    @Test
    public void bossReportWeekOfDate() {
        login("13800000001");
        Activity a = d.launch(ReportBossReportActivity.class, new Intent()
                .putExtra(str(R.string.accreditTitle), "缤丽旗舰店").putExtra(str(R.string.shopId), "1"));
        tapText(a, "筛选");
        frame(a);
        tapText(a, "周报");
        tapText(a, "选择日期");
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        tapText(a, "确定");
        frame(a);
        String s = shown(a);
        assertTrue(s, s.contains(weekTitle()));
        assertFalse(s, s.contains(monthTitle()) || s.contains(yesterdayTitle()));
    }

    /** Yesterday's row of the shop's tables, as the list hands it on. */
    com.zalnerex.binli.bean.work.DayAndMouthTable yesterday() throws Exception {
        String id = "1_daily_" + java.time.LocalDate.now().minusDays(1);
        org.json.JSONArray rows = new org.json.JSONObject(get("/workbench/report/shop/list/1?type=daily&limit=12&offset=0", "13800000001"))
                .getJSONObject("detail").getJSONArray("results");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return new com.google.gson.Gson().fromJson(rows.getJSONObject(i).toString(), com.zalnerex.binli.bean.work.DayAndMouthTable.class);
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The boss's tables of shop 1, from the workbench's 查看 tile and the shop list. */
    Activity bossTables() {
        Activity shops = tile(main("13800000001"), R.id.rlLook);
        tapText(shops, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        return tables;
    }

    // W-J5 the employees' reports behind one period row, each named, from the boss's day table
    @Test
    public void employeesOfOnePeriod() throws Exception {
        Activity tables = bossTables();
        tapText(tables, yesterdayTitle());
        Activity daily = d.follow();
        String s = shown(daily);
        assertTrue(s, s.contains("计划业绩：3000.0元") && s.contains("计划已审核"));
        assertTrue(s, s.contains("李店长 | 计划业绩：3000.0元") && s.contains("张美容师 | 计划业绩：1500.0元"));
        RecyclerView list = daily.findViewById(R.id.recycler_report_store_daily);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        s = shown(daily);
        assertTrue(s, s.contains("刘美容师 | 计划业绩：0.0元") && s.contains("总结未提交"));
    }

    // W-J5 two rows with messages (the boss commented on 李店长's plan): 展开留言 on one, then on the other, opens each
    @Test
    public void unfoldTwoRowsMessages() throws Exception {
        post("/plan/check/1?token=" + d.server.state.byPhone("13800000001").key, "comment=" + java.net.URLEncoder.encode("盘点仔细", "UTF-8"));
        Activity tables = bossTables();
        tapText(tables, yesterdayTitle());
        Activity daily = d.follow();
        tapText(daily, "展开留言");
        tapText(daily, "展开留言");
        frame(daily);
        String s = shown(daily);
        assertTrue(s, !s.contains("展开留言") && s.contains("盘点仔细") && s.contains("办卡两位，做得好"));
    }

    // W-J7 approve and comment on an employee's plan (the boss taps her row in the period's employee list)
    @Test
    public void approveAndComment() throws Exception {
        Activity tables = bossTables();
        tapText(tables, yesterdayTitle());
        Activity daily = d.follow();
        tapText(daily, "张美容师");
        Activity review = d.follow();
        assertTrue(shown(review), shown(review).contains("通过审批"));
        ((EditText) review.findViewById(R.id.et_web_plan_verify)).setText("很好，继续保持");
        review.findViewById(R.id.tv_web_plan_verify).performClick();
        d.settle();
        d.check(review);
        assertTrue(shown(review), shown(review).contains("已审批,已留言"));
        String path = "/workbench/report/emp/list/" + yesterday().getId() + "?limit=10&offset=0";
        String row = get(path, "13800000001");
        assertTrue(row, row.contains("很好，继续保持") && row.contains("\"plan_check_per\":true"));
    }

    /** What the stand-in answers a user (a look at its state, as the app would ask). */
    String get(String path, String phone) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(d.server.base() + path).openConnection();
            c.setRequestProperty("Authorization", "Token " + d.server.state.byPhone(phone).key);
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    String post(String pathAndQuery, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(d.server.base() + pathAndQuery).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    // W-J9 write a day summary from the workbench's 写日报 tile: the app loads the server's page; the page's form posts back and is kept
    @Test
    public void writeDaySummary() throws Exception {
        Activity a = tile(main("13800000003"), R.id.ll_other_work_do_day_report);
        java.net.URL url = new java.net.URL(shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("/report/web/ssl/create", url.getPath());
        String page = get(url.getFile(), "13800000003");
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find());
        String done = post(action.group(1).replace("&amp;", "&"), "content=" + java.net.URLEncoder.encode("服务五位顾客", "UTF-8") + "&fact_money=1200&serve_count=5");
        assertTrue(done, done.contains("提交成功"));
        String mine = get("/workbench/report/self/list?type=daily&limit=1&offset=0", "13800000003");
        assertTrue(mine, mine.contains("\"fact_money\":120000") && mine.contains("\"serve_count\":5"));
    }

    // W-J22 leave a message; an empty one is refused before it is sent
    @Test
    public void leaveMessage() {
        login("13800000002");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.report.ReportLeaveMessageActivity.class, new Intent());
        View submit = byText(a.getWindow().getDecorView(), "提交");
        submit.performClick();
        assertEquals("留言不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_report_leave_message)).setText("下周一店内培训");
        submit.performClick();
        d.settle();
        assertEquals("留言提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    // W-J20 reminder push times: loaded from the stand-in, changed on the pickers, sent back on submit
    @Test
    public void reminderTimes() {
        login("13800000002");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.work.ReportSetTimeActivity.class, new Intent());
        assertTrue(shown(a), shown(a).contains("09时00分"));
        a.findViewById(R.id.tv_plan_time_daily).performClick();
        pick(8, 30);
        assertEquals("08时30分", ((android.widget.TextView) a.findViewById(R.id.tv_plan_time_daily)).getText().toString());
        tab(a, R.id.tv_set_time_right);
        a.findViewById(R.id.tv_total_time_week).performClick();
        pick(2, 17, 30);
        assertEquals("周三17时30分", ((android.widget.TextView) a.findViewById(R.id.tv_total_time_week)).getText().toString());
        a.findViewById(R.id.tv_set_time_submit).performClick();
        d.settle();
        assertTrue(a.isFinishing());
        String stored = get("/workbench/push/time", "13800000002");
        assertTrue(stored, stored.contains("\"plan_daily\":\"08:30:00\"") && stored.contains("\"report_week_date\":\"3\"")
                && stored.contains("\"report_week_time\":\"17:30:00\"") && stored.contains("\"report_daily\":\"18:00:00\""));
    }

    /** Turns the shown wheels of the picker dialog to the values, as a person scrolls them, and taps 确定. */
    void pick(int... values) {
        d.settle();
        d.checkDialog();
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        wheels(root, wheels);
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) {
            android.widget.NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, values[i]);
        }
        byText(root, "确定").performClick();
        d.settle();
    }

    static void wheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker && v.isShown()) out.add((android.widget.NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    static View byText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- viewing the tables (W-J1..W-J4, W-J6, W-J11..W-J13), preview, editors, picking employees ----

    static String yesterdayTitle() {
        java.time.LocalDate y = java.time.LocalDate.now().minusDays(1);
        return y.getYear() + "年" + y.getMonthValue() + "月" + y.getDayOfMonth() + "日 日报表";
    }

    static String weekTitle() {
        java.time.LocalDate s = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY), e = s.plusDays(6);
        return s.getMonthValue() + "月" + s.getDayOfMonth() + "日-" + e.getMonthValue() + "月" + e.getDayOfMonth() + "日 周报表";
    }

    static String monthTitle() {
        java.time.LocalDate t = java.time.LocalDate.now();
        return t.getYear() + "年" + t.getMonthValue() + "月 月报表";
    }

    /** A manager of shop 1 (the seed has none). */
    void addManager() {
        binli.server.State.User m = new binli.server.State.User();
        m.id = 31; m.shop = 1; m.phone = "13800000031"; m.password = "e10adc3949ba59abbe56e057f20f883e"; m.username = m.phone; m.role = "manager"; m.nick = "周经理"; m.real_name = "周婷"; m.shop_list = "1"; m.key = "manager-31-key";
        d.server.state.users.add(m);
    }

    /** Taps the row showing text. */
    void tapText(Activity a, String text) {
        layOut(a);
        List<View> all = new java.util.ArrayList<>();
        byText(a.getWindow().getDecorView(), text, all);
        View v = all.isEmpty() ? null : all.get(all.size() - 1);
        assertTrue(shown(a) + " has no " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        d.settle();
    }

    static void byText(View v, String text, List<View> out) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byText(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    // W-J1 the boss picks a shop on the workbench's 查看 tile and sees its day, week and month tables
    @Test
    public void bossShopTables() {
        Activity tables = bossTables();
        assertTrue(shown(tables), shown(tables).contains(yesterdayTitle()));
        tab(tables, R.id.rb_look_table_time_week);
        assertTrue(shown(tables), shown(tables).contains(weekTitle()) && shown(tables).contains("计划: 1人"));
        tab(tables, R.id.rb_look_table_time_month);
        assertTrue(shown(tables), shown(tables).contains(monthTitle()) && shown(tables).contains("计划: 1人"));
    }

    // W-J2 a manager picks a shop from the workbench's tile and views its day, week and month tables
    @Test
    public void managerShopTables() {
        addManager();
        Activity shops = tile(main("13800000031"), R.id.ll_other_work_look_put);
        tapText(shops, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        assertTrue(shown(tables), shown(tables).contains(yesterdayTitle()));
        tab(tables, R.id.tv_look_table_week);
        assertTrue(shown(tables), shown(tables).contains(weekTitle()) && shown(tables).contains("计划: 1"));
        tab(tables, R.id.tv_look_table_month);
        assertTrue(shown(tables), shown(tables).contains(monthTitle()) && shown(tables).contains("计划: 1"));
    }

    /** The keeper's own shop tables, as the workbench tile opens them. */
    Activity keeperTables() {
        return tile(main("13800000002"), R.id.ll_other_work_look_put);
    }

    // W-J3 the keeper views her own shop's day, week and month tables
    @Test
    public void keeperShopTables() {
        Activity tables = keeperTables();
        assertTrue(shown(tables), shown(tables).contains(yesterdayTitle()));
        tab(tables, R.id.tv_look_report_week);
        assertTrue(shown(tables), shown(tables).contains(weekTitle()) && shown(tables).contains("计划: 1人"));
        tab(tables, R.id.tv_look_report_month);
        assertTrue(shown(tables), shown(tables).contains(monthTitle()) && shown(tables).contains("计划: 1人"));
    }

    // W-J6 the employees' list behind one period row, each row named
    @Test
    public void employeeListOfPeriod() {
        Activity tables = keeperTables();
        tapText(tables, yesterdayTitle());
        Activity emps = d.follow();
        String s = shown(emps);
        assertTrue(s, s.contains("计划业绩：3000.0元") && s.contains("计划业绩：1500.0元") && s.contains("计划未审核"));
        assertTrue(s, s.contains("李店长 | 计划业绩：3000.0元") && s.contains("张美容师 | 计划业绩：1500.0元"));
    }

    // W-J4 my own plans and summaries from the workbench's tile: day, week and month tabs; on each a reviewer's
    // message unfolds under 展开留言
    @Test
    public void mySentReports() {
        Activity a = tile(main("13800000003"), R.id.ll_other_work_look_submit);
        assertTrue(shown(a), shown(a).contains("计划业绩：1500.0元") && shown(a).contains("计划未审核"));
        unfold(a, "办卡两位，做得好");
        tab(a, R.id.tv_me_send_week);
        assertTrue(shown(a), shown(a).contains("计划业绩：9000.0元"));
        unfold(a, "会员目标可以再高些");
        tab(a, R.id.tv_me_send_month);
        assertTrue(shown(a), shown(a).contains(monthTitle()) && shown(a).contains("计划业绩：30000.0元"));
        unfold(a, "目标明确，继续加油");
    }

    /** Taps 展开留言 and sees the reviewer's message (the keeper's, 店长) that was folded away. */
    void unfold(Activity a, String message) {
        assertFalse(shown(a), shown(a).contains(message));
        tapText(a, "展开留言");
        frame(a);
        d.check(a);
        assertTrue(shown(a), shown(a).contains("收起留言") && shown(a).contains("店长 | 李店长 | " + message));
    }

    // W-J8 preview an approved plan (the report home's entry with check=true hands on its id)
    @Test
    public void previewApprovedPlan() throws Exception {
        login("13800000002");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.report.other.PlanTotalPreviewActivity.class, new Intent()
                .putExtra("from", "ReportHomeOtherItemAdapter").putExtra(str(R.string.extra_plan_report_type), 1).putExtra(str(2131361985), "1"));
        assertTrue(shown(a), shown(a).contains("日计划已审批"));
        java.net.URL url = new java.net.URL(shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("/plan/show/ssl/1", url.getPath());
        assertTrue(get(url.getFile(), "13800000002").contains("上午盘点库存"));
    }

    // W-J10 an item editor returns the edited text, its operation and position
    @Test
    public void itemEditorReturnsResult() {
        login("13800000003");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.plan.WorkWritePlanItemActivity.class, new Intent()
                .putExtra(str(R.string.enter_operate), 2).putExtra(str(R.string.enter_input_one), "护理三位顾客").putExtra(str(R.string.enter_position), 4));
        ((EditText) a.findViewById(R.id.et_work_write_plan_item_edit)).setText("  护理五位顾客 ");
        a.findViewById(R.id.activity_work_write_add_plan_plan_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent out = shadowOf(a).getResultIntent();
        assertEquals("护理五位顾客", out.getStringExtra(str(R.string.enter_input_one)));
        assertEquals(2, out.getIntExtra(str(R.string.enter_operate), 0));
        assertEquals(4, out.getIntExtra(str(R.string.enter_position), 0));
    }

    // W-J11 the report home grid; its "查看报表" entry opens the keeper's two-tab screen
    @Test
    public void reportHomeGrid() {
        login("13800000002");
        android.support.v4.app.FragmentActivity host = reportHome();
        String s = shown(host);
        assertTrue(s, s.contains("计划报表") && s.contains("日计划") && s.contains("月总结"));
        tapText(host, "查看报表");
        assertEquals(com.zalnerex.binli.ui.activity.report.other.ReportShoperReportActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    /** The report home (hosted by no screen of the app) in a plain activity. */
    android.support.v4.app.FragmentActivity reportHome() {
        android.support.v4.app.FragmentActivity host = d.launch(android.support.v4.app.FragmentActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.zalnerex.binli.ui.fragment.report.ReportSearchReportFragment()).commitNow();
        d.settle();
        frame(host);
        d.check(host);
        return host;
    }

    // W-J12 the manager's "view reports" (the report home's 查看报表): shops on the left (a shop opens its tables), own reports on the right
    @Test
    public void managerViewReports() {
        addManager();
        login("13800000031");
        tapText(reportHome(), "查看报表");
        Activity a = d.follow();
        d.settle();
        tapText(a, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        assertTrue(shown(tables), shown(tables).contains(yesterdayTitle()));
        tab(a, R.id.tv_report_manage_report_send);
        assertTrue(shown(a), shown(a).contains("计划未提交"));
    }

    // W-J13 the keeper's "view reports" (the report home's 查看报表): the shop's tables on the left, her own reports on the right
    @Test
    public void keeperViewReports() {
        login("13800000002");
        tapText(reportHome(), "查看报表");
        Activity a = d.follow();
        d.settle();
        assertTrue(shown(a), shown(a).contains(yesterdayTitle()));
        tab(a, R.id.tv_report_shoper_report_send);
        assertTrue(shown(a), shown(a).contains("计划业绩：3000.0元") && shown(a).contains("计划已审核"));
    }

    // W-J17 pick employees from the whole-shop performance screen: once picked, the next pick starts with them
    // ticked; a tap adds one and confirm returns both
    @Test
    public void pickEmployees() {
        Activity total = tile(main("13800000001"), R.id.rl_work_total_money);
        total.findViewById(R.id.work_money_total_rl_select_employee).performClick();
        Activity first = d.follow();
        d.settle();
        tapText(first, "张美容师");
        first.findViewById(R.id.work_select_employee_tv_select_all).performClick();
        shadowOf(total).receiveResult(shadowOf(total).getNextStartedActivityForResult().intent, 101, shadowOf(first).getResultIntent());
        d.settle();
        total.findViewById(R.id.work_money_total_rl_select_employee).performClick();
        Intent again = shadowOf(total).peekNextStartedActivityForResult().intent;
        assertEquals("3", again.getStringExtra("update_id_data"));
        Activity a = d.follow();
        d.settle();
        tapText(a, "李店长");
        a.findViewById(R.id.work_select_employee_tv_select_all).performClick();
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("2,3", shadowOf(a).getResultIntent().getStringExtra("id_data"));
    }

    // rule behind W-J4/W-J7: one's own plan opens read-only (no approving one's own report)
    @Test
    public void ownReportIsReadOnly() {
        Activity a = tile(main("13800000003"), R.id.ll_other_work_look_submit);
        tapText(a, "计划业绩：1500.0元");
        Activity review = d.follow();
        d.settle();
        assertTrue(shown(review), shown(review).contains("无审批权限"));
    }
}
