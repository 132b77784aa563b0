/*
 * Checks the shop-money screens against care records written into the server's store before
 * sign-in. `soldToday` seeds two of today's sales for shop 1, and each test builds its own
 * `AppDriver` and stops it in `finally`. The first test opens the per-period money list with its
 * extras and steps through day, week and month. The second opens the yearly summary chart from the
 * workbench, narrows it to one employee and then switches shops. The employee choice is cleared
 * when the shop changes.
 */
package com.zalnerex.binli.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.State;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.newwork.ShopMoneyListActivity;
import com.zalnerex.binli.view.wheelviewdan.WheelView;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Shop money by period and the whole-shop performance summary with its charts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")  // a tall screen, so the lists show every row
public class PerformanceTest {
    /**
     * Fixed when the class loads, so records and expected bar positions use the same day.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** Today's care records of shop 1: 张美容师 sold 1288.50, 李店长 300.00. */
    static void soldToday(AppDriver d) {
        // Amounts are in cents: 128850 + 30000 = 158850, the 1588.50 the day view shows.
        Records.care(d, 3, 1, TODAY, 128850, 45600, 2);
        Records.care(d, 2, 2, TODAY, 30000, 12000, 1);
    }

    // W-J15 shop performance money by day, week or month (nothing starts the screen: its own extras)
    @Test
    public void shopMoneyByDayWeekMonth() throws Exception {
        AppDriver d = new AppDriver();
        try {
            soldToday(d);
            SignIn.asStoredUser(d, "13800000001");
            // Supplied by hand, so the screen gets the shop id and title it would otherwise get
            // from its caller.
            Intent i = new Intent().putExtra("shop_id", "1").putExtra("shop_title", "缤丽旗舰店");
            Activity a = d.launch(ShopMoneyListActivity.class, i);
            // Polls until the total appears, since the server's answer may arrive after several
            // settles.
            List<String> day = SignIn.textsWith(d, a, "1588.50");
            d.check(a);
            // Failure messages carry the whole text list, so a mismatch shows what the screen
            // held.
            assertTrue(day.toString(), day.contains("1500.00") && day.contains("1588.50") && day.contains("李店长") && day.contains("500.00"));
            a.findViewById(R.id.tv_shop_money_week).performClick();
            List<String> week = SignIn.textsWith(d, a, "9000.00");
            d.check(a);
            assertTrue(week.toString(), week.contains("本周业绩计划(元)") && week.contains("9000.00"));
            a.findViewById(R.id.tv_shop_money_month).performClick();
            List<String> month = SignIn.textsWith(d, a, "37000.00");
            d.check(a);
            assertTrue(month.toString(), month.contains("本月业绩总结(元)") && month.contains("37000.00"));
        } finally {
            d.stop();
        }
    }

    // W-J16 whole-shop performance summary with charts, then one employee's bars; another shop forgets her
    @Test
    public void wholeShopSummaryAndEmployeeChart() throws Exception {
        AppDriver d = new AppDriver();
        try {
            soldToday(d);
            LocalDate before = TODAY.minusDays(70);
            Records.care(d, 3, 3, before, 20000, 8000, 1);
            // A second shop with the same owner gives the shop wheel an entry at index 1.
            State.Shop two = new State.Shop();
            two.id = 2;
            two.owner = 1;
            two.title = "缤丽二店";
            d.server.state.shops.add(two);
            Activity main = SignIn.asStoredUser(d, "13800000001");
            main.findViewById(R.id.rl_work_total_money).performClick();
            Activity total = d.follow();
            // The 70-day-old sale counts only if it falls in the current year: in the same year
            // 158850 + 20000 = 178850 cents, shown as 1788.5; otherwise 1588.5.
            long cash = 158850 + (before.getYear() == TODAY.getYear() ? 20000 : 0);
            List<String> cards = AppDriver.texts(total);
            assertTrue(cards.toString(), cards.contains("现金业绩(元)") && cards.contains(String.valueOf(cash / 100.0)));
            BarChart chart = total.findViewById(R.id.work_total_money_bc);
            IBarDataSet bars = chart.getData().getDataSets().get(0);
            // One bar per month, so today's sales sit at index month − 1, e.g. index 4 in May.
            assertEquals(12, bars.getEntryCount());
            assertEquals(1588.5f, bars.getEntryForIndex(TODAY.getMonthValue() - 1).getY(), 0.001);

            // 选择员工: tick 张美容师 and confirm; the summary comes back with her bars
            total.findViewById(R.id.work_money_total_rl_select_employee).performClick();
            Activity pick = d.follow();
            SignIn.tapRow(pick, "张美容师");
            pick.findViewById(R.id.work_select_employee_tv_select_all).performClick();
            // Robolectric does not pass a result between activities by itself, so the picker's
            // code 101 and result intent are handed to the summary with the request it started.
            assertEquals(101, shadowOf(pick).getResultCode());
            shadowOf(total).receiveResult(shadowOf(total).getNextStartedActivityForResult().intent, 101, shadowOf(pick).getResultIntent());
            d.settle();
            d.check(total);
            assertEquals("1位员工", ((TextView) total.findViewById(R.id.work_money_total_iv_select_employee_num)).getText().toString());
            IBarDataSet hers = chart.getData().getDataSets().get(0);
            BarEntry now = hers.getEntryForIndex(TODAY.getMonthValue() - 1);
            // The formatter puts a name and the month's value on two lines of one label.
            assertEquals("张美容\n1288.5", hers.getValueFormatter().getFormattedValue(now.getY(), now, 0, null));

            // 选择店铺: the wheel turned to the second shop and confirmed; 选择员工 then starts afresh, nobody ticked
            total.findViewById(R.id.work_money_total_rl_select_shop).performClick();
            d.settle();
            d.checkDialog();
            android.app.Dialog shops = ShadowDialog.getLatestDialog();
            ((WheelView) shops.findViewById(R.id.find_select_category_outer_wheel_view)).setCurrentItem(1);
            // Confirming after the wheel is set to index 1 selects the second shop.
            shops.findViewById(R.id.find_select_category_title_sure).performClick();
            d.settle();
            d.check(total);
            assertEquals("缤丽二店", ((TextView) total.findViewById(R.id.work_money_total_tv_select_shop)).getText().toString());
            assertEquals("选择员工", ((TextView) total.findViewById(R.id.work_money_total_iv_select_employee_num)).getText().toString());
            total.findViewById(R.id.work_money_total_rl_select_employee).performClick();
            Intent again = d.nextStarted();
            // The fresh employee picker asks for shop 2 as a new selection, with no earlier ids to
            // update.
            assertEquals("2", again.getStringExtra("shop_id"));
            assertEquals("create", again.getStringExtra("from"));
            assertNull(again.getStringExtra("update_id_data"));
        } finally {
            d.stop();
        }
    }
}
