/*
 * Drives the shop-settings, template and staff screens under Robolectric, then checks both the
 * screens and the server state held by the AppDriver. Each test gets a fresh driver and sign-in in
 * up(), and down() stops it afterwards, so no state carries over between tests. Screens are
 * reached from the workbench or by launching the template hub directly, and each started activity
 * is picked up with d.follow(). Results are read back through the CustomerApi, CareApi and
 * AppointApi views of d.server.
 */
package com.zalnerex.binli.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.CareApi;
import binli.server.CustomerApi;
import com.suke.widget.SwitchButton;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.ShopTemplateActivity;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop settings (templates, work hours, customer-module settings) and staff, signed in as the boss of shop 1. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {
    /**
     * Replaced in up() before every test; every launch, tap and server lookup in a test goes
     * through this one driver.
     */
    AppDriver d;

    @Before
    public void up() throws Exception {
        d = new AppDriver();
        Care.login(d, 1);
    }

    @After
    public void down() throws Exception {
        d.stop();
        // JUnit runs @After even when a test fails, so subscribers are forgotten after every test,
        // once the driver is stopped.
        Care.forgetSubscribers();
    }

    /** The template hub as WorkFragment's 门店模板 opens it. */
    Activity hub() {
        // Puts shop_id as the string "1", the same extra templateHub asserts the workbench passes,
        // so the other tests can skip the workbench.
        return d.launch(ShopTemplateActivity.class, new Intent().putExtra("shop_id", "1"));
    }

    /**
     * Linear search of shop 1's customer-file items, returning the first title match or null;
     * customerFileTemplate relies on the null to prove a deletion.
     */
    CustomerApi.Item tip(String title) {
        for (CustomerApi.Item t : CustomerApi.of(d.server.state).items(1)) if (t.title.equals(title)) return t;
        return null;
    }

    // C-28 template settings hub, from the workbench's 门店模板
    @Test
    public void templateHub() {
        Activity main = Care.main(d);
        Care.click(d, main, R.id.rl_work_template);
        // follow() returns the activity the click started, and the hub must carry shop 1's id.
        Activity a = d.follow();
        assertEquals("1", a.getIntent().getStringExtra("shop_id"));
        Care.tap(d, a.getWindow().getDecorView(), "工作时间");
        // nextStarted() gives the intent the tap started, and the test keeps tapping on the same
        // hub afterwards.
        Intent next = d.nextStarted();
        assertTrue(next.getComponent().getClassName().endsWith("WorkTimeSettingActivity"));
        assertEquals("1", next.getStringExtra("shop_id"));
        Care.tap(d, a.getWindow().getDecorView(), "项目模板");
        assertTrue(d.nextStarted().getComponent().getClassName().endsWith("ProjectTemplateActivity"));
        Care.tap(d, a.getWindow().getDecorView(), "顾客档案模板");
        assertTrue(d.nextStarted().getComponent().getClassName().endsWith("TemplateSettingActivity"));
    }

    // C-29 manage project templates: add, rename, delete
    @Test
    public void manageProjectTemplates() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_xiangmu);
        Activity list = d.follow();
        Care.click(d, list, R.id.iv_bar_base_image);
        Activity add = d.follow();
        ((EditText) add.findViewById(R.id.add_project_template_et_name)).setText("眼部护理");
        Care.click(d, add, R.id.tv_bar_base_desc);
        // The assertions below read this same list after each action without fetching it again, so
        // every edit must show up in it.
        List<CareApi.Project> ps = Care.care(d).d.projects;
        // Shop 1 starts with two projects (projectTemplateNeedsName asserts size 2), so the new
        // one lands at index 2.
        assertEquals("眼部护理", ps.get(2).project_name);
        RecyclerView rv = list.findViewById(R.id.project_template_rcy);
        // Clicking a row opens the edit screen for that project; row 0 is the project renamed
        // below.
        Care.row(rv, 0).performClick();
        Activity edit = d.follow();
        ((EditText) edit.findViewById(R.id.add_project_template_et_name)).setText("深层补水");
        Care.click(d, edit, R.id.tv_bar_base_desc);
        assertEquals("深层补水", ps.get(0).project_name);
        Care.row(rv, 1).performLongClick();
        Care.confirm(d);
        // Deleting brings the count back from 3 to 2, and the next line shows that row 1 held
        // 肩颈按摩.
        assertEquals(2, ps.size());
        assertFalse(ps.stream().anyMatch(p -> p.project_name.equals("肩颈按摩")));
    }

    // an unnamed project template is refused on the screen
    @Test
    public void projectTemplateNeedsName() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_xiangmu);
        Activity list = d.follow();
        Care.click(d, list, R.id.iv_bar_base_image);
        Activity add = d.follow();
        // Saves with the name field never filled in.
        Care.click(d, add, R.id.tv_bar_base_desc);
        assertEquals("请添加项目名称", ShadowToast.getTextOfLatestToast());
        // Still the starting two, so nothing reached the server.
        assertEquals(2, Care.care(d).d.projects.size());
    }

    // C-30 customer file template: hide, add and delete items
    @Test
    public void customerFileTemplate() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_wenti);
        Activity a = d.follow();
        RecyclerView outer = a.findViewById(R.id.template_setting_rcy);
        // Outer row 1 holds the list of shown items; row 2 holds the hidden ones, as
        // hiddenItemsOpenAfterReply checks.
        RecyclerView shown = Care.row(outer, 1).findViewById(R.id.item_template_setting_rcy);
        Care.row(shown, 0).findViewById(R.id.item_template_setting_image).performClick();
        // Lets the hide request's reply arrive before the server state is asserted.
        d.settle();
        assertTrue(tip("皮肤状况").hide);
        Care.click(d, a, R.id.iv_bar_base_image);
        // Ensures a dialog is up before ShadowDialog's latest one is reached into.
        d.checkDialog();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.template_dialog_et_content)).setText("作息习惯");
        ShadowDialog.getLatestDialog().findViewById(R.id.template_dialog_tv_baocun).performClick();
        d.settle();
        // Items added from this screen are stored with mark "add".
        assertEquals("add", tip("作息习惯").mark);
        // Looked up again because the reply rebuilds the lists, so the inner list found earlier is
        // not reused.
        shown = Care.row(outer, 1).findViewById(R.id.item_template_setting_rcy);
        // With 皮肤状况 hidden, row 1 of the shown list is 作息习惯, which the null lookup below confirms
        // was deleted.
        Care.row(shown, 1).performLongClick();
        Care.confirm(d);
        assertEquals(null, tip("作息习惯"));
    }

    // after a reply rebuilds the lists, the first tap on 已隐藏信息 opens it again
    @Test
    public void hiddenItemsOpenAfterReply() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_wenti);
        Activity a = d.follow();
        RecyclerView outer = a.findViewById(R.id.template_setting_rcy);
        Care.tap(d, a.getWindow().getDecorView(), "已隐藏信息");
        assertEquals(View.VISIBLE, Care.row(outer, 2).findViewById(R.id.item_template_setting_rcy).getVisibility());
        RecyclerView shown = Care.row(outer, 1).findViewById(R.id.item_template_setting_rcy);
        Care.row(shown, 0).findViewById(R.id.item_template_setting_image).performClick(); // hides 皮肤状况
        d.settle();
        // The hide reply rebuilt the lists and left the hidden list collapsed, so the next tap has
        // to open it rather than close it.
        assertEquals(View.GONE, Care.row(outer, 2).findViewById(R.id.item_template_setting_rcy).getVisibility());
        Care.tap(d, a.getWindow().getDecorView(), "已隐藏信息");
        RecyclerView hidden = Care.row(outer, 2).findViewById(R.id.item_template_setting_rcy);
        assertEquals(View.VISIBLE, hidden.getVisibility());
        // Brings the screen up to date before the hidden list's rows are read.
        d.check(a);
        assertEquals("皮肤状况", ((android.widget.TextView) Care.row(hidden, 0).findViewById(R.id.item_template_setting_name)).getText().toString());
    }

    // C-31 edit one template item's sections and options
    @Test
    public void editTemplateItem() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_wenti);
        Activity setting = d.follow();
        RecyclerView shown = Care.row((RecyclerView) setting.findViewById(R.id.template_setting_rcy), 1).findViewById(R.id.item_template_setting_rcy);
        // The right-hand arrow of the first shown item opens the single-item editor for 皮肤状况.
        Care.row(shown, 0).findViewById(R.id.item_template_setting_right_image).performClick();
        Activity a = d.follow();
        RecyclerView rv = a.findViewById(R.id.single_template_rcy);
        // If 皮肤状况 has 3 sections, rows 0 to 2 are those sections and row 3 is the add row tapped
        // here.
        Care.row(rv, tip("皮肤状况").sections.size()).performClick(); // the row after the sections adds one
        d.settle();
        d.checkDialog();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.template_menu_dialog_et_content)).setText("毛孔");
        ShadowDialog.getLatestDialog().findViewById(R.id.template_menu_dialog_tv_baoxun).performClick();
        d.settle();
        Care.row(rv, 0).performClick();
        // After row 0 is clicked, its type layout opens the dialog that adds an option to section
        // 0.
        Care.row(rv, 0).findViewById(R.id.layout_template_type).performClick();
        d.settle();
        d.checkDialog();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.template_dialog_et_content)).setText("敏感性");
        ShadowDialog.getLatestDialog().findViewById(R.id.template_dialog_tv_baoxun).performClick();
        d.settle();
        CustomerApi.Item t = tip("皮肤状况");
        // Section 0 held 干性, 油性 and 混合性, and the new option is appended last.
        assertEquals("[干性, 油性, 混合性, 敏感性]", t.sections.get(0).content.toString());
        assertTrue(t.sections.stream().anyMatch(x -> x.title.equals("毛孔")));
    }

    // C-32 set shop work hours
    @Test
    public void workHours() {
        Activity hub = hub();
        Care.click(d, hub, R.id.shop_template_rl_work_time);
        Activity a = d.follow();
        // The start time shows 09:00 before any change.
        assertTrue(AppDriver.texts(a).contains("09:00"));
        Care.click(d, a, R.id.work_time_setting_rl_start);
        d.checkDialog();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_hour)).setCurrentItem(8);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_mins)).setCurrentItem(1);
        // The commit button takes the wheels' choice; nothing is saved until the bar's save below.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_commit_new_year_checked_commit).performClick();
        Care.click(d, a, R.id.tv_bar_base_desc);
        // Hour item 8 and minute item 1 come out as 08:30, while the end time stays 21:00;
        // workTime(1) lists start, then end.
        assertEquals("[08:30, 21:00]", AppointApi.of(d.server).workTime(1).toString());
    }

    // C-33 customer-module settings, from the workbench's 客户个性化设置
    @Test
    public void customerModuleSettings() {
        Activity main = Care.main(d);
        Care.click(d, main, R.id.ll_work_other_setting);
        Activity a = d.follow();
        // 已开启 is shown before any setting changes.
        assertTrue(AppDriver.texts(a).contains("已开启"));
        Care.click(d, a, R.id.customer_per_setting_iv_shijianfenlei);
        Activity one = d.follow();
        ((EditText) one.findViewById(R.id.customer_single_per_setting_edit)).setText("30");
        // Saves the time class of 30 from its own screen before the phone screen is opened.
        Care.click(d, one, R.id.tv_bar_base_desc);
        Care.click(d, a, R.id.customer_per_setting_iv_phone);
        Activity phone = d.follow();
        ((SwitchButton) phone.findViewById(R.id.customer_per_phone_sb)).setChecked(false);
        // Moves the driver's clock one second on between flipping the switch and saving.
        d.advance(java.time.Duration.ofSeconds(1));
        Care.click(d, phone, R.id.tv_bar_base_desc);
        // Settings are keyed by the shop id as the string "1".
        CareApi.Settings s = Care.care(d).d.settings.get("1");
        assertEquals(30, s.time);
        assertFalse(s.phone_right);
    }

    /** The customers of 张敏 (employee 3), as the workbench's 美容师 and her row in the staff list open them. */
    Activity zhangsCustomers() {
        Activity main = Care.main(d);
        Care.click(d, main, R.id.rl_work_beauts);
        Activity a = d.follow();
        RecyclerView rv = a.findViewById(R.id.click_beauts_rcy);
        // The name assert fails early if 张敏 is no longer at row 3 of the staff list.
        View zhang = Care.row(rv, 3);
        assertEquals("张敏", ((android.widget.TextView) zhang.findViewById(R.id.item_click_beauts_name)).getText().toString());
        zhang.performClick();
        return d.follow();
    }

    // C-34 list a shop's staff; C-35 a staff member's customers and removing an allotment
    @Test
    public void staffAndTheirCustomers() {
        CustomerApi.of(d.server.state).customer(2).serve_employee = 3; // 陈静 (1) and 刘芳 (2) are 张敏's
        Activity mine = zhangsCustomers();
        RecyclerView list = mine.findViewById(R.id.beauts_bottom_customer_rcy);
        assertEquals("陈静", ((android.widget.TextView) Care.row(list, 2).findViewById(R.id.item_beauts_bottom_customer2_name)).getText().toString());
        // Deleting 陈静's row removes the allotment once it is confirmed.
        Care.row(list, 2).findViewById(R.id.item_beauts_bottom_customer2_delete).performClick();
        Care.confirm(d);
        // The customer is kept, and only serve_employee drops to 0.
        assertEquals(0, CustomerApi.of(d.server.state).customer(1).serve_employee);
        // 刘芳 moves up into row 2, so the row was removed from the list.
        assertEquals("刘芳", ((android.widget.TextView) Care.row(list, 2).findViewById(R.id.item_beauts_bottom_customer2_name)).getText().toString());
    }

    // C-35 分配顾客: the shop's customers she does not serve are offered; the ticked ones become hers
    @Test
    public void allotCustomers() {
        Activity mine = zhangsCustomers();
        Care.tap(d, mine.getWindow().getDecorView(), "分配顾客");
        Activity allot = d.follow();
        List<String> offered = AppDriver.texts(allot);
        // The message prints the offered names on failure; 陈静 (customer 1) is left out because she
        // is already 张敏's.
        assertTrue(offered.toString(), offered.contains("刘芳") && offered.contains("周婷") && !offered.contains("陈静"));
        Care.tap(d, allot.getWindow().getDecorView(), "周婷");
        d.check(allot);
        Care.click(d, allot, R.id.tv_bar_base_desc);
        // 周婷 (customer 3) now belongs to employee 3.
        assertEquals(3, CustomerApi.of(d.server.state).customer(3).serve_employee);
        // 刘芳 (customer 2) was offered but not ticked, so she stays unassigned at 0.
        assertEquals(0, CustomerApi.of(d.server.state).customer(2).serve_employee);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        // A successful allotment also closes the screen.
        assertTrue(allot.isFinishing());
    }
}
