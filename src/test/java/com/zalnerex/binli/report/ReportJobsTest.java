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
        return String.join(" | ", AppDriver.texts(a));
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
}
