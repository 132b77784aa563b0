/*
 * Lists the customers of one beautician, with a header row in front. The header shows the
 * beautician's name and opens AllotCustomerActivity with that name and id. Every other row shows
 * one customer's avatar, name and last payment time from the list passed in. Positions are shifted
 * by one for the header, and getItemCount, getItemViewType and onBindViewHolder all depend on that
 * offset. Taps on a row's delete icon go to an optional OnItemClickListener that must be set
 * before binding.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.customer.AllotCustomerActivity;
import com.zalnerex.binli.ui.activity.customer.BeautsBottomCustomerActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class BeautsBottomCustomerAdapter extends RecyclerView.Adapter {

    /**
     * Customer rows in display order; list position n, for n of 1 or more, shows element n - 1.
     */
    private ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas;

    Context mContext;
    OnItemClickListener mOnItemClickListener;

    /**
     * Used for the header title and passed on as an extra when the allot screen opens.
     */
    String beautName;
    String beautId;

    /**
     * The activity is kept as a plain Context and used for inflating, image loading and starting
     * activities.
     */
    public BeautsBottomCustomerAdapter(BeautsBottomCustomerActivity context, ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> datas, String beautName, String beautId) {
        mContext = context;
        mDatas = datas;
        this.beautName = beautName;
        this.beautId = beautId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the header layout; any other type, which getItemViewType only ever returns
        // as 2, gets the customer row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_beauts_bottom_customer1, parent, false);
            return new BeautsBottomCustomerViewHolder1(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_beauts_bottom_customer2, parent, false);
            return new BeautsBottomCustomerViewHolder2(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {

            case 1:
                BeautsBottomCustomerViewHolder1 holder1 = (BeautsBottomCustomerViewHolder1) holder;
                // The title is the beautician's name followed by a fixed suffix.
                holder1.item_beauts_bottom_customer1_name.setText(beautName + "的顾客");
                holder1.item_beauts_bottom_customer1_allot_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The allot screen receives the beautician's name and id under the keys
                        // "name" and "id".
                        Intent intent = new Intent(mContext, AllotCustomerActivity.class);
                        intent.putExtra("name", beautName);
                        intent.putExtra("id", beautId);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                // Subtract one to skip the header: position 1 reads element 0 and position 3 reads
                // element 2.
                CustomerMoudleBean.DetailBean.ResultsBean beanDetail = mDatas.get(position - 1);
                ImageUtil.getInstance().showImage(mContext, beanDetail.image_url, ((BeautsBottomCustomerViewHolder2) holder).item_beauts_bottom_customer2_header_icon);
                ((BeautsBottomCustomerViewHolder2) holder).item_beauts_bottom_customer2_time.setText(beanDetail.last_pay_time);
                ((BeautsBottomCustomerViewHolder2) holder).item_beauts_bottom_customer2_name.setText(beanDetail.name);
                // The delete icon only gets a click handler when a listener is registered at bind
                // time.
                if (mOnItemClickListener != null) {
                    ((BeautsBottomCustomerViewHolder2) holder).item_beauts_bottom_customer2_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reported position counts the header, so tapping delete on the
                            // first customer reports 1, and the listener has to subtract one to
                            // index the data list.
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(((BeautsBottomCustomerViewHolder2) holder).item_beauts_bottom_customer2_delete, pos);
                        }
                    });
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still shows the header on its own.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position uses type 2.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    class BeautsBottomCustomerViewHolder1 extends RecyclerView.ViewHolder {

        TextView item_beauts_bottom_customer1_name;
        TextView item_beauts_bottom_customer1_allot_customer;

        public BeautsBottomCustomerViewHolder1(View itemView) {
            super(itemView);
            item_beauts_bottom_customer1_name = itemView.findViewById(R.id.item_beauts_bottom_customer1_name);
            item_beauts_bottom_customer1_allot_customer = itemView.findViewById(R.id.item_beauts_bottom_customer1_allot_customer);

        }
    }

    class BeautsBottomCustomerViewHolder2 extends RecyclerView.ViewHolder {

        RoundedImageView item_beauts_bottom_customer2_header_icon;
        TextView item_beauts_bottom_customer2_name;
        TextView item_beauts_bottom_customer2_time;
        ImageView item_beauts_bottom_customer2_delete;

        public BeautsBottomCustomerViewHolder2(View itemView) {
            super(itemView);
            item_beauts_bottom_customer2_header_icon = itemView.findViewById(R.id.item_beauts_bottom_customer2_header_icon);
            item_beauts_bottom_customer2_name = itemView.findViewById(R.id.item_beauts_bottom_customer2_name);
            item_beauts_bottom_customer2_time = itemView.findViewById(R.id.item_beauts_bottom_customer2_time);
            item_beauts_bottom_customer2_delete = itemView.findViewById(R.id.item_beauts_bottom_customer2_delete);
        }
    }


    /**
     * Replaces any earlier listener; it only applies to rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called with the delete icon view and the row's layout position, header included.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
