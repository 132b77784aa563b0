/*
 * Feeds a list widget one row per MyTemplateFileBean1, showing the project name, the cost
 * converted to whole units and the number of times. getView inflates item_template_file only when
 * no recycled view is given. It caches the row's child views in a TemplateFleViewHolder2 stored as
 * the view's tag, then rebinds them for each position. The type string given at construction
 * decides, for every row, whether the money and times block is shown.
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

public class XiaoShouTemplateFileAdapter extends BaseAdapter {

    private List<MyTemplateFileBean1> fuWuProjectData;
    private String type;
    private Context mContext;

    public XiaoShouTemplateFileAdapter(Context context,List<MyTemplateFileBean1> data,String type) {
        this.fuWuProjectData = data;
        this.type = type;
        mContext = context;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateFleViewHolder2 viewHolder2 ;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_template_file,parent,false);
            viewHolder2 = new TemplateFleViewHolder2();
            viewHolder2.nameText = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewHolder2.moneyText = (TextView) convertView.findViewById(R.id.tv_project_money);
            viewHolder2.timesText = (TextView) convertView.findViewById(R.id.tv_project_times);
            viewHolder2.container = (RelativeLayout) convertView.findViewById(R.id.layout_money_times);
            viewHolder2.divider = convertView.findViewById(R.id.view_divider);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (TemplateFleViewHolder2) convertView.getTag();
        }
        final MyTemplateFileBean1 templateFileBean = fuWuProjectData.get(position);
        // Rows of the two listed types hide the money and times container, and any other type,
        // including null, shows it. Both branches set visibility explicitly because a recycled
        // view may still carry the other state.
        if("pudianxiangmu".equals(type)||"yuyuexiangmu".equals(type)){
            viewHolder2.container.setVisibility(View.GONE);
        }else{
            viewHolder2.container.setVisibility(View.VISIBLE);
        }
        viewHolder2.nameText.setText(templateFileBean.project_name);
        try {
            // the cost is stored in cents
            if(!TextUtils.isEmpty(templateFileBean.project_cost)){
                // Integer division drops the remainder, so "1999" shows as 19 and "50" shows as 0.
                int money = Integer.parseInt(templateFileBean.project_cost)/100;
                viewHolder2.moneyText.setText("金额: "+money);
            }else{
                viewHolder2.moneyText.setText("金额: 0");
            }

        } catch (NumberFormatException e) {
            // A cost that parseInt rejects, such as "12.5" or a value too large for an int, leaves
            // the amount blank instead of showing 0.
            viewHolder2.moneyText.setText("金额: ");
            e.printStackTrace();
        }
        viewHolder2.timesText.setText("次数: " + templateFileBean.project_times);
        return convertView;
    }


    class TemplateFleViewHolder2 {
        TextView nameText;
        TextView timesText;
        TextView moneyText;
        RelativeLayout container;
        View divider;
    }
}
