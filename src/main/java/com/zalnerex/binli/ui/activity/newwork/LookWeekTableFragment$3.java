package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

class LookWeekTableFragment$3 extends LoadUtils {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$3(LookWeekTableFragment fragment, View view,
                            NewRecyclerView newRecyclerView, RecyclerView.Adapter adapter) {
        super(view, newRecyclerView, adapter);
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
