package com.zalnerex.binli.ui.activity.newwork;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MeSendMonthTableFragment$TableLoadingListener implements XRecyclerView.LoadingListener {
    final  MeSendMonthTableFragment fragment;
    MeSendMonthTableFragment$TableLoadingListener(MeSendMonthTableFragment fragment){this.fragment=fragment;}
    @Override
    public void onRefresh() {
            fragment.refreshData();
            }

    @Override
    public void onLoadMore() {
            // Another page is requested only while the server reports more items than are held.
            // Otherwise the no-more footer is shown.
            if (fragment.count > fragment.daySendTableList.size()) {
            fragment.initData();
            } else {
            fragment.mRvSendLookDayTable.setNoMore(true);
            }
            }
    }
