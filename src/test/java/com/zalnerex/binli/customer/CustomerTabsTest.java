package com.zalnerex.binli.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import binli.server.AppDriver;
import binli.server.CustomerApi;
import binli.server.State;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.fragment.customer.*;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The six pages of the main screen's customer tab (C-1..C-6), signed in as the seeded boss (customers 陈静 AA类,
 * 刘芳 B类 never came, 周婷 C类). Each page is reached by its tab; a filter is chosen from the page's title strip or
 * from the title grid that its 更多 opens, and the list and the head count change to the customers it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabsTest {
    AppDriver d;
    Activity main;

    @Before
    public void signIn() throws Exception {
        d = new AppDriver();
        SignIn.as(d, "13800000001");
        main = d.follow();
        main.findViewById(R.id.relative2).performClick();
        d.advance(Duration.ofMillis(500));
        d.check(main);
    }

    @After
    public void stop() {
        d.stop();
    }

    CustomerApi store() {
        return CustomerApi.of(d.server.state);
    }

    /** Taps the customer tab's page tab of that title and returns the page's view. */
    View tab(String title, Class<?> page) {
        ViewGroup strip = (ViewGroup) ((TabLayout) main.findViewById(R.id.fragment_customer_tl)).getChildAt(0);
        SignIn.tapText(strip, title);
        d.settle();
        d.check(main);
        return SignIn.pageView(main, page);
    }

    /** Opens the page's title grid (更多), looks at it and taps a title there. */
    void fromGrid(View page, String title) {
        SignIn.tapText(page, "更多");
        d.settle();
        d.checkPopup();
        SignIn.tapText(SignIn.popup(), title);
        d.settle();
        d.check(main);
    }

    /** The page's customers and the head count the tab shows. */
    String listed(View page) {
        String count = SignIn.shown(main).replaceAll(".*?(\\(\\d+人\\)).*", "$1");
        return count + " " + SignIn.rows((RecyclerView) page.findViewById(R.id.fragment_customer_detail_content_rcy));
    }

    // C-1 customers by category: all, then the title B类 keeps 刘芳, and 全部 from the title grid all again
    @Test
    public void c1CategoryTab() {
        View page = SignIn.pageView(main, CustomerTypeDetailFragment.class);
        String all = listed(page);
        assertTrue(all, all.startsWith("(3人)") && all.contains("陈静") && all.contains("AA类") && all.contains("刘芳") && all.contains("周婷"));
        SignIn.tapText(page, "B类");
        d.settle();
        d.check(main);
        String s = listed(page);
        assertTrue(s, s.startsWith("(1人)") && s.contains("刘芳") && !s.contains("陈静") && !s.contains("周婷"));
        fromGrid(page, "全部");
        assertTrue(listed(page), listed(page).startsWith("(3人)"));
    }

    // C-2 customers by time class: 30天未到店 keeps the never-visited and the long-absent, not one who came 5 days ago; a phone opens the dialler
    @Test
    public void c2TimeClassTab() {
        store().customer(1).last_pay_time = LocalDate.now().minusDays(5).toString();
        store().customer(3).last_pay_time = LocalDate.now().minusDays(40).toString();
        View page = tab("时间分类", CustomerTimeAllotDetailFragment.class);
        assertTrue(listed(page), listed(page).startsWith("(3人)"));
        fromGrid(page, "30天未到店");
        String s = listed(page);
        assertTrue(s, s.startsWith("(2人)") && s.contains("刘芳") && s.contains("周婷") && !s.contains("陈静"));
        page.findViewById(R.id.item_customer_moudle_list2_phone).performClick();   // no CALL_PHONE: the dialler opens
        android.content.Intent dial = d.nextStarted();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:1"));
    }

    // C-3 customers by visit frequency: 未到店 keeps 刘芳
    @Test
    public void c3VisitFrequencyTab() {
        View page = tab("到店频次", CustomerShopNumDetailFragment.class);
        fromGrid(page, "未到店");
        String s = listed(page);
        assertTrue(s, s.startsWith("(1人)") && s.contains("刘芳") && !s.contains("陈静"));
    }

    // C-4 project warning: the title strip holds the shops, the list under it the shop's projects; a project
    // opens its warning list
    @Test
    public void c4ProjectWarningTab() {
        View page = tab("项目预警", CustomerErroyTemplateFragment.class);
        String s = SignIn.page(main, CustomerErroyTemplateFragment.class);
        assertTrue(s, s.startsWith("缤丽旗舰店 ||") && s.endsWith("| 面部补水 | 肩颈按摩"));
        SignIn.tapText(page, "肩颈按摩");
        android.content.Intent warning = d.nextStarted();
        assertEquals("2", warning.getStringExtra("template_id"));
        assertEquals(com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleWarningFileActivity.class.getName(), warning.getComponent().getClassName());
        fromGrid(page, "缤丽旗舰店");
    }

    // C-5 recent birthdays: 7天内生日 keeps the customer whose birthday is in 3 days
    @Test
    public void c5BirthdayTab() {
        store().customer(1).birthday = LocalDate.now().plusDays(60).withYear(1990).toString();
        store().customer(2).birthday = LocalDate.now().plusDays(3).withYear(1992).toString();
        store().customer(3).birthday = "1970-01-01";
        View page = tab("近期生日", CustomerTimeBrithdayDetailFragment.class);
        fromGrid(page, "7天内生日");
        String s = listed(page);
        assertTrue(s, s.startsWith("(1人)") && s.contains("刘芳") && !s.contains("陈静"));
    }

    // C-6 customers by shop: a second shop of the boss's holds 周婷; the first shop keeps the other two
    @Test
    public void c6ShopTab() {
        State.Shop second = new State.Shop();
        second.id = 2;
        second.owner = 1;
        second.title = "缤丽二店";
        d.server.state.shops.add(second);
        store().customer(3).shop = 2;
        View page = tab("所属门店", CustomerGetShopDetailFragment.class);
        assertTrue(listed(page), listed(page).startsWith("(3人)"));
        fromGrid(page, "缤丽旗舰店");
        String s = listed(page);
        assertTrue(s, s.startsWith("(2人)") && s.contains("陈静") && s.contains("刘芳") && !s.contains("周婷"));
    }
}
