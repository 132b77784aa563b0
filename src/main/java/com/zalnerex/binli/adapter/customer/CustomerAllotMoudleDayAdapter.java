package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.adapter.EmployeeManagerAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.ArrayList;

/**
 * Position 0 is the title grid. Positions 1..n show mCustomerDatas[position - 1].
 */
public class CustomerAllotMoudleDayAdapter extends RecyclerView.Adapter {



    private Context mContext;
    private ArrayList<TitleTypeBean.DetailBean> mTitleDatas;
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerDatas;
    public CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;
    private EmployeeManagerAdapter.OnItemClickListener mGraOnItemClickListener;
    EmployeeManagerAdapter.OnItemClickListener mOnItemClickListener;

    public CustomerAllotMoudleDayAdapter(Context mContext, ArrayList<TitleTypeBean.DetailBean> mTitleDatas  ,
                                         ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerDatas) {
        this.mContext = mContext;
        this.mTitleDatas = mTitleDatas;
        this.mCustomerDatas = mCustomerDatas;
    }

    /**
     * An empty customer list still gives 1, the title row.
     */
    @Override
    public int getItemCount() {
        // first row is the title grid
        return mCustomerDatas.size()+1;
    }

    /**
     * Type 1 is the title grid and type 2 a customer row. onCreateViewHolder must use the same
     * numbers, or the casts in onBindViewHolder fail.
     */
    @Override
    public int getItemViewType(int position)
    {
      if (position==0)
      {
          return 1;
      }
        else
      {
          return 2;
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      if (position==0)
      {
          // The title adapter is built on the first bind of row 0 and reused after that. The public
          // field therefore always refers to the grid's current adapter, and a selection made on it
          // carries over across rebinds.
          if (mCustomerAllotMoudleTitleAdapter == null)
          {
              mCustomerAllotMoudleTitleAdapter = new CustomerAllotMoudleTitleAdapter(mContext, mTitleDatas);
          }
          ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1) holder).gv_load_more.setNumColumns(3);
          ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1)holder).gv_load_more.setAdapter(mCustomerAllotMoudleTitleAdapter);
          // The grid handler is attached only if setOnItemClickListener1 was called before row 0
          // is bound.
          if(mGraOnItemClickListener!=null)
          {
              ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1)holder).gv_load_more.setOnItemClickListener(new CustomerAllotMoudleDayAdapter$1(this, holder));
          }
      }
        else
      {
          // Subtract one because row 0 is the title grid. Example: position 3 shows
          // mCustomerDatas[2].
          CustomerMoudleBean.DetailBean.ResultsBean resultsBean=mCustomerDatas.get(position-1);
          ImageUtil.getInstance().showImage(mContext,resultsBean.image_url, ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_customer_name_image);
          ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_customer_name.setText(resultsBean.name);
          ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_beauts_name.setText(resultsBean.emp_name);
          ((CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_time.setText(resultsBean.last_pay_time);

      }



          // Runs for both row kinds, the title row included. A listener set after a row is bound
          // reaches that row only on its next bind.
          if (mOnItemClickListener != null)
          {
              holder.itemView.setOnClickListener(new CustomerAllotMoudleDayAdapter$2(this, holder));
          }




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (1 == viewType)
        {
            // Both layouts are inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            View itemView = LayoutInflater.from(mContext).inflate(2130968971, parent, false);
            return new CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder1(this, itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(mContext).inflate(2130968929, parent, false);
            return new CustomerAllotMoudleDayAdapter$CustomerAllotMoudleDayViewHolder(this, itemView);
        }

    }

    /**
     * 点击事件的监听
     */
    public void setOnItemClickListener(EmployeeManagerAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }



    /**
     * 点击事件的监听
     */
    public void setOnItemClickListener1(EmployeeManagerAdapter.OnItemClickListener mGraOnItemClickListener) {
        this.mGraOnItemClickListener = mGraOnItemClickListener;
    }
}
