/*
 * Shows one row per MyTemplateFileBean1 in a ListView-style adapter, reusing row views through a
 * tag holder. The type string given at construction is fixed for the adapter's lifetime and, for
 * every row alike, decides whether the container is shown and which label the count gets. The cost
 * text is parsed as an integer and shown divided by 100, with empty text shown as 0 and
 * unparseable text shown as a bare label.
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

public class ShengYuTemplateFileAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount and getView always see the caller's current list contents.
     */
    private List<MyTemplateFileBean1> fuWuProjectData;
    private String type;
    private Context mContext;

    public ShengYuTemplateFileAdapter(Context mContext, List<MyTemplateFileBean1> mProjectData, String type) {
        this.fuWuProjectData = mProjectData;
        this.type = type;
        this.mContext = mContext;
    }

    public int getCount() {
        return this.fuWuProjectData.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        // Ids are just positions, so they do not follow an item if the list is reordered.
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ShengYuTemplateFileAdapter.TemplateFleViewHolder2 holder;
        // A row is inflated and its five views looked up only once; reused rows read the holder
        // back from the tag.
        if(view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_fuwuxiangmu, viewGroup, false);
            holder = new ShengYuTemplateFileAdapter.TemplateFleViewHolder2();
            holder.nameView = (TextView)view.findViewById(R.id.item_fuwuxiangmu_tv);
            holder.amountView = (TextView)view.findViewById(R.id.item_fuwuxiangm_tv_jine);
            holder.countView = (TextView)view.findViewById(R.id.item_fuwuxiangm_tv_xiaohao);
            holder.container = (RelativeLayout)view.findViewById(R.id.item_shanchuxiangimg_rl);
            holder.divider = view.findViewById(R.id.item_fuwuxiangmu_view);
            view.setTag(holder);
        } else {
            holder = (ShengYuTemplateFileAdapter.TemplateFleViewHolder2)view.getTag();
        }

        MyTemplateFileBean1 projectBean = this.fuWuProjectData.get(i);
        // The container is hidden only for pudianxiangmu and yuyuexiangmu.
        if(!"pudianxiangmu".equals(this.type) && !"yuyuexiangmu".equals(this.type)) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Only these two types set the count text; for any other type countView keeps whatever the
        // layout or an earlier binding of that view left in it.
        if("shengyuxiangmu".equals(this.type)) {
            holder.countView.setText("剩余次数: " + projectBean.project_times + "");
        } else if("zengsongxiangmu".equals(this.type)) {
            holder.countView.setText("次数: " + projectBean.project_times + "");
        }

        holder.nameView.setText(projectBean.project_name);

        try {
            if(!TextUtils.isEmpty(projectBean.project_cost)) {
                // Integer division truncates: a cost of "12345" shows as 123 and "99" shows as 0.
                int cost = Integer.parseInt(projectBean.project_cost);
                int min = cost / 100;
                holder.amountView.setText("金额: " + min);
            } else {
                holder.amountView.setText("金额: 0");
            }
        } catch (NumberFormatException e) {
            holder.amountView.setText("金额: ");
            e.printStackTrace();
        }


        return view;
    }


    class TemplateFleViewHolder2 {
        RelativeLayout container;
        TextView nameView, amountView, countView;
        View divider;
    }
}
