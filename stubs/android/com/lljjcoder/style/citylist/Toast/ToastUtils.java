/*
 * Stand-in for citypickerview (com.lljjcoder.style.citylist.Toast.ToastUtils): shows a toast.
 * Written from this app's callers only (BasicInformationActivity).
 */
package com.lljjcoder.style.citylist.Toast;

import android.content.Context;

public class ToastUtils {

    public static void showLongToast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }
}
