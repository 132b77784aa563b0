/*
 * Robolectric tests of the care log screens for seeded customer 1 of shop 1. They run against
 * AppDriver's in-process server, with user 1 signed in directly through Care.login. Each test
 * opens the log or a form screen, works its pickers and fields, and saves. It then asserts the
 * toast or finishing state of the screen together with the records, remaining counts and
 * appointments that CareApi and AppointApi hold. Pickers that return results are answered by hand
 * with receiveResult, and RecyclerView rows are laid out through Care.row before they are read.
 * After each test the driver is stopped and leftover EventBus subscribers are dropped, because
 * screens from earlier tests stay registered.
 */
package com.zalnerex.binli.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.CareApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.AddTemplateFileActivity;
import com.zalnerex.binli.ui.activity.customer.RecentTemplateActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Care log (护理日志) of customer 陈静 (seeded id 1, shop 1), signed in as the boss. */
@RunWith(RobolectricTestRunner.class)
public class CareRecordsTest {
    /**
     * A fresh driver for each test; its server holds the seeded shop, customers and project counts
     * that the assertions read.
     */
    AppDriver d;

    @Before
    public void up() throws Exception {
        d = new AppDriver();
        // Stores the login locally instead of going through the login screen, so screens launched
        // directly find a user and a token.
        Care.login(d, 1);
    }

    @After
    public void down() throws Exception {
        d.stop();
        // Unregisters all EventBus subscribers: screens launched by this test are never destroyed
        // and would otherwise still receive events posted in the next test.
        Care.forgetSubscribers();
    }

    Activity careLog() {
        return Care.careLog(d);
    }

    /** Opens 添加 of the care log: with no open appointment it goes straight to the form. */
    AddTemplateFileActivity form() {
        Activity log = careLog();
        // tv_bar_base_desc is the bar's action button, here 添加; with no open appointment it opens
        // the form at once.
        Care.click(d, log, R.id.tv_bar_base_desc);
        return (AddTemplateFileActivity) d.follow();
    }

