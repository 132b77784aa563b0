package com.zalnerex.binli.ui.activity.newwork;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.binli.bean.work.DayAndMouthTable;

import java.util.List;

class LookWeekTableFragment$5$1 extends TypeToken<List<DayAndMouthTable>> {
    final LookWeekTableFragment$5 callback;

    LookWeekTableFragment$5$1(LookWeekTableFragment$5 callback) {
        this.callback = callback;
    }

}
