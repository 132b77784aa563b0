/*
 * Stand-in for flowlayout-lib (com.zhy.view.flowlayout.TagAdapter): gives a TagFlowLayout one view
 * per item of a list. Written from this app's callers only (SingleTemplateAdapter).
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    /** A null list counts as empty. */
    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view of one tag; parent is the TagFlowLayout it goes into. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
