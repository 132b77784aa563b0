/*
 * Backs a grid of title entries, one cell per bean, each showing the bean's title. A single
 * remembered position marks the selected cell with a different text color. Cell views are recycled
 * through a tagged holder.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.TitleTypeBean;

import java.util.ArrayList;

public class CustomerAllotMoudleTitleAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TitleTypeBean.DetailBean> mDatas;
    /**
     * Starts at 100, so no cell with a position below 100 is highlighted until setSeclection is
     * called.
     */
    private int clickTemp = 100;
    public CustomerAllotMoudleTitleAdapter(Context mContext, ArrayList<TitleTypeBean.DetailBean> mDatas) {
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
        // A new view is inflated only when there is none to reuse; a reused view brings its holder
        // back through the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(2130968979, null);
            mHolder.tv_more_video_title = (TextView) convertView.findViewById(R.id.tv_more_video_title);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        TitleTypeBean.DetailBean item = mDatas.get(position);


        if (mDatas.size() > 0 ) {
            mHolder.tv_more_video_title.setText(item.title);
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
        // Only stores the position; the new color appears when the grid next calls getView, which
        // this method does not trigger.
        clickTemp = position;
    }

    static class ViewHolder {
        public TextView tv_more_video_title;
    }
}
