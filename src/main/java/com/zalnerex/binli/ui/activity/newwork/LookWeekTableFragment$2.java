package com.zalnerex.binli.ui.activity.newwork;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class LookWeekTableFragment$2 implements XRecyclerView.LoadingListener {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$2(LookWeekTableFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore() {
        if (fragment.count > fragment.dayTableList.size()) {
            fragment.initData();
        } else {
            fragment.mRvLookDayTable.setNoMore(true);
        }
    }
}
