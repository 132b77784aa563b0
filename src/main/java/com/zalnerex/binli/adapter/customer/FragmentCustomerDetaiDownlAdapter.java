/*
 * Renders TitleTypeBean.DetailBean titles as selectable text rows whose highlight comes from each
 * item's own select flag. To mark a choice, the caller changes the data and refreshes the adapter.
 * The constructor keeps the caller's list, onCreateViewHolder inflates the selector row layout,
 * and onBindViewHolder sets the text, the style and the click handler. A listener set after rows
 * are bound only reaches those rows once they are bound again.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.TitleTypeBean;

import java.util.List;

public class FragmentCustomerDetaiDownlAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private int clickTemp = 100;
    List<TitleTypeBean.DetailBean> mData;
    FragmentCustomerDetaiDownlAdapter.OnItemClickListener mOnItemClickListener;

    public FragmentCustomerDetaiDownlAdapter(FragmentActivity context, List<TitleTypeBean.DetailBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    class FragmentCustomerDetailViewHolder extends RecyclerView.ViewHolder {

        TextView item_customer_detail_tv_title;

        public FragmentCustomerDetailViewHolder(View itemView) {
            super(itemView);
            item_customer_detail_tv_title = (TextView) itemView.findViewById(R.id.item_customer_detail_tv_title);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the count is taken straight from it and a null list
        // throws here.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setText(mData.get(position).title);
        // Only the string "1" selects a row. A null or any other value gives the white background
        // and grey text, and setting both branches also resets a recycled holder that was last
        // shown as selected.
        if("1".equals(mData.get(position).select)){
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setBackgroundResource(R.drawable.shape_checkbox_bg3);
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setTextColor(Color.parseColor("#3591EB"));
        }else {
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setBackgroundColor(Color.parseColor("#ffffff"));
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setTextColor(Color.parseColor("#888888"));
        }

        if (mOnItemClickListener != null) {
            ((FragmentCustomerDetailViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so both the reported position and the
                    // item follow the row's current place, not its bound position. For example, a
                    // row bound at 3 that has since moved to 2 reports 2 and mData.get(2).
                    int position1 = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(((FragmentCustomerDetailViewHolder)holder).itemView, position1, mData.get(position1));
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_detail_shape_selector,parent,false);
        return new FragmentCustomerDetailViewHolder(view);
    }


    //点击的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TitleTypeBean.DetailBean data);
    }

    //绑定监听
    public void setOnItemClickListener(FragmentCustomerDetaiDownlAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSeclection(int position) {
        this.clickTemp = position;
    }

}
