package com.zalnerex.binli.ui.activity.newwork;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.binli.bean.work.DayAndMouthTable;

import java.util.List;

/**
 * Subclassed so Gson can read the List element type at runtime.
 */
class BossLookMonthTableFragment$5$1 extends TypeToken<List<DayAndMouthTable>> {
    final BossLookMonthTableFragment$5 callback;

    BossLookMonthTableFragment$5$1(BossLookMonthTableFragment$5 callback) {
        this.callback = callback;
    }
}
