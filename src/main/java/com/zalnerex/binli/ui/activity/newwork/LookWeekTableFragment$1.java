package com.zalnerex.binli.ui.activity.newwork;

import android.view.View;

class LookWeekTableFragment$1 implements View.OnClickListener {
    final LookWeekTableFragment fragment;

    LookWeekTableFragment$1(LookWeekTableFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.select();
    }
}
