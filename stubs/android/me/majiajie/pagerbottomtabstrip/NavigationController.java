/*
 * Stand-in for pager-bottom-tab-strip (me.majiajie.pagerbottomtabstrip.NavigationController):
 * selects one tab of a PageNavigationView (the tab view is marked selected, the others not) and
 * tells the listeners which tab was chosen or tapped again.
 */
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {

    public interface OnTabItemSelectedListener {
        void onSelected(int index, int old);

        void onRepeat(int index);
    }

    private final PageNavigationView view;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public NavigationController(PageNavigationView view) {
        this.view = view;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects tab index (ignored when out of range). */
    public void setSelect(int index) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        int old = selected;
        if (index == old) {
            for (OnTabItemSelectedListener l : listeners) {
                l.onRepeat(index);
            }
            return;
        }
        selected = index;
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(i == index);
        }
        for (OnTabItemSelectedListener l : listeners) {
            l.onSelected(index, old);
        }
    }

    public int getSelected() {
        return selected;
    }

    public int getItemCount() {
        return view.getChildCount();
    }
}
