package com.zalnerex.binli.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import binli.server.AppDriver;
import binli.server.CustomerApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.fragment.customer.*;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The six pages of the main screen's customer tab (C-1..C-6), signed in as the seeded boss. */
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
    }

    @After
    public void stop() {
        d.stop();
    }

    String page(int i, Class<?> page) {
        ((ViewPager) main.findViewById(R.id.fragment_customer_vp)).setCurrentItem(i);
        d.settle();
        return SignIn.page(main, page) + " || " + SignIn.shown(main);
    }

    // C-1 customers by category: titles, the list of all, the head count
    @Test
    public void c1CategoryTab() {
        String s = SignIn.shown(main) + " || " + SignIn.page(main, CustomerTypeDetailFragment.class);
        assertTrue(s, s.contains("(3人)") && s.contains("陈静") && s.contains("AA类") && s.contains("周婷"));
    }

    // C-2 customers by time class: never-visited and long-absent customers are in the 30-day class
    @Test
    public void c2TimeClassTab() {
        String s = page(1, CustomerTimeAllotDetailFragment.class);
        assertTrue(s, s.contains("30天未到店") && s.contains("(3人)"));
    }

    // C-3 customers by visit frequency
    @Test
    public void c3VisitFrequencyTab() {
        String s = page(2, CustomerShopNumDetailFragment.class);
        assertTrue(s, s.contains("未到店") && s.contains("刘芳"));
    }

    // C-4 project warning: the title strip holds the shops, the list under it the shop's projects; a project
    // opens its warning list
    @Test
    public void c4ProjectWarningTab() {
        String s = page(3, CustomerErroyTemplateFragment.class);
        assertTrue(s, s.startsWith("缤丽旗舰店 ||") && s.contains("| 面部补水 | 肩颈按摩 ||"));
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerErroyTemplateFragment) SignIn.row((android.support.v7.widget.RecyclerView) f.getView().findViewById(R.id.fragment_customer_detail_content_rcy), 2).performClick();
        }
        android.content.Intent warning = d.nextStarted();
        assertEquals("2", warning.getStringExtra("template_id"));
        assertEquals(com.zalnerex.binli.ui.activity.customer.CustomerAllotMoudleWarningFileActivity.class.getName(), warning.getComponent().getClassName());
    }

    // C-5 recent birthdays: a customer whose birthday is in 3 days
    @Test
    public void c5BirthdayTab() {
        CustomerApi.of(d.server.state).customer(2).birthday = LocalDate.now().plusDays(3).withYear(1992).toString();
        String s = page(4, CustomerTimeBrithdayDetailFragment.class);
        assertTrue(s, s.contains("7天内生日") && s.contains("刘芳"));
    }

    // C-6 customers by shop
    @Test
    public void c6ShopTab() {
        String s = page(5, CustomerGetShopDetailFragment.class);
        assertTrue(s, s.contains("缤丽旗舰店") && s.contains("陈静"));
        assertEquals(3, CustomerApi.of(d.server.state).customers.size());
    }
}
