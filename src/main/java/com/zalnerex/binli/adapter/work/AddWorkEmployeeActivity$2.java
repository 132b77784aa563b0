package com.zalnerex.binli.adapter.work;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull-to-refresh reruns the same request as onResume. onLoadMore stays empty because loading more
 * is disabled.
 */
class AddWorkEmployeeActivity$2 implements XRecyclerView.LoadingListener {
    final AddWorkEmployeeActivity activity;

    AddWorkEmployeeActivity$2(AddWorkEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.initExtra();
    }

    @Override
    public void onLoadMore() {
    }
}
