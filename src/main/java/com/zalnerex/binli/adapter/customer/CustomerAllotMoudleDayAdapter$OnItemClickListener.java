package com.zalnerex.binli.adapter.customer;

import android.view.View;

/**
 * Callback receiving the clicked view and its adapter position.
 */
public interface CustomerAllotMoudleDayAdapter$OnItemClickListener {

    void onItemClick(View view,int position);

}
