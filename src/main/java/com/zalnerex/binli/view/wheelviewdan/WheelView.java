package com.zalnerex.binli.view.wheelviewdan;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnerex.binli.utils.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column wheel over a list of strings (types, times, shops). It is the app's picker wheel
 * (utils.wheelview.widget.WheelView) with a string-list API: setItems, getSelectedItem,
 * getSelectedPosition, setIsLoop, and a listener told when the user changes the selection.
 */
public class WheelView extends com.zalnerex.binli.utils.wheelview.widget.WheelView {

    /** Told when the selected item changes (not when items are set). */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private boolean settingItems;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.zalnerex.binli.utils.wheelview.widget.WheelView wheel, int oldValue, int newValue) {
                if (!settingItems && onItemSelectedListener != null && newValue >= 0 && newValue < items.size()) {
                    onItemSelectedListener.onItemSelected(newValue, items.get(newValue));
                }
            }
        });
    }

    /** Whether the wheel wraps from the last item to the first. */
    public void setIsLoop(boolean loop) {
        setCyclic(loop);
    }

    /** Replaces the items and selects initialIndex (ignored if outside the list). */
    public void setItems(List<String> list, int initialIndex) {
        settingItems = true;
        try {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            setViewAdapter(new StringAdapter(items));
            if (initialIndex >= 0 && initialIndex < items.size()) {
                setCurrentItem(initialIndex);
            } else if (!items.isEmpty()) {
                setCurrentItem(0);
            }
        } finally {
            settingItems = false;
        }
    }

    public List<String> getItems() {
        return items;
    }

    /** The selected string, or null when there are no items. */
    public String getSelectedItem() {
        int position = getCurrentItem();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getSelectedPosition() {
        return getCurrentItem();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private static final class StringAdapter implements WheelViewAdapter {
        private final List<String> items;

        StringAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return getItemValue(index);
        }

        @Override
        public String getItemValue(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }
}
