/*
 * Supplies rows for an AdapterView from a list of FileTwoHomeBean1 items, using the convertView
 * reuse pattern. The first time a row is needed, getView inflates it and stores its looked-up
 * views in a ViewHolder kept on the view's tag. When the framework hands back a recycled view,
 * that holder is reused. Each bind sets the title, loads the item image through ImageUtil and
 * picks a type icon from the item's type string.
 */
package com.zalnerex.binli.adapter.fileadapterjava;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class TodayDataAdapter extends BaseAdapter {
    Context mContext;
    private List<FileTwoHomeBean1> mDatas;
    public TodayDataAdapter(Context mContext, ArrayList<FileTwoHomeBean1> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the views are looked up once
        // and cached on the tag.
        if (convertView ==null){
            holder= new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(2130968980, null);
            holder.item_file_icon1 = (ImageView) convertView.findViewById(R.id.item_file_icon1);
            holder.item_file_name1 = (TextView) convertView.findViewById(R.id.item_file_name1);
            holder.item_file_num1 = (TextView) convertView.findViewById(R.id.item_file_num1);
            holder.item_file_type_icon = (ImageView)convertView.findViewById(R.id.item_file_type_icon) ;
            convertView.setTag(holder);
        }else {
            // A recycled view already carries its holder, so every findViewById call is skipped.
            holder= (ViewHolder) convertView.getTag();
        }
        FileTwoHomeBean1 bean = mDatas.get(position);
        holder.item_file_name1.setText(bean.title);
        ImageUtil.getInstance().showImage(mContext,bean.image,holder.item_file_icon1);
        // Only the exact strings "vidio", "music" and "file" set an icon. Any other value clears
        // the icon view.
        if ("vidio".equals(bean.type)){
            holder.item_file_type_icon.setImageResource(R.drawable.videoicon);
        }else if("music".equals(bean.type)){
            holder.item_file_type_icon.setImageResource(R.drawable.soundicon);
        }else if("file".equals(bean.type)){
            holder.item_file_type_icon.setImageResource(R.drawable.wordicon);
        }else {
            holder.item_file_type_icon.setImageDrawable(null);
        }
        return convertView;
    }
    /**
     * Static so it holds no reference to the adapter; one instance lives on each row view's tag.
     */
    static class ViewHolder {

        ImageView item_file_icon1;
        TextView item_file_name1;
        TextView item_file_num1;
        ImageView item_file_type_icon;

    }
}
