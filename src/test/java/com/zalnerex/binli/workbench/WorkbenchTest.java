package com.zalnerex.binli.workbench;

import static com.zalnerex.binli.workbench.SignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import binli.server.AppDriver;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.newwork.WorkTotalMoneyActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoActivity;
import com.zalnerex.binli.ui.activity.work.WorkBenchReportSortActivity;
import com.zalnerex.binli.ui.fragment.AddWorkSelectShopActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The workbench home, its figures, the ranking behind them and the shop picker. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    // N-J15 workbench home: the boss sees the shop's figures and each tile leads to its screen
    @Test
    public void bossHomeShowsShopFiguresAndOpensTiles() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = SignIn.asStoredUser(d, "13800000001");
            assertEquals("1588", text(main, R.id.tv_today_perf_sale));   // 1288.50 + 300.00 sold today (the return is no sale)
            assertEquals("3", text(main, R.id.tv_today_perf_reserva));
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
            Activity main = SignIn.asStoredUser(d, "13800000001");
            main.findViewById(R.id.rl_today_perf_sale).performClick();
            Activity sort = d.follow();
            List<String> day = SignIn.textsWith(d, sort, "300.0 元");
            assertTrue(day.toString(), day.indexOf("张美容师") >= 0 && day.indexOf("张美容师") < day.indexOf("李店长"));
            assertTrue(day.contains("1288.5 元") && day.contains("300.0 元"));
            ((RadioButton) sort.findViewById(R.id.rb_week)).performClick();
            assertTrue(SignIn.textsWith(d, sort, "1288.5 元").contains("1288.5 元"));

            main.findViewById(R.id.rl_month_perf_server_c).performClick();
            Activity month = d.follow();
            assertTrue(((RadioButton) month.findViewById(R.id.rb_month)).isChecked());
            assertTrue(SignIn.textsWith(d, month, "1 次").contains("1 次"));
        } finally {
            d.stop();
        }
    }

    // N-J18 pick a shop: the workbench's shop picker returns the tapped shop
    @Test
    public void pickShopReturnsIt() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.asStoredUser(d, "13800000001");
            Activity pick = d.launch(AddWorkSelectShopActivity.class, new Intent());
            SignIn.tapRow(pick, "缤丽旗舰店");
            assertEquals(101, shadowOf(pick).getResultCode());
            assertEquals("1", shadowOf(pick).getResultIntent().getStringExtra("shop_id"));
            assertTrue(pick.isFinishing());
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
}