    void pickTime(Activity a, int row) {
        // Opens the time dialog of the given row and confirms its preset value, so start and end
        // get whatever the dialog shows first.
        Care.click(d, a, row);
        d.checkDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTv_determine).performClick();
    }

    /** Picks 面部补水 (5 left for 陈静) as the form's service and types its amount and times into its row. */
    void serve(AddTemplateFileActivity a, String yuan, String times) {
        // Opens the service project picker, selects the project by its shown name, and confirms
        // with the picker's bar button.
        Care.click(d, a, R.id.add_template_file_rl_fuwuxiangmu);
        Activity picker = d.follow();
        Care.tap(d, picker.getWindow().getDecorView(), "面部补水");
        Care.click(d, picker, R.id.tv_bar_base_desc);
        // Row 0 of the form's service list is the picked project, laid out before its amount and
        // times are typed.
        android.view.View row = Care.row((RecyclerView) a.findViewById(R.id.add_template_file_fuwuxiangmu_rcy), 0);
        ((android.widget.EditText) row.findViewById(R.id.item_add_template_file_et_money)).setText(yuan);
        ((android.widget.EditText) row.findViewById(R.id.item_add_template_file_et_num)).setText(times);
        d.check(a);
    }

    // C-24 write a care record (with a service and the next appointment time from the appointment picker);
    // C-22 the care log lists it; C-23 it opens with its service list and amount (the stand-in answers the
    // numbers the app posted as the integer strings the detail screen parses)
    @Test
    public void writeCareRecordThenViewIt() {
        AddTemplateFileActivity a = form();
        pickTime(a, R.id.add_template_file_rl_starttime);
        pickTime(a, R.id.add_template_file_rl_endtime);
        // 77 yuan used twice makes 154 in total, and two uses leave 3 of the 5 remaining.
        serve(a, "77", "2");
        ((android.widget.EditText) a.findViewById(R.id.add_template_file_et_gukefankui)).setText("皮肤变亮");
        ((android.widget.EditText) a.findViewById(R.id.add_template_file_et_xiaoshoumoney)).setText("300");
        // Opens the next-appointment row; confirming its dialog starts the appointment picker for
        // a result.
        Care.click(d, a, R.id.add_template_file_rl_yuyueshijian);
        d.checkDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The picker is never run: the started intent is checked for its from extra and then
        // answered with code 101 and a chosen time.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("AddTemplateFileActivity", pick.getStringExtra("from"));
        shadowOf(a).receiveResult(pick, 101, new Intent().putExtra("appoint_time", "2026-12-24 10:00"));
        // The duration dialog is confirmed at its preset, which is saved as 30 minutes.
        Care.click(d, a, R.id.mUpdate_appoint_tv_select_min);
        d.checkDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTv_determine).performClick();
        Care.click(d, a, R.id.add_template_file_tv_ok);
        // The saved record is the last entry in the server's list.
        List<CareApi.Record> recs = Care.care(d).d.records;
        CareApi.Record r = recs.get(recs.size() - 1);
        assertEquals("皮肤变亮", r.customer_feedback);
        // The 300 typed as the sales amount is stored as 30000, the amount times 100.
        assertEquals(30000, r.sales_count);
        assertEquals("2026-12-24 10:00", r.next_appointment_time);
        assertEquals(30, r.project_need_minutes);
        // The picked time becomes an appointment that ends 30 minutes after it starts, matching
        // the chosen duration.
        assertEquals("2026-12-24T10:30", AppointApi.of(d.server).appointments.get(0).end().toString());
        assertEquals(3, AppointApi.of(d.server).count(1, 1, "面部补水").left_times);
        assertTrue(a.isFinishing());

        // The log line shows the full start and only the time of the end: substring(11) drops the
        // 10-character date and the space after it.
        String when = "护理日期   " + r.begin_takecare_time + "---" + r.end_takecare_time.substring(11);
        Activity log = careLog();
        String texts = String.join("|", AppDriver.texts(log));
        assertTrue(texts, texts.contains(when) && texts.contains("王老板") && texts.contains("¥154"));
        RecyclerView rv = log.findViewById(R.id.template_file_rcy);
        // Adapter position 1 is the saved record's row, and tapping it opens the record's detail.
        Care.row(rv, 1).performClick();
        Activity detail = d.follow();
        String shown = String.join("|", AppDriver.texts(detail));
        // The detail shows the next time with seconds appended, and the service's amount 77 and
        // count 2 as separate texts.
        assertTrue(shown, shown.contains(when) && shown.contains("2026-12-24 10:00:00"));
        assertTrue(shown, shown.contains("面部补水|金额: 77|次数: 2"));
        // The 154 service total is shown with two decimals, while the sales amount shows one.
        assertTrue(shown, shown.contains("¥154.00"));
        assertTrue(shown, shown.contains("¥300.0") && shown.contains("皮肤变亮"));
    }

    // a service count above the remaining count stops the save at its toast
    @Test
    public void overCountStopsSave() {
        AddTemplateFileActivity a = form();
        pickTime(a, R.id.add_template_file_rl_starttime);
        pickTime(a, R.id.add_template_file_rl_endtime);
        // 6 uses exceed the 5 remaining.
        serve(a, "77", "6");
        Care.click(d, a, R.id.add_template_file_tv_ok);
        assertEquals("面部补水填写次数大于剩余次数,请重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Care.care(d).d.records.size());
        // The count is still 5 and the form stays open.
        assertEquals(5, AppointApi.of(d.server).count(1, 1, "面部补水").left_times);
        assertFalse(a.isFinishing());
    }

    // C-22 with several open appointments 添加 lets the user choose the one the record serves
    @Test
    public void chooseAppointmentForRecord() {
        // Two open bookings on the same day, both set to shop 1, make 添加 ask which booking the
        // record serves.
        AppointApi.of(d.server).book(1, 3, "2026-12-17 10:00", 60).shop = 1;
        AppointApi.of(d.server).book(1, 3, "2026-12-17 14:00", 60).shop = 1;
        Activity log = careLog();
        Care.click(d, log, R.id.tv_bar_base_desc);
        d.checkDialog();
        // Taps the 14:00 entry in the chooser dialog.
        Care.tap(d, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "14:00");
        AddTemplateFileActivity a = (AddTemplateFileActivity) d.follow();
        // The form carries the id of the second booking and uses its start as the service start.
        assertEquals(String.valueOf(AppointApi.of(d.server).appointments.get(1).id), a.getIntent().getStringExtra("appoint_id"));
        assertEquals("2026-12-17 14:00", ((android.widget.TextView) a.findViewById(R.id.add_template_file_tv_starttime)).getText().toString());
    }

    // a next appointment time without a duration is refused before anything is sent
    @Test
    public void nextTimeNeedsDuration() {
        AddTemplateFileActivity a = form();
        pickTime(a, R.id.add_template_file_rl_starttime);
        pickTime(a, R.id.add_template_file_rl_endtime);
        // Sets a next time through a picker result handed back by hand, but no duration is chosen
        // before saving.
        Care.click(d, a, R.id.add_template_file_rl_yuyueshijian);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 101, new Intent().putExtra("appoint_time", "2026-12-24 10:00"));
        Care.click(d, a, R.id.add_template_file_tv_ok);
        assertEquals("请选择预约项目总时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Care.care(d).d.records.size());
    }

    // the care log's long press deletes the record at the stand-in
    @Test
    public void deleteCareRecord() {
        // Puts one record directly into the server's list before the log loads.
        record();
        Activity log = careLog();
        RecyclerView rv = log.findViewById(R.id.template_file_rcy);
        // A long press on the record's row asks for confirmation; Care.confirm taps the positive
        // button.
        Care.row(rv, 1).performLongClick();
        Care.confirm(d);
        assertEquals(0, Care.care(d).d.records.size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // C-26 pick service projects with remaining counts
    @Test
    public void pickServiceProjects() {
        AddTemplateFileActivity a = form();
        Care.click(d, a, R.id.add_template_file_rl_fuwuxiangmu);
        Activity picker = d.follow();
        // Picker row 0 is the project that has 5 uses remaining for this customer.
        Care.row((RecyclerView) picker.findViewById(R.id.shop_project_template_rcy), 0).performClick();
        Care.click(d, picker, R.id.tv_bar_base_desc);
        d.settle();
        String texts = String.join("|", AppDriver.texts(a));
        assertTrue(texts, texts.contains("面部补水"));
        assertTrue(texts, texts.contains("5"));
    }

    // a sale project's amount in yuan and jiao (12.5) is saved in cents (1250)
    @Test
    public void saleProjectAmountWithCents() {
        AddTemplateFileActivity a = form();
        pickTime(a, R.id.add_template_file_rl_starttime);
        pickTime(a, R.id.add_template_file_rl_endtime);
        Care.click(d, a, R.id.add_template_file_rl_xiaoshouxiangmu);
        Activity picker = d.follow();
        // The sale project is taken from row 1 of the picker.
        Care.row((RecyclerView) picker.findViewById(R.id.shop_project_template_rcy), 1).performClick();
        Care.click(d, picker, R.id.tv_bar_base_desc);
        android.view.View row = Care.row((RecyclerView) a.findViewById(R.id.add_template_file_xiaoshouxiangmu_rcy), 0);
        ((android.widget.EditText) row.findViewById(R.id.item_add_template_file_et_money)).setText("12.5");
        ((android.widget.EditText) row.findViewById(R.id.item_add_template_file_et_num)).setText("1");
        Care.click(d, a, R.id.add_template_file_tv_ok);
        CareApi.Record r = Care.care(d).d.records.get(0);
        // 12.5 yuan is stored as 1250; String.valueOf lets the check work whatever number type the
        // map holds.
        assertEquals("1250", String.valueOf(r.sale_project.get(0).get("project_cost")));
    }

    // C-25 pick projects from the shop template (gift items of the form)
    @Test
    public void pickTemplateProjects() {
        AddTemplateFileActivity a = form();
        Care.click(d, a, R.id.add_template_file_rl_zengsongxiangmu);
        Activity picker = d.follow();
        // The gift project is taken from row 1 of the picker.
        Care.row((RecyclerView) picker.findViewById(R.id.shop_project_template_rcy), 1).performClick();
        Care.click(d, picker, R.id.tv_bar_base_desc);
        String texts = String.join("|", AppDriver.texts(a));
        assertTrue(texts, texts.contains("肩颈按摩"));
    }

    // C-27 consumption statistics
    @Test
    public void consumptionStatistics() {
        Activity a = d.launch(RecentTemplateActivity.class, new Intent().putExtra("customer_id", "1"));
        // Called only to lay the list out so its rows exist before the texts are read; it throws
        // if row 1 is missing.
        Care.row((RecyclerView) a.findViewById(R.id.recent_template_rcy), 1);
        String texts = String.join("|", AppDriver.texts(a));
        assertTrue(texts, texts.contains("面部补水"));
        assertTrue(texts, texts.contains("5"));
    }

    // with one open appointment 添加 fills the form from it; a sale or gift times change keeps the service list
    @Test
    public void formFromAppointmentKeepsServiceList() {
        // A booking for customer 1 with one service project map that holds 5 remaining uses.
        AppointApi.Appointment ap = AppointApi.of(d.server).book(1, 3, "2026-12-17 14:00", 60);
        java.util.Map<String, Object> p = new java.util.LinkedHashMap<>();
        p.put("id", "1");
        p.put("project_name", "面部补水");
        p.put("project_times", 1);
        p.put("project_cost", 19800);
        p.put("shengyuNum", 5);
        p.put("tempShengYuXiangMu", 5);
        ap.projects.add(p);
        // With this single open booking, 添加 opens the form for it directly.
        AddTemplateFileActivity a = form();
        assertEquals(String.valueOf(ap.id), a.getIntent().getStringExtra("appoint_id"));
        // Posts the event the form receives when its sale list changes; the service list filled
        // from the booking must survive it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.zalnerex.binli.ui.activity.event.ProjectTemplateUpdateFuWuXiangMuEvent("xiaoshou"));
        d.settle();
        RecyclerView services = a.findViewById(R.id.add_template_file_fuwuxiangmu_rcy);
        assertEquals("面部补水", ((android.widget.TextView) Care.row(services, 0).findViewById(R.id.item_add_template_file_tv_name)).getText().toString());
        Care.click(d, a, R.id.add_template_file_tv_ok);
        // Saving uses one of the 5 counts, leaving 4, and moves the booking to status 2.
        assertEquals(4, AppointApi.of(d.server).records.get(0).left_times);
        assertEquals(2, ap.status);
    }

    // card entry (剩余录入): reopening the picker keeps the typed amount; saving adds the remaining counts
    @Test
    public void cardEntryKeepsAmounts() {
        // Card entry for customer 2 of shop 1.
        Activity a = d.launch(com.zalnerex.binli.ui.activity.customer.CustomerAddTemplateFileActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("customer_id", "2"));
        // Round 0 picks row 1 and types 128 and 3; round 1 reopens the picker without choosing
        // anything and checks that the amount survived.
        for (int round = 0; round < 2; round++) {
            Care.click(d, a, R.id.customer_add_template_file_tv_add);
            Activity picker = d.follow();
            if (round == 0) Care.row((RecyclerView) picker.findViewById(R.id.shop_project_template_rcy), 1).performClick();
            Care.click(d, picker, R.id.tv_bar_base_desc);
            android.view.View row = Care.row((RecyclerView) a.findViewById(R.id.customer_add_template_file_rcy), 0);
            android.widget.EditText money = row.findViewById(R.id.item_add_template_file_et_money);
            if (round == 0) {
                money.setText("128");
                ((android.widget.EditText) row.findViewById(R.id.item_add_template_file_et_num)).setText("3");
            } else {
                assertEquals("128", money.getText().toString());
            }
        }
        // The bar button saves the entry.
        Care.click(d, a, R.id.tv_bar_base_desc);
        // Reads back the counts added for customer 2; the remaining 3 is the count typed in round
        // 0.
        AppointApi.CostRecord c = AppointApi.of(d.server).count(2, 2, "");
        assertEquals("肩颈按摩", c.project_name);
        assertEquals(3, c.left_times);
    }

    /** A care record of 刘芳 with one service and an appointment, as the stand-in keeps it. */
    private CareApi.Record record() {
        // Uses a fixed id 7. Money fields are integers such as 19800, while the service project's
        // values are strings; the unused project lists are still set so that none of them is null.
        CareApi.Record r = new CareApi.Record();
        r.id = 7;
        r.customer = 1;
        r.shop = 1;
        r.is_first = "0";
        r.begin_takecare_time = "2026-12-01 10:00:00";
        r.end_takecare_time = "2026-12-01 11:30:00";
        r.next_appointment_time = "2026-12-24 10:00";
        r.employee_nick = "张美容师";
        r.cash_performance = 19800;
        r.sales_count = 0;
        java.util.Map<String, Object> p = new java.util.LinkedHashMap<>();
        p.put("id", "1");
        p.put("project_name", "面部补水");
        p.put("project_cost", "19800");
        p.put("project_times", "1");
        r.service_project = new java.util.ArrayList<>(java.util.Collections.singletonList(p));
        r.before_project = new java.util.ArrayList<>();
        r.sale_project = new java.util.ArrayList<>();
        r.give_project = new java.util.ArrayList<>();
        r.appointment_project = new java.util.ArrayList<>();
        // Added straight to the server's list, so the log shows the record on its next load.
        Care.care(d).d.records.add(r);
        return r;
    }
}
