package com.zalnerex.binli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;
import com.zalnerex.binli.ui.activity.customer.AddMoreCustomerInformation;
import com.zalnerex.binli.ui.activity.event.AddMoreCustomerInformationEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the shown fields first, then one title row, then the hidden fields. Tapping an item's icon
 * moves it to the other list.
 */
public class AddMoreCustomerInformationAdapter extends RecyclerView.Adapter {

    ArrayList<AddMoreInformationBean.DetailBean> mShowData;
    ArrayList<AddMoreInformationBean.DetailBean> mNoShowData;
    ArrayList<AddMoreInformationBean.DetailBean> mAllDatas;
    private Context mContext;

    public AddMoreCustomerInformationAdapter(AddMoreCustomerInformation context, ArrayList<AddMoreInformationBean.DetailBean> showData, ArrayList<AddMoreInformationBean.DetailBean> noShowData) {

        mContext = context;
        mShowData = showData;
        mNoShowData = noShowData;
    }

    @Override
    public int getItemCount() {
        // Rebuilds mAllDatas on every count query. Binding and click handling read from it, so it
        // always mirrors mShowData followed by mNoShowData.
        mAllDatas = new ArrayList<>();
        mAllDatas.addAll(mShowData);
        mAllDatas.addAll(mNoShowData);
        // The extra row is the title between the two groups. For example, 3 shown and 2 hidden
        // give 6 rows, with the title at row 3.
        return mAllDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The title sits at index mShowData.size(). An empty shown list puts it at row 0.
        if (mShowData.size() == position)
            return 1;//mShowData外显示标题
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The title row has no data and no listener.
        if (position != mShowData.size()) {
            //绑定信息
            if (position < mShowData.size() && position <= mShowData.size()) {
                ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(2130903234);
                ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_text.setText(mAllDatas.get(position).one_title);
            } else if (position > mShowData.size()) {
                ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(com.zalnerex.binli.R.mipmap.add);
                ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_text.setText(mAllDatas.get(position - 1).one_title);

            }

            ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setOnClickListener(new AddMoreCustomerInformationAdapter$1(this, position, holder));
            // Posts the current shown list on every item bind, so subscribers see the selection
            // after each change.
            EventBus.getDefault().post(new AddMoreCustomerInformationEvent(mShowData));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is the title row. Every other type gets the item layout.
        if (1 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(2130968896, parent, false);
            holder = new AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder(this, view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(2130968897, parent, false);
            holder = new AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1(this, view);
        }
        return holder;
    }
}
