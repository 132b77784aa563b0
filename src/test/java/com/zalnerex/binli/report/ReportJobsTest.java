package com.zalnerex.binli.report;

import static org.junit.Assert.assertEquals;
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
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportStoreDailyActivity;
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

    // W-J14 boss's report list of one shop, with the period filter
    @Test
    public void bossReportList() {
        login("13800000001");
        Activity a = d.launch(ReportBossReportActivity.class, new Intent()
                .putExtra(str(R.string.accreditTitle), "缤丽旗舰店").putExtra(str(R.string.shopId), "1"));
        String s = shown(a);
        assertTrue(s, s.contains("缤丽旗舰店") && s.contains("日报表") && s.contains("已提交0人"));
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

    // W-J5 the employees' reports behind one period row (the boss's list hands the row on)
    @Test
    public void employeesOfOnePeriod() throws Exception {
        login("13800000001");
        Activity daily = d.launch(ReportStoreDailyActivity.class, new Intent().putExtra(str(R.string.report), yesterday()));
        String s = shown(daily);
        assertTrue(s, s.contains("计划业绩：3000.0元") && s.contains("计划已审核") && s.contains("总结未提交"));
    }

    // W-J7 approve and comment on an employee's plan (the employee list hands the row on)
    @Test
    public void approveAndComment() throws Exception {
        login("13800000001");
        String path = "/workbench/report/emp/list/" + yesterday().getId() + "?limit=10&offset=0";
        org.json.JSONArray rows = new org.json.JSONObject(get(path, "13800000001")).getJSONObject("detail").getJSONArray("results");
        com.zalnerex.binli.bean.work.report.ReportWorkReport beaut = new com.google.gson.Gson().fromJson(rows.getJSONObject(1).toString(),
                com.zalnerex.binli.bean.work.report.ReportWorkReport.class);
        Activity review = d.launch(ReportPlanOrTotalActivity.class, new Intent().putExtra(str(R.string.key_5), beaut));
        assertTrue(shown(review), shown(review).contains("通过审批"));
        ((EditText) review.findViewById(R.id.et_web_plan_verify)).setText("很好，继续保持");
        review.findViewById(R.id.tv_web_plan_verify).performClick();
        d.settle();
        assertTrue(shown(review), shown(review).contains("已审批,已留言"));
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

    // W-J9 write a day summary: the app loads the server's page; the page's form posts back and is kept
    @Test
    public void writeDaySummary() throws Exception {
        login("13800000003");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.newwork.WritePlanAndReportActivity.class, new Intent().putExtra("index", "day_report"));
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

    // W-J20 reminder push times: loaded from the stand-in, sent back on submit
    @Test
    public void reminderTimes() {
        login("13800000002");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.work.ReportSetTimeActivity.class, new Intent());
        assertTrue(shown(a), shown(a).contains("09时00分"));
        a.findViewById(R.id.tv_set_time_submit).performClick();
        d.settle();
        assertTrue(a.isFinishing());
        assertTrue(get("/workbench/push/time", "13800000002").contains("\"report_week_date\":\"5\""));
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

    // W-J1 the boss picks a shop on the workbench's "查看" and sees its day tables
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void bossShopTables() {
        login("13800000001");
        Activity shops = d.launch(com.zalnerex.binli.ui.activity.newwork.boss.ReportStoreListActivity.class, new Intent());
        d.settle();
        tapText(shops, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        String s = shown(tables);
        assertTrue(s, s.contains(yesterdayTitle()));
    }

    // W-J2 a manager picks a shop and views its tables
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void managerShopTables() {
        addManager();
        login("13800000031");
        Activity shops = d.launch(com.zalnerex.binli.ui.activity.newwork.WorkLookTableSeleteShopActivity.class,
                new Intent().putExtra(str(R.string.from_store_person), "from_store_manager"));
        d.settle();
        tapText(shops, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        String s = shown(tables);
        assertTrue(s, s.contains(yesterdayTitle()));
    }

    /** The keeper's own shop tables, as the workbench tile opens them. */
    Activity keeperTables() {
        login("13800000002");
        Activity tables = d.launch(com.zalnerex.binli.ui.activity.newwork.KeeperLookTableListActivity.class,
                new Intent().putExtra(str(R.string.from_store_person), "from_store_keeper"));
        d.settle();
        return tables;
    }

    // W-J3 the keeper views her own shop's tables
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void keeperShopTables() {
        String s = shown(keeperTables());
        assertTrue(s, s.contains(yesterdayTitle()));
    }

    // W-J6 the employees' list behind one period row
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void employeeListOfPeriod() {
        Activity tables = keeperTables();
        tapText(tables, yesterdayTitle());
        Activity emps = d.follow();
        d.settle();
        String s = shown(emps);
        assertTrue(s, s.contains("计划业绩：3000.0元") && s.contains("计划业绩：1500.0元") && s.contains("计划未审核"));
    }

    // W-J4 my own plans and summaries, day and week tabs
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void mySentReports() {
        login("13800000003");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.newwork.MeSendTableAtivity.class,
                new Intent().putExtra(str(R.string.from_store_person), "from_store_beaut"));
        d.settle();
        assertTrue(shown(a), shown(a).contains("计划业绩：1500.0元") && shown(a).contains("计划未审核"));
        a.findViewById(R.id.tv_me_send_week).performClick();
        d.settle();
        assertTrue(shown(a), shown(a).contains("计划业绩：9000.0元"));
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
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void reportHomeGrid() {
        login("13800000002");
        android.support.v4.app.FragmentActivity host = d.launch(android.support.v4.app.FragmentActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.zalnerex.binli.ui.fragment.report.ReportSearchReportFragment()).commitNow();
        d.settle();
        String s = shown(host);
        assertTrue(s, s.contains("计划报表") && s.contains("日计划") && s.contains("月总结"));
        tapText(host, "查看报表");
        assertEquals(com.zalnerex.binli.ui.activity.report.other.ReportShoperReportActivity.class.getName(), d.nextStarted().getComponent().getClassName());
    }

    // W-J12 the manager's "view reports": shops on the left (a shop opens its tables), own reports on the right
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void managerViewReports() {
        addManager();
        login("13800000031");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.report.other.ReportManageReportActivity.class,
                new Intent().putExtra(str(R.string.extra_from), "from_store_manager"));
        d.settle();
        tapText(a, "缤丽旗舰店");
        Activity tables = d.follow();
        d.settle();
        assertTrue(shown(tables), shown(tables).contains(yesterdayTitle()));
        a.findViewById(R.id.tv_report_manage_report_send).performClick();
        d.settle();
        assertTrue(shown(a), shown(a).contains("计划未提交"));
    }

    // W-J13 the keeper's "view reports": the shop's tables on the left, her own reports on the right
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void keeperViewReports() {
        login("13800000002");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.report.other.ReportShoperReportActivity.class,
                new Intent().putExtra(str(R.string.extra_from), "from_store_keeper"));
        d.settle();
        assertTrue(shown(a), shown(a).contains(yesterdayTitle()));
        a.findViewById(R.id.tv_report_shoper_report_send).performClick();
        d.settle();
        assertTrue(shown(a), shown(a).contains("计划业绩：3000.0元") && shown(a).contains("计划已审核"));
    }

    // W-J17 pick employees: the passed ids are preselected, a tap adds one, confirm returns them
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void pickEmployees() {
        login("13800000001");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.newwork.WorkSelectEmployeeActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("from", "update").putExtra("update_id_data", "3"));
        d.settle();
        tapText(a, "李店长");
        a.findViewById(R.id.work_select_employee_tv_select_all).performClick();
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("2,3", shadowOf(a).getResultIntent().getStringExtra("id_data"));
    }

    // rule behind W-J4/W-J7: one's own plan opens read-only (no approving one's own report)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
    public void ownReportIsReadOnly() {
        login("13800000003");
        Activity a = d.launch(com.zalnerex.binli.ui.activity.newwork.MeSendTableAtivity.class,
                new Intent().putExtra(str(R.string.from_store_person), "from_store_beaut"));
        d.settle();
        tapText(a, "计划业绩：1500.0元");
        Activity review = d.follow();
        d.settle();
        assertTrue(shown(review), shown(review).contains("无审批权限"));
    }
}
