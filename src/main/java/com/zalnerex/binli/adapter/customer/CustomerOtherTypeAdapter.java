/*
 * Shows a list of CustomerTypeBean entries as single text rows, each styled by its type field, and
 * reports taps to an optional listener. The constructor keeps the given list itself,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills and styles that row. The
 * click handler is attached during binding, so setOnItemClickListener must be called before rows
 * are bound; rows already bound get no click handling until they are bound again.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerTypeBean;
import com.zalnerex.binli.ui.activity.customer.CustomerTypeActivity;

import java.util.List;

public class CustomerOtherTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<CustomerTypeBean> mData;
    CustomerOtherTypeAdapter.OnItemClickListener mOnItemClickListener;

    public CustomerOtherTypeAdapter(CustomerTypeActivity context, List<CustomerTypeBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    class CustomerTypeViewHolder1 extends RecyclerView.ViewHolder {

        TextView item_customer_type1_title;

        public CustomerTypeViewHolder1(View itemView) {
            super(itemView);
            item_customer_type1_title = (TextView) itemView.findViewById(R.id.item_customer_type1_title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView creates no rows and
        // onBindViewHolder is never reached.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type "0" gets the checked background and text colour, and any other value, including
        // null, falls to the else branch. The casts hold because onCreateViewHolder only ever
        // creates CustomerTypeViewHolder1.
        if ("0".equals(mData.get(position).type)) {
            ((CustomerTypeViewHolder1) holder).item_customer_type1_title.setBackgroundResource(R.drawable.shape_checkbox_bg);
            ((CustomerTypeViewHolder1) holder).item_customer_type1_title.setTextColor(Color.parseColor("#ef6f45"));
        } else {
            ((CustomerTypeViewHolder1) holder).item_customer_type1_title.setBackgroundResource(R.drawable.shape_checkbox_bg1);
            ((CustomerTypeViewHolder1) holder).item_customer_type1_title.setTextColor(Color.parseColor("#8F8F8F"));
        }
        ((CustomerTypeViewHolder1) holder).item_customer_type1_title.setText(mData.get(position).content);
        if (mOnItemClickListener != null) {
            ((CustomerTypeViewHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position reported to the listener is read from the holder at tap time,
                    // while the item handed over is the one captured at bind time for position.
                    int position1 = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(((CustomerTypeViewHolder1) holder).itemView, position1, mData.get(position));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_type1, parent, false);
        return new CustomerTypeViewHolder1(view);
    }


    //点击的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CustomerTypeBean data);
    }

    //绑定监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
