/*
 * Fills a ListView with service-record projects, each row showing name, amount and count. The type
 * string set at construction chooses the row's variations: the two booking-style types hide one
 * inner row, and the service type hides the divider under the last item. The stored cost is shown
 * divided by 100, with integer division.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyTemplateFileBean1;

import java.util.List;

/**
 * 描叙 ： 我的客户。服务档案适配器
 */

public class FuWuTemplateFileAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyTemplateFileBean1> fuWuProjectData;
    /**
     * Only compared with fixed strings in getView to pick which views are shown.
     */
    private String type;

    public FuWuTemplateFileAdapter(Context mContext, List<MyTemplateFileBean1> fuWuProjectData, String type) {
        this.fuWuProjectData = fuWuProjectData;
        this.type = type;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return fuWuProjectData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateFleViewHolder2 holder;
        // Inflates and caches child views in a tag holder only when there is no recycled view;
        // otherwise reuses the holder stored on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, parent, false);
            holder = new TemplateFleViewHolder2();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.timesView = (TextView) convertView.findViewById(R.id.tv_times);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_hes_layout);
            holder.divider = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (TemplateFleViewHolder2) convertView.getTag();
        }
        final MyTemplateFileBean1 bean = fuWuProjectData.get(position);

        // Every branch sets visibility explicitly so recycled rows do not keep a previous state.
        if ("pudianxiangmu".equals(type) || "yuyuexiangmu".equals(type)) {
            holder.rowLayout.setVisibility(View.GONE);
        } else {
            holder.rowLayout.setVisibility(View.VISIBLE);
        }

        if ("fuwuxiangmu".equals(type)) {
            if (fuWuProjectData != null && fuWuProjectData.size() > 0) {
                // For a list of 3 the divider is hidden only at position 2, the last row.
                if (fuWuProjectData.size() - 1 == position) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(bean.project_name);
        try {
            if (!TextUtils.isEmpty(bean.project_cost)) {
                // Integer division drops the remainder, so a cost of "1550" shows as 15 and "99"
                // shows as 0.
                int futu = Integer.parseInt(bean.project_cost) / 100;
                holder.priceView.setText("金额: " + futu);
            } else {
                holder.priceView.setText("金额: " + 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.priceView.setText("金额: ");
        }
        // Times are shown as stored, without conversion.
        holder.timesView.setText("次数: " + bean.project_times);
        return convertView;
    }

    class TemplateFleViewHolder2 {
        TextView nameView;
        TextView priceView;
        TextView timesView;
        RelativeLayout rowLayout;
        View divider;
    }
}
