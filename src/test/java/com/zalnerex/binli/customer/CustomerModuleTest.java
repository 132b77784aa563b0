package com.zalnerex.binli.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import binli.server.AppDriver;
import binli.server.CustomerApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.*;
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

    Activity open(Class<? extends Activity> screen) {
        return d.launch(screen, new Intent().putExtra("user_id", "1").putExtra("shop_id", "1").putExtra("template_id", "1"));
    }

    void tapTitle(Activity a, int i) {
        GridView grid = (GridView) a.findViewById(R.id.col_top_gird);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        d.settle();
    }

    // C-7 customers by time class
    @Test
    public void c7TimeClass() {
        Activity a = open(CustomerAllotDayMoudleActivity3.class);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("时间分类(3人)"));
    }

    // C-8 customers by visit frequency: the title 未到店 keeps the customer who never came
    @Test
    public void c8VisitFrequency() {
        Activity a = open(CustomerAllotMoudleGoShopNumActivity.class);
        tapTitle(a, 1);
        String s = SignIn.shown(a) + " || " + SignIn.rows((RecyclerView) a.findViewById(R.id.customer_allot_moudle_rcy));
        assertTrue(s, s.contains("到店频次(1人)") && s.contains("刘芳") && !s.contains("陈静"));
    }

    // C-9 customers by shop
    @Test
    public void c9ByShop() {
        Activity a = open(CustomerAllotMoudleAllShopActivity.class);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("所属门店(3人)"));
    }

    // C-10 project warning: the module header lists the shop's projects; a project shows the customers whose
    // card of it is used up
    @Test
    public void c10ProjectWarning() {
        CustomerApi.of(d.server.state).leftTimes = (customer, template) -> customer == 3 && template == 1 ? 0 : null;
        Activity module = open(CustomerMoudleActivity.class);
        SignIn.row((RecyclerView) module.findViewById(R.id.customer_allot_moudle_rcy), 1)
                .findViewById(R.id.customer_moudle_list1_rl_xiangmuyujing).performClick();
        Activity projects = d.follow();
        RecyclerView list = (RecyclerView) projects.findViewById(R.id.wraning_file_rcy);
        assertEquals("面部补水 | 肩颈按摩", SignIn.rows(list));
        SignIn.row(list, 0).performClick();
        Activity a = d.follow();
        assertEquals("1", a.getIntent().getStringExtra("template_id"));
        String s = SignIn.shown(a) + " || " + SignIn.rows((RecyclerView) a.findViewById(R.id.customer_allot_moudle_rcy));
        assertTrue(s, s.contains("项目预警(1人)") && s.contains("周婷"));
    }

    // C-11 delete a customer from the module list (long press, confirm); the header opens the category list
    @Test
    public void c11DeleteFromModuleList() {
        Activity a = open(CustomerMoudleActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.customer_allot_moudle_rcy);
        assertTrue(SignIn.shown(a), SignIn.shown(a).contains("顾客模块(3人)"));
        SignIn.row(rv, 3).performLongClick(); // refresh header, module header, 陈静, 刘芳
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertNull(CustomerApi.of(d.server.state).customer(2));
        assertTrue(SignIn.rows(rv), !SignIn.rows(rv).contains("刘芳"));
        SignIn.row(rv, 1).findViewById(R.id.customer_moudle_list1_rl_gukeleibie).performClick();
        Activity category = d.follow();
        assertEquals("顾客类别(2人)", SignIn.shown(category).split(" \\| ")[1]);
    }
}
