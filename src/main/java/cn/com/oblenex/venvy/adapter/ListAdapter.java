/*
 * Keeps an ordered list of strings and shows each one as a centred white text row on a translucent
 * black background inside an AbsListView. Each setter changes mList and then calls
 * notifyDataSetChanged so the attached list redraws. getView reuses a recycled TextView when it
 * gets one and builds and styles a new row only otherwise.
 */
package cn.com.oblenex.venvy.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.venvy.util.DisplayUtil;

/**
 * Text rows of the controller's popup lists (quality, scale, more). A row's position is what the
 * item click listeners act on, so the order of the entries matters.
 */
public class ListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setList copies the entries in, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<String> mList = new ArrayList<String>();

    /**
     * Replaces the entries with a copy of the given list.
     */
    public void setList(List<String> list) {
        mList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(String item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row already carries its styling, so only its text needs setting.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            int padding = DisplayUtil.dip2px(parent.getContext(), 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xCC000000);
            // AbsListView.LayoutParams because the parent is the list view: full width, and a
            // height that comes from the text plus the 10 dp padding.
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
