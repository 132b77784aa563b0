/*
 * Lists strings one per row in the item_add_customer_history layout, reading the caller's own list
 * on every count and bind. Updates to that list need an adapter notification before they show.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;

import java.util.ArrayList;

public class AddCustomerTypeAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<String> mDatas;

    public AddCustomerTypeAdapter2(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list passed in, which must not be null.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Safe to cast because onCreateViewHolder creates only this holder class.
        AddaCustomerTypeViewHolder mViewHolder = (AddaCustomerTypeViewHolder) viewHolder;
        mViewHolder.item_customer_type1_title.setText(mDatas.get(i));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_add_customer_history, viewGroup, false);
        AddaCustomerTypeViewHolder mViewHolder = new AddaCustomerTypeViewHolder(mView);
        return mViewHolder;
    }

    private class AddaCustomerTypeViewHolder extends RecyclerView.ViewHolder {

        TextView  item_customer_type1_title;

        public AddaCustomerTypeViewHolder(View mView) {
            super(mView);
            item_customer_type1_title = (TextView) mView.findViewById(R.id.item_customer_type1_title);
        }
    }

}
