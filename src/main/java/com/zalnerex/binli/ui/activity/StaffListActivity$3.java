/*
 * Refresh listener: a pull to refresh reloads the whole staff list, and load-more ends at once
 * because nothing is paged.
 */
package com.zalnerex.binli.ui.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class StaffListActivity$3 implements XRecyclerView.LoadingListener {
    final StaffListActivity activity;

    StaffListActivity$3(StaffListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestData();
    }

    @Override
    public void onLoadMore() {
        // Ends the footer's loading state immediately so it does not stay spinning.
        activity.staff_list_recycler_view.loadMoreComplete();
    }
}
