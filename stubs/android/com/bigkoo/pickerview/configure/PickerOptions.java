/*
 * Stand-in for Android-PickerView 4 (com.bigkoo.pickerview.configure.PickerOptions): the settings a
 * TimePickerBuilder or OptionsPickerBuilder collects and hands to the picker it builds. Written
 * from this app's callers only.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;
    /** true: the unit is written once beside a wheel; false: after every item of it. */
    public boolean centerLabel = true;

    public String textCancel = "取消";
    public String textSubmit = "确定";
    public String textTitle = "";
    /** In sp. */
    public int textSizeTitle = 18;
    /** In sp; 0 keeps the wheels' own size. */
    public int textSizeContent;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.parseColor("#057dff");
    public int textColorCancel = Color.parseColor("#057dff");
    public int bgColorTitle = Color.parseColor("#f5f5f5");
    public int bgColorWheel = Color.WHITE;

    public boolean cancelable = true;
    /** true: a dialog in the middle of the screen; false: a panel at the bottom. */
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
