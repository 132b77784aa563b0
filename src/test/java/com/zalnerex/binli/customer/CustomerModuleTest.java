package com.zalnerex.binli.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import binli.server.AppDriver;
import binli.server.AppointApi;
import binli.server.CustomerApi;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.*;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The customer-module lists (C-7..C-11). Nothing in the app starts CustomerMoudleActivity (the module header's
 * host), so the module screens are launched with the extras their callers put (user_id, shop_id, template_id).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerModuleTest {
    AppDriver d;

    @Before
    public void signIn() throws Exception {
        d = new AppDriver();
        SignIn.as(d, "13800000001");
    }

    @After
    public void stop() {
        d.stop();
    }

    CustomerApi store() {
        return CustomerApi.of(d.server.state);
    }

    Activity open(Class<? extends Activity> screen) {
        return d.launch(screen, new Intent().putExtra("user_id", "1").putExtra("shop_id", "1").putExtra("template_id", "1"));
    }

    /** Taps a title of the screen's title grid and returns what the screen then shows, its list included. */
    String tapTitle(Activity a, String title) {
        SignIn.tapText(a.getWindow().getDecorView(), title);
        d.settle();
        d.check(a);
        return SignIn.shown(a);
    }

    // C-7 customers by time class: 30天未到店 keeps the never-visited and the long-absent, not one who came 5 days ago
    @Test
    public void c7TimeClass() {
        store().customer(1).last_pay_time = LocalDate.now().minusDays(5).toString();
        store().customer(3).last_pay_time = LocalDate.now().minusDays(40).toString();
        Activity a = open(CustomerAllotDayMoudleActivity3.class);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("时间分类(3人)"));
        String s = tapTitle(a, "30天未到店");
        assertTrue(s, s.contains("时间分类(2人)") && s.contains("刘芳") && s.contains("周婷") && !s.contains("陈静"));
    }

    // C-8 customers by visit frequency: the title 未到店 keeps the customer who never came
    @Test
    public void c8VisitFrequency() {
        Activity a = open(CustomerAllotMoudleGoShopNumActivity.class);
        String s = tapTitle(a, "未到店");
        assertTrue(s, s.contains("到店频次(1人)") && s.contains("刘芳") && !s.contains("陈静"));
    }

    // C-9 customers by shop: a second shop of the boss's holds 周婷; the first shop keeps the other two
    @Test
    public void c9ByShop() {
        State.Shop second = new State.Shop();
        second.id = 2;
        second.owner = 1;
        second.title = "缤丽二店";
        d.server.state.shops.add(second);
        store().customer(3).shop = 2;
        Activity a = open(CustomerAllotMoudleAllShopActivity.class);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("所属门店(3人)"));
        String s = tapTitle(a, "缤丽旗舰店");
        assertTrue(s, s.contains("所属门店(2人)") && s.contains("陈静") && s.contains("刘芳") && !s.contains("周婷"));
    }

    // C-10 project warning: the module header lists the shop's projects; a project's titles keep the customers by
    // the remaining times of their card of it, as the stand-in keeps them (周婷 used hers up, 陈静 has 5 left)
    @Test
    public void c10ProjectWarning() {
        AppointApi.of(d.server).count(3, 1, "面部补水").left_times = 0;
        Activity module = open(CustomerMoudleActivity.class);
        SignIn.tapText(module.getWindow().getDecorView(), "项目预警");
        Activity projects = d.follow();
        assertEquals("面部补水 | 肩颈按摩", SignIn.rows((RecyclerView) projects.findViewById(R.id.wraning_file_rcy)));
        SignIn.tapText(projects.getWindow().getDecorView(), "面部补水");
        Activity a = d.follow();
        assertEquals("1", a.getIntent().getStringExtra("template_id"));
        String s = SignIn.shown(a);
        assertTrue(s, s.contains("项目预警(1人)") && s.contains("周婷") && !s.contains("陈静"));
        s = tapTitle(a, "剩余3次以上");
        assertTrue(s, s.contains("项目预警(1人)") && s.contains("陈静") && !s.contains("周婷"));
        s = tapTitle(a, "剩余1-2次");
        assertTrue(s, s.contains("项目预警(0人)") && !s.contains("陈静") && !s.contains("周婷"));
    }

    // C-11 delete a customer from the module list (long press, confirm); the header opens the category list
    @Test
    public void c11DeleteFromModuleList() {
        Activity a = open(CustomerMoudleActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.customer_allot_moudle_rcy);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("顾客模块(3人)"));
        SignIn.rowOf(rv, "刘芳").performLongClick();
        d.settle();
        d.checkDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertNull(CustomerApi.of(d.server.state).customer(2));
        assertTrue(SignIn.rows(rv), !SignIn.rows(rv).contains("刘芳"));
        SignIn.tapText(a.getWindow().getDecorView(), "顾客类别");
        Activity category = d.follow();
        assertEquals("顾客类别(2人)", SignIn.shown(category).split(" \\| ")[1]);
    }
}
