/*
 * Shows the staff of one shop as a list led by an invite entry. Position 0 opens InviteActivity
 * with the shop's name and id. Each later position shows one staff member's avatar, name and a
 * role icon chosen from level_str, and opens BeautsBottomCustomerActivity for that member. All
 * rows share one layout and holder class, but the first row gets its own view type. Data positions
 * are offset by one throughout.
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
import com.zalnerex.binli.bean.customer.BeautsBean;
import com.zalnerex.binli.ui.activity.InviteActivity;
import com.zalnerex.binli.ui.activity.customer.BeautsBottomCustomerActivity;
import com.zalnerex.binli.ui.activity.customer.ClickBeautsActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class ClickBeautsAdapter extends RecyclerView.Adapter {

    /**
     * Staff in display order; list position p, for p of 1 or more, shows element p - 1.
     */
    private ArrayList<BeautsBean.DetailBean> mDatas;

    Context mContext;
    /**
     * Only used as extras for the invite screen, under the keys shop_id and shop_name.
     */
    String shopId;
    String shopName;

    public ClickBeautsAdapter(ClickBeautsActivity context, ArrayList<BeautsBean.DetailBean> datas, String shopId, String shopName) {
        mContext = context;
        mDatas = datas;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate the same layout and holder; only binding tells them apart.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_click_beauts, parent, false);
        return new ClickBeautsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The invite entry reuses the staff layout with the settings icon hidden; its avatar and
        // name views keep whatever the layout defines.
        if (position == 0) {
            ((ClickBeautsViewHolder) holder).settingIcon.setVisibility(View.GONE);
            ((ClickBeautsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InviteActivity.class);
                    intent.putExtra("shop_name", shopName);
                    intent.putExtra("shop_id", shopId);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Declared final so the click listener below can capture it; position 1 reads element
            // 0.
            final BeautsBean.DetailBean beanDetail = mDatas.get(position - 1);
            ImageUtil.getInstance().showImage(mContext, beanDetail.image_url, ((ClickBeautsViewHolder) holder).headerIcon);
            ((ClickBeautsViewHolder) holder).name.setText(beanDetail.name);

                // Each known level string picks one icon; equals is called on the constant, so a
                // null or unknown level_str falls through to the default icon instead of throwing.
                if ("manager".equals(beanDetail.level_str)) {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_manager);
                } else if ("adviser".equals(beanDetail.level_str)) {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_adviser);
                } else if ("keeper".equals(beanDetail.level_str)) {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_beautician);
                } else if ("conductor".equals(beanDetail.level_str)) {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_counsulltans);
                } else if ("receptionist".equals(beanDetail.level_str)) {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_practitioners);
                } else {
                    ((ClickBeautsViewHolder) holder).item_click_beauts_iv_type.setImageResource(R.mipmap.ic_morenjiesu);
                }

            ((ClickBeautsViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the customer list for this staff member, passing the name and id under
                    // the keys "name" and "id".
                    Intent intent = new Intent(mContext, BeautsBottomCustomerActivity.class);
                    intent.putExtra("name", beanDetail.name);
                    intent.putExtra("id", beanDetail.id);
                    mContext.startActivity(intent);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // One extra slot for the invite entry; with no staff the list shows that entry alone.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The invite entry gets its own view type so its holder is never recycled for a staff row.
        return position == 0 ? 1 : 0;
    }

    class ClickBeautsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder; settingIcon is only changed, by hiding it, for the
         * invite entry.
         */
        RoundedImageView headerIcon;
        TextView name;
        ImageView item_click_beauts_iv_type;
        ImageView settingIcon;

        public ClickBeautsViewHolder(View itemView) {
            super(itemView);
            headerIcon = itemView.findViewById(R.id.item_click_beauts_header_icon);
            name = itemView.findViewById(R.id.item_click_beauts_name);
            settingIcon = itemView.findViewById(R.id.item_click_beauts_settings);
            item_click_beauts_iv_type = itemView.findViewById(R.id.item_click_beauts_iv_type);
        }
    }


}
