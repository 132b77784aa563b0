/*
 * Lists appointment time slots, showing each DetailBean's begin and end time as short strings in a
 * simple row layout. onCreateViewHolder builds the rows and onBindViewHolder fills them.
 * onBindViewHolder also attaches a RowClickListener when an OnItemClickListener has been set. A
 * click reports the row view and its current layout position to that listener.
 */
package com.zalnerex.binli.adapter.appoint;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddTemlpateFileCheckBean;

import java.util.List;

/**
 * 添加模板
 */
public class AddTemplateFileCheckAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AddTemlpateFileCheckBean.DetailBean> mData;
    private String shop_id, shop_name;

    public AddTemplateFileCheckAdapter(Context context, List<AddTemlpateFileCheckBean.DetailBean> data, String shopId, String shopName) {
        mContext = context;
        // The list is kept by reference, so changes to the caller's list appear once the adapter
        // is notified.
        mData = data;
        shop_id = shopId;
        shop_name = shopName;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String startTime, endTime;
        AddTemlpateFileCheckBean.DetailBean data = mData.get(position);
        // substring(11, 16) keeps characters 11 through 15; in a yyyy-MM-dd HH:mm:ss layout that
        // is the HH:mm part. A value shorter than 16 characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        startTime = data.appointment_begin_time.substring(11, 16);
        endTime = data.appointment_end_time.substring(11, 16);
        ((AddTemplateFileCheckViewHolder) holder).beginTimeTextView.setText(startTime);
        ((AddTemplateFileCheckViewHolder) holder).endTimeTextView.setText(endTime);

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // Only rows bound after setOnItemClickListener get the handler, so the listener should
            // be set before the list is shown.
            holder.itemView.setOnClickListener(new RowClickListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_employee_template, parent, false);
        AddTemplateFileCheckViewHolder holder = new AddTemplateFileCheckViewHolder(this, view);
        return holder;
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    static class RowClickListener implements View.OnClickListener {
        final AddTemplateFileCheckAdapter adapter;
        final RecyclerView.ViewHolder holder;

        RowClickListener(AddTemplateFileCheckAdapter adapter, RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than captured at bind, so it matches the
            // row's current place in the layout.
            int position = this.holder.getLayoutPosition();
            adapter.mOnItemClickListener.onItemClick(this.holder.itemView, position);
        }
    }

    static class AddTemplateFileCheckViewHolder extends RecyclerView.ViewHolder {
        final AddTemplateFileCheckAdapter adapter;
        TextView beginTimeTextView;
        TextView endTimeTextView;


        public AddTemplateFileCheckViewHolder(AddTemplateFileCheckAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.beginTimeTextView = (TextView) itemView.findViewById(R.id.item_add_employee_template_begin_time);
            this.endTimeTextView = (TextView) itemView.findViewById(R.id.item_add_employee_template_end_time);
        }
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's view and its layout position, which is an index into the
         * adapter's data.
         */
        void onItemClick(View view, int position);
    }
}
