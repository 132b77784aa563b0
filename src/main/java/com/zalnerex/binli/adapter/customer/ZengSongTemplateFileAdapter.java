/*
 * Fills a ListView with read-only rows, one per MyTemplateFileBean1 in the list given to the
 * constructor. getView inflates a row only when no convertView is offered and caches its child
 * views in a TemplateFleViewHolder2 kept as the view's tag. It then writes the item's name, amount
 * and count. The constructor's type string decides whether the count area is visible, and an
 * amount that cannot be parsed shows as a blank value.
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
 * 服务项目adapter
 */
public class ZengSongTemplateFileAdapter extends BaseAdapter {
    private List<MyTemplateFileBean1> fuWuProjectData;
    /**
     * Compared by value in getView: "pudianxiangmu" or "yuyuexiangmu" hide the count area, and
     * anything else, null included, shows it.
     */
    private String type;
    private Context mContext;

    public ZengSongTemplateFileAdapter(Context mContext, List<MyTemplateFileBean1> fuWuProjectData, String type) {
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
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateFleViewHolder2 holder2;
        // With no row to reuse, the layout is inflated unattached, because the list attaches it,
        // and the holder is stored as the tag so a reused row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addtemplatefile_xiangxixinxi, parent, false);
            holder2 = new TemplateFleViewHolder2(this);
            holder2.nameText = (TextView) convertView.findViewById(R.id.item_add_template_file_property_tv_name);
            holder2.costText = (TextView) convertView.findViewById(R.id.item_add_template_file_property_tv_cost);
            holder2.timesText = (TextView) convertView.findViewById(R.id.item_add_template_file_property_tv_times);
            holder2.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_add_template_file_property_ly_content_times);
            holder2.divider = convertView.findViewById(R.id.item_add_template_file_property_ll_item_line);
            convertView.setTag(holder2);
        } else {
            holder2 = (TemplateFleViewHolder2) convertView.getTag();
        }
        MyTemplateFileBean1 fuWuProjectBean1 = fuWuProjectData.get(position);
        // Both branches set visibility because a reused row may come in with the other state.
        if ("pudianxiangmu".equals(type) || "yuyuexiangmu".equals(type)) {
            holder2.contentLayout.setVisibility(View.GONE);
        } else {
            holder2.contentLayout.setVisibility(View.VISIBLE);
        }
        holder2.nameText.setText(fuWuProjectBean1.project_name);

        try {
            // The text is divided by 100 with the remainder dropped: "2550" shows 25 and "50"
            // shows 0, while null or empty text shows 0.
            if (!TextUtils.isEmpty(fuWuProjectBean1.project_cost)){
                int cost = Integer.parseInt(fuWuProjectBean1.project_cost) / 100;
                holder2.costText.setText("金额: " + cost);
            }else {
                holder2.costText.setText("金额: 0");
            }
        } catch (NumberFormatException e) {
            // Unparseable text such as "12.5" shows the label with no number, so a reused row
            // never keeps the previous row's amount.
            holder2.costText.setText("金额: ");
            e.printStackTrace();
        }
        // project_times is appended as it is, so a null value shows as "null".
        holder2.timesText.setText("次数: " + fuWuProjectBean1.project_times);

        return convertView;
    }

    /**
     * Caches one row's child views, found again through the row's tag.
     */
    static class TemplateFleViewHolder2 {
        TextView nameText, timesText, costText;
        RelativeLayout contentLayout;
        View divider;
        final ZengSongTemplateFileAdapter adapter;

        TemplateFleViewHolder2(ZengSongTemplateFileAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
