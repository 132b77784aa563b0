package com.zalnerex.binli.ui.activity.newwork;

/**
 * Week tab of KeeperLookTableListActivity: the shop's weekly plan/summary tables. Same list, drawer
 * filter and detail link as the month tab, asking the server for type=week.
 */
public class KeeperLookWeekTableFragment extends KeeperLookMonthTableFragment {

    public KeeperLookWeekTableFragment() {
    }

    @Override
    String tableType() {
        return "week";
    }
}
