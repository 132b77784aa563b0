package com.zalnerex.binli.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.EmployeeRequestActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.TwoCodeInviteActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    // A-J8 create a shop: a boss without a shop names one; the stand-in keeps it, the success screen gets its id
    @Test
    public void createShop() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000004");
            Activity a = d.launch(BuildShopActivity.class, new Intent());
            a.findViewById(R.id.build_shop_buttom).performClick();   // empty name: refused by the screen
            d.settle();
            ((EditText) a.findViewById(R.id.build_shop_name)).setText(" 新街口店 ");
            a.findViewById(R.id.build_shop_buttom).performClick();
            d.settle();
            State.Shop shop = d.server.state.shops.get(d.server.state.shops.size() - 1);
            assertEquals("新街口店", shop.title);
            assertEquals(4, shop.owner);
            assertEquals(2, d.server.state.shops.size());
            Intent next = d.nextStarted();
            assertEquals(String.valueOf(shop.id), next.getStringExtra("shop_id"));
            assertEquals("新街口店", next.getStringExtra("shop"));
        } finally {
            d.stop();
        }
    }

    // A-J11 approve join requests: the boss sees who asked to join and approves; the user joins as a beautician
    @Test
    public void approveJoinRequest() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = d.launch(EmployeeRequestActivity.class, new Intent());
            assertTrue(Staff.shown(a), Staff.shown(a).contains("陈静|申请加入:缤丽旗舰店"));
            a.findViewById(R.id.employeerequestApply).performClick();
            d.settle();
            assertEquals(1, Staff.user(d, 22).shop);
            assertEquals("beaut", Staff.user(d, 22).role);
            assertTrue(d.server.state.joins.isEmpty());
        } finally {
            d.stop();
        }
    }
}
