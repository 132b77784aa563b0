package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

/**
 * LoadUtils hook. Its refresh restarts from the first page, the same as pull-to-refresh.
 */
class BossLookMonthTableFragment$3 extends LoadUtils {
    final BossLookMonthTableFragment fragment;

    BossLookMonthTableFragment$3(BossLookMonthTableFragment fragment, View view, NewRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(view, recyclerView, adapter);
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
}
