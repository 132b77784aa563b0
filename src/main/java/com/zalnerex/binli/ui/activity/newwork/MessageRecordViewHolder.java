/*
 * Holds the child views of one message-record row, so MessageRecordAdapter can refill a recycled
 * row without looking them up again.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.widget.ImageView;
import android.widget.TextView;

class MessageRecordViewHolder {
    TextView jobText;
    TextView nameText;
    ImageView planIcon;
    TextView planMsgText;
    ImageView reportIcon;
    TextView reportMsgText;

    final MeSendDayTableFragment fragment;

    MessageRecordViewHolder(MeSendDayTableFragment fragment) {
        this.fragment = fragment;
    }
}
