/*
 * Response handler for the staff list: network and cached successes both pass the response to
 * parseData and end the refresh indicator.
 */
package com.zalnerex.binli.ui.activity;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class StaffListActivity$4 extends StringCallback {
    final StaffListActivity activity;

    StaffListActivity$4(StaffListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        activity.parseData(response);
        activity.staff_list_recycler_view.refreshComplete();
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        activity.parseData(response);
        activity.staff_list_recycler_view.refreshComplete();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // An error only stops the refresh indicator, so whatever list was shown before stays on
        // screen.
        activity.staff_list_recycler_view.refreshComplete();
    }
}
