/*
 * Shows a list whose first row is a three-column grid of title entries and whose later rows are
 * customers. Each row below the first maps to mCustomerDatas shifted by one index. The grid's
 * CustomerAllotMoudleTitleAdapter is created lazily and exposed through a public field so callers
 * can change its selection. Click callbacks are optional. The caller must register them before
 * rows are bound, because the handlers are only installed during a bind.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.EmployeeManagerAdapter;
import com.zalnerex.binli.bean.customer.CustomerMoudleBean;
import com.zalnerex.binli.bean.customer.TitleTypeBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.view.MyGridView;

import java.util.ArrayList;

public class CustomerAllotMoudleDayAdapter extends RecyclerView.Adapter {



    private Context mContext;
    private ArrayList<TitleTypeBean.DetailBean> mTitleDatas;
    ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerDatas;
    /**
     * Stays null until row 0 is first bound; code that reads it before then gets null.
     */
    public CustomerAllotMoudleTitleAdapter mCustomerAllotMoudleTitleAdapter;
    /**
     * Only checked for null before the grid handler is installed; the callbacks themselves go to
     * mOnItemClickListener.
     */
    private EmployeeManagerAdapter.OnItemClickListener mGraOnItemClickListener;
    EmployeeManagerAdapter.OnItemClickListener mOnItemClickListener;

    public CustomerAllotMoudleDayAdapter(Context mContext, ArrayList<TitleTypeBean.DetailBean> mTitleDatas  ,
                                         ArrayList<CustomerMoudleBean.DetailBean.ResultsBean> mCustomerDatas) {
        this.mContext = mContext;
        this.mTitleDatas = mTitleDatas;
        this.mCustomerDatas = mCustomerDatas;
    }

    @Override
    public int getItemCount() {
        // first row is the title grid
        return mCustomerDatas.size()+1;
    }

    @Override
    public int getItemViewType(int position)
    {
      // Type 1 marks the grid row and type 2 a customer row; onCreateViewHolder picks the layout
      // and holder class from these same values.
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
          ((CustomerAllotMoudleDayViewHolder1) holder).gv_load_more.setNumColumns(3);
          ((CustomerAllotMoudleDayViewHolder1)holder).gv_load_more.setAdapter(mCustomerAllotMoudleTitleAdapter);
          // The grid handler is installed only when setOnItemClickListener1 has received a
          // non-null listener before this bind.
          if(mGraOnItemClickListener!=null)
          {
              ((CustomerAllotMoudleDayViewHolder1)holder).gv_load_more.setOnItemClickListener(new TitleGridItemClickListener(this, holder));
          }
      }
        else
      {
          // Position 1 reads index 0, so position 3 shows the customer at index 2.
          CustomerMoudleBean.DetailBean.ResultsBean resultsBean=mCustomerDatas.get(position-1);
          // Unlike CustomerAllotMoudleAdapter, last_pay_time is shown here with no label and no
          // level badge.
          ImageUtil.getInstance().showImage(mContext,resultsBean.image_url, ((CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_customer_name_image);
          ((CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_customer_name.setText(resultsBean.name);
          ((CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_beauts_name.setText(resultsBean.emp_name);
          ((CustomerAllotMoudleDayViewHolder)holder).item_customer_moudle_list2_time.setText(resultsBean.last_pay_time);

      }



          // Applies to every row including the grid row, and it is skipped rather than cleared
          // when no listener is set.
          if (mOnItemClickListener != null)
          {
              holder.itemView.setOnClickListener(new RowClickListener(this, holder));
          }




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (1 == viewType)
        {
            // The grid row layout must contain a MyGridView with id gv_load_more, which
            // CustomerAllotMoudleDayViewHolder1 looks up.
            View itemView = LayoutInflater.from(mContext).inflate(2130968971, parent, false);
            return new CustomerAllotMoudleDayViewHolder1(this, itemView);
        }
        else
        {
            // Customer rows inflate the same layout id that CustomerAllotMoudleAdapter uses, but
            // this holder reads only four of its views.
            View itemView = LayoutInflater.from(mContext).inflate(2130968929, parent, false);
            return new CustomerAllotMoudleDayViewHolder(this, itemView);
        }

    }

    /**
     * 点击事件的监听
     */
    public void setOnItemClickListener(EmployeeManagerAdapter.OnItemClickListener mOnItemClickListener) {
        // Read during each bind, so rows bound before this call get no click handler until they
        // are bound again.
        this.mOnItemClickListener = mOnItemClickListener;
    }



    /**
     * 点击事件的监听
     */
    public void setOnItemClickListener1(EmployeeManagerAdapter.OnItemClickListener mGraOnItemClickListener) {
        // Read only when row 0 is bound; setting it later has no effect until that row is rebound.
        this.mGraOnItemClickListener = mGraOnItemClickListener;
    }

    static class TitleGridItemClickListener implements AdapterView.OnItemClickListener
    {
        final CustomerAllotMoudleDayAdapter adapter;
        final RecyclerView.ViewHolder holder;

        TitleGridItemClickListener(CustomerAllotMoudleDayAdapter adapter, RecyclerView.ViewHolder holder)
        {
            this.adapter=adapter;
            this.holder=holder;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The tapped cell's position parameter is not used; the callback receives the grid
            // view and the recycler row position of the holder.
            int position1 = holder.getLayoutPosition();
            adapter.mOnItemClickListener.onItemClick(((CustomerAllotMoudleDayViewHolder1) holder).gv_load_more, position1);
        }
    }

    static class RowClickListener implements View.OnClickListener
    {
        final CustomerAllotMoudleDayAdapter adapter;
        final RecyclerView.ViewHolder holder;

        RowClickListener(CustomerAllotMoudleDayAdapter adapter, RecyclerView.ViewHolder holder)
        {
            this.adapter=adapter;
            this.holder=holder;
        }

        @Override
        public void onClick(View v)
        {
            // The position is read at click time, so it follows the holder's current place in the
            // layout rather than its place at bind time.
            int position = holder.getLayoutPosition();
            // Row 0 also reports through this callback, so a listener receives 0 for the grid row
            // and n for the customer at index n-1.
            adapter.mOnItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    static class CustomerAllotMoudleDayViewHolder extends RecyclerView.ViewHolder
    {
        final CustomerAllotMoudleDayAdapter adapter;
        RoundedImageView item_customer_moudle_list2_customer_name_image;
        TextView item_customer_moudle_list2_customer_name;
        TextView item_customer_moudle_list2_time;
        TextView item_customer_moudle_list2_beauts_name;

        public CustomerAllotMoudleDayViewHolder(CustomerAllotMoudleDayAdapter adapter, View view)
        {
            super(view);
            this.adapter=adapter;
            item_customer_moudle_list2_customer_name_image = (RoundedImageView) view.findViewById(R.id.item_customer_moudle_list2_customer_name_image);
            item_customer_moudle_list2_customer_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_customer_name);
            item_customer_moudle_list2_time = (TextView) view.findViewById(R.id.item_customer_moudle_list2_time);
            item_customer_moudle_list2_beauts_name = (TextView) view.findViewById(R.id.item_customer_moudle_list2_beauts_name);
        }
    }

    static class CustomerAllotMoudleDayViewHolder1 extends RecyclerView.ViewHolder
    {
        final CustomerAllotMoudleDayAdapter adapter;
        /**
         * The grid that row 0 fills with the shared title adapter.
         */
        MyGridView gv_load_more;

        public CustomerAllotMoudleDayViewHolder1(CustomerAllotMoudleDayAdapter adapter, View view)
        {
            super(view);
            this.adapter=adapter;
            gv_load_more = (MyGridView) view.findViewById(R.id.gv_load_more);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view,int position);

    }

    public interface mGraOnItemClickListener
    {
        void onItemClick(View view,int position);

    }
}
