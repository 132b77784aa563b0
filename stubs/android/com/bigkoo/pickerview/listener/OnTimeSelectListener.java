/*
 * Stand-in for Android-PickerView 4 (com.bigkoo.pickerview.listener.OnTimeSelectListener): told the
 * date a TimePickerView's wheels show when the user confirms. Written from this app's callers only.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v: the view the picker was shown for, null when shown with show(). */
    void onTimeSelect(Date date, View v);
}
