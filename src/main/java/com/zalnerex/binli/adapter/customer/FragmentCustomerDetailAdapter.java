/*
 * Renders TitleTypeBean.DetailBean titles as text rows where at most one position, held in
 * clickTemp, is drawn highlighted. setSeclection stores the chosen position, and the next bind of
 * each row compares it with that row's own position. setSeclection does not notify the adapter, so
 * the caller must refresh the rows for the change to show. Clicks reach the listener with the
 * row's tap-time position and its item, so the caller can pick a row and then call setSeclection.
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

public class FragmentCustomerDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts at 100, so on a list of 100 or fewer rows (positions 0 to 99) no row is highlighted
     * until setSeclection is called.
     */
    private int clickTemp = 100;
    List<TitleTypeBean.DetailBean> mData;
    FragmentCustomerDetailAdapter.OnItemClickListener mOnItemClickListener;

    public FragmentCustomerDetailAdapter(FragmentActivity context, List<TitleTypeBean.DetailBean> data) {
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
        // The list must be non-null, because a null list throws when the RecyclerView asks for the
        // count.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setText(mData.get(position).title);
        // Only the row whose bind position equals clickTemp gets the highlight style. With
        // clickTemp at 2, position 2 is highlighted and every other row is reset to white, so
        // recycled views drop an earlier highlight.
        if (clickTemp == position) {
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setBackgroundResource(R.drawable.shape_checkbox_bg3);
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setTextColor(Color.parseColor("#3591EB"));
        } else {
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setBackgroundColor(Color.parseColor("#ffffff"));
            (((FragmentCustomerDetailViewHolder)holder).item_customer_detail_tv_title).setTextColor(Color.parseColor("#888888"));
        }

        if (mOnItemClickListener != null) {
            ((FragmentCustomerDetailViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time rather than from the bound position, so
                    // the item passed matches the row's current place.
                    int position1 = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(((FragmentCustomerDetailViewHolder)holder).itemView, position1, mData.get(position1));
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_detail,parent,false);
        return new FragmentCustomerDetailViewHolder(view);
    }


    //点击的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TitleTypeBean.DetailBean data);
    }

    //绑定监听
    public void setOnItemClickListener(FragmentCustomerDetailAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSeclection(int position) {
        this.clickTemp = position;
    }

}
