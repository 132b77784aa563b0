/*
 * Shows a shop's staff as one list: a row per group, then a single count row, then a row per
 * employee. getItemViewType and onBindViewHolder split adapter positions by the group list size,
 * and onCreateViewHolder inflates a matching layout for each of the three row types. Group and
 * employee rows get click listeners that capture the position and open a group screen or an
 * employee detail screen, passing the shop id along. The count row is not clickable.
 */
package com.zalnerex.binli.adapter;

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
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.ui.activity.shop.EmployeeDetailActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeGroupmanagerActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 员工列表(App/员工)
 */
public class EmployeeListAdapter extends RecyclerView.Adapter {

    private List<AllGroupAndEmployeeBean> mData;
    Context mContext;
    List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> mEmployeeData;
    List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> mGroupData;
    /**
     * Passed unchanged as the shop_id extra by both click listeners.
     */
    String mShopID;

    public EmployeeListAdapter(Context context, List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> employeeData, List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> groupData, String shopID) {
        mContext = context;
        mEmployeeData = employeeData;
        mGroupData = groupData;
        mShopID = shopID;
    }

    /**
     * One count row sits between the groups and the employees: 2 groups and 3 employees give 6
     * rows.
     */
    @Override
    public int getItemCount() {
        //groupdata/countdata/employedata
        return mGroupData.size() + 1 + mEmployeeData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a group, 1 the count row, 2 an employee; with 2 groups, position 2 is the
        // count row and position 3 the first employee.
        if (position < mGroupData.size()) {
            return 0;
        } else if (position == mGroupData.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position < mGroupData.size()) {
            final AllGroupAndEmployeeBean.DetailBean.GroupListBean bean = mGroupData.get(position);
            EmployeeListGroupViewHolder viewHolder = (EmployeeListGroupViewHolder) holder;
            // Title shows the group name with its member_count, so a group named A with 4 members
            // reads "A (4人)".
            viewHolder.title.setText(bean.name + " (" + bean.member_count + "人)");

            // A fresh listener holding this position replaces any listener left on a recycled
            // holder.
            viewHolder.itemView.setOnClickListener(new GroupClickListener(this, position));

        } else if (position == mGroupData.size()) {
            EmployeeListNumViewHolder numViewHolder = (EmployeeListNumViewHolder) holder;
            // Counts the employee list passed in, which need not equal the sum of the groups'
            // member_count values.
            numViewHolder.countView.setText("所有成员 (" + mEmployeeData.size() + "人)");
        } else {
            // Subtract the count row and the group rows: with 2 groups, position 3 maps to
            // employee 0 and position 5 to employee 2.
            final AllGroupAndEmployeeBean.DetailBean.EmployeeListBean bean = mEmployeeData.get(position - 1 - mGroupData.size());

            EmployeeListEmployeeViewHolder employeeHolder = (EmployeeListEmployeeViewHolder) holder;
            employeeHolder.name.setText(bean.name);
            // Each employee bean needs a non-null group_belong here.
            employeeHolder.groupName.setText(bean.group_belong.name);

            // Avatar loading is handed to ImageUtil with the bean's image_url and the holder's
            // rounded image view.
            ImageUtil.getInstance().showImage(mContext, bean.image_url, employeeHolder.avatar);
            // Every branch sets an image and makes the icon visible, and unmatched level_str
            // values get a fallback image, so a recycled row never keeps the previous employee's
            // icon.
            if (bean.level_str.equals("manager")) {
                employeeHolder.levelIcon.setImageResource(2130903447);
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
            } else if ("adviser".equals(bean.level_str)) {
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
                employeeHolder.levelIcon.setImageResource(2130903444);
            } else if ("keeper".equals(bean.level_str)) {
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
                employeeHolder.levelIcon.setImageResource(2130903443);
            } else if ("conductor".equals(bean.level_str)) {
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
                employeeHolder.levelIcon.setImageResource(2130903446);
            } else if ("receptionist".equals(bean.level_str)) {
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
                employeeHolder.levelIcon.setImageResource(2130903426);
            } else {
                employeeHolder.levelIcon.setVisibility(View.VISIBLE);
                employeeHolder.levelIcon.setImageResource(2130903250);
            }

            employeeHolder.itemView.setOnClickListener(new EmployeeClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any view type other than 0 or 1 inflates the employee layout.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(2130968949, parent, false);
            holder = new EmployeeListGroupViewHolder(this, view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(2130968948, parent, false);
            holder = new EmployeeListNumViewHolder(this, view);
        } else {
            view = LayoutInflater.from(mContext).inflate(2130968947, parent, false);
            holder = new EmployeeListEmployeeViewHolder(this, view);
        }
        return holder;
    }

    /**
     * Opens EmployeeGroupmanagerActivity with the group bean at the captured position and the shop
     * id.
     */
    static class GroupClickListener implements View.OnClickListener {
        final EmployeeListAdapter adapter;
        final int position;

        GroupClickListener(final EmployeeListAdapter adapter, final int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(adapter.mContext, EmployeeGroupmanagerActivity.class);
            intent.putExtra("shop_group_data", adapter.mGroupData.get(position));
            intent.putExtra("shop_id", adapter.mShopID);
            adapter.mContext.startActivity(intent);
        }
    }

    /**
     * Opens EmployeeDetailActivity for the employee row at the captured position.
     */
    static class EmployeeClickListener implements View.OnClickListener {
        final EmployeeListAdapter adapter;
        final int position;

        EmployeeClickListener(final EmployeeListAdapter adapter, final int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(this.adapter.mContext, EmployeeDetailActivity.class);
            // Index is computed as in onBindViewHolder. The full group list also goes along, and
            // the Serializable cast throws ClassCastException unless the runtime list implements
            // Serializable.
            intent.putExtra("employee_data", this.adapter.mEmployeeData.get((position - 1) - this.adapter.mGroupData.size()));
            intent.putExtra("shop_group_data", (Serializable) this.adapter.mGroupData);
            intent.putExtra("shop_id", this.adapter.mShopID);
            this.adapter.mContext.startActivity(intent);
        }
    }

    /**
     * Employee row holder that finds its avatar, name, level icon and group label views once, at
     * creation, so binds only set their content.
     */
    static class EmployeeListEmployeeViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView groupName;
        ImageView levelIcon;
        TextView name;
        final EmployeeListAdapter adapter;

        public EmployeeListEmployeeViewHolder(final EmployeeListAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.avatar = (RoundedImageView) itemView.findViewById(R.id.recycler_item_employee_include_avatar);
            this.name = (TextView) itemView.findViewById(R.id.recycler_item_employee_include_name);
            this.levelIcon = (ImageView) itemView.findViewById(R.id.recycler_item_employee_include_level);
            this.groupName = (TextView) itemView.findViewById(R.id.recycler_item_employee_include_group);
        }
    }

    /**
     * Group row holder caching the title view.
     */
    static class EmployeeListGroupViewHolder extends RecyclerView.ViewHolder {
        final EmployeeListAdapter adapter;
        TextView title;

        public EmployeeListGroupViewHolder(final EmployeeListAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.title = (TextView) itemView.findViewById(R.id.recycler_item_employee_group_title);
        }
    }

    /**
     * Count row holder caching the text view that shows the total.
     */
    static class EmployeeListNumViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        final EmployeeListAdapter adapter;

        public EmployeeListNumViewHolder(final EmployeeListAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.countView = (TextView) itemView.findViewById(R.id.recycler_item_employee_num_all);
        }
    }
}
