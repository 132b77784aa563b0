package com.zalnerex.binli.ui.activity.newwork;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class BossLookMonthTableFragment$2 implements XRecyclerView.LoadingListener {
    final BossLookMonthTableFragment fragment;

    BossLookMonthTableFragment$2(BossLookMonthTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page only while fewer rows are held than the server count. count is 0
        // until the first response, so an early load-more just marks the list as ended.
        if (this.fragment.count > this.fragment.monthTableList.size()) {
            this.fragment.initData();
        } else {
            this.fragment.mRvLookMonthTable.setNoMore(true);
        }
    }
}
