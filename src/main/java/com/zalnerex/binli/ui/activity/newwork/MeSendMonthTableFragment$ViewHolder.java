package com.zalnerex.binli.ui.activity.newwork;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one message row and is stored as that row view's tag.
 */
class MeSendMonthTableFragment$ViewHolder {
    TextView jobView, nameView;

    ImageView planCheckIcon, reportCheckIcon;
    TextView planMsgView, reportMsgView;
    final MeSendMonthTableFragment fragment;

    MeSendMonthTableFragment$ViewHolder(MeSendMonthTableFragment fragment){this.fragment=fragment;}
}
