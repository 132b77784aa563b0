package com.zalnerex.binli.adapter.work;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.binli.bean.work.report.ReportStore;

import java.util.List;

/**
 * This TypeToken subclass keeps the List<ReportStore> type so that Gson builds ReportStore items.
 */
class AddWorkEmployeeActivity$3$1 extends TypeToken<List<ReportStore>> {
    final AddWorkEmployeeActivity$3 callback;

    AddWorkEmployeeActivity$3$1(AddWorkEmployeeActivity$3 callback) {
        this.callback = callback;
    }
}
