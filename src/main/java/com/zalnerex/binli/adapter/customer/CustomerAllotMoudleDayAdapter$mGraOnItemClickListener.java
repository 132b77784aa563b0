package com.zalnerex.binli.adapter.customer;

import android.view.View;

/**
 * Same shape as the other row click callback: clicked view and position.
 */
public interface CustomerAllotMoudleDayAdapter$mGraOnItemClickListener
{
    void onItemClick(View view,int position);

}
