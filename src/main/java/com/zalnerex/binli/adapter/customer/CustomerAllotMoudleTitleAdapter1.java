/*
 * Backs a grid of plain strings, one cell per entry, with the same cell layout and selection
 * coloring as the bean-based title adapter. One stored position picks the highlighted cell, and
 * cell views are recycled through a tagged holder.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerex.binli.R;

import java.util.ArrayList;

public class CustomerAllotMoudleTitleAdapter1 extends BaseAdapter
{

    private Context mContext;
    private ArrayList<String> mDatas;
    /**
     * Initial value 100 leaves every cell below position 100 unhighlighted until a selection is
     * set.
     */
    private int clickTemp = 100;
    public CustomerAllotMoudleTitleAdapter1(Context mContext, ArrayList<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // The holder is stored as the view's tag so a recycled view skips inflation and the
        // findViewById lookup.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(2130968979, null);
            mHolder.tv_more_video_title = (TextView) convertView.findViewById(R.id.tv_more_video_title);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String item = mDatas.get(position);


        if (mDatas.size() > 0 ) {
            mHolder.tv_more_video_title.setText(item);
        }
        // the selected item gets a different text color
        if(clickTemp == position)
        {
            mHolder.tv_more_video_title.setTextColor(mContext.getResources().getColor(2131624117));
        }
        else
        {
            mHolder.tv_more_video_title.setTextColor(mContext.getResources().getColor(2131624061));
        }
        return convertView;
    }
    public void setSeclection(int position)
    {
        // The highlight changes only on the next getView pass; the caller has to trigger a redraw
        // for it to show.
        clickTemp = position;
    }

    static class ViewHolder {
        public TextView tv_more_video_title;
    }
}
