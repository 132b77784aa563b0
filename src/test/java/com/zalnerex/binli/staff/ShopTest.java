package com.zalnerex.binli.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.State;
import binli.server.StaffApi;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.work.AddWorkEmployeeActivity;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.BuildShopSuccessActivity;
import com.zalnerex.binli.ui.activity.EmployeeRequestActivity;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.TwoCodeInviteActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static final String JOIN_LINK = "http://1.control.appserver.example/shop/employee/join?shop=1";

    /** The invite screen as the app opens it for the boss: the shop's members, 管理, 邀请员工. */
    static Activity invite(AppDriver d) {
        Staff.tap(d, Staff.members(d), "管理");
        Activity manage = d.follow();
        Staff.tap(d, manage, "邀请员工");
        Activity a = d.follow();
        assertEquals(InviteActivity.class, a.getClass());
        return a;
    }

    /** Opens a join link as the registered user with that phone would (the stand-in answers any host). */
    static String openJoinLink(AppDriver d, String link, String phone) throws Exception {
        java.net.URI u = java.net.URI.create(link);
        java.net.URL url = new java.net.URL(d.server.base() + u.getPath() + "?" + u.getQuery() + "&phone=" + phone);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    // A-J8 create a shop: a boss without a shop is sent from log-in to name one; the stand-in keeps it; the
    // success screen's 添加 opens the invite for it
    @Test
    public void createShop() throws Exception {
        AppDriver d = new AppDriver();
        try {
            d.logIn("13800000004", "123456");
            Activity a = d.follow();
            assertEquals(BuildShopActivity.class, a.getClass());
            a.findViewById(R.id.build_shop_buttom).performClick();   // empty name: refused by the screen
            d.settle();
            assertEquals(1, d.server.state.shops.size());
            ((EditText) a.findViewById(R.id.build_shop_name)).setText(" 新街口店 ");
            a.findViewById(R.id.build_shop_buttom).performClick();
            d.settle();
            State.Shop shop = d.server.state.shops.get(d.server.state.shops.size() - 1);
            assertEquals("新街口店", shop.title);
            assertEquals(4, shop.owner);
            assertEquals(2, d.server.state.shops.size());
            Activity success = d.follow();
            assertEquals(BuildShopSuccessActivity.class, success.getClass());
            assertEquals(String.valueOf(shop.id), success.getIntent().getStringExtra("shop_id"));
            assertEquals("新街口店", success.getIntent().getStringExtra("shop"));
            success.findViewById(R.id.shop_success_add).performClick();
            Activity invite = d.follow();
            assertTrue(Staff.shown(invite), Staff.shown(invite).contains("新街口店"));
        } finally {
            d.stop();
        }
    }

    // A-J9 invite staff: 立即邀请, 微信好友 hands WeChat the shop's join link (none while WeChat is missing);
    // 申请列表 and 二维码邀请 open their screens with the shop
    // (native graphics: the thumbnail handed to WeChat is a real PNG, under the SDK's 32 KB limit)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteStaff() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Activity a = invite(d);
            assertTrue(Staff.shown(a), Staff.shown(a).contains("缤丽旗舰店"));
            Staff.tap(d, a, "立即邀请");
            Staff.tapInDialog(d, "微信好友");
            assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
            assertNull(d.nextStarted());
            AppDriver.installWeChat(a);
            Staff.tap(d, a, "立即邀请");
            Staff.tapInDialog(d, "微信好友");
            Intent req = d.nextStarted();
            assertEquals("com.tencent.mm", req.getComponent().getPackageName());
            assertEquals(JOIN_LINK, req.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertEquals("邀请员工加入店铺", req.getStringExtra("_wxobject_title"));
            assertEquals("王老板邀请你加入:缤丽旗舰店", req.getStringExtra("_wxobject_description"));
            assertEquals(0, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));   // a chat (WXSceneSession)
            assertTrue(openJoinLink(d, JOIN_LINK, "13800000005").contains("缤丽旗舰店"));
            StaffApi.Join j = d.server.state.joins.get(d.server.state.joins.size() - 1);
            assertEquals(1, j.shop);
            assertEquals(5, j.user);
            Staff.tap(d, a, "申请列表");
            assertEquals(EmployeeRequestActivity.class.getName(), d.nextStarted().getComponent().getClassName());
            Staff.tap(d, a, "二维码邀请");
            Intent qr = d.nextStarted();
            assertEquals(TwoCodeInviteActivity.class.getName(), qr.getComponent().getClassName());
            assertEquals("1", qr.getStringExtra("shop_id"));
        } finally {
            d.stop();
        }
    }

    // A-J10 QR invite screen: the code shown is the shop's join link (ZXing reads it back); saved to the gallery
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrInvite() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Staff.tap(d, invite(d), "二维码邀请");
            Activity a = d.follow();
            d.advance(Duration.ofSeconds(1));   // Glide's fade-in ends
            View code = a.findViewById(R.id.two_code_shop_code);
            Bitmap b = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
            code.draw(new Canvas(b));
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            assertEquals(JOIN_LINK, text);
            openJoinLink(d, text, "13800000005");
            assertEquals(1, d.server.state.joins.get(d.server.state.joins.size() - 1).shop);
            Staff.tap(d, a, "保存图片");
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }

    // A-J11 approve join requests: 申请列表 on the invite screen; the boss approves; the user joins as a beautician
    @Test
    public void approveJoinRequest() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Staff.login(d, "13800000001");
            Staff.tap(d, invite(d), "申请列表");
            Activity a = d.follow();
            assertEquals(EmployeeRequestActivity.class, a.getClass());
            assertTrue(Staff.shown(a), Staff.shown(a).contains("陈静|申请加入:缤丽旗舰店"));
            Staff.tap(d, a, "同意");
            assertEquals(1, Staff.user(d, 22).shop);
            assertEquals("beaut", Staff.user(d, 22).role);
            assertTrue(d.server.state.joins.isEmpty());
            assertTrue(Staff.shown(a), !Staff.shown(a).contains("陈静"));
        } finally {
            d.stop();
        }
    }

    // W-J19 shop list for inviting employees: the work tab's 添加员工, then a shop row opens the invite for it
    @Test
    public void shopsForInviting() throws Exception {
        AppDriver d = new AppDriver();
        try {
            d.logIn("13800000001", "123456");
            Activity main = d.follow();
            Staff.tap(d, main, "添加员工");   // the work tab's tile
            Activity a = d.follow();
            assertEquals(AddWorkEmployeeActivity.class, a.getClass());
            Staff.tap(d, a, "缤丽旗舰店");
            Intent i = d.nextStarted();
            assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("1", i.getStringExtra("shop_id"));
            assertEquals("缤丽旗舰店", i.getStringExtra("shop_name"));
        } finally {
            d.stop();
        }
    }
}
