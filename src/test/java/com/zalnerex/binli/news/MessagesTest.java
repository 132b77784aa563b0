/*
 * Drives the app's message screens under Robolectric against the in-process server that AppDriver
 * holds, checking both what the screens show and what the server's State records afterwards. Each
 * test builds its own AppDriver and signs in through SignIn, which stores a seeded log-in and runs
 * the splash screen. It then launches or follows screens and stops the driver in a finally block,
 * so no server outlives its test. Helpers bind a RecyclerView row, find a WebView in a view tree,
 * and fetch server pages over plain HTTP, since the shadowed WebView loads nothing. Row positions
 * and message indexes depend on the server's seeded data.
 */
package com.zalnerex.binli.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import binli.server.AppDriver;
import binli.server.MessageApi;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.news.activity.ApplyShopNewsActivity;
import com.zalnerex.binli.newui.news.activity.EmployeeRequestActivity1;
import com.zalnerex.binli.newui.news.activity.ShopNewsActivity1;
import com.zalnerex.binli.ui.activity.EmployeeRequestActivity;
import com.zalnerex.binli.ui.activity.newwork.WritePlanAndReportActivity;
import com.zalnerex.binli.ui.activity.report.other.ReportPlanOrTotalActivity;
import com.zalnerex.binli.ui.activity.web.ReceiveActivity2;
import com.zalnerex.binli.ui.activity.web.ReceiveWebActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Messages: the message centre, a category's list, opening a message, join requests, replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static View row(RecyclerView rcy, int i) {
        // A measure and layout pass in a fixed 1080x4000 box makes the RecyclerView bind its view
        // holders. Without it, findViewHolderForAdapterPosition returns null and the next line
        // throws. Rows that don't fit in 4000 pixels stay unbound, so the same null results.
        rcy.measure(0, 0);
        rcy.layout(0, 0, 1080, 4000);
        return rcy.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Asks the stand-in for a page as a browser or the app's WebView does (with the user's token), or posts a form to it. */
    static String http(AppDriver d, String path, String key, String form) throws Exception {
        // The path is joined to the server's base URL as given, so it must begin with a slash. A
        // null key sends no Authorization header, as a browser with no log-in would, and a null
        // form makes a plain GET.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(d.server.base() + path).openConnection();
        if (key != null) c.setRequestProperty("Authorization", "Token " + key);
        if (form != null) {
            // setDoOutput turns the request into a POST, and the form is written as UTF-8
            // url-encoded text.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failing request fails the test instead
        // of returning an error page.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Depth-first search that returns the first WebView found, or null. For a view that is not a
     * ViewGroup, the loop condition is false at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    // N-J1, N-J2, N-J3 what the app's actions send: a join request (the shop's invite link opened) and a day plan
    // written on the app's page reach the boss's message centre; the plan's message opens that plan
    @Test
    public void joinRequestAndDayPlanReachTheCentre() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // Opens the invite link with no token, as a browser would, and the returned page must
            // confirm the request.
            assertTrue(http(d, "/shop/employee/join?shop=1&phone=13800000005", null, null).contains("已申请加入缤丽旗舰店"));
            // The employee's key is kept for the authorised page request below.
            String key = SignIn.as(d, "13800000003").key;
            Activity write = d.launch(WritePlanAndReportActivity.class, new Intent().putExtra("index", "day_plan"));
            // The URL the activity asked its WebView to load is fetched here with the employee's
            // token. The form's action attribute is then pulled from the returned HTML.
            java.net.URL page = new java.net.URL(shadowOf(webView(write.getWindow().getDecorView())).getLastLoadedUrl());
            java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(http(d, page.getFile(), key, null));
            assertTrue(action.find());
            // The action comes from HTML, so &amp; entities are turned back into & before the form
            // is posted to it without a token.
            assertTrue(http(d, action.group(1).replace("&amp;", "&"), null, "content=" + java.net.URLEncoder.encode("完成六位顾客面部护理", "UTF-8") + "&plan_money=1500").contains("提交成功"));

            // The boss then signs in through the splash screen to the main screen and opens the
            // message centre from its news icon.
            Activity main = SignIn.main(d, "13800000001");
            main.findViewById(R.id.fragment_work_iv_news).performClick();
            Activity centre = d.follow();
            List<String> texts = AppDriver.texts(centre);
            assertTrue(texts.toString(), texts.contains("张美容师提交了日计划") && texts.contains("新的入店申请"));
            State.User boss = d.server.state.byPhone("13800000001");
            // Besides the screen text, the server's own record must hold a type-21 message for the
            // boss with the join request's content.
            assertTrue(d.server.state.messages.stream().anyMatch(m -> m.user == boss.id && m.msg_type == 21 && m.content.equals("刘芳申请加入缤丽旗舰店")));
            centre.findViewById(R.id.shop_news_ll_day).performClick();
            Activity list = d.follow();
            row((RecyclerView) list.findViewById(R.id.apply_shop_news_rcy), 0).performClick();
            d.settle();
            Intent plan = d.nextStarted();
            assertEquals(ReportPlanOrTotalActivity.class.getName(), plan.getComponent().getClassName());
            // The most recently stored message is taken as the day plan's. Its target_id must
            // reach the report screen as the plan_id extra.
            String target = d.server.state.messages.get(d.server.state.messages.size() - 1).target_id;
            assertEquals(target, plan.getStringExtra("plan_id"));
            // The centre activity is still held, so its join-request row can be clicked after the
            // list, and it must open the employee request screen.
            centre.findViewById(R.id.shop_news_rl_pizhun).performClick();
            assertEquals(EmployeeRequestActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            d.stop();
        }
    }

    // N-J1 message centre overview: the boss's categories with their latest unread titles; a row opens its list
    @Test
    public void messageCentre() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            // Launched directly, without the main screen, once SignIn has stored the boss's
            // log-in.
            Activity a = d.launch(ShopNewsActivity1.class, new Intent());
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.toString(), texts.contains("每日监管") && texts.contains("新的入店申请"));
            a.findViewById(R.id.shop_news_xitong).performClick();
            Intent next = d.nextStarted();
            assertEquals(ApplyShopNewsActivity.class.getName(), next.getComponent().getClassName());
            // The system row passes category 1 as the int extra "type", the same extra the tests
            // below launch the list with.
            assertEquals(1, next.getExtras().getInt("type"));
        } finally {
            d.stop();
        }
    }

    // N-J2 message list of one category: the notices, newest first, with their content
    @Test
    public void categoryList() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            Activity a = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 1));
            RecyclerView rcy = (RecyclerView) a.findViewById(R.id.apply_shop_news_rcy);
            // Advancing the driver's clock 100 ms lets the list's delayed work run before its
            // texts are read.
            d.advance(java.time.Duration.ofMillis(100));
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.toString(), texts.contains("每日监管") && texts.contains("缤丽门店服务规范已更新，请各门店组织学习。"));
            // Order check: the first supervision title must come before the last system-notice
            // title, which is newest first for the seeded messages.
            assertTrue(texts.indexOf("每日监管") < texts.lastIndexOf("系统公告"));
        } finally {
            d.stop();
        }
    }

    // N-J3 open a message from the list: marked read at the stand-in, then routed by its kind to the message screen
    @Test
    public void openMessage() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            Activity a = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 1));
            // Row positions follow the list's order, which is newest first, so position 1 is not
            // the first stored message.
            row((RecyclerView) a.findViewById(R.id.apply_shop_news_rcy), 1).performClick();  // 系统公告, id 1
            d.settle();
            // Message 0 in State, the one with id 1, must be marked read once the click's request
            // has settled.
            assertEquals(1, d.server.state.messages.get(0).is_read);
            Intent next = d.nextStarted();
            assertEquals(ReceiveWebActivity.class.getName(), next.getComponent().getClassName());
            // Both extras travel as strings, not ints.
            assertEquals("1", next.getStringExtra("msg_id"));
            assertEquals("1", next.getStringExtra("msg_type"));
        } finally {
            d.stop();
        }
    }

    // N-J3 open a daily-summary message: the stand-in pairs the summary with its plan, both open on the report screen;
    // a join-request message opens the join review
    @Test
    public void openReportMessage() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            Activity a = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 3));
            // Category 3 holds the summaries.
            row((RecyclerView) a.findViewById(R.id.apply_shop_news_rcy), 0).performClick();  // 李店长提交了日总结, report 2
            d.settle();
            Intent next = d.nextStarted();
            assertEquals(ReportPlanOrTotalActivity.class.getName(), next.getComponent().getClassName());
            // The summary names report 2, and the server pairs it with plan 1. The flag extra is
            // the string "true", not a boolean.
            assertEquals("1", next.getStringExtra("plan_id"));
            assertEquals("2", next.getStringExtra("report_id"));
            assertEquals("true", next.getStringExtra("flag"));
            // A second list, for category 21, is launched in the same session, and its first row
            // is a join request.
            Activity join = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 21));
            row((RecyclerView) join.findViewById(R.id.apply_shop_news_rcy), 0).performClick();
            d.settle();
            assertEquals(EmployeeRequestActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // A "please write your plan" notice opens the write page at that plan; a boss is told bosses write none
    @Test
    public void writeReminderRoutesByRole() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // The first user's day-plan reminder opens the write screen with index "day_plan".
            SignIn.as(d, "13800000002");
            Activity a = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 1));
            row((RecyclerView) a.findViewById(R.id.apply_shop_news_rcy), 0).performClick();  // 请填写日计划
            d.settle();
            Intent next = d.nextStarted();
            assertEquals(WritePlanAndReportActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("day_plan", next.getStringExtra("index"));
            // Signing in again in the same driver replaces the stored log-in. For this user the
            // week-plan reminder only shows a toast, so no screen is checked.
            SignIn.as(d, "13800000004");
            Activity boss = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 1));
            row((RecyclerView) boss.findViewById(R.id.apply_shop_news_rcy), 0).performClick();  // 请填写周计划
            d.settle();
            assertEquals("老板不需要编写周计划", ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }

    // N-J4 approve an employee's join request: she joins the shop, the request goes, she gets a type-22 message
    @Test
    public void approveJoinRequest() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            Activity a = d.launch(EmployeeRequestActivity1.class, new Intent());
            assertTrue(AppDriver.texts(a).contains("申请加入:缤丽旗舰店"));
            // The answer button sits inside the first row, so the row is bound through row()
            // before the button can be found and clicked.
            row((RecyclerView) a.findViewById(R.id.employee_request_rcy), 0).findViewById(R.id.employee_request_answer).performClick();
            d.settle();
            State.User chen = d.server.state.byPhone("13800000022");
            assertEquals(1, chen.shop);
            assertTrue(d.server.state.joins.isEmpty());
            // assertEquals boxes 22 as an Integer, so the push's push_type_second extra must be
            // stored as an Integer for this to pass.
            assertEquals(22, d.server.state.pushes.get(0).extra.get("push_type_second"));
            d.check(a);
            // After d.check, the list must no longer show the approved request.
            assertFalse(AppDriver.texts(a).contains("申请加入:缤丽旗舰店"));
        } finally {
            d.stop();
        }
    }

    // N-J5 read a message with its replies and reply: the reply is kept and shown, the reply button goes
    @Test
    public void readAndReply() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            MessageApi.Answer earlier = new MessageApi.Answer();  // 李店长's reply with a picture, kept before
            earlier.id = 1;
            earlier.user = 2;
            earlier.reply_content = "已通知店员";
            earlier.last_mod_time = "2026-12-01T02:00:00Z";
            earlier.image_list.add("/media/notice1.png");
            // messages.get(2) is the message with msg_id 3 opened below. The earlier reply is put
            // straight into State so the screen loads it with the message.
            d.server.state.messages.get(2).replies.add(earlier);
            Activity web = d.launch(ReceiveWebActivity.class, new Intent().putExtra("msg_id", "3").putExtra("msg_type", "8"));
            assertTrue(AppDriver.texts(web).contains("今日到店顾客 12 人，请店长回复服务情况。"));
            // The reply button starts the editor for a result, which follow() returns.
            web.findViewById(R.id.kefu_receiver_ok).performClick();
            Activity editor = d.follow();
            ((EditText) editor.findViewById(R.id.receive2_content)).setText("已安排两位美容师接待");
            editor.findViewById(R.id.receive2_send).performClick();
            d.settle();
            // The seeded reply is first, so the new one sits at index 1.
            assertEquals("已安排两位美容师接待", d.server.state.messages.get(2).replies.get(1).reply_content);
            // 101 is the result code the editor sets after a send. It is handed back to the web
            // screen by hand, because Robolectric does not deliver results between activities by
            // itself.
            assertEquals(101, shadowOf(editor).getResultCode());
            shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, 101, shadowOf(editor).getResultIntent());
            d.settle();
            d.check(web);
            // After the result, the reply button must be hidden.
            assertEquals(View.GONE, web.findViewById(R.id.kefu_receiver_ok).getVisibility());
            web.findViewById(R.id.item_replykefu_iv1).performClick();  // the earlier reply's picture, full screen
            Intent full = d.nextStarted();
            // The stored relative path is joined to the server's base URL for the full-screen
            // view.
            assertEquals(d.server.base() + "/media/notice1.png", full.getStringExtra("image_url"));
            d.follow(full);
            RecyclerView replies = web.findViewById(R.id.ke_fu_receive_web_rcy);
            // The new reply may sit below the bound rows. Scrolling to the last position binds it
            // so its text can be found.
            replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);  // down to the last reply
            d.settle();
            assertTrue(AppDriver.texts(web).contains("已安排两位美容师接待"));
        } finally {
            d.stop();
        }
    }

    // N-J28 a reply with a picture, from the app's start: 回复, 添加图片 picks a picture, DownloadIntentService uploads it,
    // the reply carries its key and the message screen shows it
    @Test
    public void replyWithPicture() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // Starts from the main screen this time and reaches the message through the centre and
            // the system category.
            Activity main = SignIn.main(d, "13800000001");
            main.findViewById(R.id.fragment_work_iv_news).performClick();
            d.follow().findViewById(R.id.shop_news_xitong).performClick();
            Activity list = d.follow();
            row((RecyclerView) list.findViewById(R.id.apply_shop_news_rcy), 0).performClick();  // 每日监管, id 3
            d.settle();
            Activity web = d.follow();
            web.findViewById(R.id.kefu_receiver_ok).performClick();
            Activity editor = d.follow();
            // A small PNG is written into the shared pictures folder so the picker lists it.
            java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.BLUE);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "room.png"))) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            editor.findViewById(R.id.receive2_add_image).performClick();
            Activity picker = d.follow();
            ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ((android.widget.ListView) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);  // room.png
            // The picker's result is handed back to the editor by hand. runService then runs the
            // queued upload before the upload count is checked.
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                    shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            d.runService();
            assertTrue(AppDriver.texts(editor).contains("已上传图片 1 张"));
            d.check(editor);
            ((EditText) editor.findViewById(R.id.receive2_content)).setText("店内环境已整理");
            editor.findViewById(R.id.receive2_send).performClick();
            d.settle();
            // No replies were seeded for this message here, so the sent one is at index 0.
            MessageApi.Answer sent = d.server.state.messages.get(2).replies.get(0);
            assertEquals(1, sent.image_list.size());
            // The stored path begins with /media/, and the rest must be a key in the server's
            // media map, which shows the upload reached the server.
            assertTrue(d.server.state.media.containsKey(sent.image_list.get(0).substring("/media/".length())));
            shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, 101, shadowOf(editor).getResultIntent());
            d.settle();
            assertTrue(AppDriver.texts(web).contains("店内环境已整理"));
            web.findViewById(R.id.item_replykefu_iv1).performClick();
            // The picture opens full screen at the base URL plus the reply's stored path.
            assertEquals(d.server.base() + sent.image_list.get(0), d.nextStarted().getStringExtra("image_url"));
        } finally {
            d.stop();
        }
    }

    // An empty reply is refused on the screen; nothing is sent
    @Test
    public void emptyReplyIsRefused() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            // The editor is launched directly for message 3 with an empty text field.
            Activity editor = d.launch(ReceiveActivity2.class, new Intent().putExtra("msg_id", "3"));
            editor.findViewById(R.id.receive2_send).performClick();
            d.settle();
            assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
            // Nothing may be stored for message 3, the third in State.
            assertTrue(d.server.state.messages.get(2).replies.isEmpty());
        } finally {
            d.stop();
        }
    }
}

