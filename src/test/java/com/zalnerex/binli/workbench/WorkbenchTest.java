package com.zalnerex.binli.workbench;

import static com.zalnerex.binli.workbench.SignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import binli.server.AppDriver;
import binli.server.State;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.customer.TemplateFileNewActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkTotalMoneyActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoActivity;
import com.zalnerex.binli.ui.activity.work.WorkBenchReportSortActivity;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The workbench home, its figures (from the care records and bookings kept), the ranking behind them, the shop picker. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    static final LocalDate TODAY = LocalDate.now();

    /** The ranking page shown once the pager has come to rest on it (the screen drawn frame by frame), with its texts. */
    static List<String> page(AppDriver d, Activity sort, String expected) {
        ViewPager pager = sort.findViewById(R.id.viewPager);
        View root = sort.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            View shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            if (shown != null && shown.getLeft() == pager.getScrollX() && AppDriver.texts(sort).contains(expected)) break;
            d.advance(java.time.Duration.ofMillis(50));
            root.draw(frame);
        }
        d.check(sort);
        return AppDriver.texts(sort);
    }

    /** The value shown beside a name in a ranking. */
    static String value(List<String> texts, String name) {
        return texts.get(texts.indexOf(name) + 1);
    }

    // N-J15 workbench home: the boss sees the shop's figures and each tile leads to its screen
    @Test
    public void bossHomeShowsShopFiguresAndOpensTiles() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Records.care(d, 3, 1, TODAY.minusDays(40), 50000, 20000, 1);  // 陈静 came before: she returns today
            Records.care(d, 3, 1, TODAY, 128850, 45600, 2);
            Records.care(d, 2, 2, TODAY, 30000, 12000, 1);
            Records.booking(d, 3, 1, TODAY);
            Records.booking(d, 3, 3, TODAY);
            Records.booking(d, 2, 2, TODAY);
            Activity main = SignIn.asStoredUser(d, "13800000001");
            assertEquals("1588", text(main, R.id.tv_today_perf_sale));   // 1288.50 + 300.00 sold today
            assertEquals("576", text(main, R.id.tv_today_perf_use));
            assertEquals("3", text(main, R.id.tv_today_perf_reserva));
            assertEquals("2", text(main, R.id.tv_today_perf_server_c));
            assertEquals("3", text(main, R.id.tv_today_project));
            assertEquals("1", text(main, R.id.tv_today_repent));
            main.findViewById(R.id.rl_work_total_money).performClick();
            Intent total = d.nextStarted();
            assertEquals(WorkTotalMoneyActivity.class.getName(), total.getComponent().getClassName());
            assertEquals("1", total.getStringExtra("shop_id"));
            assertEquals("缤丽旗舰店", total.getStringExtra("shop_name"));
            main.findViewById(R.id.rl_work_boss_video).performClick();
            assertEquals(WorkVideoActivity.class.getName(), d.nextStarted().getComponent().getClassName());
            main.findViewById(R.id.rl_today_perf_sale).performClick();
            assertEquals(WorkBenchReportSortActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // N-J16 personal performance summary: a beautician's own figures
    @Test
    public void beauticianSeesOwnFigures() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Records.care(d, 3, 1, TODAY, 128850, 45600, 2);
            Records.care(d, 2, 2, TODAY, 30000, 12000, 1);
            Records.booking(d, 3, 1, TODAY);
            Records.booking(d, 3, 3, TODAY);
            Records.booking(d, 2, 2, TODAY);
            Activity main = SignIn.asStoredUser(d, "13800000003");
            assertEquals("1288", text(main, R.id.tv_today_perf_sale));
            assertEquals("2", text(main, R.id.tv_today_perf_reserva));
            assertEquals("2", text(main, R.id.tv_today_project));
        } finally {
            d.stop();
        }
    }

    // N-J17, W-J21 performance ranking by day, week and month, from the workbench's figure cells
    @Test
    public void rankingFromTheFigureCells() throws Exception {
        AppDriver d = new AppDriver();
        try {
            LocalDate other = TODAY.getDayOfWeek() == DayOfWeek.MONDAY ? TODAY.plusDays(1) : TODAY.with(DayOfWeek.MONDAY);
            Records.booking(d, 3, 1, TODAY);   // 张美容师 sees 陈静 today
            Records.booking(d, 2, 2, other);   // 李店长 sees two customers on another day of this week
            Records.booking(d, 2, 3, other);
            Records.care(d, 3, 1, TODAY, 30000, 30000, 1);
            Activity main = SignIn.asStoredUser(d, "13800000001");
            main.findViewById(R.id.rl_today_perf_reserva).performClick();
            Activity sort = d.follow();
            List<String> day = page(d, sort, "1 人");
            assertTrue(day.toString(), day.contains("预约人数排行") && value(day, "张美容师").equals("1 人") && value(day, "李店长").equals("0 人"));
            assertFalse(day.toString(), day.contains("2 人"));
            ((RadioButton) sort.findViewById(R.id.rb_week)).performClick();
            List<String> week = page(d, sort, "2 人");
            assertTrue(week.toString(), value(week, "李店长").equals("2 人") && week.indexOf("李店长") < week.indexOf("张美容师"));

            main.findViewById(R.id.rl_month_perf_server_c).performClick();
            Activity month = d.follow();
            assertTrue(((RadioButton) month.findViewById(R.id.rb_month)).isChecked());
            assertEquals("1 次", value(page(d, month, "1 次"), "张美容师"));
        } finally {
            d.stop();
        }
    }

    // N-J17 a care record saved through the app moves the day ranking: 刘美容师 (刘芳) sells 388.00
    @Test
    public void careRecordMovesTheDayRanking() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Records.care(d, 3, 1, TODAY, 30000, 30000, 1);  // 张美容师 sold 300.00 today
            Activity main = SignIn.asStoredUser(d, "13800000021");
            main.findViewById(R.id.rl_today_perf_sale).performClick();
            List<String> before = page(d, d.follow(), "300.0 元");
            assertEquals("0.0 元", value(before, "刘美容师"));

            // her care log of customer 刘芳, as the customer's page opens it; 添加, the times, 销售金额 388, 保存
            Intent log = new Intent().putExtra("shop_id", "1").putExtra("customer_id", "2").putExtra("beaut_id", "21").putExtra("shop_name", "缤丽旗舰店");
            d.launch(TemplateFileNewActivity.class, log).findViewById(R.id.tv_bar_base_desc).performClick();
            d.settle();
            Activity form = d.follow();
            for (int row : new int[] {R.id.add_template_file_rl_starttime, R.id.add_template_file_rl_endtime}) {
                form.findViewById(row).performClick();
                d.settle();
                ShadowDialog.getLatestDialog().findViewById(R.id.mTv_determine).performClick();
            }
            ((EditText) form.findViewById(R.id.add_template_file_et_xiaoshoumoney)).setText("388");
            form.findViewById(R.id.add_template_file_tv_ok).performClick();
            d.settle();
            assertTrue(form.isFinishing());

            main.findViewById(R.id.rl_today_perf_sale).performClick();
            List<String> after = page(d, d.follow(), "388.0 元");
            assertEquals("388.0 元", value(after, "刘美容师"));
            assertTrue(after.toString(), after.indexOf("刘美容师") < after.indexOf("张美容师"));
        } finally {
            d.stop();
        }
    }

    // N-J18 pick a shop: the workbench's shop picker returns the tapped shop, whose figures the workbench then shows
    @Test
    public void pickShopReturnsIt() throws Exception {
        AppDriver d = new AppDriver();
        try {
            State.Shop two = new State.Shop();
            two.id = 2;
            two.owner = 1;
            two.title = "缤丽二店";
            d.server.state.shops.add(two);
            Records.care(d, 3, 1, TODAY, 30000, 30000, 1);
            Records.care(d, 2, 1, 2, TODAY, 66600, 0, 1);  // the boss's own care record in her second shop
            Activity main = SignIn.asStoredUser(d, "13800000001");
            assertEquals("300", text(main, R.id.tv_today_perf_sale));
            assertTrue(main.findViewById(R.id.tvWorkSelectShop).isShown());
            main.findViewById(R.id.tvWorkSelectShop).performClick();
            Activity pick = d.follow();
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            SignIn.tapRow(pick, "缤丽二店");
            assertEquals(101, shadowOf(pick).getResultCode());
            assertEquals("2", shadowOf(pick).getResultIntent().getStringExtra("shop_id"));
            assertTrue(pick.isFinishing());
            shadowOf(main).receiveResult(asked.intent, 101, shadowOf(pick).getResultIntent());
            d.settle();
            d.check(main);
            assertEquals("缤丽二店", text(main, R.id.tvWorkShopName));
            assertEquals("666", text(main, R.id.tv_today_perf_sale));
        } finally {
            d.stop();
        }
    }

    // A boss without a shop: the workbench says so and its figure cells open nothing
    @Test
    public void noShopLeavesFiguresUnbound() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = SignIn.asStoredUser(d, "13800000004");
            assertTrue(ShadowToast.showedToast(main.getString(R.string.zanwumendian)));
            d.nextStarted();
            main.findViewById(R.id.rl_today_perf_sale).performClick();
            assertNull(d.nextStarted());
        } finally {
            d.stop();
        }
    }

    // The ranking of a shop the user may not see is refused with the server's message
    @Test
    public void rankingOfAnotherShopIsRefused() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.asStoredUser(d, "13800000003");
            Intent i = new Intent().putExtra("shop", "99").putExtra("agg", "1").putExtra("type", 0);
            d.launch(WorkBenchReportSortActivity.class, i);
            assertTrue(ShadowToast.showedToast("无权查看该门店"));
        } finally {
            d.stop();
        }
    }

    // A ranking that comes back empty after rows (the shop's staff have left) shows the empty view and no old rows
    // (the refresh header's own layout pass also drops them here, so this holds with or without the adapter told)
    @Test
    public void emptyRankingDropsTheOldRows() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.asStoredUser(d, "13800000001");
            Intent i = new Intent().putExtra("shop", "1").putExtra("agg", "3").putExtra("type", 0);
            Activity sort = d.launch(WorkBenchReportSortActivity.class, i);
            assertTrue(page(d, sort, "张美容师").contains("张美容师"));
            for (State.User u : d.server.state.users) if (u.shop == 1 && !"boss".equals(u.role)) u.shop = 0;
            ((XRecyclerView) sort.findViewById(R.id.viewPager).findViewById(R.id.newRecyclerView)).refresh();  // the pull down
            List<String> empty = page(d, sort, "暂无数据");
            assertTrue(empty.toString(), empty.contains("暂无数据") && !empty.contains("张美容师"));
        } finally {
            d.stop();
        }
    }
}
