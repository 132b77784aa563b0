package com.zalnerex.binli.ui.activity.newwork;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<ReportWorkReport> available at runtime, so Gson can build the
 * results array into that element type.
 */
class MeSendMonthTableFragment$ReportListCallback$ReportListType extends TypeToken<List<ReportWorkReport>> {
    final   MeSendMonthTableFragment$ReportListCallback callback;
    MeSendMonthTableFragment$ReportListCallback$ReportListType(MeSendMonthTableFragment$ReportListCallback callback){super();
            this.callback=callback;}
    }
