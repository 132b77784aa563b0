/*
 * Shows a list of CustomerTakecareBean records as rows of item_template_file_new, each with a date
 * line, the employee nick, the cash performance and the sales count. onCreateViewHolder inflates a
 * row and caches its views, and onBindViewHolder fills them and attaches click and long-click
 * handlers. Those handlers are attached only if a listener has been set by the time the row is
 * bound. The handlers read the listener fields when tapped, so replacing a non-null listener
 * reaches rows that are already bound.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerTakecareBean;
import com.zalnerex.binli.ui.activity.customer.TemplateFileNewActivity;

import java.util.List;

public class TemplateFleNewAdapter extends RecyclerView.Adapter {

    /**
     * Set through setOnItemClickListener; it is read at tap time, not copied at bind time.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener mOnItemLongClickListener;
    private Context mContext;
    private List<CustomerTakecareBean> mData;

    /**
     * The list is kept by reference, so changes the caller makes to it show after a notify call.
     */
    public TemplateFleNewAdapter(TemplateFileNewActivity context, List<CustomerTakecareBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with mData null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CustomerTakecareBean bean = mData.get(position);
        // The end time stays empty when end_takecare_time is null or empty, and the date line then
        // ends with "---".
        String str ="";
        if(!TextUtils.isEmpty(bean.end_takecare_time)){
            // Drops the first 11 characters, so a 19-character value keeps its last 8. A non-empty
            // value shorter than 11 characters throws.
            str = bean.end_takecare_time.substring(11);
        }

        // is_first must be non-null here. "0" shows the care date with the end time, and any other
        // value shows the add time with a fixed label and no end time.
        if(bean.is_first.equals("0")){
            ((TemplateFleViewHolder)holder).item_template_file_tv_start_time.setText("护理日期   "+bean.begin_takecare_time +"---"+str);
        }else{
            ((TemplateFleViewHolder)holder).item_template_file_tv_start_time.setText("添加时间   "+bean.begin_takecare_time +"---"+"卡项记录");
        }

        ((TemplateFleViewHolder)holder).item_template_file_tv_beaut_name.setText(bean.employee_nick);
        ((TemplateFleViewHolder)holder).item_template_file_tv_consume.setText("¥"+bean.getCash_performance()); //现金绩效

        ((TemplateFleViewHolder)holder).item_template_file_tv_money.setText("¥"+bean.getSales_count()); //实际销售次数
        //设置长按事件监听
        if (mOnItemLongClickListener != null) {
            ((TemplateFleViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The position is read at tap time rather than captured at bind, so it matches
                    // the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(((TemplateFleViewHolder) holder).itemView, pos, bean);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }
        //设置点击事件监听
        if (onItemClickListener != null) {
            ((TemplateFleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(((TemplateFleViewHolder) holder).itemView, pos, bean);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false uses its layout params without attaching; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_template_file_new,parent,false);
        // viewType is ignored, so every row uses the same holder and layout.
        return new TemplateFleViewHolder(this,view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CustomerTakecareBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position, CustomerTakecareBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    static class TemplateFleViewHolder extends RecyclerView.ViewHolder {
        final TemplateFleNewAdapter adapter;
        TextView item_template_file_tv_start_time;
        private TextView item_template_file_tv_next_time;
        TextView item_template_file_tv_money;
        TextView item_template_file_tv_beaut_name;
        TextView item_template_file_tv_consume;

        /**
         * Each view is looked up once per holder, so binding does not search the view tree again.
         */
        TemplateFleViewHolder(TemplateFleNewAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            item_template_file_tv_start_time = (TextView) itemView.findViewById(R.id.item_template_file_tv_start_time);
            item_template_file_tv_money = (TextView) itemView.findViewById(R.id.item_template_file_tv_money);
            item_template_file_tv_next_time = (TextView) itemView.findViewById(R.id.item_template_file_tv_next_time);
            item_template_file_tv_beaut_name = (TextView) itemView.findViewById(R.id.item_template_file_tv_beaut_name);
            item_template_file_tv_consume = (TextView) itemView.findViewById(R.id.item_template_file_tv_consume);
        }
    }

}
