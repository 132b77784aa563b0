/*
 * Backs a ListView of template projects, one row per list entry, showing name, money and times.
 * Rows are reused through a holder kept in each view's tag. The type given at construction
 * decides, for every row alike, whether the main layout is shown.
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

public class PuDianTemplateFileAdapter extends BaseAdapter {
    private List<MyTemplateFileBean1> fuWuProjectData;
    private String type;
    private Context mContext;



    public PuDianTemplateFileAdapter(Context mContext, List<MyTemplateFileBean1> fuWuProjectData, String type) {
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
        // Always returns null, so callers that want the bean must index the list by position,
        // which getItemId returns as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TemplateFleViewHolder2 fleViewHolder1 = null;
        // A new row inflates and caches its views in the tag, and a recycled row reads them back,
        // so the lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pudian_template_file, parent, false);
            fleViewHolder1 = new TemplateFleViewHolder2();
            fleViewHolder1.nameText = (TextView) convertView.findViewById(R.id.name_text);
            fleViewHolder1.moneyText = (TextView) convertView.findViewById(R.id.item_moneytext);
            fleViewHolder1.timesText = (TextView) convertView.findViewById(R.id.item_timestext);
            fleViewHolder1.rowLayout = (RelativeLayout) convertView.findViewById(R.id.item_main_layout);
            fleViewHolder1.separator = convertView.findViewById(R.id.item_seperate);
            convertView.setTag(fleViewHolder1);
        } else {
            fleViewHolder1 = (TemplateFleViewHolder2) convertView.getTag();
        }

        MyTemplateFileBean1 item = fuWuProjectData.get(position);
        // For the types "pudianxiangmu" and "yuyuexiangmu" the main layout is hidden, and any
        // other type, null included, shows it. Both branches set visibility because a reused row
        // keeps the value from its last position.
        if ("pudianxiangmu".equals(type) || "yuyuexiangmu".equals(type)) {
            fleViewHolder1.rowLayout.setVisibility(View.GONE);

        } else {
            fleViewHolder1.rowLayout.setVisibility(View.VISIBLE);
        }
        fleViewHolder1.nameText.setText(item.project_name);
        try {
            if (!TextUtils.isEmpty(item.project_cost)) {

                // Integer division drops the remainder, so "1250" shows 12 and "99" shows 0. A
                // cost that is not an integer string throws, and the money text shows no amount.
                // An empty or null cost shows 0.
                int moneyText = Integer.parseInt(item.project_cost) / 100;
                fleViewHolder1.moneyText.setText("金额: " + moneyText);
            } else {
                fleViewHolder1.moneyText.setText("金额: 0");
            }
        } catch (NumberFormatException e) {
            fleViewHolder1.moneyText.setText("金额: ");
            e.printStackTrace();
        }
        // project_times is shown as stored, with no scaling, unlike the money line.
        fleViewHolder1.timesText.setText("次数: " + item.project_times);

        return convertView;
    }

    /**
     * Plain holder with one field per looked-up view; it is filled only in getView.
     */
    class TemplateFleViewHolder2 {
        TextView nameText, moneyText, timesText;
        RelativeLayout rowLayout;
        View separator;

        TemplateFleViewHolder2() {

        }
    }

}
