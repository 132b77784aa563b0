package com.zalnerex.binli.ui.activity.newwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

/**
 * Connects the shared loading view to the fragment. Its refresh reloads from the first page, the
 * same as pull-to-refresh.
 */
class MeSendMonthTableFragment$TableLoadUtils extends LoadUtils {
    final  MeSendMonthTableFragment fragment;

    MeSendMonthTableFragment$TableLoadUtils(MeSendMonthTableFragment fragment, View view, NewRecyclerView mRvSendLookDayTable, RecyclerView.Adapter mSendDayTableAdapter){
        super(view, mRvSendLookDayTable, mSendDayTableAdapter);
            this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
            fragment.refreshData();
            }
    }
