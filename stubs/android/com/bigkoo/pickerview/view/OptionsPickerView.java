/*
 * Stand-in for Android-PickerView 4 (com.bigkoo.pickerview.view.OptionsPickerView): a picker with a
 * wheel for each of up to three independent lists (setNPicker), each item shown by its toString().
 * Submit reports the three positions to OnOptionsSelectListener. Written from this app's callers
 * only (ReportSetTimeActivity).
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    @SuppressWarnings("unchecked")
    private final List<T>[] lists = new List[3];
    private final int[] selected = new int[3];
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** One wheel per non-empty list; the lists do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        lists[0] = options1Items;
        lists[1] = options2Items;
        lists[2] = options3Items;
        refreshWheels();
    }

    /** The positions the wheels show (kept within each list). */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refreshWheels();
    }

    private boolean hasItems(int i) {
        return lists[i] != null && !lists[i].isEmpty();
    }

    private void refreshWheels() {
        for (int i = 0; i < 3; i++) {
            selected[i] = hasItems(i) ? Math.max(0, Math.min(selected[i], lists[i].size() - 1)) : 0;
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            if (hasItems(i)) {
                String[] texts = new String[lists[i].size()];
                for (int k = 0; k < texts.length; k++) {
                    texts[k] = String.valueOf(lists[i].get(k));
                }
                setWheel(wheel, 0, texts.length - 1, texts, selected[i]);
                wheel.setVisibility(View.VISIBLE);
            } else {
                wheel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            NumberPicker wheel = newWheel();
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> selected[index] = newVal);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshWheels();
        return row;
    }

    @Override
    protected void onSubmit() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }
}
