/*
 * Supplies a list of warning-file titles, one text row per entry, and colours the row whose
 * position matches the current selection. The caller sets that selection with setSeclection and
 * refreshes the list for the change to show.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.WranningFileBean;

import java.util.ArrayList;

public class CustomerAllotMoudleWarningFileTitleAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<WranningFileBean.DetailBean> mDatas;
    /**
     * Position of the highlighted row, compared against each row's position in getView. It starts
     * at 100 so that rows show as unselected before setSeclection is first called.
     */
    private int clickTemp = 100;

    public CustomerAllotMoudleWarningFileTitleAdapter(Context context, ArrayList<WranningFileBean.DetailBean> data) {
        this.mContext = context;
        this.mDatas = data;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view and holder are built only when there is no view to reuse,
        // and the holder is kept in the view's tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_video_title, null);
            holder.tv_more_video_title = (TextView) convertView.findViewById(R.id.tv_more_video_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WranningFileBean.DetailBean bean = mDatas.get(position);

        if (mDatas.size() > 0) {
            holder.tv_more_video_title.setText(bean.title);
        }

        //点击变色
        if (clickTemp == position) {
            holder.tv_more_video_title.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tv_more_video_title.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Only stores the position; nothing is redrawn until the owning list calls getView again.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }


    class ViewHolder {
        public TextView tv_more_video_title;//视频名称
    }
}
