/*
 * Lists shop records in a RecyclerView and, when the stored role is "boss", puts one extra header
 * row in front that opens the shop-creation screen for a result. getItemCount, getItemViewType and
 * onBindViewHolder each read the role again through GreenDaoUtils. They agree on whether the
 * header exists only while that stored role stays the same between calls. View type 0 inflates the
 * header layout and every other type inflates the shop row layout. Tapping a shop row copies its
 * model into a detail bean and opens the employee manager screen with it.
 */
package com.zalnerex.binli.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.bean.ColleagueModel;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.BuildShopActivity;
import com.zalnerex.binli.ui.activity.employee.activity.EmployeeManagerActivity1;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.StringUtils;
import com.zalnerex.binli.utils.Utils;

import java.util.List;

/**
 * 功能：门店列表适配器
 */

public class ShopListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Request code passed to startActivityForResult from the header row, so the hosting Activity
     * gets it back in onActivityResult.
     */
    public static final int SHOP_LIST_ADAPTER_REQUESTCODE = 100;
    /**
     * The caller's list is kept as given and read by position, offset by one when the header row
     * is present.
     */
    List<ColleagueModel> mColleagueModelList;
    Activity mContext;
    private UserDao mUserDao;
    private GreenDaoUtils mGreenDaoUtils;
    /**
     * Role, permission string and its split array are refreshed on every bind rather than at
     * construction.
     */
    private String mRole;
    private String[] mPermissionArr;
    private String mPermission;

    public ShopListAdapter1(Activity context, List<ColleagueModel> colleagueModelList, UserDao userDao, GreenDaoUtils greenDaoUtils) {
        this.mContext = context;
        this.mColleagueModelList = colleagueModelList;
        this.mUserDao = userDao;
        this.mGreenDaoUtils = greenDaoUtils;
    }

    @Override
    public int getItemCount() {
        // Example: a boss with 3 shops gets 4 items, the header at position 0 and shops at 1 to 3;
        // any other role gets 3.
        String role = mGreenDaoUtils.getRole(mUserDao);
        int itemCount;
        if ("boss".equals(role)) {
            itemCount = mColleagueModelList.size() + 1;
        } else {
            itemCount = mColleagueModelList.size();
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        String role = mGreenDaoUtils.getRole(mUserDao);
        // Type 0 (header) is returned only for position 0 under the boss role, and every other
        // case gets type 1, matching the two branches of onCreateViewHolder.
        if ("boss".equals(role) && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mRole = mGreenDaoUtils.getRole(mUserDao);
        mPermission = mGreenDaoUtils.getPermission(mUserDao);
        // The array is reassigned only for a non-empty permission string, so an empty one leaves
        // the value from an earlier bind, or null if none.
        if (!TextUtils.isEmpty(mPermission)) {
            mPermissionArr = mPermission.split(",");
        }
        if ("boss".equals(mRole)) {
            if (position == 0) {
                // The cast holds because getItemViewType gave type 0 for this position under the
                // same role.
                ShopListHeaderViewHolder vh = (ShopListHeaderViewHolder) holder;
                vh.container.setVisibility(View.VISIBLE);
                vh.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(mContext, BuildShopActivity.class);
                        mContext.startActivityForResult(intent, SHOP_LIST_ADAPTER_REQUESTCODE);

                        Utils.acivityLogin(mContext);
                    }
                });
            } else {
                // Subtracting one skips the header: position 1 reads the model at index 0.
                final ColleagueModel colleagueModel = mColleagueModelList.get(position - 1);
                ShopListViewHolder vh = (ShopListViewHolder) holder;
                vh.titleView.setText(colleagueModel.getTitle());

                // Appending "" turns the count into a String, so TextView.setText(CharSequence) is
                // used and not the setText(int) overload that takes a resource id.
                vh.countView.setText(colleagueModel.getEmployee_count() + "");

                boolean isUrl = StringUtils.isImgUrl(colleagueModel.getImage_url());
                // The placeholder is set first so a recycled row does not keep the previous shop's
                // image when this URL is not an image URL.
                vh.avatar.setImageResource(R.drawable.empty_img);
                if (isUrl) {
                    Glide.with(mContext)
                            .load(colleagueModel.getImage_url())
                            .into(vh.avatar);
                }

                vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is read again at click time from the captured adapter
                        // position, with the same one-row header offset.
                        ColleagueModel colleagueModel = mColleagueModelList.get(position - 1);
                        // Each field is copied into the bean that is put as the "shop_staff"
                        // extra, so the bean type has to be Serializable or Parcelable for
                        // putExtra to accept it.
                        ColleCreateBean.DetailBean data = new ColleCreateBean.DetailBean();
                        data.setId(colleagueModel.getId());
                        data.setTitle(colleagueModel.getTitle());
                        data.setImage_url(colleagueModel.getImage_url());
                        data.setEmployee_count(colleagueModel.getEmployee_count());
                        data.setContent(colleagueModel.getContent());
                        data.setAddress(colleagueModel.getAddress());
                        data.setPriority(colleagueModel.getPriority());

                        Intent intent = new Intent(mContext, EmployeeManagerActivity1.class);
                        intent.putExtra("shop_staff", data);

                        mContext.startActivity(intent);

                        Utils.acivityLogin(mContext);
                    }
                });
            }
        } else {
            if (!"beaut".equals(mRole) && !"receptionist".equals(mRole) && mPermissionArr != null) {
                for (int i = 0; i < mPermissionArr.length; i++) {
                    String permissionText = mPermissionArr[i];
                    if ("emp".equals(permissionText)) {
                    } else if ("shop".equals(permissionText)) {
                    } else if ("level".equals(permissionText)) {
                    }
                }
            }

            // Without the header there is no offset, so position maps straight to the list index.
            final ColleagueModel colleagueModel = mColleagueModelList.get(position);
            ShopListViewHolder vh = (ShopListViewHolder) holder;
            vh.titleView.setText(colleagueModel.getTitle());

            vh.countView.setText(colleagueModel.getEmployee_count() + "");

            boolean isUrl = StringUtils.isImgUrl(colleagueModel.getImage_url());
            vh.avatar.setImageResource(R.drawable.empty_img);
            if (isUrl) {
                Glide.with(mContext)
                        .load(colleagueModel.getImage_url())
                        .into(vh.avatar);
            }

            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColleagueModel colleagueModel = mColleagueModelList.get(position);
                    ColleCreateBean.DetailBean data = new ColleCreateBean.DetailBean();
                    data.setId(colleagueModel.getId());
                    data.setTitle(colleagueModel.getTitle());
                    data.setImage_url(colleagueModel.getImage_url());
                    data.setEmployee_count(colleagueModel.getEmployee_count());
                    data.setContent(colleagueModel.getContent());
                    data.setAddress(colleagueModel.getAddress());
                    data.setPriority(colleagueModel.getPriority());

                    Intent intent = new Intent(mContext, EmployeeManagerActivity1.class);
                    intent.putExtra("shop_staff", data);

                    mContext.startActivity(intent);

                    Utils.acivityLogin(mContext);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only for the boss header row.
        if (viewType == 0) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.item_shoplist_header, parent, false);
            return new ShopListHeaderViewHolder(header);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_create_shoplist_2, parent, false);
            return new ShopListViewHolder(view);
        }
    }

    /**
     * Holds only the create-shop container that the boss header shows and makes clickable.
     */
    class ShopListHeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public ShopListHeaderViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.layoutCreateShop);
        }
    }

    /**
     * Holds the image, title, employee count and the clickable layout of one shop row.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView titleView;
        TextView countView;
        LinearLayout itemLayout;

        public ShopListViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.shop_item_imageview);
            titleView = (TextView) itemView.findViewById(R.id.shop_item_name);
            countView = (TextView) itemView.findViewById(R.id.shop_item_peopnums);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.shop_item_ll);
        }
    }
}
