/*
 * Binds each string of the caller's mDatas list to one row built from item_add_customer_history.
 * Callers that change the list afterwards have to notify the adapter.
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

public class AddCustomerTypeAdapter1 extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<String> mDatas;

    public AddCustomerTypeAdapter1(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, which must be non-null.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddaCustomerTypeViewHolder mViewHolder = (AddaCustomerTypeViewHolder) viewHolder;
        // Row i shows string i as it is.
        mViewHolder.item_customer_type1_title.setText(mDatas.get(i));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is given only to size the row; the false flag leaves attaching it to
        // RecyclerView.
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
