package com.zalnerex.binli.adapter.customer;

import android.widget.TextView;

/**
 * Carries the cell's title view in the view tag so reused cells skip findViewById.
 */
class CustomerAllotMoudleTitleAdapter$ViewHolder {
    public TextView tv_more_video_title;
}
