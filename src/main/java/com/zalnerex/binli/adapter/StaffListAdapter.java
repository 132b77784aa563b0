/*
 * Binds staff detail beans into rows of the staff-manage item layout, showing only each person's
 * name and avatar. The checkbox and action icon of that layout are hidden on every bind, so these
 * rows are display-only.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.StafflistBean;

import java.util.List;

/**
 * 功能：员工列表
 */

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.StaffListViewHolder> {
    /**
     * Caller's list, used as given and never modified here.
     */
    private final List<StafflistBean.DetailBean> mData;
    private final Context mContext;

    public StaffListAdapter(Context context, List<StafflistBean.DetailBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final StaffListViewHolder holder, final int position) {
        final StafflistBean.DetailBean data = mData.get(position);
        // Both views are hidden on every bind, so a recycled row never shows them.
        holder.prefixView.setVisibility(View.GONE);
        holder.actionView.setVisibility(View.GONE);

        holder.nameView.setText(data.getName());

        // Glide loads the avatar asynchronously into the row's ImageView, with no placeholder set
        // first.
        Glide.with(mContext)
                .load(data.getImage_url())
                .into(holder.avatar);
    }

    @Override
    public StaffListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_staff_manage, parent, false);
        return new StaffListViewHolder(view);
    }

    class StaffListViewHolder extends RecyclerView.ViewHolder {
        TextView prefixView;
        ImageView avatar;
        TextView nameView;
        ImageView actionView;

        public StaffListViewHolder(View itemView) {
            super(itemView);
            // This id is cast to CheckBox in StaffManageAdapter, and a CheckBox is a TextView, so
            // this cast also holds.
            prefixView = (TextView) itemView.findViewById(R.id.itemStaffManageCheckbox);
            avatar = (ImageView) itemView.findViewById(R.id.itemStaffManageAvatar);
            nameView = (TextView) itemView.findViewById(R.id.itemStaffManageName);
            actionView = (ImageView) itemView.findViewById(R.id.itemStaffManageIsShop);
        }
    }
}
