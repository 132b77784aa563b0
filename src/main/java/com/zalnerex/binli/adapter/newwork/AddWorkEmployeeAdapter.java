/*
 * Shows each ReportStore in the list as a row that holds only its title. Tapping a row opens
 * InviteActivity for that store, but only when the adapter was built with the click flag on. The
 * adapter keeps the caller's list by reference. Any change the caller makes to that list shows
 * only after the caller notifies the adapter.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportStore;
import com.zalnerex.binli.ui.activity.InviteActivity;

import java.util.ArrayList;

public class AddWorkEmployeeAdapter extends RecyclerView.Adapter {

    Context mContext;
    private ArrayList<ReportStore> mAddEmployeeList;
    /**
     * Set once in the constructor. When false, rows still get a click listener, but it does
     * nothing.
     */
    boolean boobleClick;

    public AddWorkEmployeeAdapter(Context context, ArrayList<ReportStore> addEmployeelList, boolean ifClick) {
        mContext = context;
        mAddEmployeeList = addEmployeelList;
        boobleClick = ifClick;
    }

    @Override
    public int getItemCount() {
        return mAddEmployeeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous listener keeps the bean bound to this row at bind time
        // and can read its title and shop id on click.
        final ReportStore bean = mAddEmployeeList.get(position);
        // The cast holds because onCreateViewHolder only ever returns this holder type and the
        // adapter has a single view type.
        AddWorkEmployeeViewHolder addWorkEmployeeViewHolder = (AddWorkEmployeeViewHolder) holder;
        addWorkEmployeeViewHolder.shopName.setText(bean.getTitle());
        addWorkEmployeeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boobleClick) {
                    Intent intent = new Intent(mContext, InviteActivity.class);
                    // InviteActivity reads the store from the "shop_name" and "shop_id" extras, so
                    // renaming these keys breaks the hand-off.
                    intent.putExtra("shop_name", bean.getTitle());
                    intent.putExtra("shop_id", bean.getShop_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_add_employee_list, parent, false);
        return new AddWorkEmployeeViewHolder(view);
    }

    /**
     * Looks up the title TextView once per inflated row, so rebinding a recycled row only calls
     * setText.
     */
    class AddWorkEmployeeViewHolder extends RecyclerView.ViewHolder {

        TextView shopName;

        public AddWorkEmployeeViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.tv_addworkemployee_shop_name);
        }

    }
}
