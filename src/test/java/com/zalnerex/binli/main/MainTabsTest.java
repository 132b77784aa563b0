package com.zalnerex.binli.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import binli.server.AppDriver;
import com.zalnerex.binli.R;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell after log-in and the first screen of each of its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private AppDriver d;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        d = new AppDriver();
        d.logIn("13800000001", "123456");
        main = d.follow();
    }

    @After
    public void stop() {
        d.stop();
    }

    private List<String> open(int tab) {
        main.findViewById(tab).performClick();
        d.advance(Duration.ofMillis(300));
        return AppDriver.texts(main);
    }

    // A-J2 main shell: four tabs, each switching the pager
    @Test
    public void mainShellSwitchesTabs() {
        assertTrue(AppDriver.texts(main).containsAll(List.of("工作台", "顾客", "发现", "我的")));
        ViewPager pager = main.findViewById(R.id.viewpager);
        open(R.id.relative4);
        assertEquals(3, pager.getCurrentItem());
        open(R.id.relative2);
        assertEquals(1, pager.getCurrentItem());
    }

    // N-J15 workbench home: the boss's shop from the server
    @Test
    public void workbenchShowsTheShop() {
        assertTrue(open(R.id.relative1).contains("缤丽旗舰店"));
    }

    // N-J19 customers tab: its six category tabs
    @Test
    public void customersTabShowsCategories() {
        assertTrue(open(R.id.relative2).containsAll(List.of("顾客类别", "时间分类", "到店频次", "项目预警", "近期生日", "所属门店")));
    }

    // N-J7 learning home: today's update from the server
    @Test
    public void learningHomeShowsToday() {
        assertTrue(open(R.id.mRelativeLayout).containsAll(List.of("今日更新", "面部护理手法")));
    }

    // N-J20 me tab: the user's name, shop and job
    @Test
    public void meTabShowsProfile() {
        assertTrue(open(R.id.relative4).containsAll(List.of("王丽", "缤丽旗舰店", "老板")));
    }
}
