/*
 * Stand-in for Android-PickerView 4 (com.bigkoo.pickerview.listener.OnOptionsSelectListener): told
 * the positions an OptionsPickerView's wheels show when the user confirms. Written from this app's
 * callers only.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Positions in the first, second and third list (0 for a wheel that is not shown). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
