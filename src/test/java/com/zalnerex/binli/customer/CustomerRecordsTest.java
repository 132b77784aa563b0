package com.zalnerex.binli.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.CareApi;
import binli.server.CustomerApi;
import binli.server.CustomerApi.Customer;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.*;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding, viewing, editing and deleting a customer (C-12..C-21, N-J23). */
@RunWith(RobolectricTestRunner.class)
public class CustomerRecordsTest {
    AppDriver d;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
    }

    @After
    public void stop() {
        d.stop();
    }

    CustomerApi store() {
        return CustomerApi.of(d.server.state);
    }

    Customer named(String name) {
        for (Customer c : store().customers) if (c.name.equals(name)) return c;
        return null;
    }

    Activity addScreen() {
        SignIn.as(d, "13800000001");
        return d.launch(AddCustomerActivity.class, new Intent().putExtra("shop_id", "1"));
    }

    /**
     * The edit screen of a seeded customer: its row of the customer-module list (a screen with no path from the
     * app, launched with its caller's extras) opens the show screen, whose 编辑 opens the edit screen.
     */
    Activity editScreen(String phone, int id) {
        SignIn.as(d, phone);
        Activity list = d.launch(CustomerMoudleActivity.class, new Intent().putExtra("user_id", "1").putExtra("shop_id", "1"));
        SignIn.tapText(list.getWindow().getDecorView(), store().customer(id).name);
        Activity show = d.follow();
        SignIn.tap(show, "编辑");
        return d.follow();
    }

    // C-12 add a customer (a keeper, from the customer tab's "+", gender 男), then C-13's card screen opens from the dialog
    @Test
    public void c12AddCustomer() {
        SignIn.as(d, "13800000002");
        Activity main = d.follow();
        main.findViewById(R.id.relative2).performClick();
        d.advance(Duration.ofMillis(500));
        main.findViewById(R.id.fragment_customer_iv_add).performClick();
        Activity add = d.follow();
        ((EditText) add.findViewById(R.id.add_customer_icon_et_customer_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.add_customer_icon_et_customer_tellphone)).setText("13911112222");
        SignIn.tapText(add.getWindow().getDecorView(), "男");
        SignIn.tap(add, "保存");
        d.settle();
        Customer c = named("王芳");
        assertTrue(c != null && c.shop == 1 && c.creator == 2 && c.pay_level == 4 && "13911112222".equals(c.phone));
        assertEquals(1, c.sex_level);
        d.settle();
        d.checkDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(2131756486).performClick();
        Intent cards = d.nextStarted();
        assertEquals(CustomerAddTemplateFileActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("" + c.id, cards.getStringExtra("customer_id"));
    }

    // C-12 the level wheel: A类 confirmed, then C类 confirmed unmoved on the reopened wheel saves the C类 it shows
    @Test
    public void c12LevelShownIsSaved() {
        Activity add = addScreen();
        ((EditText) add.findViewById(R.id.add_customer_icon_et_customer_name)).setText("王芳");
        add.findViewById(R.id.add_customer_leixing_rl).performClick();
        d.settle();
        d.checkDialog();
        ((com.zalnerex.binli.view.wheelviewdan.WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_tag)).setCurrentItem(2); // A类
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        add.findViewById(R.id.add_customer_leixing_rl).performClick();
        d.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick(); // the wheel opens on C类
        assertEquals("C类", text(add.getWindow().getDecorView(), R.id.add_customer_tv_leixing).toString());
        add.findViewById(R.id.add_customer_tv_baocun).performClick();
        d.settle();
        assertEquals(4, named("王芳").pay_level);
    }

    // C-13 a new customer's remaining cards: from C-12's dialog pick a project, enter 3 times, save
    @Test
    public void c13RemainingCards() {
        Activity add = addScreen();
        ((EditText) add.findViewById(R.id.add_customer_icon_et_customer_name)).setText("王芳");
        add.findViewById(R.id.add_customer_tv_baocun).performClick();
        d.settle();
        ShadowDialog.getLatestDialog().findViewById(2131756486).performClick();
        Activity cards = d.follow();
        cards.findViewById(R.id.customer_add_template_file_tv_add).performClick();
        Activity picker = d.follow();
        d.settle();
        SignIn.row((RecyclerView) picker.findViewById(R.id.shop_project_template_rcy), 1).performClick();
        SignIn.tap(picker, "完成");
        RecyclerView rv = (RecyclerView) cards.findViewById(R.id.customer_add_template_file_rcy);
        ((EditText) SignIn.row(rv, 0).findViewById(R.id.item_add_template_file_et_num)).setText("3");
        SignIn.tap(cards, "保存");
        d.settle();
        java.util.List<AppointApi.CostRecord> counts = AppointApi.of(d.server).records;
        AppointApi.CostRecord left = counts.get(counts.size() - 1);
        assertEquals(named("王芳").id + " 肩颈按摩 3", left.customer + " " + left.project_name + " " + left.left_times);
        assertTrue(cards.isFinishing());
    }

    // an empty name is refused before anything is sent
    @Test
    public void c12NameIsRequired() {
        Activity add = addScreen();
        add.findViewById(R.id.add_customer_tv_baocun).performClick();
        d.settle();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(3, store().customers.size());
    }

    // C-12a more info in the add flow: N-J23 moves 皮肤状况 to the shown items; the new customer keeps it
    @Test
    public void c12aMoreInfo() {
        Activity add = addScreen();
        SignIn.tapText(add.getWindow().getDecorView(), "更多信息");
        Activity more = SignIn.child(d, add);
        RecyclerView rv = (RecyclerView) more.findViewById(R.id.add_more_customer_information_rcy);
        String rows = SignIn.rows(rv);
        assertTrue(rows, rows.contains("皮肤状况") && rows.contains("身体状况") && !rows.contains("生活习惯"));
        int at = 0;
        while (at < rv.getAdapter().getItemCount() && !"皮肤状况".contentEquals(text(SignIn.row(rv, at), R.id.lit_add_more_customer_information2_text))) at++;
        SignIn.row(rv, at).findViewById(R.id.lit_add_more_customer_information2_iocn).performClick();
        SignIn.rows(rv);
        sameIconWhenReused(rv);
        SignIn.tap(more, "确定");
        SignIn.back(d, add, more);
        ((EditText) add.findViewById(R.id.add_customer_icon_et_customer_name)).setText("赵敏");
        add.findViewById(R.id.add_customer_tv_baocun).performClick();
        d.settle();
        Customer c = named("赵敏");
        assertEquals(1, c.parts.size());
        assertEquals("皮肤状况", c.parts.get(0).one_title);
    }

    /**
     * A row view reused from a shown item (the row before the title between them) for a hidden one (the row after it)
     * shows the icon a fresh row of that hidden item shows, not the shown item's remove icon.
     */
    @SuppressWarnings("unchecked")
    static void sameIconWhenReused(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        int title = 0;
        while (!SignIn.rows1(rv, title).equals("未添加的信息")) title++;
        int shown = title - 1, hidden = title + 1;
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(hidden));
        a.bindViewHolder(h, hidden);
        int fresh = icon(h);
        a.bindViewHolder(h, shown);
        int remove = icon(h);
        a.bindViewHolder(h, hidden);
        assertTrue(fresh != remove);
        assertEquals(fresh, icon(h));
    }

    static int icon(RecyclerView.ViewHolder h) {
        android.widget.ImageView v = (android.widget.ImageView) h.itemView.findViewById(R.id.lit_add_more_customer_information2_iocn);
        return org.robolectric.Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static CharSequence text(android.view.View row, int id) {
        TextView t = (TextView) row.findViewById(id);
        return t == null ? "" : t.getText();
    }

    // C-14 view a customer: from a customer-tab row to the show screen
    @Test
    public void c14ViewCustomer() {
        SignIn.as(d, "13800000001");
        Activity main = d.follow();
        main.findViewById(R.id.relative2).performClick();
        d.advance(Duration.ofMillis(500));
        SignIn.tapText(SignIn.pageView(main, com.zalnerex.binli.ui.fragment.customer.CustomerTypeDetailFragment.class), "陈静");
        Activity show = d.follow();
        assertEquals("1", show.getIntent().getStringExtra("id"));
        String s = SignIn.shown(show);
        assertTrue(s, s.contains("陈静") && s.contains("13900000001") && s.contains("AA类") && s.contains("热情") && s.contains("缤丽旗舰店"));
    }

    // C-15 edit main fields (name, gender 男); the class wheel confirmed unscrolled saves the class it shows (AA类)
    @Test
    public void c15EditMainFields() {
        Activity edit = editScreen("13800000001", 3);
        ((EditText) edit.findViewById(R.id.customer_info_update_et_name)).setText("周婷婷");
        SignIn.tapText(edit.getWindow().getDecorView(), "男");
        SignIn.tapText(edit.getWindow().getDecorView(), "类型");
        d.settle();
        d.checkDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim).performClick();
        SignIn.tap(edit, "保存");
        d.settle();
        Customer c = store().customer(3);
        assertEquals("周婷婷", c.name);
        assertEquals(1, c.pay_level);
        assertEquals(1, c.sex_level);
        assertTrue(edit.isFinishing());
    }

    // C-16 delete a customer (boss)
    @Test
    public void c16DeleteCustomer() {
        Activity edit = editScreen("13800000001", 2);
        SignIn.tapText(edit.getWindow().getDecorView(), "删除顾客");
        d.settle();
        assertNull(store().customer(2));
    }

    // another role is refused with the code's toast
    @Test
    public void c16OnlyTheBossDeletes() {
        Activity edit = editScreen("13800000002", 2);
        SignIn.tapText(edit.getWindow().getDecorView(), "删除顾客");
        d.settle();
        assertEquals("亲,您没有权限啊...", ShadowToast.getTextOfLatestToast());
        assertNotNull(store().customer(2));
    }

    // C-17 edit basic info of an existing customer (height, job, blood type from its wheel)
    @Test
    public void c17BasicInfo() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "基本信息");
        Activity basic = SignIn.child(d, edit);
        ((EditText) basic.findViewById(R.id.basic_information_et_shengao)).setText("165");
        ((EditText) basic.findViewById(R.id.basic_information_et_zhiye)).setText("教师");
        basic.findViewById(R.id.basic_information_iv_xuexing).performClick();
        d.settle();
        d.checkDialog();
        SignIn.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // the wheel's first type, A型
        SignIn.tap(basic, "保存");
        d.settle();
        assertEquals("165", store().customer(1).basic.get("height"));
        assertEquals("教师", store().customer(1).basic.get("job"));
        assertEquals("1", store().customer(1).basic.get("blood_type"));
    }

    // a job with a comma, saved, shows whole when 基本信息 opens again
    @Test
    public void c17JobWithAComma() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "基本信息");
        Activity basic = SignIn.child(d, edit);
        ((EditText) basic.findViewById(R.id.basic_information_et_zhiye)).setText("教师,医生");
        SignIn.tap(basic, "保存");
        d.settle();
        SignIn.back(d, edit, basic);
        SignIn.tapText(edit.getWindow().getDecorView(), "基本信息");
        Activity again = SignIn.child(d, edit);
        assertEquals("教师,医生", text(again.getWindow().getDecorView(), R.id.basic_information_et_zhiye).toString());
    }

    // C-18 edit member info of an existing customer (introducer, into-shop date from its wheel)
    @Test
    public void c18MemberInfo() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "会员信息");
        Activity vip = SignIn.child(d, edit);
        ((TextView) vip.findViewById(R.id.vip_customer_information_ty_jieshanren_name)).setText("陈静");
        vip.findViewById(R.id.vip_customer_information_iv_shopname_icon).performClick();
        d.settle();
        d.checkDialog();
        SignIn.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // the wheel opens on today
        SignIn.tap(vip, "保存");
        d.settle();
        assertEquals("陈静", store().customer(1).introducer);
        assertEquals(java.time.LocalDate.now().toString(), store().customer(1).into_shop_time);
    }

    // an introducer with a comma, saved, shows whole when 会员信息 opens again
    @Test
    public void c18IntroducerWithAComma() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "会员信息");
        Activity vip = SignIn.child(d, edit);
        ((TextView) vip.findViewById(R.id.vip_customer_information_ty_jieshanren_name)).setText("张三,李四");
        SignIn.tap(vip, "保存");
        d.settle();
        SignIn.back(d, edit, vip);
        SignIn.tapText(edit.getWindow().getDecorView(), "会员信息");
        Activity again = SignIn.child(d, edit);
        assertEquals("张三,李四", text(again.getWindow().getDecorView(), R.id.vip_customer_information_ty_jieshanren_name).toString());
    }

    // C-19 choose the customer's extra-info items
    @Test
    public void c19ExtraItems() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "更多信息");
        Activity more = SignIn.child(d, edit);
        RecyclerView rv = (RecyclerView) more.findViewById(R.id.add_more_customer_information_rcy);
        String rows = SignIn.rows(rv);
        assertTrue(rows, rows.contains("身体状况"));
        sameIconWhenReused(rv);
        int at = 0;
        while (at < rv.getAdapter().getItemCount() && !"身体状况".contentEquals(text(SignIn.row(rv, at), R.id.lit_add_more_customer_information2_text))) at++;
        SignIn.row(rv, at).findViewById(R.id.lit_add_more_customer_information2_iocn).performClick();
        SignIn.rows(rv);
        SignIn.tap(more, "确定");
        d.settle();
        assertEquals(2, store().customer(1).parts.size());
    }

    // C-20 edit one extra-info item's options
    @Test
    public void c20ItemOptions() {
        Activity edit = editScreen("13800000001", 1);
        RecyclerView items = (RecyclerView) edit.findViewById(R.id.customer_info_update_rcy_wenti);
        SignIn.rowOf(items, "皮肤状况").findViewById(R.id.add_customer_more_information_iv_more_xinxi).performClick();
        Activity one = d.follow();
        RecyclerView rv = (RecyclerView) one.findViewById(R.id.set_more_template_information_rcy);
        RecyclerView options = (RecyclerView) SignIn.row(rv, 0).findViewById(R.id.lit_des);
        assertEquals("干性 | 油性 | 混合性", SignIn.rows(options));
        ((android.widget.CheckBox) SignIn.row(options, 1).findViewById(R.id.lit_item_add_more_template_information1_cb)).setChecked(true);
        SignIn.tap(one, "确定");
        d.settle();
        assertEquals("肤质", store().customer(1).parts.get(0).tips.get(0).two_title);
        assertTrue(store().customer(1).parts.get(0).tips.get(0).content.contains("油性"));
    }

    // C-21 pick tags: a preset is added and the confirm button returns the tags to the edit screen
    @Test
    public void c21PickTags() {
        Activity edit = editScreen("13800000001", 1);
        SignIn.tapText(edit.getWindow().getDecorView(), "客户标签");
        Activity tags = SignIn.child(d, edit);
        RecyclerView presets = (RecyclerView) tags.findViewById(R.id.customer_other_type_rcy);
        SignIn.row(presets, 1).performClick(); // 高冷
        SignIn.tap(tags, "确定");
        SignIn.back(d, edit, tags);
        SignIn.tap(edit, "保存");
        d.settle();
        assertEquals("热情,爱运动,高冷", store().customer(1).tag);
    }
}
