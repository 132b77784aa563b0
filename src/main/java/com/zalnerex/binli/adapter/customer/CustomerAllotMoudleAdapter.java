/*
 * Shows a list of customer rows, one per bean, each with avatar, name, assigned staff, last visit
 * time and a level badge. The list is shared by reference with the caller and read on every count
 * and bind. An empty list still yields a single placeholder row that shows the no-customer
 * message. A bean whose id is -1 yields a blank row with no click handler. Tapping any other row
 * opens CustomerShowActivity with that row's customer fields as string extras.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.ui.activity.customer.CustomerShowActivity;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

public class CustomerAllotMoudleAdapter extends RecyclerView.Adapter
{

    /**
     * Package-visible so the nested ShowCustomerClickListener can read it to build and start its
     * intent.
     */
    Context mContext;
    /**
     * Held by reference, not copied, so changes made by the caller show up once RecyclerView
     * rebinds.
     */
    private ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas;
    /**
     * Only the value 1 makes the phone icon visible on bound rows; any other value hides it on
     * every row.
     */
    private int phoneType;

    public CustomerAllotMoudleAdapter(Context mContext, ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas, int phoneType)
    {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.phoneType=phoneType;
    }

    @Override
    public int getItemCount()
    {
        // An empty list still reports one row so the placeholder message has a slot; otherwise the
        // count matches the list, e.g. 5 beans give 5 rows.
        if (mDatas.size() == 0)
        {
            return 1;
        } else
        {
            return mDatas.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (mDatas.size() == 0)
        {
            // With an empty list the only position is 0 and mDatas is never indexed; the message
            // is shown and the detail block hidden.
            ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (ItemCustomerMoudleListViewHolder) holder;
            itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.VISIBLE);
            itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.GONE);
        } else
        {
            // Each bind sets visibility, texts and the listener explicitly, because a recycled
            // holder keeps whatever an earlier bind left on it.
            CustomerMoudleBean.DetailBean.ResultsBean resultsBean = mDatas.get(position);
            // Rows with id -1 hide the customer details and get no click handler.
            if (resultsBean.id != -1)
            {
                ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (ItemCustomerMoudleListViewHolder) holder;
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.VISIBLE);
                if(phoneType==1)
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_phone.setVisibility(View.VISIBLE);
                }
                else
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_phone.setVisibility(View.GONE);
                }



                // The avatar is loaded through the shared ImageUtil instance from the bean's
                // image_url.
                ImageUtil.getInstance().showImage(mContext, resultsBean.image_url, itemCustomerMoudleListViewHolder.item_customer_moudle_list2_customer_name_image);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_customer_name.setText(resultsBean.name);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_name.setText(resultsBean.emp_name);
                // String concatenation turns a null last_pay_time into the text "null" after the
                // fixed label.
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_time.setText("上次到店时间:" + resultsBean.last_pay_time);
                // An empty or null emp_name shows the fixed fallback text and hides the staff
                // icon; otherwise the name is shown with the icon.
                if (TextUtils.isEmpty(resultsBean.emp_name))
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_name.setText("未指定");
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_icon.setVisibility(View.GONE);

                } else
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_name.setText(resultsBean.emp_name);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_icon.setVisibility(View.VISIBLE);
                }

                // Concatenating with "" compares pay_level as text whatever its type. A null
                // reference becomes "null" and matches no level. Only levels 1 to 4 set a badge;
                // any other value clears both background and text.
                if ("1".equals("" + resultsBean.pay_level))
                {
                    // For example pay_level 1 gives the "AA类" label on this background, and
                    // pay_level 3 gives "B类" on its own background.
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(2130837662);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("AA类");
                } else if ("2".equals("" + resultsBean.pay_level))
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(2130837659);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("A类");
                } else if ("3".equals("" + resultsBean.pay_level))
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(2130837660);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("B类");
                } else if ("4".equals("" + resultsBean.pay_level))
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(2130837661);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("C类");
                } else
                {
                    // Resource 0 removes the background, so a recycled row never keeps the badge
                    // of the customer it showed before.
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(0);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("");
                }


                /**
                 *点击跳转
                 */
                itemCustomerMoudleListViewHolder.itemView.setOnClickListener(new ShowCustomerClickListener(this, resultsBean));
            } else
            {
                // Rows with id -1 hide both the message and the details, and the click handler is
                // removed. Without this, a recycled view would still open the customer it showed
                // earlier.
                ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (ItemCustomerMoudleListViewHolder) holder;
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.itemView.setOnClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses this one layout, including the placeholder, so a single holder type
        // serves all three bind branches and viewType is not read.
        View itemView = LayoutInflater.from(mContext).inflate(2130968929, parent, false);
        return new ItemCustomerMoudleListViewHolder(this, itemView);
    }

    /**
     * Captures the adapter and the bean at bind time, so a click always opens the customer that
     * was bound to the row, even if the list has changed since.
     */
    static class ShowCustomerClickListener implements View.OnClickListener
    {
        final CustomerAllotMoudleAdapter adapter;
        final CustomerMoudleBean.DetailBean.ResultsBean bean;

        ShowCustomerClickListener(CustomerAllotMoudleAdapter adapter, CustomerMoudleBean.DetailBean.ResultsBean resultsBean)
        {
            this.adapter=adapter;
            this.bean=resultsBean;
        }

        @Override
        public void onClick(View v)
        {
            // The extras other than name pass through string concatenation, so id, shop,
            // serve_employee and shop_name arrive as text, and a null reference arrives as "null".
            Intent intent = new Intent(adapter.mContext, CustomerShowActivity.class);
            intent.putExtra("name", this.bean.name);
            intent.putExtra("id", "" + this.bean.id);
            intent.putExtra("shop_id", "" + this.bean.shop);
            intent.putExtra("beaut_id", "" + this.bean.serve_employee);
            intent.putExtra("shop_name", "" + this.bean.shop_name);
            adapter.mContext.startActivity(intent);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values and
     * does not search the view tree again.
     */
    static class ItemCustomerMoudleListViewHolder extends RecyclerView.ViewHolder
    {
        final CustomerAllotMoudleAdapter adapter;
        RoundedImageView item_customer_moudle_list2_customer_name_image;
        TextView item_customer_moudle_list2_customer_name;
        TextView item_customer_moudle_list2_time;
        TextView item_customer_moudle_list2_tv_type;
        TextView item_customer_moudle_list2_beauts_name;
        TextView item_customer_moudle_list2_no_customer_tv;
        ImageView item_customer_moudle_list2_beauts_icon,item_customer_moudle_list2_phone;
        RelativeLayout item_customer_moudle_list2_show_customer_rl;

        public ItemCustomerMoudleListViewHolder(CustomerAllotMoudleAdapter adapter, View view)
        {
            super(view);
            this.adapter=adapter;
            item_customer_moudle_list2_customer_name_image = (RoundedImageView) view.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
            item_customer_moudle_list2_customer_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_customer_name);
            item_customer_moudle_list2_time = (TextView) view.findViewById(R.id.item_customer_moudle_list2_time);
            item_customer_moudle_list2_beauts_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_beauts_name);
            item_customer_moudle_list2_no_customer_tv = (TextView) view.findViewById(R.id.item_customer_moudle_list2_no_customer_tv);
            item_customer_moudle_list2_show_customer_rl = (RelativeLayout) view.findViewById(R.id.item_customer_moudle_list2_show_customer_rl);
            item_customer_moudle_list2_phone = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_phone);
            item_customer_moudle_list2_beauts_icon = (ImageView) view.findViewById(R.id.item_customer_moudle_list2_beauts_icon);
            item_customer_moudle_list2_tv_type=(TextView)view.findViewById(R.id.item_customer_moudle_list2_tv_type);
        }
    }
}
