/*
 * Binds a list of result beans into a RecyclerView whose row 0 is a header and whose row n shows
 * bean n−1: its name, two counts and a creation time converted through DateUtil. Both view types
 * inflate the same item layout and use the same holder, so the header differs only in what binding
 * does to it: its text comes from the layout and is enlarged to size 16. A nested BaseAdapter
 * variant shows four fixed rows, a header and three sample rows, and reaches its Context and
 * holder class through an enclosing adapter instance that must be assigned to its adapter field
 * before getView runs.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.RecentTemplateBean;
import com.zalnerex.binli.ui.activity.customer.RecentTemplateActivity;
import com.zalnerex.binli.utils.DateUtil;

import java.util.List;

public class RecentTemplateAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Stores the caller's list reference, so later changes to that list show up after a
     * data-change notification, with no copy in between.
     */
    private List<RecentTemplateBean.DetailBean.ResultsBean> mData;

    public RecentTemplateAdapter(RecentTemplateActivity recentTemplateActivity, List<RecentTemplateBean.DetailBean.ResultsBean> results) {
        mContext = recentTemplateActivity;
        mData = results;
    }

    // one extra row at position 0 serves as the header
    @Override
    public int getItemCount() {
        return mData.size() +1;
    }

    // The header gets its own view type so its holders are never reused for data rows.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid for the header row too, because onCreateViewHolder builds this holder
        // type for every view type.
        RecentTemplateViewHolder viewHolder = (RecentTemplateViewHolder) holder;
        if (position > 0) {
            // Positions are shifted past the header: position 3 reads mData index 2, and the last
            // position, mData.size(), reads the last element.
            RecentTemplateBean.DetailBean.ResultsBean projectBean = mData.get(position - 1);
            viewHolder.item_recent_template_tv_content.setText(projectBean.project_name);
            viewHolder.item_recent_template_tv_xiaohao.setText(projectBean.use_times+ "");
            viewHolder.item_recent_template_tv_shengyu.setText(projectBean.left_times + "");
            String create_time = String.valueOf(projectBean.create_time);

            // Keeps the first 19 characters of the time text and appends "Z" before handing it to
            // DateUtil.parseUTCtoString; the value must have at least 19 characters or substring
            // throws.
            String createTime = create_time.substring(0, 19);
                    viewHolder.item_recent_template_tv_shijian.setText(DateUtil.parseUTCtoString(createTime+"Z"));
        }else {
            // The header keeps its layout-defined texts and only has the four labels enlarged to
            // 16 (scaled pixels for the single-argument setTextSize).
            viewHolder.item_recent_template_tv_content.setTextSize(16);
            viewHolder.item_recent_template_tv_xiaohao.setTextSize(16);
            viewHolder.item_recent_template_tv_shengyu.setTextSize(16);
            viewHolder.item_recent_template_tv_shijian.setTextSize(16);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for both view types; attaching is left to the RecyclerView, hence false.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_template,parent,false);
        RecentTemplateViewHolder holder = new RecentTemplateViewHolder(view);
        return holder;
    }
    class RecentTemplateViewHolder extends RecyclerView.ViewHolder {
        TextView item_recent_template_tv_content;
        TextView item_recent_template_tv_xiaohao;
        TextView item_recent_template_tv_shengyu;
        TextView item_recent_template_tv_shijian;

        public RecentTemplateViewHolder(View view) {
            super(view);
            item_recent_template_tv_content = (TextView) view.findViewById(R.id.item_recent_template_tv_content);
            item_recent_template_tv_xiaohao = (TextView) view.findViewById(R.id.item_recent_template_tv_xiaohao);
            item_recent_template_tv_shengyu = (TextView) view.findViewById(R.id.item_recent_template_tv_shengyu);
            item_recent_template_tv_shijian = (TextView) view.findViewById(R.id.item_recent_template_tv_shijian);
        }
    }

    static class RecentTemplateAdapter2 extends BaseAdapter{
        /**
         * Supplies the Context for inflation and the enclosing instance required to create the
         * inner RecentTemplateViewHolder2 through adapter.new.
         */
        RecentTemplateAdapter adapter;
        @Override
        public int getCount() {
            // Fixed at four rows: index 0 is the header and indices 1 to 3 repeat the same sample
            // texts.
            return 4;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecentTemplateViewHolder2 holder2;
            // Standard convertView reuse: a new row is inflated and its holder stored as the view
            // tag once, and a reused row gets its holder back from the tag.
            if (view==null){
                view = LayoutInflater.from(adapter.mContext).inflate(2130969022,viewGroup,false);
                holder2 = adapter.new RecentTemplateViewHolder2();
                holder2.nameView = (TextView) view.findViewById(R.id.item_recent_template_tv_content);
                holder2.usedView = (TextView) view.findViewById(R.id.item_recent_template_tv_xiaohao);
                holder2.remainView = (TextView) view.findViewById(R.id.item_recent_template_tv_shengyu);
                view.setTag(holder2);
            }else {
                holder2 = (RecentTemplateViewHolder2) view.getTag();
            }

            // Every row past index 0 gets a dark text colour and the same fixed name and counts;
            // index 0 gets the column labels at size 16.
            if (i>0) {
                holder2.nameView.setTextColor(Color.parseColor("#FF333333"));
                holder2.usedView.setTextColor(Color.parseColor("#FF333333"));
                holder2.remainView.setTextColor(Color.parseColor("#FF333333"));
                holder2.nameView.setText("补水项目");
                holder2.usedView.setText("1次");
                holder2.remainView.setText("2次");
            }else {
                holder2.nameView.setText("项目名称");
                holder2.usedView.setText("消耗/次");
                holder2.remainView.setText("剩余/次");
                holder2.nameView.setTextSize(16);
                holder2.usedView.setTextSize(16);
                holder2.remainView.setTextSize(16);
            }
            return view;
        }
    }
    /**
     * Inner, not static, so instances need an enclosing RecentTemplateAdapter, which is why
     * getView creates it through adapter.new.
     */
    class RecentTemplateViewHolder2{
        TextView nameView,usedView,remainView;
    }
}
