/*
 * Shows one RecyclerView list that mixes four row kinds: a create-group header at position 0, one
 * row per group, a member-count row, then one row per employee. getItemViewType maps each position
 * to a type code from 0 to 3, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder repeats the same position arithmetic to cast the holder and fill it. Group,
 * employee and create-group rows start shop activities, passing the shop id, name and serialized
 * bean lists as intent extras. A callback set through setOnItemClickListener is attached last in
 * each bind, so it takes over the row's clicks.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.bean.UserInfo;
import com.zalnerex.binli.ui.activity.shop.CreateGroupActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeDetailActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeGroupmanagerActivity;
import com.zalnerex.binli.ui.activity.shop.EmployeeManageActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.io.Serializable;
import java.util.List;

//RecyclerView的adapter
public class EmployeeManagerAdapter extends RecyclerView.Adapter {

    private List<AllGroupAndEmployeeBean> mData;
    private int mGroupSize;
    //添加点击监听的监听器
    public interface OnItemClickListener{
        /**
         * Receives the clicked row's view and its layout position read at click time, not at bind
         * time.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Both lists are held by reference, so every count and index below reads their current sizes;
     * a caller that changes them must notify the adapter itself.
     */
    List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> mEmployeeData;
    List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> mGroupData;
    Context mContext;
    /**
     * Refreshed from the current user's info on every bind.
     */
    private String mPermission;
    OnItemClickListener mOnItemClickListener;
    String mShopID;
    String mShopName;

    /**
     * The context is typed as the employee management screen; it inflates every row layout and
     * starts each launched activity.
     */
    public EmployeeManagerAdapter(EmployeeManageActivity context,
                                  List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> employeeData,
                                  List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> groupData,
                                  String shop_id, String shop_name) {
        this.mContext = context;
        this.mEmployeeData = employeeData;
        this.mGroupData = groupData;
        this.mShopID = shop_id;
        this.mShopName = shop_name;
    }


    @Override
    public int getItemCount() {
        // Two rows are added beyond the data: the create-group header and the member-count row.
        // With 3 groups and 5 employees there are 10 rows.
        return mEmployeeData.size()+mGroupData.size()+2;
    }

    //当前position的类型
    @Override
    public int getItemViewType(int position) {
        // With 3 groups: position 0 is type 0, positions 1–3 are type 1, position 4 is type 2, and
        // positions 5–9 are type 3.
        if(position==0){
            return 0;
        }else if(position>0 && position<=mGroupData.size()){
            return 1;
        }else if(position == (1+mGroupData.size())){
            Log.e("error", "viewType = " + mGroupSize + "1");
            return 2;
        }else{
            return 3;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Rows are filled only when the application has user info; otherwise nothing is bound and
        // only the optional callback below is attached.
        UserInfo user = MyApplication.getInstance().getUserInfo();
        if(user != null) {
            mPermission = user.getPermission();

            if(position==0){
                // The container is only ever made visible here when the permission text contains
                // "shop"; this code never hides it.
                if(mPermission != null && mPermission.contains("shop")){
                    ((EmployeeManagerCreateGroupViewHolder) holder).container.setVisibility(View.VISIBLE);
                }
                ((EmployeeManagerCreateGroupViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast to Serializable only works if the concrete list class is
                        // serializable at runtime, otherwise it throws ClassCastException.
                        Intent intent = new Intent(mContext, CreateGroupActivity.class);
                        intent.putExtra("shop_id", mShopID);
                        intent.putExtra("employee_data", (Serializable) mEmployeeData);
                        mContext.startActivity(intent);
                    }
                });
            }else if(position>0 && position<=mGroupData.size()){

                // Group rows start at position 1, so position 1 maps to group index 0.
                final AllGroupAndEmployeeBean.DetailBean.GroupListBean data = mGroupData.get(position-1);
                ((EmployeeManagerGroupViewHolder)holder).groupName.setText(data.name+" ("+data.member_count+"人)");
                ((EmployeeManagerGroupViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EmployeeGroupmanagerActivity.class);
                        // The list is read again at click time with the position captured during
                        // bind.
                        intent.putExtra("shop_group_data", (Serializable) mGroupData.get(position-1));
                        intent.putExtra("shop_id", mShopID);
                        intent.putExtra("shop_name", mShopName);
                        mContext.startActivity(intent);
                    }
                });
            }else if(position == (1+mGroupData.size())){
                ((EmployeeManagerNumViewHolder)holder).memberCount.setText("所有成员 ("+mEmployeeData.size()+"人)");
            }else{
                // Skips the header, the groups and the count row: with 3 groups, position 5 maps
                // to employee index 0.
                final AllGroupAndEmployeeBean.DetailBean.EmployeeListBean data = mEmployeeData.get(position-2-mGroupData.size());
                ((EmployeeManagerEmployeeViewHolder)holder).name.setText(data.name);
                ImageUtil.getInstance().showImage(mContext, data.image_url,
                        ((EmployeeManagerEmployeeViewHolder)holder).avatar);
                ((EmployeeManagerEmployeeViewHolder)holder).groupName.setText(data.group_belong.name);
                // Picks the level icon: manager, adviser, keeper, conductor and receptionist each
                // have a drawable, and any other level falls through to the last branch.
                if(data.level_str.equals("manager")){

                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setVisibility(View.VISIBLE);
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(R.drawable.icon_manager);
                }else if("adviser".equals(data.level_str)) {

                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setVisibility(View.VISIBLE);
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(R.drawable.icon_worker_adviser);
                }else if("keeper".equals(data.level_str)) {

                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setVisibility(View.VISIBLE);
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(R.drawable.icon_worker_keeper);
                }else if("conductor".equals(data.level_str)) {

                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setVisibility(View.VISIBLE);
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(R.drawable.icon_worker_conductor);
                }else if("receptionist".equals(data.level_str)) {
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(R.drawable.icon_receptionist);


                }else{

                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setVisibility(View.VISIBLE);
                    ((EmployeeManagerEmployeeViewHolder)holder).levelIcon.setImageResource(2130903250);
                }

                ((EmployeeManagerEmployeeViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The detail screen gets the chosen employee, the full group list and the shop
                    // id.
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                        intent.putExtra("employee_data", (Serializable) mEmployeeData.get(position-2-mGroupData.size()));
                        intent.putExtra("shop_group_data", (Serializable) mGroupData);
                        intent.putExtra("shop_id", mShopID);
                        mContext.startActivity(intent);
                    }
                });
            }

        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // This listener is set after the row-specific ones on the same itemView, so it
            // replaces them. Each view holds one click listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the reported position follows later list moves.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            // The view type codes match those returned by getItemViewType. Inflating against the
            // parent gives correct layout params, and false leaves attaching to RecyclerView.
            View view  = LayoutInflater.from(mContext).inflate(R.layout.item_create_group,parent,false);
            return new EmployeeManagerCreateGroupViewHolder(view);
        }
        else if(viewType==1){
            View view  = LayoutInflater.from(mContext).inflate(R.layout.item_employee_group_name,parent,false);
            return new EmployeeManagerGroupViewHolder(view);
        } else if(viewType==2){
            View view  = LayoutInflater.from(mContext).inflate(R.layout.item_member_number,parent,false);
            return new EmployeeManagerNumViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_employee_manager,parent,false);
            return new EmployeeManagerEmployeeViewHolder(view);
        }

    }

    /**
     * Only rows bound after this call get the callback; rows already bound keep their
     * activity-starting listeners until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    //员工头像和名称
    class EmployeeManagerEmployeeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so rebinding an employee row avoids repeated findViewById
         * calls.
         */
        ImageView levelIcon;
        RoundedImageView avatar;
        TextView name,groupName;
        public EmployeeManagerEmployeeViewHolder(View view) {
            super(view);
            avatar = (RoundedImageView) view.findViewById(R.id.round_avatar);
            name = (TextView) view.findViewById(R.id.name);
            levelIcon = (ImageView) view.findViewById(R.id.level_icon);
            groupName = (TextView) view.findViewById(R.id.group_name);
        }
    }

    //分组名称
    class EmployeeManagerGroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the group row's title, which shows the name and member count.
         */
        TextView groupName;
        public EmployeeManagerGroupViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(2131756630);
        }
    }

    class EmployeeManagerNumViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the total employee count of the member-count row.
         */
        TextView memberCount;
        public EmployeeManagerNumViewHolder(View view) {
            super(view);
            memberCount = (TextView) view.findViewById(R.id.member_count);
        }
    }

    class EmployeeManagerCreateGroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * The part of the header whose visibility depends on the user's permission.
         */
        LinearLayout container;
        public EmployeeManagerCreateGroupViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.create_group);
        }
    }
}
