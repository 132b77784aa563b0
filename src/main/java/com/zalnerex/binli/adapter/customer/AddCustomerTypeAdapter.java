/*
 * Shows each string of mDatas as a single text row inflated from item_home_customer_type. The
 * field keeps the caller's list itself, so when the caller changes that list it must notify the
 * adapter.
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

public class AddCustomerTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<String> mDatas;

    public AddCustomerTypeAdapter(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // One row per string, so the list must be non-null.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder builds only this holder type.
        AddaCustomerTypeViewHolder mViewHolder = (AddaCustomerTypeViewHolder) viewHolder;
        mViewHolder.item_customer_type1_title.setText(mDatas.get(i));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // row, and RecyclerView attaches it later.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_home_customer_type, viewGroup, false);
        AddaCustomerTypeViewHolder mViewHolder = new AddaCustomerTypeViewHolder(mView);
        return mViewHolder;
    }

    private class AddaCustomerTypeViewHolder extends RecyclerView.ViewHolder {

        TextView item_customer_type1_title;

        public AddaCustomerTypeViewHolder(View mView) {
            super(mView);
            item_customer_type1_title = (TextView) mView.findViewById(R.id.item_customer_type1_title);
        }
    }

}
