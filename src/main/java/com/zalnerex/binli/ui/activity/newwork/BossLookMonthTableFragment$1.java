package com.zalnerex.binli.ui.activity.newwork;

import android.view.View;

/**
 * Toggles the filter drawer when the activity's filter button is tapped.
 */
class BossLookMonthTableFragment$1 implements View.OnClickListener {
    final BossLookMonthTableFragment fragment;

    BossLookMonthTableFragment$1(BossLookMonthTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.select();
    }
}
