package com.zalnerex.binli.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import binli.server.AppDriver;
import binli.server.CustomerApi;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.appoint.MyAppointActivity;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkTotalMoneyActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell after log-in and the first screen of each of its four tabs, for each role the workbench tells apart. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private AppDriver d;
    private Activity main;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
    }

    @After
    public void stop() {
        d.stop();
    }

    private List<String> open(int tab) {
        if (main == null) main = Screens.main(d, "13800000001");
        Screens.tab(d, main, tab);
        return AppDriver.texts(main);
    }

    private Intent tapTile(String word) {
        for (int id : new int[] {R.id.activity_work_boss, R.id.activity_work_other}) {
            View tile = find(main.findViewById(id), word);
            if (tile != null) {
                while (d.nextStarted() != null) { }
                Screens.tap(tile);
                return d.nextStarted();
            }
        }
        throw new AssertionError("no tile " + word);
    }

    /** The shown clickable container that holds the word. */
    private static View find(View v, String word) {
        if (!v.isShown()) return null;
        if (v.hasOnClickListeners() && Screens.texts(v).contains(word)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), word);
                if (f != null) return f;
            }
        }
        return null;
    }

    // A-J2 main shell: four tabs, each switching the pager
    @Test
    public void mainShellSwitchesTabs() {
        open(R.id.relative1);
        assertTrue(AppDriver.texts(main).containsAll(List.of("工作台", "顾客", "发现", "我的")));
        ViewPager pager = main.findViewById(R.id.viewpager);
        open(R.id.relative4);
        assertEquals(3, pager.getCurrentItem());
        open(R.id.relative2);
        assertEquals(1, pager.getCurrentItem());
        open(R.id.mRelativeLayout);
        assertEquals(2, pager.getCurrentItem());
    }

    // A-J2 Back on the main screen sends the app to the background and keeps the main screen
    @Test
    public void backKeepsMainScreen() {
        main = Screens.main(d, "13800000001");
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        d.settle();
        assertFalse(main.isFinishing());
    }

    // A-J2 a newer published version: the main screen offers the update in a dialog
    @Test
    public void mainShellOffersUpdate() {
        d.server.state.app_version = 2;
        main = Screens.main(d, "13800000001");
        android.app.Dialog update = Screens.shownDialog("发现新版本");
        d.check(update.getWindow().getDecorView(), "update dialog");
        Screens.tap(update.findViewById(android.R.id.button2));
        d.settle();
        assertFalse(update.isShowing());
    }

    // N-J15 workbench home, boss: the shop from the server and the boss's panel of tiles
    @Test
    public void workbenchShowsTheShop() {
        List<String> texts = open(R.id.relative1);
        assertTrue(texts.contains("缤丽旗舰店"));
        assertTrue(texts.containsAll(List.of("预约表", "整店业绩", "美容师", "添加员工", "门店模板", "顾客设置", "门店工作", "学习视频")));
        assertFalse(texts.contains("日计划"));
        Intent money = tapTile("整店业绩");
        assertEquals(WorkTotalMoneyActivity.class.getName(), money.getComponent().getClassName());
        assertEquals("1", money.getStringExtra("shop_id"));
    }

    // N-J15 workbench, shop manager (keeper): whole shop and personal figures, plans, reports and the managers' tiles
    @Test
    public void workbenchOfShopManager() {
        main = Screens.main(d, "13800000002");
        List<String> texts = open(R.id.relative1);
        assertTrue(texts.containsAll(List.of("整店", "个人", "日计划", "写日报", "收到的工作表", "我提交的", "预约表", "门店模板", "学习视频")));
        assertFalse(texts.contains("整店业绩"));
        Screens.tap(main.findViewById(R.id.radioButton_right));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.nestedscrollview).findViewById(R.id.viewpager)).getCurrentItem());
        Intent beauts = tapTile("门店模板");
        assertEquals(ClickBeautsActivity.class.getName(), beauts.getComponent().getClassName());
        assertEquals("1", beauts.getStringExtra("shop_id"));
    }

    // N-J15 workbench, beautician: personal figures only and the beautician's tiles
    @Test
    public void workbenchOfBeautician() {
        main = Screens.main(d, "13800000003");
        List<String> texts = open(R.id.relative1);
        assertFalse(main.findViewById(R.id.rg).isShown());
        assertTrue(texts.containsAll(List.of("日计划", "预约表", "学习视频")));
        assertFalse(texts.contains("门店模板"));
        Intent appoint = tapTile("预约表");
        assertEquals(MyAppointActivity.class.getName(), appoint.getComponent().getClassName());
        assertEquals("1", appoint.getStringExtra("shop_id"));
    }

    // N-J19 customers tab: its six category tabs and the head count the stand-in computes; the header collapses
    @Test
    public void customersTabShowsCategories() {
        List<String> texts = open(R.id.relative2);
        assertTrue(texts.containsAll(List.of("顾客类别", "时间分类", "到店频次", "项目预警", "近期生日", "所属门店")));
        int count = CustomerApi.of(d.server.state).filter(d.server.state.byPhone("13800000001"), c -> true).size();
        assertTrue(texts.contains("全部门店") && texts.contains("(" + count + "人)"));
        ((AppBarLayout) main.findViewById(R.id.fragment_customer_abl)).setExpanded(false, false);
        d.settle();
        d.check(main);
        assertTrue(main.findViewById(R.id.fragment_customer_show_tv_employeenum).isShown());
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
