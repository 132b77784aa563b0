/*
 * Binds a list of strings to chip views built from item_customer_type1 and passes a tap on a chip
 * to one listener, along with the chip's current position and text. The list is held by reference
 * and the adapter never edits it. The screen that owns the list removes entries and then notifies
 * the adapter.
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

import java.util.List;

/**
 * The customer types already chosen, as orange chips (item_customer_type1 layout). Tapping a chip
 * reports it, so the screen can drop it from the chosen list.
 */
public class CustomerTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<String> mData;
    CustomerTypeAdapter.OnItemClickListener mOnItemClickListener;

    public CustomerTypeAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    class CustomerTypeViewHolder extends RecyclerView.ViewHolder {

        TextView item_customer_type1_title;

        public CustomerTypeViewHolder(View itemView) {
            super(itemView);
            item_customer_type1_title = (TextView) itemView.findViewById(R.id.item_customer_type1_title);
        }
    }

    @Override
    public int getItemCount() {
        // The list may be null, in which case no rows exist and onBindViewHolder is never reached.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CustomerTypeViewHolder viewHolder = (CustomerTypeViewHolder) holder;
        // Background and text colour are set on every bind because a recycled view may carry any
        // earlier state; every chip gets the same look.
        viewHolder.item_customer_type1_title.setBackgroundResource(R.drawable.shape_checkbox_bg);
        viewHolder.item_customer_type1_title.setTextColor(Color.parseColor("#ef6f45"));
        viewHolder.item_customer_type1_title.setText(mData.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, because
                // removing a chip shifts later rows without rebinding them. A holder no longer in
                // the layout yields a negative value, which the range check rejects, as it does an
                // index past the current list end.
                int position1 = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position1 >= 0 && position1 < mData.size()) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position1, mData.get(position1));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_type1, parent, false);
        return new CustomerTypeViewHolder(view);
    }

    //点击的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }

    //绑定监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; while none is set, taps do nothing.
        this.mOnItemClickListener = onItemClickListener;
    }
}
