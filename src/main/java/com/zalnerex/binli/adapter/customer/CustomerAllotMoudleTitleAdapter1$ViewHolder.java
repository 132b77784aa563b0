package com.zalnerex.binli.adapter.customer;

import android.widget.TextView;

/**
 * Cell holder stored in the view tag so reused cells skip findViewById.
 */
class CustomerAllotMoudleTitleAdapter1$ViewHolder {
    public TextView tv_more_video_title;
}
