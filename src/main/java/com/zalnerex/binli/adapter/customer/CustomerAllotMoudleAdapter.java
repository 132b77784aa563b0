package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

/**
 * Customer list for allotment. An empty list still shows one row, a "no customer" placeholder,
 * instead of a blank list.
 */
public class CustomerAllotMoudleAdapter extends RecyclerView.Adapter
{

    Context mContext;
    private ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mDatas;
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
        // Reports 1 for an empty list so the placeholder row is created and bound. Otherwise the
        // count equals the list size.
        if (mDatas.size() == 0)
        {
            return 1;
        } else
        {
            return mDatas.size();
        }
    }

    /**
     * Only one view type exists, so every holder here is an ItemCustomerMoudleListViewHolder and
     * the casts hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Placeholder case: mDatas is not read, so get() is never called on an empty list.
        if (mDatas.size() == 0)
        {
            CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder) holder;
            itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.VISIBLE);
            itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.GONE);
        } else
        {
            CustomerMoudleBean.DetailBean.ResultsBean resultsBean = mDatas.get(position);
            // Rows with id -1 hide the customer details and get no click handler.
            if (resultsBean.id != -1)
            {
                CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder) holder;
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.VISIBLE);
                // The phone icon shows only when phoneType is 1. Any other value hides it.
                if(phoneType==1)
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_phone.setVisibility(View.VISIBLE);
                }
                else
                {
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_phone.setVisibility(View.GONE);
                }



                ImageUtil.getInstance().showImage(mContext, resultsBean.image_url, itemCustomerMoudleListViewHolder.item_customer_moudle_list2_customer_name_image);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_customer_name.setText(resultsBean.name);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_beauts_name.setText(resultsBean.emp_name);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_time.setText("上次到店时间:" + resultsBean.last_pay_time);
                // TextUtils.isEmpty treats null and "" alike, so both show the fallback label and
                // hide the staff icon.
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
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setBackgroundResource(0);
                    itemCustomerMoudleListViewHolder.item_customer_moudle_list2_tv_type.setText("");
                }


                /**
                 *点击跳转
                 */
                itemCustomerMoudleListViewHolder.itemView.setOnClickListener(new CustomerAllotMoudleAdapter$1(this, resultsBean));
            } else
            {
                CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder itemCustomerMoudleListViewHolder = (CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder) holder;
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_no_customer_tv.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.item_customer_moudle_list2_show_customer_rl.setVisibility(View.GONE);
                itemCustomerMoudleListViewHolder.itemView.setOnClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // One layout serves both the placeholder and customer rows; binding switches which part is
        // visible. attachToRoot is false because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(2130968929, parent, false);
        return new CustomerAllotMoudleAdapter$ItemCustomerMoudleListViewHolder(this, itemView);
    }

}
