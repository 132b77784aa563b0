package com.zalnerex.binli.ui.activity.newwork;

/**
 * Month tab of WorkLookTableListActivity: a shop's monthly plan/summary tables. Same list, date
 * filter and detail link as the week tab, asking the server for type=month.
 */
public class LookMonthTableFragment extends LookWeekTableFragment {

    public LookMonthTableFragment() {
    }

    @Override
    String tableType() {
        return "month";
    }
}
