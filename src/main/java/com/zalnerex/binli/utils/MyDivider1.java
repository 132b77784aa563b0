package com.zalnerex.binli.utils;

import android.content.Context;

/**
 * Wide light-grey gap between message cards (10dp), drawn like MyDivider: below each row for
 * LinearLayoutManager.HORIZONTAL (0), right of each column for VERTICAL (1).
 */
public class MyDivider1 extends MyDivider {

    public MyDivider1(Context context, int orientation) {
        super(context, orientation, Utils.dip2px(context, 10), 0xFFF5F5F5);
    }
}
